#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
// the colour u_h/u_s/u_v with one component running from 0 to 1 left to right: u_mode 4 hue, 5 saturation, 6 value
uniform float u_h;
uniform float u_s;
uniform float u_v;
uniform int u_mode;

vec3 hsv2rgb(float h, float s, float v) {
    vec3 k = clamp(abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
    return v * mix(vec3(1.0), k, s);
}

void main() {
    vec3 hsv = vec3(u_h, u_s, u_v);
    if (u_mode == 4) hsv.x = v_texCoords.x;
    else if (u_mode == 5) hsv.y = v_texCoords.x;
    else hsv.z = v_texCoords.x;
    gl_FragColor = v_color * vec4(hsv2rgb(hsv.x, hsv.y, hsv.z), 1.0);
}
