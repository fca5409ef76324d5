/*
 * Dialog button handler that dismisses the page's dialog first, then passes the context and the
 * page's user info to the home data's login-confirmed step.
 */
package cn.garmevio.home.home4;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final Home4Page page;
	
	DialogDismissListener(Home4Page page) {
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
        page.dialog.dismiss();
        page.homeData.onLoginConfirmed(page.getContext(), page.getMyInfo());
    }
}
