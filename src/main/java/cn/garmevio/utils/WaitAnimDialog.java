package cn.garmevio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait prompt: a spinning WaitAnimView with an optional line of text, in a transparent window
 * that the back key does not close. It sits in the centre unless a gravity and offset are set.
 */
public class WaitAnimDialog extends Dialog
{
	/** The spinner of the wait prompt, also shown alone in pages. */
	public static class WaitAnimView extends ProgressBar
	{
		public WaitAnimView(Context context)
		{
			super(context);
			setIndeterminate(true);
		}

		/** Spins. */
		public void start()
		{
			setIndeterminate(true);
			setVisibility(android.view.View.VISIBLE);
		}

		/** Stops spinning; the spinner is hidden but keeps its space. */
		public void stop()
		{
			setIndeterminate(false);
			setVisibility(android.view.View.INVISIBLE);
		}
	}

	protected WaitAnimView m_anim;
	protected TextView m_text;

	public WaitAnimDialog(Activity owner)
	{
		super(owner, android.R.style.Theme_Translucent_NoTitleBar);
		setCancelable(false);
		LinearLayout root = new LinearLayout(owner);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		m_anim = new WaitAnimView(owner);
		root.addView(m_anim, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_text = new TextView(owner);
		m_text.setTextColor(0xffffffff);
		m_text.setVisibility(android.view.View.GONE);
		root.addView(m_text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		Window window = getWindow();
		if(window != null)
		{
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}
	}

	/** The line under the spinner; null or empty hides it. */
	public void SetText(String text)
	{
		m_text.setText(text);
		m_text.setVisibility(text != null && text.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
	}

	/** Places the window by the gravity, moved by the offset (pixels) away from that edge. */
	public void setGravityAndOffset(int gravity, int offset)
	{
		Window window = getWindow();
		if(window == null) return;
		window.setGravity(gravity);
		WindowManager.LayoutParams lp = window.getAttributes();
		int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if(vertical == Gravity.TOP || vertical == Gravity.BOTTOM)
		{
			lp.y = offset;
		}
		else
		{
			lp.x = offset;
		}
		window.setAttributes(lp);
	}

	public void setGravity(int gravity, int offset)
	{
		setGravityAndOffset(gravity, offset);
	}

	public void setGravityOffset(int gravity, int offset)
	{
		setGravityAndOffset(gravity, offset);
	}
}
