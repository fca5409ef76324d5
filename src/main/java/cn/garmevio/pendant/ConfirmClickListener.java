/*
 * Forwards a click on its view to the page's onConfirmClick, whichever view was clicked.
 */
package cn.garmevio.pendant;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.page.onConfirmClick();
	}

	ConfirmClickListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
