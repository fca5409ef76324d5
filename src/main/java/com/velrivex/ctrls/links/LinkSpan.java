package com.velrivex.ctrls.links;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * A link of a comment text, drawn in its own colour (underlined or not) and with the colour that
 * GestureTouchHelper lays under it while it is pressed. Its taps are reported by
 * GestureTouchHelper (the link text keys CommentTextHelper's linkMap), not opened as an address.
 */
public class LinkSpan extends URLSpan {
    private int linkColor;
    private int highlightColor;
    private boolean underlined;

    public LinkSpan(String url) {
        super(url);
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public String getUrl() {
        return getURL();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(underlined);
    }

    @Override
    public void onClick(View widget) {
    }
}
