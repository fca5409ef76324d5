/*
 * A full-screen dialog that hosts an ActSignUpView and hands its JSON result to a callback.
 * onCreate builds a RelativeLayout that fills the window. Its background is the bitmap from
 * setBackgroundBitmap, or half-transparent black if none was set. The sign-up view sits at top
 * centre, and its dialog field points back here. showAd works only after onCreate has created that
 * view, and notifyResult calls the callback before cancelling the dialog.
 */
package cn.garmevio.business;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.garmevio.statistics.StatTracker;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import my.zaldeZo.R;

import org.json.JSONObject;

public class AdDialog extends Dialog
{
	private Bitmap backgroundBitmap;
	private ActSignUpView signUpView;

	private JsonCallback resultCallback;

	public AdDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public void setBackgroundBitmap(Bitmap bitmap)
	{
		backgroundBitmap = bitmap;
	}

	@Override
	public void dismiss()
	{
		// Releases the background bitmap reference before the dialog goes away.
		backgroundBitmap = null;
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout rootLayout = new RelativeLayout(getContext());
		setContentView(rootLayout, lp);

		if (backgroundBitmap != null)
		{
			rootLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		}
		else
		{
			// 0x80000000 is ARGB black at alpha 128, about half opacity.
			rootLayout.setBackgroundColor(0x80000000);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		signUpView = new ActSignUpView(getContext());
		rootLayout.addView(signUpView, params);
		// Lets the sign-up view's cancel listeners reach and cancel this dialog.
		signUpView.dialog = this;

		StatTracker.trackResId(getContext(), R.integer.商业_介绍页_填资料);
	}

	public void showAd(AbsChannelAdRes adRes)
	{
		// signUpView is null until onCreate has run, so this call must come after show().
		signUpView.setBusinessRes(adRes);
	}

	public void setResultCallback(JsonCallback callback)
	{
		resultCallback = callback;
	}

	public void notifyResult(JSONObject result)
	{
		if(resultCallback != null)
		{
			resultCallback.onResult(result);
		}
		// cancel runs whether or not a callback was set.
		cancel();
	}

	public interface JsonCallback
	{
		void onResult(JSONObject result);
	}
}
