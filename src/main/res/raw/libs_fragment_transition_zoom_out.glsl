precision mediump float;
uniform sampler2D vTexture;
uniform float alpha;
uniform float progress;
varying vec2 aCoordinate;
uniform float left;
uniform float top;

void main() {
    vec2 uv = aCoordinate - vec2(left, top);
    float scale = 1.5 - 0.5 * alpha;
    uv = (uv - 0.5) / scale + 0.5;

    vec4 c = texture2D(vTexture, uv);
    gl_FragColor = vec4(c.rgb, c.a * alpha);
}
