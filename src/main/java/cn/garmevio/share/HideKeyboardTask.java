/*
 * Runnable that hides the soft keyboard bound to the ShareFrame's window token, and does nothing
 * when no input method service is returned.
 */
package cn.garmevio.share;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
    final ShareFrame frame;

    HideKeyboardTask(ShareFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.frame.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(this.frame.getWindowToken(), 0);
    }
}
