/*
 * Turns a font name into a Typeface. Null or empty input and the two listed font names give
 * Typeface.DEFAULT. Otherwise it builds a typeface from a file path or from an app asset, and
 * returns null when building fails.
 */
package com.elnenor.videotemplatelibs.template.edit.support;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

public class FontLoader {
    public static Typeface createTypeface(String templateDir, String fontName) {
        if (templateDir == null || fontName == null || fontName.equals("") || fontName.equals("")) {
            return Typeface.DEFAULT;
        }
        //这两种字体直接返回Typeface.DEFAULT
        if (fontName.equals("LiHei Pro") || fontName.equals("Heiti SC")) {
            return Typeface.DEFAULT;
        }
        try {
            File file = new File(templateDir);
            // The file opened is the templateDir path itself; fontName only selects the early
            // returns above.
            return Typeface.createFromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Typeface createTypefaceFromAsset(Context context, String fontName) {
        if (fontName.equals("LiHei Pro") || fontName.equals("Heiti SC")) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
