/*
 * Turns millisecond durations into seconds with one decimal in the default locale, e.g. 1234 gives
 * "1.2 ", and in the short form "1.2S".
 */
package cn.garmevio.k.format;

public class TimeFormat {

    public static String formatSeconds(long duration) {
        return String.format("%.1f", duration / 1000.0f).concat(" ");
    }

    public static String formatSecondsShort(long duration) {
        String out = String.format("%.1f", duration / 1000.0f);
        if(duration >= 100){
            out = out.concat("S");
        }
        return out;
    }
}
