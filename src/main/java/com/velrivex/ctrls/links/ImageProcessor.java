package com.velrivex.ctrls.links;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The movement method of comment texts: LinkMovementMethod's handling of link touches, plus
 * clearHighlight, which takes away the selection that a pressed link leaves on the text.
 */
public class ImageProcessor extends LinkMovementMethod {
    private static ImageProcessor sInstance;
    private Spannable mPressedText;

    public static synchronized ImageProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new ImageProcessor();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        mPressedText = buffer;
        return super.onTouchEvent(widget, buffer, event);
    }

    public void clearHighlight() {
        if (mPressedText != null) {
            Selection.removeSelection(mPressedText);
            mPressedText = null;
        }
    }
}
