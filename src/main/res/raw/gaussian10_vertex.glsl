attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform float widthOffset;
uniform float heightOffset;
varying vec2 blurCoordinates[5];
void main() {
    gl_Position = position;
    vec2 step = vec2(widthOffset, heightOffset);
    blurCoordinates[0] = inputTextureCoordinate.xy;
    blurCoordinates[1] = inputTextureCoordinate.xy + step * 1.407333;
    blurCoordinates[2] = inputTextureCoordinate.xy - step * 1.407333;
    blurCoordinates[3] = inputTextureCoordinate.xy + step * 3.294215;
    blurCoordinates[4] = inputTextureCoordinate.xy - step * 3.294215;
}
