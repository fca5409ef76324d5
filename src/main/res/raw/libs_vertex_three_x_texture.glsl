attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform float texelWidth;
uniform float texelHeight;
varying vec2 textureCoordinate;
varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate;
varying vec2 topTextureCoordinate;
varying vec2 topLeftTextureCoordinate;
varying vec2 topRightTextureCoordinate;
varying vec2 bottomTextureCoordinate;
varying vec2 bottomLeftTextureCoordinate;
varying vec2 bottomRightTextureCoordinate;
void main() {
    gl_Position = position;
    vec2 w = vec2(texelWidth, 0.0);
    vec2 h = vec2(0.0, texelHeight);
    vec2 wh = vec2(texelWidth, texelHeight);
    vec2 wnh = vec2(texelWidth, -texelHeight);
    textureCoordinate = inputTextureCoordinate.xy;
    leftTextureCoordinate = inputTextureCoordinate.xy - w;
    rightTextureCoordinate = inputTextureCoordinate.xy + w;
    topTextureCoordinate = inputTextureCoordinate.xy - h;
    topLeftTextureCoordinate = inputTextureCoordinate.xy - wh;
    topRightTextureCoordinate = inputTextureCoordinate.xy + wnh;
    bottomTextureCoordinate = inputTextureCoordinate.xy + h;
    bottomLeftTextureCoordinate = inputTextureCoordinate.xy - wnh;
    bottomRightTextureCoordinate = inputTextureCoordinate.xy + wh;
}
