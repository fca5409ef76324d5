precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
uniform float zoom_quickness;
void main() {
    float zoom = 1.0 + zoom_quickness * (1.0 - alpha);
    vec2 uv = (aCoordinate - 0.5) / zoom + 0.5;
    vec2 d = (aCoordinate - 0.5) * 0.02 * (1.0 - alpha);
    vec4 c = (texture2D(vTexture, uv) + texture2D(vTexture, uv - d) + texture2D(vTexture, uv - d * 2.0)) / 3.0;
    gl_FragColor = c * alpha;
}
