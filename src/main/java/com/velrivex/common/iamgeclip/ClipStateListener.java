/*
 * Keeps the recovery button in step with the clip view's scale.
 */
package com.velrivex.common.iamgeclip;

class ClipStateListener implements OpusClipView.OnStateChangedListener {
    final OpusImageClipPageNew view;

    ClipStateListener(OpusImageClipPageNew view) {
        this.view = view;
    }

    @Override
    public void onScaleChanged(float value) {
        // Only a scale of exactly 1.0f turns the button off; any other value, such as 1.01f, turns
        // it on.
        if (value == 1.0f) {
            this.view.setRecoveryBtnState(false);
        } else {
            this.view.setRecoveryBtnState(true);
        }
    }
}
