/*
 * Provides a dialog whose whole content is one FrameLayout, m_fr, into which callers add and
 * remove views. The Activity constructors build m_fr through Init, and onCreate later installs it
 * as the content view, so m_fr must exist before the dialog is first shown.
 */
package cn.garmevio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ShareData;

public class BlurScreenDlg extends Dialog
{
	public FrameLayout m_fr;

	public BlurScreenDlg(Context context)
	{
		super(context);
	}

	public BlurScreenDlg(Activity context)
	{
		super(context);
		Init(context);
	}

	public BlurScreenDlg(Activity context, int theme)
	{
		super(context, theme);
		Init(context);
	}

	public BlurScreenDlg(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		Init(context);
	}

	protected void Init(Activity context)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		lp.width = display.getWidth();
		lp.height = display.getHeight();

		ShareData.InitData(context);

		// m_fr is given match-parent layout params so that it spans the dialog window.
		m_fr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		m_fr.setLayoutParams(fl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(m_fr);
	}

	public void AddView(View view, FrameLayout.LayoutParams fl)
	{
		// A null fl falls back to addView's default layout params instead of throwing or using the
		// frame's own size.
		if(fl != null)
		{
			m_fr.addView(view, fl);
		}
		else
		{
			m_fr.addView(view);
		}
	}

	public void RemoveView(View view)
	{
		// A null view is skipped here rather than passed on to removeView.
		if(view != null)
		{
			m_fr.removeView(view);
		}
	}
}
