/*
 * Keeps BottomInputView's send button dimmed while its input field is empty.
 */
package com.velrivex.ctrls;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher
{
    final BottomInputView view;

    InputTextWatcher(BottomInputView view)
    {
        this.view = view;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Checks the field's current text rather than s. Any text gives the send button full
        // opacity, and an empty field gives it 0.5.
        if(view.inputView.getText().length() > 0)
        {
            view.sendButton.setAlpha(1.0f);
        }
        else
        {
            view.sendButton.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
