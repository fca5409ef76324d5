precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    vec4 c = texture2D(vTexture, aCoordinate);
    gl_FragColor = vec4(c.rgb, c.a * alpha);
}
