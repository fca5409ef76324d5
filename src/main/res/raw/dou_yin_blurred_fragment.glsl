precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTextureBack;
uniform float intensity;
uniform float drawEffect;
void main() {
    vec4 front = texture2D(inputImageTexture, textureCoordinate);
    vec4 back = texture2D(inputImageTextureBack, textureCoordinate);
    float inBand = step(intensity, textureCoordinate.y) * step(textureCoordinate.y, 1.0 - intensity);
    gl_FragColor = mix(front, mix(back, front, inBand), drawEffect);
}
