/*
 * Single-line, centred grey label for a chat timestamp. setTime formats the millisecond value
 * through DateFormatUtil.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.garmevio.utils.DateFormatUtil;
import com.velrivex.utils.CommonUtils;

public class TimeView extends AppCompatTextView {

    public TimeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // Width is capped at half the short screen side; with a 1080 px short side that is 540 px,
        // and longer text ends in an ellipsis.
        setMaxWidth(CommonUtils.getShortSide() / 2);
        setPadding(CommonUtils.scaleWidth(10), 0, CommonUtils.scaleWidth(10), 0);
        setSingleLine();
        // Resource 0 removes any background, so only the grey text shows.
        setBackgroundResource(0);
        setTextColor(0xff999999);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTime(long timeMs) {
        setText(DateFormatUtil.format(timeMs));
    }
}
