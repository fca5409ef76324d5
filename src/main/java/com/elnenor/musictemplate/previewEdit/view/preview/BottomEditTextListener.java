/*
 * Receives the text editor's results for the bottom layout. Confirmed texts go to the callback
 * together with the layout. Finishing closes the editor in roughly the reverse order of
 * BottomClickListener's open path, and ReflashDelayRunnable turns refresh back on 360 ms later.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

class BottomEditTextListener implements EditTextLayout.EditTextCallback {
    final BottomLayout layout;

    BottomEditTextListener(BottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTextConfirmed(ArrayList<String> list) {
        if (this.layout.callback != null) {
            this.layout.callback.onTextsChanged(this.layout, list);
        }
    }

    @Override
    public void onFinish() {
        // The visibility check makes a second onFinish do nothing while the editor is already
        // hidden.
        if (this.layout.editTextLayout.getVisibility() == View.VISIBLE) {
            this.layout.previewLayout.specialEffectView.setReflash(false);
            this.layout.editTextLayout.setVisibility(false, true);
            if (this.layout.callback != null) {
                this.layout.callback.onCancel();
            }
            this.layout.contentLayout.setVisibility(View.VISIBLE);
            this.layout.previewLayout.setSpecialEffectViewEnable(false);
            if (this.layout.callback != null) {
                this.layout.callback.onControlVisibilityChanged(true, true);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ReflashDelayRunnable(this), 360L);
        }
    }
}
