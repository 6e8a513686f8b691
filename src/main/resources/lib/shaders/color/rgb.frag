#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
// the colour u_r/u_g/u_b (0-255) with one channel running from 0 to 1 left to right:
// u_mode 0 alpha, 1 red, 2 green, 3 blue
uniform float u_r;
uniform float u_g;
uniform float u_b;
uniform int u_mode;

void main() {
    vec4 c = vec4(u_r, u_g, u_b, 255.0) / 255.0;
    if (u_mode == 0) c.a = v_texCoords.x;
    else if (u_mode == 1) c.r = v_texCoords.x;
    else if (u_mode == 2) c.g = v_texCoords.x;
    else c.b = v_texCoords.x;
    gl_FragColor = v_color * c;
}
