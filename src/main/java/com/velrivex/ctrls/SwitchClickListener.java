/*
 * Toggles a CustomSwitch with a 200 ms animation on each click, then reports the new state to the
 * switch's listener.
 */
package com.velrivex.ctrls;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final CustomSwitch switchView;

    SwitchClickListener(CustomSwitch sw) {
        this.switchView = sw;
    }

    @Override
    public void onClick(View v) {
        if (switchView.state == 0) {
            switchView.animateOn(200);
        } else {
            switchView.animateOff(200);
        }

        // animateOn and animateOff set state before they return, so the listener receives the
        // value after the toggle.
        if (switchView.switchListener != null) {
            switchView.switchListener.onSwitched(switchView.state);
        }
    }
}
