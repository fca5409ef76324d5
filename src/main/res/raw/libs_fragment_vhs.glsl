precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform float vhorzWavStrength;
uniform float vhorzWavScreenSize;
uniform float vhorzWavVertSize;
void main() {
    vec2 uv = textureCoordinate;
    uv.x += sin(uv.y * vhorzWavVertSize + iTime * vhorzWavScreenSize) * vhorzWavStrength * 0.02;
    vec4 c = texture2D(inputImageTexture, uv);
    c.r = texture2D(inputImageTexture, uv + vec2(0.003, 0.0)).r;
    gl_FragColor = c;
}
