/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velrivex.common.network;

class EmptyPlaceholder {
}
