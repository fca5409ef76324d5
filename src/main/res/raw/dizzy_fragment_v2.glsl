precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform float vOffset;
void main() {
    vec2 d = vec2(sin(iTime * 6.2832), cos(iTime * 6.2832)) * vOffset;
    vec4 a = texture2D(inputImageTexture, textureCoordinate + d);
    vec4 b = texture2D(inputImageTexture, textureCoordinate - d);
    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate), (a + b) * 0.5, 0.5);
}
