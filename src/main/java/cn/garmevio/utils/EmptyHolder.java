/*
 * Declares an empty package-private class with no members.
 */
package cn.garmevio.utils;

class EmptyHolder {
}
