precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float progress;
void main() {
    float open = abs(textureCoordinate.y - 0.5) * 2.0;
    gl_FragColor = open <= progress ? texture2D(inputImageTexture, textureCoordinate) : vec4(0.0, 0.0, 0.0, 1.0);
}
