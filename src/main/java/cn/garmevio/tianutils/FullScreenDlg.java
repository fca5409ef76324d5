/*
 * Exposes the DialogWindow's container as the public field m_fr, set once in the constructor, and
 * forwards AddView to addMainView.
 */
package cn.garmevio.tianutils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/** A DialogWindow whose frame its callers call m_fr. */
public class FullScreenDlg extends DialogWindow
{
	public FrameLayout m_fr;

	public FullScreenDlg(Activity owner, int theme)
	{
		super(owner, theme);
		m_fr = container;
	}

	public void AddView(View view, FrameLayout.LayoutParams params)
	{
		addMainView(view, params);
	}
}
