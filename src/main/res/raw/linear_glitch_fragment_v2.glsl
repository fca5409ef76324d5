precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform float vVignetteStrength;
uniform float vAberrationStrength;
uniform float vGlitchSize;
float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}
void main() {
    vec2 uv = textureCoordinate;
    float line = floor(uv.y / max(vGlitchSize, 0.001));
    uv.x += (rand(vec2(line, floor(iTime * 20.0))) - 0.5) * vGlitchSize;
    float ab = vAberrationStrength * 0.002;
    vec4 c = texture2D(inputImageTexture, uv);
    c.r = texture2D(inputImageTexture, uv + vec2(ab, 0.0)).r;
    c.b = texture2D(inputImageTexture, uv - vec2(ab, 0.0)).b;
    float v = 1.0 - vVignetteStrength * length(textureCoordinate - 0.5);
    gl_FragColor = vec4(c.rgb * v, c.a);
}
