/*
 * A tap on the cheek transform logo flips the layout's transformShown flag, swaps the logo's
 * images to match, and animates the recyclers toward the new state.
 */
package cn.garmevio.makeup.makeup_rl;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class CheekToggleListener extends ScaleTouchListener {
    final MakeupCheekRecyclerLayout layout;

    CheekToggleListener(MakeupCheekRecyclerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before the animation starts, so the animation and the logo both use
        // the new state.
        layout.transformShown = !layout.transformShown;
        if(layout.transformView != null) {
            layout.transformView.setSwapped(layout.transformShown);
        }
        layout.animateTransform(layout.transformShown);
    }
}
