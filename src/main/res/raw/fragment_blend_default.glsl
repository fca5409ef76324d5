precision mediump float;
uniform sampler2D vTexture;
uniform sampler2D maskTexture;
uniform float mask_opacity;
varying vec2 aCoordinate;
void main() {
    vec4 base = texture2D(vTexture, aCoordinate);
    vec4 blend = texture2D(maskTexture, aCoordinate);
    vec3 mixed = blend.rgb;
    gl_FragColor = vec4(mix(base.rgb, mixed, blend.a * mask_opacity), base.a);
}
