/*
 * Message handler that holds a reference to the page; detach() sets that reference to null.
 */
package cn.garmevio.home.home4;

import android.os.Handler;
import android.os.Message;

class Home4Handler extends Handler {
	protected Home4Page page;
	
	public Home4Handler(Home4Page page) {
		this.page = page;
	}
	
	public void detach() {
		page = null;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1:
			break;
		}
	}
}
