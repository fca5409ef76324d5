/*
 * Static helpers that forward every call and its arguments unchanged to static methods named a on
 * x, v or s, and return whatever those give back. The class extends z and adds no state of its
 * own. Each overload differs only in its parameter types, so overload resolution picks which
 * target receives the call.
 */
package kotlin.text;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class n extends z {
   public static int a(CharSequence text, char ch, int index, boolean flag, int mask, Object extra) {
      return x.a(text, ch, index, flag, mask, extra);
   }

   public static String a(String input, String target, String replacement, boolean flag, int mask, Object extra) {
      return v.a(input, target, replacement, flag, mask, extra);
   }

   /**
    * Any IOException from s.a is passed straight through to the caller.
    */
   public static <T> void a(@NotNull Appendable appendable, T element,
         @Nullable kotlin.jvm.a.l<? super T, ? extends CharSequence> transform) throws IOException {
      s.a(appendable, element, transform);
   }

   public static boolean a(CharSequence text, CharSequence other, boolean flag, int mask, Object extra) {
      return x.a(text, other, flag, mask, extra);
   }

   public static boolean a(@Nullable String first, @Nullable String second, boolean flag) {
      return v.a(first, second, flag);
   }

   public static boolean a(String first, String second, boolean flag, int mask, Object extra) {
      return v.a(first, second, flag, mask, extra);
   }
}
