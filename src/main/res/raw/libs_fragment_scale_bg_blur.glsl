precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    vec2 px = vec2(0.004, 0.004);
    vec4 bg = (texture2D(inputImageTexture, textureCoordinate + px) + texture2D(inputImageTexture, textureCoordinate - px)
        + texture2D(inputImageTexture, textureCoordinate + vec2(px.x, -px.y)) + texture2D(inputImageTexture, textureCoordinate - vec2(px.x, -px.y))) * 0.25;
    vec2 uv = (textureCoordinate - 0.5) / 0.8 + 0.5;
    bool inside = all(greaterThanEqual(uv, vec2(0.0))) && all(lessThanEqual(uv, vec2(1.0)));
    gl_FragColor = inside ? texture2D(inputImageTexture, uv) : bg;
}
