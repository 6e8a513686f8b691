#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
// grey and white squares of u_gridSize pixels over a u_width x u_height area (behind the alpha bar)
uniform float u_width;
uniform float u_height;
uniform float u_gridSize;

void main() {
    vec2 cell = floor(v_texCoords * vec2(u_width, u_height) / u_gridSize);
    float light = mod(cell.x + cell.y, 2.0);
    gl_FragColor = v_color * vec4(vec3(mix(0.6, 1.0, light)), 1.0);
}
