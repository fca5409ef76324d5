precision mediump float;
uniform sampler2D vTexture;
uniform float vAlpha;
uniform float vMask;
varying vec2 aCoordinate;
void main() {
    vec4 color = texture2D(vTexture, aCoordinate);
    gl_FragColor = vMask > 0.5 ? vec4(vec3(1.0), color.a) : color * vAlpha;
}
