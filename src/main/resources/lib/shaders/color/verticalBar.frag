#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
// the hue bar: every hue at full saturation and value, from the bottom up

vec3 hsv2rgb(float h, float s, float v) {
    vec3 k = clamp(abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
    return v * mix(vec3(1.0), k, s);
}

void main() {
    gl_FragColor = v_color * vec4(hsv2rgb(v_texCoords.y, 1.0, 1.0), 1.0);
}
