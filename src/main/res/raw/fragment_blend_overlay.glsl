precision mediump float;
uniform sampler2D vTexture;
uniform sampler2D maskTexture;
uniform float mask_opacity;
varying vec2 aCoordinate;
void main() {
    vec4 base = texture2D(vTexture, aCoordinate);
    vec4 blend = texture2D(maskTexture, aCoordinate);
    vec3 mixed = mix(2.0 * base.rgb * blend.rgb, vec3(1.0) - 2.0 * (vec3(1.0) - base.rgb) * (vec3(1.0) - blend.rgb), step(0.5, base.rgb));
    gl_FragColor = vec4(mix(base.rgb, mixed, blend.a * mask_opacity), base.a);
}
