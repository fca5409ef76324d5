precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    float scale = max(alpha, 0.01);
    vec2 uv = vec2(0.5) + (aCoordinate - vec2(0.5)) / scale;
    bool inside = uv.x >= 0.0 && uv.x <= 1.0 && uv.y >= 0.0 && uv.y <= 1.0;
    vec4 c = texture2D(vTexture, uv);
    gl_FragColor = inside ? vec4(c.rgb, c.a * alpha) : vec4(0.0);
}
