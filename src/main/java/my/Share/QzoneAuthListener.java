/*
 * Receives the result of a Tencent SDK login. Cancel and error both report fail to the bind
 * listener, and error first shows the SDK's message and detail in a message box. Completion shows
 * a spinner dialog and starts a QzoneTokenParseThread to store the token.
 */
package my.Share;

import android.app.ProgressDialog;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import my.zaldeZo.Utils;

class QzoneAuthListener implements IUiListener
{
	private final SharePage.BindCompleteListener listener;
	private final Context context;

	QzoneAuthListener(SharePage.BindCompleteListener listener, Context context)
	{
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onCancel()
	{
		listener.fail();
	}

	@Override
	public void onComplete(Object arg0)
	{
		ProgressDialog mProgressDialog = ProgressDialog.show(context, "", "绑定QQ空间中...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		new QzoneTokenParseThread(arg0, mProgressDialog, context, listener).start();
	}

	@Override
	public void onError(UiError error)
	{
		String msg = "errorMsg:" + error.errorMessage + "errorDetail:" + error.errorDetail;
		Utils.msgBox(context, msg);
		listener.fail();
	}
}
