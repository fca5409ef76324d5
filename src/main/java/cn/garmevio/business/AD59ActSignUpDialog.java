/*
 * Wraps an AD59ActSignUpView in a dialog that fills the window, with the view pinned
 * bottom-centre. The view gets a back-reference to the dialog so it can report a result through
 * onOk. onOk hands the string to the optional listener and then closes the dialog. The view only
 * exists after onCreate, so setBusinessRes must follow show().
 */
package cn.garmevio.business;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.garmevio.resource.BusinessRes;
import cn.garmevio.statistics.TongJi2;

import my.zaldeZo.R;

public class AD59ActSignUpDialog extends Dialog
{
	public interface OkListener
	{
		void onOk(String postStr);
	}

	private AD59ActSignUpView mSignUpView;
	private OkListener mOkListener;

	public AD59ActSignUpDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	public AD59ActSignUpDialog(Context context)
	{
		super(context);
	}

	public AD59ActSignUpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The container is the full-size content, so the sign-up view can be aligned to its bottom
		// edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout container = new RelativeLayout(getContext());
		setContentView(container, params);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mSignUpView = new AD59ActSignUpView(getContext());
		container.addView(mSignUpView, params);
		// Without this back-reference the view has no way to reach onOk.
		mSignUpView.mDialog = this;
		// Records a statistics count each time the dialog's content is built.
		TongJi2.AddCountByRes(getContext(), R.integer.商业_介绍页_填资料);
	}

	/**
	 * Throws NullPointerException if called before onCreate has created the view.
	 */
	public void setBusinessRes(BusinessRes res)
	{
		mSignUpView.setBusinessRes(res);
	}

	public void setOkListener(OkListener l)
	{
		mOkListener = l;
	}

	/**
	 * The dialog closes whether or not a listener is set, so a missing listener just drops the
	 * result.
	 */
	public void onOk(String postStr)
	{
		if(mOkListener != null)
		{
			mOkListener.onOk(postStr);
		}
		cancel();
	}
}
