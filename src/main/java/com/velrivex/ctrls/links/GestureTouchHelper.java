/*
 * Tracks a press on a LinkSpan in a TextView. On down it finds the span under the finger, paints a
 * background highlight and remembers the span's URL. On up it reports that URL and removes the
 * highlight, while cancel removes the highlight without reporting. The highlighted and cancelled
 * fields carry gesture state between events, and the shared ImageProcessor receives the same
 * events while a link is pressed.
 */
package com.velrivex.ctrls.links;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class GestureTouchHelper implements View.OnTouchListener {

    /**
     * Set by CommentTouchListener before each event; when it is null, clicks are not reported.
     */
    OnTextClickListener clickListener;
    /**
     * True from a down on a link until the next up or cancel.
     */
    private boolean highlighted = false;
    /**
     * Marks a cancel that arrived during a press, so the shared up path skips the click.
     */
    private boolean cancelled = false;
    /**
     * On each down, this becomes the highlight color of the last LinkSpan scanned, which is the
     * pressed one when a link is hit.
     */
    private int highlightColor = 0x8096a8d0;
    /**
     * URL of the pressed LinkSpan. It is kept after the press ends and is overwritten only by the
     * next hit.
     */
    private String pressedUrl;

    public interface OnTextClickListener {
        void onTextClick(String url);
    }

    public void setClickListener(OnTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final TextView textView = (TextView) v;
        final Layout layout = textView.getLayout();
        // Without a layout there are no lines to hit-test, so the event is not consumed.
        if (layout == null)
            return false;
        // Moves the touch point into layout coordinates by removing padding and adding scroll; y
        // gets the same treatment to find the line.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int line = layout.getLineForVertical((int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY());
        // Gives the character offset nearest x on that line. A touch past the line end still maps
        // to an offset, which is why the down case checks the line width.
        int charOffset = layout.getOffsetForHorizontal(line, x);
        SpannableString spanText = SpannableString.valueOf(textView.getText());
        switch (event.getActionMasked()) {
            // A cancel during a press sets cancelled and then runs the up handling, so the
            // highlight is cleared without a click.
            case MotionEvent.ACTION_CANCEL:
                if (highlighted)
                    cancelled = true;
                // fall through
            case MotionEvent.ACTION_UP:
                if (highlighted) {
                    // A click needs a listener, a non-empty URL and no cancel. For example, a down
                    // and then an up on " tag " reports " tag ".
                    if (clickListener != null && !TextUtils.isEmpty(pressedUrl) && !cancelled) {
                        clickListener.onTextClick(pressedUrl);
                    }
                    ImageProcessor.getInstance().onTouchEvent(textView, spanText, event);
                    ImageProcessor.getInstance().clearHighlight();
                    // Every BackgroundColorSpan is removed, not only the one added on down.
                    BackgroundColorSpan[] highlightSpans = spanText.getSpans(0, spanText.length(), BackgroundColorSpan.class);
                    for (BackgroundColorSpan span : highlightSpans) {
                        spanText.removeSpan(span); // remove highlight
                    }
                    textView.setText(spanText);
                    highlighted = false;
                }
                // Resets the cancel flag for the next gesture, even when no link was pressed.
                if (cancelled)
                    cancelled = false;
                // Up and cancel are never consumed, so the TextView still handles them.
                return false;

            case MotionEvent.ACTION_DOWN:
                // Clears any cancel left over from the last gesture.
                cancelled = false;
                LinkSpan[] urlSpans = spanText.getSpans(0, spanText.length(), LinkSpan.class);
                int start = 0;
                int end = 0;
                for (LinkSpan span : urlSpans) {
                    highlightColor = span.getHighlightColor();
                    int spanStart = spanText.getSpanStart(span);
                    int spanEnd = spanText.getSpanEnd(span);
                    // Both ends are inclusive, so a touch on the character right after a link
                    // still counts as that link.
                    if (spanStart <= charOffset && charOffset <= spanEnd) {
                        highlighted = true;
                        pressedUrl = span.getUrl();
                        start = spanStart;
                        end = spanEnd;
                        break;
                    }
                }
                float lineWidth = layout.getLineWidth(line);
                // A touch to the right of the text is not a hit, even when the offset lands on a
                // link at the line end. For example, line width 300 and x 350 clear highlighted.
                highlighted = highlighted & (lineWidth >= x);
                if (highlighted) {
                    ImageProcessor.getInstance().onTouchEvent(textView, spanText, event);
                    // The highlight covers the whole link range found above.
                    spanText.setSpan(new BackgroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spanText);
                }
                // Down is consumed only on a link hit; otherwise the TextView handles it as usual.
                return highlighted;
            case MotionEvent.ACTION_MOVE:
                if (highlighted)
                    ImageProcessor.getInstance().onTouchEvent(textView, spanText, event);
                // Moves are passed to ImageProcessor during a press but are never consumed.
                return false;
        }
        return false;
    }

}
