package cn.garmevio.tianutils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog of the theme that fills the owner's screen; its views go into container, a full-size
 * frame.
 */
public class DialogWindow extends Dialog
{
	public FrameLayout container;

	public DialogWindow(Activity owner, int theme)
	{
		super(owner, theme);
		Window window = getWindow();
		if(window != null)
		{
			window.requestFeature(Window.FEATURE_NO_TITLE);
		}
		container = new FrameLayout(owner);
		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if(window != null)
		{
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	public void addMainView(View view, FrameLayout.LayoutParams params)
	{
		container.addView(view, params);
	}
}
