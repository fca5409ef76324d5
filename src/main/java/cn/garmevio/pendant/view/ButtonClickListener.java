/*
 * Handles a button click by calling the holder's selection callback with zeros and null, and does
 * nothing when no callback is set.
 */
package cn.garmevio.pendant.view;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final SelectPanel.ButtonHolder owner;

    ButtonClickListener(SelectPanel.ButtonHolder holder) {
        owner = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onSelected(0, 0, null);
        }
    }
}
