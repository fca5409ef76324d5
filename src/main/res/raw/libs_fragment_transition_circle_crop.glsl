precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
uniform float isTo;
void main() {
    float radius = progress * 0.75;
    float shown = isTo > 0.5 ? step(distance(aCoordinate, vec2(0.5)), radius) : 1.0;
    vec4 c = texture2D(vTexture, aCoordinate);
    gl_FragColor = vec4(c.rgb, c.a * shown);
}
