precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    float strength = 0.1 * (1.0 - abs(progress * 2.0 - 1.0));
    vec2 dir = aCoordinate - vec2(0.5);
    vec4 c = vec4(0.0);
    for (int i = 0; i < 8; i++) {
        c += texture2D(vTexture, aCoordinate - dir * strength * float(i) / 8.0);
    }
    gl_FragColor = vec4(c.rgb / 8.0, c.a / 8.0 * alpha);
}
