precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform float glitchFactor;
uniform float rgbGlitchFactor;
float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}
void main() {
    float band = floor(textureCoordinate.y * 40.0);
    float jitter = (rand(vec2(band, iTime)) - 0.5) * 0.05 * glitchFactor;
    vec2 uv = vec2(textureCoordinate.x + jitter, textureCoordinate.y);
    vec4 c = texture2D(inputImageTexture, uv);
    c.r = texture2D(inputImageTexture, uv + vec2(rgbGlitchFactor, 0.0)).r;
    c.b = texture2D(inputImageTexture, uv - vec2(rgbGlitchFactor, 0.0)).b;
    gl_FragColor = c;
}
