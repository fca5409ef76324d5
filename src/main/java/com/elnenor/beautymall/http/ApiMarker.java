/*
 * Declares an empty interface, with no members, in the http package.
 */
package com.elnenor.beautymall.http;

public interface ApiMarker {
}
