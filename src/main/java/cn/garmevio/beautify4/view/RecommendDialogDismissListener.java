/*
 * When the dismiss animation ends, removes the dialog from its parent and clears the parent
 * reference, so the dialog is no longer attached anywhere.
 */
package cn.garmevio.beautify4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RecommendDialogDismissListener extends AnimatorListenerAdapter {
    final RecommendDialog dialog;

    RecommendDialogDismissListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.parent.removeView(dialog);
        dialog.parent = null;
    }
}
