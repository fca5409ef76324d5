precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    float edge = 1.0 - alpha;
    vec2 uv = vec2(aCoordinate.x - edge, aCoordinate.y);
    float spread = 0.02 * (1.0 - abs(progress * 2.0 - 1.0));
    vec4 c = (texture2D(vTexture, uv) + texture2D(vTexture, uv + vec2(1.0, 0.0) * spread) + texture2D(vTexture, uv - vec2(1.0, 0.0) * spread)) / 3.0;
    gl_FragColor = uv.x >= 0.0 ? c : vec4(0.0);
}
