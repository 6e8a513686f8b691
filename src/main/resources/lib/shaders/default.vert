attribute vec4 a_position;
attribute vec4 a_color;
uniform mat4 u_projTrans;
varying vec4 v_color;

void main() {
    v_color = a_color;
    v_color.a = v_color.a * (255.0 / 254.0);
    gl_Position = u_projTrans * a_position;
}
