/*
 * Forwards a click to the bottom layout's callback as onReset; while no callback is set, the click
 * does nothing.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BottomLayout layout;

    BackClickListener(BottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (this.layout.callback != null) {
            this.layout.callback.onReset();
        }
    }
}
