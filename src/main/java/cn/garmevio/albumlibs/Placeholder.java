/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.garmevio.albumlibs;

class Placeholder {
}
