/*
 * Non-cancelable modal dialog that shows only a centered system ProgressBar on a transparent,
 * title-less, fullscreen window, with its view tree built in onCreate rather than in the
 * constructor.
 */
package cn.garmevio.beautify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WaitDialog extends Dialog
{

	public WaitDialog(Context context)
	{
		super(context);
	}

	public WaitDialog(Context context, int theme)
	{
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//透明背景
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		// requestWindowFeature must come before setContentView below, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout fr = new FrameLayout(getContext());
		fr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(fr);
		// WRAP_CONTENT with CENTER keeps the spinner at its natural size in the middle of the
		// full-screen frame.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		ProgressBar wait = new ProgressBar(getContext());
		wait.setLayoutParams(fl);
		fr.addView(wait);
		// The back key cannot dismiss it, so the code that shows it must dismiss it.
		setCancelable(false);
		super.onCreate(savedInstanceState);
	}
}
