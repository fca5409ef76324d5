package lc.com.wup;

/**
 * Holds constants only. The private constructor prevents instantiation.
 */
public final class R$string {
   public static final int app_name = 2131820708;

   private R$string() {
   }
}
