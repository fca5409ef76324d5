precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform int mirror_x;
void main() {
    vec2 uv = textureCoordinate;
    if (mirror_x == 1) {
        uv.x = uv.x < 0.5 ? uv.x + 0.25 : 1.25 - uv.x;
    } else {
        uv.y = uv.y < 0.5 ? uv.y + 0.25 : 1.25 - uv.y;
    }
    gl_FragColor = texture2D(inputImageTexture, uv);
}
