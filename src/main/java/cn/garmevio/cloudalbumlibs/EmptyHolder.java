/*
 * Declares an empty package-private class with no members.
 */
package cn.garmevio.cloudalbumlibs;

class EmptyHolder {
}
