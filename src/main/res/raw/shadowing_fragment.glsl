precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform float vFactor;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    vec2 d = vec2(0.02 * vFactor * sin(iTime), 0.0);
    vec4 shadow = texture2D(inputImageTexture, textureCoordinate + d);
    gl_FragColor = mix(c, shadow, 0.4);
}
