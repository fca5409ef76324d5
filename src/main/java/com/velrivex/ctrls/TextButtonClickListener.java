/*
 * Adapter that forwards a click to the wrapped listener, passing the TextButton itself as the
 * source view instead of whichever view received the click.
 */
package com.velrivex.ctrls;

import android.view.View;

class TextButtonClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final TextButton button;

    TextButtonClickListener(TextButton textButton, View.OnClickListener onClickListener) {
        this.button = textButton;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onClick(this.button);
    }
}
