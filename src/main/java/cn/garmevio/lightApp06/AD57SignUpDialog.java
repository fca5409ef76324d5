/*
 * Dialog that fills the window with a relative layout and pins an AD57SignUpView at its bottom
 * centre, handing the view this dialog and the channel value. When onOk runs, the result string
 * goes to the registered OkListener, if there is one, and the dialog is cancelled.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.garmevio.business.ActSignUpDialog;
import cn.garmevio.tianutils.ShareData;

public class AD57SignUpDialog extends Dialog
{
	private AD57SignUpView mSignUpView;
	private ActSignUpDialog.OkListener mOkListener;
	private String mChannelValue;

	public AD57SignUpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only this constructor sets the channel value; the other two leave it null, and onCreate
	 * still passes that null to the view.
	 */
	public AD57SignUpDialog(Context context, int theme, String channelValue)
	{
		super(context, theme);
		mChannelValue = channelValue;
	}

	public AD57SignUpDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		RelativeLayout.LayoutParams params;
		RelativeLayout container = new RelativeLayout(getContext());
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		setContentView(container, params);

		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(630), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mSignUpView = new AD57SignUpView(getContext());
		container.addView(mSignUpView, params);
		mSignUpView.setParentDialog(this);

		mSignUpView.setChannelValue(mChannelValue);
	}

	public void setOkListener(ActSignUpDialog.OkListener listener)
	{
		mOkListener = listener;
	}

	public void onOk(String postStr)
	{
		if(mOkListener != null)
		{
			mOkListener.onOk(postStr);
		}
		// Runs even without a listener, so the dialog always closes after onOk; cancel also
		// notifies any cancel listener given to the constructor.
		cancel();
	}
}
