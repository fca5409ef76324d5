/*
 * Process-wide session token string, empty by default, read through a static getter.
 */
package com.garnefen.circle;

public class SessionHolder {
    public static String sessionToken = "";

    public static String getSessionToken() {
        return sessionToken;
    }
}
