precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    float angle = 0.2 * (1.0 - abs(progress * 2.0 - 1.0));
    vec2 d = aCoordinate - vec2(0.5);
    vec4 c = vec4(0.0);
    for (int i = 0; i < 8; i++) {
        float a = angle * (float(i) / 7.0 - 0.5);
        vec2 r = vec2(d.x * cos(a) - d.y * sin(a), d.x * sin(a) + d.y * cos(a));
        c += texture2D(vTexture, clamp(r + vec2(0.5), 0.0, 1.0));
    }
    gl_FragColor = vec4(c.rgb / 8.0, c.a / 8.0 * alpha);
}
