precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
void main() {
    float spread = 0.02 * (1.0 - abs(progress * 2.0 - 1.0));
    vec4 c = vec4(0.0);
    for (int i = -2; i <= 2; i++) {
        for (int j = -2; j <= 2; j++) {
            c += texture2D(vTexture, aCoordinate + vec2(float(i), float(j)) * spread * 0.5);
        }
    }
    gl_FragColor = vec4(c.rgb / 25.0, c.a / 25.0 * alpha);
}
