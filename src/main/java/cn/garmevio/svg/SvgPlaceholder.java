/*
 * Empty package-private class with no members, the only type shown in the cn.garmevio.svg package.
 */
package cn.garmevio.svg;

class SvgPlaceholder {}
