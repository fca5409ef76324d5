/*
 * Shows a long-duration toast at the bottom centre, offset upward by a scaled 16. Its content is a
 * FrameLayout container that callers fill through addView before calling show.
 */
package cn.garmevio.campaignCenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.tianutils.ShareData;

public class CustomViewToast
{
	private Toast toast;
	private Context context;
	private FrameLayout container;

	public CustomViewToast(Context context)
	{
		this.context = context;
		container = new FrameLayout(context);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The field is always null at this point, so a new Toast is always created.
		if (toast == null)
		{
			toast = new Toast(context);
		}
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, ShareData.PxToDpi_xhdpi(16));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(container);
	}

	public void show()
	{
		toast.show();
	}

	public void addView(View v)
	{
		// Views stack inside the FrameLayout, so later views draw over earlier ones.
		container.addView(v);
	}

	public void cancel()
	{
		toast.cancel();
	}
}
