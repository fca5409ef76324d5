/*
 * Click listener that flips the dialog's isChecked flag and swaps the toggle icon to the checked
 * or unchecked ring to match. It then reports the new state to the optional ToggleListener.
 */
package cn.garmevio.beautify4.view;

import android.view.View;

import my.zaldeZo.R;

class RecommendToggleClickListener implements View.OnClickListener {
    final RecommendDialog dialog;
    final RecommendDialog.ToggleListener listener;

    RecommendToggleClickListener(RecommendDialog dialog, RecommendDialog.ToggleListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isChecked) {
            dialog.isChecked = false;
            dialog.toggleIcon.setImageResource(R.drawable.pink_ring_uncheck);
        } else {
            dialog.isChecked = true;
            dialog.toggleIcon.setImageResource(R.drawable.pink_ring_checked);
        }
        // The listener sees the state after the flip; for example, a click while unchecked reports
        // true.
        RecommendDialog.ToggleListener listener = this.listener;
        if (listener != null) {
            listener.onToggle(v, dialog.isChecked);
        }
    }
}
