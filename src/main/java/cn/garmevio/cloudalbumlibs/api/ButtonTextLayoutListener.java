/*
 * Once the dialog's message view has been laid out, checks its line count and swaps its layout
 * params. Several lines switch it to wrap-content height, and one line switches it back to a fixed
 * height. ConfirmDialog registers a fresh instance each time its message text changes.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ScreenUtils;

/**
 * Lets the message view wrap multi-line text and gives a single line a fixed height.
 */
class ButtonTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ConfirmDialog owner;

    ButtonTextLayoutListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, so the requestLayout calls below do not trigger this check
        // again, and each registration adjusts the height only once.
        owner.messageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.messageView.getLayoutParams();
        if (owner.messageView.getLineCount() > 1) {
            // New params are set only when the height mode actually has to change, so text that
            // already fits causes no extra layout pass.
            if (layoutParams.height != LinearLayout.LayoutParams.WRAP_CONTENT) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                owner.messageView.setLayoutParams(layoutParams);
                owner.messageView.requestLayout();
            }
        } else {
            if (layoutParams.height == LinearLayout.LayoutParams.WRAP_CONTENT) {
                // A single line gets a scaled height of 160 at full parent width, replacing any
                // wrap-content setting left over from earlier multi-line text.
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(160));
                owner.messageView.setLayoutParams(layoutParams);
                owner.messageView.requestLayout();
            }
        }
    }
}
