package cn.garmevio.camera3;

/** The camera page's side of a sticker list's unlock panel: it opens and closes over the page, and its login goes to the page. */
public interface UnLockUIListener
{
	void openUnLockView();

	void closeUnLockView();

	void onUserLogin();
}
