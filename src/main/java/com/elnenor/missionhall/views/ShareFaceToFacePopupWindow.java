package com.elnenor.missionhall.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose dismiss() only notifies a listener; the window closes only through
 * realDismiss().
 */
public class ShareFaceToFacePopupWindow extends PopupWindow {

	private DismissListener onDismissListener;
	public ShareFaceToFacePopupWindow(View view, int first, int second) {
		super(view, first, second);
	}

	/**
	 * Overrides the platform close: nothing closes here, and with no listener set this call does
	 * nothing.
	 */
	@Override
	public void dismiss() {
		if (onDismissListener != null)
			onDismissListener.onDismiss();
	}

	/**
	 * Runs PopupWindow's own dismiss, which actually closes the window.
	 */
	public void realDismiss() {
		super.dismiss();
	}

	public void setOnDismissListener(DismissListener isDismissing) {
		this.onDismissListener = isDismissing;
	}

	public interface DismissListener {
		void onDismiss();
	}
}
