precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float uTime;
uniform int imageWidth;
uniform int imageHeight;
float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}
void main() {
    float line = floor(textureCoordinate.y * float(imageHeight) / 8.0);
    float shift = (rand(vec2(line, uTime)) - 0.5) * 0.05;
    vec4 c = texture2D(inputImageTexture, textureCoordinate + vec2(shift, 0.0));
    vec4 n = texture2D(inputImageTexture2, textureCoordinate);
    gl_FragColor = vec4(mix(c.rgb, n.rgb, 0.2), c.a);
}
