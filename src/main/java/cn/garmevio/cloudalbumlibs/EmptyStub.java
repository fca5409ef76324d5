/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.garmevio.cloudalbumlibs;

class EmptyStub {
}
