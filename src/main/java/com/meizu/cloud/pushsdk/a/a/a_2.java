/*
 * Passes each message, tagged with the name in b, to another logger, but only after a() has
 * switched the flag on.
 */
package com.meizu.cloud.pushsdk.a.a;

public class a_2 {

    /**
     * Starts false and nothing here turns it off again.
     */
    private static boolean a;
    private static String b = "AndroidNetworking";

    public static void a() {
        a = true;
    }
    public static void b(String message){
        if (a) {
            c.b.a.a.a_2.c(b, message);
        }
    }
    public static void a(String message){
        if (a) {
            c.b.a.a.a_2.a(b, message);
        }
    }
}
