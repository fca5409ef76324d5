/*
 * Handles RegisterOkFrame's two buttons through its dialog field, which ShareDialog2's constructor
 * sets to itself. OK calls showInfo with infoTitle and infoText, cancel dismisses the dialog, and
 * with no dialog set both do nothing.
 */
package cn.garmevio.share;

import android.view.View;

class RegisterOkClickListener implements View.OnClickListener {


    final RegisterOkFrame frame;


    RegisterOkClickListener(RegisterOkFrame frame) {
        super();
        this.frame = frame;

    }

    @Override
    public void onClick(View v) {
        if (v == this.frame.okBtn) {
            if (this.frame.dialog != null) {
                this.frame.dialog.showInfo(this.frame.infoTitle, this.frame.infoText);
            }
        } else if (v == this.frame.cancelBtn && this.frame.dialog != null) {
            this.frame.dialog.dismiss();
        }
    }
}
