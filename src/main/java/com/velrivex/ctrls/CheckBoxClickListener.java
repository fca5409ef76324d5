/*
 * Toggles a CircleCheckBox on click unless its boxClickable flag is off, then reports the new
 * state to the optional listener.
 */
package com.velrivex.ctrls;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener
{
    final CircleCheckBox box;
    CheckBoxClickListener(CircleCheckBox box)
    {
        this.box = box;
    }

    @Override
    public void onClick(View v)
    {
        if (!box.boxClickable)
            return;
        if (box.checked)
            box.setChecked(false);
        else
            box.setChecked(true);

        // Reads box.checked after setChecked, so the listener gets the updated value.
        if (box.checkedListener != null)
            box.checkedListener.onCheckedChanged(box.checked);
    }
}
