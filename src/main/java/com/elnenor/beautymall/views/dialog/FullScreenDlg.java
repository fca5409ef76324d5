/*
 * A dialog that spans the screen width and hosts caller-supplied views inside a single
 * FrameLayout. Every constructor runs Init, which sets the window size and creates the frame, so
 * AddView and RemoveView work even before the dialog is shown. onCreate then installs that frame
 * as the content view.
 */
package com.elnenor.beautymall.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 拉伸全屏class
 */
public class FullScreenDlg extends Dialog{
	public FrameLayout m_fr;
	public FullScreenDlg(Activity activity)
	{
		super(activity);
		Init(activity);
	}

	public FullScreenDlg(Activity activity, int theme)
	{
		super(activity, theme);
		Init(activity);
	}

	public FullScreenDlg(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(activity, cancelable, cancelListener);
		Init(activity);
	}

	protected void Init(Activity activity)
	{
		// The window is set to match the parent's width and to wrap its content's height.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		ShareData.InitData(activity);

		m_fr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		m_fr.setLayoutParams(fl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(m_fr);
	}

	/**
	 * With null params, the view gets the FrameLayout's default layout parameters.
	 */
	public void AddView(View view, FrameLayout.LayoutParams params)
	{
		if(params != null)
		{
			m_fr.addView(view, params);
		}
		else
		{
			m_fr.addView(view);
		}
	}
	/**
	 * A null view is ignored.
	 */
	public void RemoveView(View view)
	{
		if(view != null)
		{
			m_fr.removeView(view);
		}
	}
}
