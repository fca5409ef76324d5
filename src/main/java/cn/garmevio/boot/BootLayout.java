package cn.garmevio.boot;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import my.zaldeZo.R;

/**
 * The boot screen that stays behind the permission prompts: the start logo in the middle and the
 * start text at the bottom. view is the root; it is attached to parent when one is given.
 */
public class BootLayout
{
	public final FrameLayout view;
	public final ImageView logo;
	public final ImageView text;

	private BootLayout(Context context)
	{
		view = new FrameLayout(context);
		view.setBackgroundColor(0xffffffff);

		logo = new ImageView(context);
		logo.setImageResource(R.drawable.bootimgpage_start_logo);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		view.addView(logo, fl);

		text = new ImageView(context);
		text.setImageResource(R.drawable.bootimgpage_start_text);
		fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = (int)(context.getResources().getDisplayMetrics().density * 40);
		view.addView(text, fl);
	}

	public static BootLayout create(Context context, ViewGroup parent)
	{
		BootLayout layout = new BootLayout(context);
		if(parent != null)
		{
			parent.addView(layout.view);
		}
		return layout;
	}
}
