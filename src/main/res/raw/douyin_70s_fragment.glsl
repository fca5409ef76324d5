precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float uTime;
uniform int imageWidth;
uniform int imageHeight;
void main() {
    vec2 px = vec2(1.0 / float(imageWidth), 1.0 / float(imageHeight));
    vec2 d = vec2(cos(uTime), sin(uTime)) * 8.0 * px;
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    c.r = texture2D(inputImageTexture, textureCoordinate + d).r;
    c.b = texture2D(inputImageTexture, textureCoordinate - d).b;
    gl_FragColor = c;
}
