precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
void main() {
    float p = fract(iTime);
    float scale = 1.0 + p * 0.5;
    vec2 uv = (textureCoordinate - 0.5) / scale + 0.5;
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    vec4 soul = texture2D(inputImageTexture, uv);
    gl_FragColor = mix(c, soul, 0.4 * (1.0 - p));
}
