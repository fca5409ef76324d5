/*
 * Static helpers that test bits of an int: hasFlag is true when flags and the mask share a set
 * bit, so flags 6 has 2 and 4 but not 1.
 */
package cn.garmevio.filterBeautify;

public class BitFlags {
   public BitFlags() {
   }

   public static boolean isFlagOne(int flags) {
      return hasFlag(flags, 1);
   }

   public static boolean isFlagTwo(int flags) {
      return hasFlag(flags, 2);
   }

   public static boolean isFlagFour(int flags) {
      return hasFlag(flags, 4);
   }

   public static boolean hasFlag(int flags, int flagToCheck) {
      return (flags & flagToCheck) > 0;
   }
}
