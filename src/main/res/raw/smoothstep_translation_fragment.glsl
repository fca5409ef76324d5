precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float progress;
uniform float scale;
uniform float translation_x;
void main() {
    float t = smoothstep(0.0, 1.0, progress) * (translation_x * 2.0 - 1.0);
    vec2 uv = (textureCoordinate - 0.5) / scale + 0.5 + vec2(t * (1.0 - 1.0 / scale) * 0.5, 0.0);
    gl_FragColor = texture2D(inputImageTexture, uv);
}
