precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform float vertJerkOpt;
uniform float vertMovementOpt;
uniform float bottomStaticOpt;
uniform float scalinesOpt;
uniform float rgbOffsetOpt;
uniform float horzFuzzOpt;
float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}
void main() {
    vec2 uv = textureCoordinate;
    float jerk = step(0.9, rand(vec2(iTime, 2.0))) * 0.01 * vertJerkOpt;
    uv.y = fract(uv.y + jerk + fract(iTime * 0.1) * 0.05 * vertMovementOpt);
    uv.x += (rand(vec2(uv.y * 100.0, iTime)) - 0.5) * 0.004 * horzFuzzOpt;
    float off = 0.005 * rgbOffsetOpt;
    vec4 c = texture2D(inputImageTexture, uv);
    c.r = texture2D(inputImageTexture, uv + vec2(off, 0.0)).r;
    c.b = texture2D(inputImageTexture, uv - vec2(off, 0.0)).b;
    c.rgb *= 1.0 - 0.15 * scalinesOpt * step(0.5, fract(uv.y * 240.0));
    c.rgb += bottomStaticOpt * step(0.95, uv.y) * rand(uv * iTime) * 0.3;
    gl_FragColor = c;
}
