package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.velrivex.common.callbacks.ClickCallback;

import java.util.regex.Matcher;

/**
 * Post text that folds to its first lines with a "全文" link that spreads it out (and "收起" to fold it
 * again). Web addresses in the text are links handed to the click callback. A tap on a link does
 * not also count as a tap on the view.
 */
public class SpreadTextView extends TextView {
    /** Lines shown while the text is folded. */
    public static final int FOLDED_LINES = 6;

    public interface OnExpandListener {
        void onExpand(SpreadTextView view);

        void onShrink(SpreadTextView view);
    }

    public interface OnSpreadListener {
        void onCollapse(SpreadTextView view);

        void onExpand(SpreadTextView view);
    }

    private OnExpandListener mExpandListener;
    private OnSpreadListener mSpreadListener;
    private ClickCallback mClickCallback;
    private int mForeColor = 0xff3271a8;
    private String mText = "";
    private int mWidth;
    private boolean mExpanded;
    boolean clickConsumed;

    public SpreadTextView(Context context) {
        this(context, null);
    }

    public SpreadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    public void setExpandListener(OnSpreadListener listener) {
        mSpreadListener = listener;
    }

    /** The callback that gets the address of a tapped link (params[0]). */
    public void setonClickListener(ClickCallback callback) {
        mClickCallback = callback;
    }

    /** The colour of the links and of the spread/fold words. */
    public void setForeColor(int color) {
        mForeColor = color;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /** Shows text laid out for the given width, spread out when state is 1, folded otherwise. */
    public void setContentText(String text, int width, int state) {
        mText = text == null ? "" : text;
        mWidth = width;
        mExpanded = state == 1;
        show();
    }

    public void updateForRecyclerView(String text, int width, int state) {
        setContentText(text, width, state);
    }

    void toggleExpand() {
        mExpanded = !mExpanded;
        show();
        if (mExpanded) {
            if (mExpandListener != null) mExpandListener.onExpand(this);
            if (mSpreadListener != null) mSpreadListener.onExpand(this);
        } else {
            if (mExpandListener != null) mExpandListener.onShrink(this);
            if (mSpreadListener != null) mSpreadListener.onCollapse(this);
        }
    }

    private void show() {
        int width = mWidth > 0 ? mWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        SpannableStringBuilder out = new SpannableStringBuilder();
        boolean long_ = false;
        if (width > 0) {
            StaticLayout layout = new StaticLayout(mText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
            long_ = layout.getLineCount() > FOLDED_LINES;
            if (long_ && !mExpanded) {
                int end = layout.getLineEnd(FOLDED_LINES - 1);
                // Leave room on the last line for "...全文".
                end = Math.max(layout.getLineStart(FOLDED_LINES - 1), end - 4);
                out.append(mText.substring(0, end).replaceAll("\\s+$", "")).append("...");
            }
        }
        if (out.length() == 0) {
            out.append(mText);
        }
        addLinks(out);
        if (long_) {
            int start = out.length();
            out.append(mExpanded ? " 收起" : "全文");
            out.setSpan(new Link(null), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(out);
    }

    private void addLinks(SpannableStringBuilder text) {
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            text.setSpan(new Link(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public boolean performClick() {
        if (clickConsumed) {
            clickConsumed = false;
            return true;
        }
        return super.performClick();
    }

    /** A link: the spread/fold word when url is null, else a web address. */
    private class Link extends ClickableSpan {
        final String url;

        Link(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            clickConsumed = true;
            if (url == null) {
                toggleExpand();
            } else if (mClickCallback != null && !TextUtils.isEmpty(url)) {
                mClickCallback.onClick(SpreadTextView.this, url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mForeColor);
            ds.setUnderlineText(false);
        }
    }
}
