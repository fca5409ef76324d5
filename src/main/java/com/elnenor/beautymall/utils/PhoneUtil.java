/*
 * Checks the format of a phone number and copies text to the clipboard.
 */
package com.elnenor.beautymall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class PhoneUtil {
    /**
     * 11 位、1 开头的手机号
     */
    public static boolean isPhoneNum(String phone, Context context) {
        // matches tests the whole string, a 1 then exactly ten digits, so spaces or dashes fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the copy is skipped silently.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
