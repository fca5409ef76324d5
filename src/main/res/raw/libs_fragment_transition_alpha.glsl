precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    gl_FragColor = texture2D(vTexture, aCoordinate) * alpha;
}
