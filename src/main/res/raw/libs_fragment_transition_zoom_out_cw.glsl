precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
uniform float left;
uniform float top;
uniform float ratio;
void main() {
    vec2 uv = aCoordinate - vec2(left, top);
    float scale = 1.5 - 0.5 * alpha;
    uv = (uv - 0.5) / scale + 0.5;
    float a = (1.0 - alpha) * 1.5708 * -1.0;
    vec2 p = (uv - 0.5) * vec2(ratio, 1.0);
    p = vec2(p.x * cos(a) - p.y * sin(a), p.x * sin(a) + p.y * cos(a));
    uv = p / vec2(ratio, 1.0) + 0.5;
    vec4 c = texture2D(vTexture, uv);
    gl_FragColor = vec4(c.rgb, c.a * alpha);
}
