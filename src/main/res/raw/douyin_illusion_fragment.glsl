precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTextureLookup;
uniform sampler2D inputImageTextureLast;
uniform int lutEffect;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    if (lutEffect == 1) {
        float blue = c.b * 63.0;
        vec2 q = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));
        vec2 t = (q * 64.0 + 0.5 + c.rg * 63.0) / 512.0;
        c = vec4(texture2D(inputImageTextureLookup, t).rgb, c.a);
    }
    gl_FragColor = mix(c, texture2D(inputImageTextureLast, textureCoordinate), 0.3);
}
