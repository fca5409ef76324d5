precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform int multiple;
void main() {
    gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate * float(multiple)));
}
