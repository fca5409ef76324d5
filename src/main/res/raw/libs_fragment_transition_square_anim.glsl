precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
uniform ivec2 size;
void main() {
    vec2 cell = floor(aCoordinate * vec2(size));
    float order = (cell.x + cell.y) / float(size.x + size.y - 2);
    float shown = step(order, alpha * 1.2 - 0.1);
    gl_FragColor = texture2D(vTexture, aCoordinate) * shown;
}
