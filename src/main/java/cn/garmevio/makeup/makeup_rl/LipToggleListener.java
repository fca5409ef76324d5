/*
 * A tap on the lip transform logo toggles transformShown, swaps the logo, animates the layout, and
 * reports the change to the layout's ZhiDiListener.
 */
package cn.garmevio.makeup.makeup_rl;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class LipToggleListener extends ScaleTouchListener {
    final MakeupLipRecyclerLayout layout;

    LipToggleListener(MakeupLipRecyclerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.transformShown = !layout.transformShown;
        if(layout.transformView != null) {
            layout.transformView.setSwapped(layout.transformShown);
        }
        layout.animateTransform(layout.transformShown);
        if(layout.listener != null){
            // The value passed is the negation of the new flag, which equals the state before the
            // tap.
            layout.listener.onTransformToggled(!layout.transformShown);
        }
    }
}
