package com.xg.hw;

public final class R {
    public static final class string {
/**
 * Holds constants only; the private constructor prevents instantiation.
 */

   public static final int app_name = 2131820708;

   private string() {
   }
    }
}
