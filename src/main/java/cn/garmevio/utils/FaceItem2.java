package cn.garmevio.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch of CustomDialog's confirm button and cancel text: dimmed while pressed; a release
 * on it calls the button's callback, or closes the dialog when the button has none.
 */
class FaceItem2 implements View.OnTouchListener {

	final CustomDialog owner;

	FaceItem2(CustomDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
				v.setAlpha(1f);
				if (event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight()) {
					CustomDialog.DialogCallback callback = null;
					if (owner.dialogParams != null) {
						callback = v == owner.confirmButton ? owner.dialogParams.confirmListener
								: v == owner.cancelText ? owner.dialogParams.cancelListener : null;
					}
					if (callback != null) {
						callback.onClick(owner.dialog);
					} else if (owner.dialog != null) {
						owner.dialog.dismiss();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1f);
				break;
		}
		return true;
	}
}
