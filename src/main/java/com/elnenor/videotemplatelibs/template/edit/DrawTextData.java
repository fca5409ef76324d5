/*
 * Holds one template text: the user's typed string, its absolute offset, and the decoded
 * background and foreground bitmaps. The bitmaps are transient, so restore() must re-decode them
 * after deserialization.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.text.TextUtils;

import com.elnenor.videotemplatelibs.template.bean.info.TextData;
import com.elnenor.videotemplatelibs.template.edit.support.EditDrawHelper;

import java.io.Serializable;

public class DrawTextData implements Serializable {
    private static final long serialVersionUID = 1L;
    public TextData textData;
    public String text;

    public int offX, offY;

    public DrawTextData(TextData textData) {
        this(textData, 0, 0);
    }

    /**
     * Transient, so they stay null after deserialization until restore() runs.
     */
    public transient Bitmap bkBitmap, fgBitmap;
    public transient TextPaint cashPaint;

    /**
     * Typed text wins; when it is empty, the template text is chosen by locale: hk for a Taiwan
     * locale, zh for other Chinese locales, en otherwise. A null result becomes an empty string.
     */
    public String getString(Context context) {
        String str = text;
        if (TextUtils.isEmpty(str) && textData.text != null) {
            if (EditDrawHelper.isChineseLocale(context)) {
                if (EditDrawHelper.isTaiwanLocale(context)) {
                    str = textData.text.hk;
                } else {
                    str = textData.text.zh;
                }
            } else {
                str = textData.text.en;
            }
        }
        if (str == null) {
            str = "";
        }
        return str;
    }

    public DrawTextData(TextData editText, int offX, int offY) {
        this.textData = editText;
        // Adds the parent slot's absolute offset to this text's own x/y.
        this.offX = offX + textData.x;
        this.offY = offY + textData.y;
        // Here, as in restore(), either bg or fg may be
        // missing.
        this.bkBitmap = editText.bg != null ? BitmapFactory.decodeFile(editText.bg.file) : null;
        this.fgBitmap = editText.fg != null ? BitmapFactory.decodeFile(editText.fg.file) : null;
    }

    public void restore(Context context) {
        if (textData.bg != null) {
            bkBitmap = BitmapFactory.decodeFile(textData.bg.file);
        }
        if (textData.fg != null) {
            fgBitmap = BitmapFactory.decodeFile(textData.fg.file);
        }
    }
}
