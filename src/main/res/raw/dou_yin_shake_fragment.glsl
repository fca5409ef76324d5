precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float scale;
uniform float bOffset;
uniform float rOffset;
void main() {
    vec2 uv = (textureCoordinate - 0.5) / scale + 0.5;
    vec4 c = texture2D(inputImageTexture, uv);
    c.r = texture2D(inputImageTexture, uv + vec2(rOffset, rOffset)).r;
    c.b = texture2D(inputImageTexture, uv + vec2(bOffset, bOffset)).b;
    gl_FragColor = c;
}
