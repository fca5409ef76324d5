precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    float edge = 1.0 - alpha;
    vec2 uv = vec2(aCoordinate.x + edge, aCoordinate.y);
    gl_FragColor = uv.x <= 1.0 ? texture2D(vTexture, uv) : vec4(0.0);
}
