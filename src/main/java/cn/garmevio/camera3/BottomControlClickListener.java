/*
 * Routes taps on the bottom control's panel views and debug button to the owner, and drops every
 * tap while the owner reports an animation or a busy state.
 */
package cn.garmevio.camera3;

import android.view.View;
import android.widget.Toast;

class BottomControlClickListener implements View.OnClickListener {
    final CameraBottomControlV3 owner;

    BottomControlClickListener(CameraBottomControlV3 units) {
        owner = units;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so a tap during an animation neither counts as an interaction nor toggles
        // the panel.
        if (!owner.isAnimating() && !owner.isBusy()) {
            owner.onUserInteraction();
            // Any of the four panel views toggles the same panel, so the whole area acts as one
            // button.
            if (v == owner.panelButton || v == owner.panelIcon || v == owner.panelText || v == owner.panelBackground) {
                owner.togglePanel();
            } else if (v == owner.debugButton) {
                Toast.makeText(owner.getContext().getApplicationContext(), "测试", Toast.LENGTH_SHORT).show();
                // After the short toast, queues the owner's hide with the value 300.
                owner.scheduleHide(300);
            }
        }
    }
}
