precision mediump float;
uniform sampler2D vTexture;
uniform sampler2D u_texture_color_mask;
uniform float vDrawBg;
varying vec2 aCoordinate;
void main() {
    vec4 color = texture2D(vTexture, aCoordinate);
    vec4 mask = texture2D(u_texture_color_mask, aCoordinate);
    gl_FragColor = vDrawBg > 0.5 ? mix(color, mask, mask.a) : color * mask.a;
}
