/*
 * Shows the page's toast when the status button is clicked and ignores clicks on any other view.
 */
package cn.garmevio.rise;

import android.view.View;

class RiseClickListener implements View.OnClickListener {
	final RisePage page;

	RiseClickListener(RisePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(v == page.statusButton)
		{
			page.showToast();
		}
	}
}
