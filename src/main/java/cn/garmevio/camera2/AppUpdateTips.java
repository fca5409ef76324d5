package cn.garmevio.camera2;

import android.content.Context;
import android.content.DialogInterface;

import cn.garmevio.widget.SdkOutDatedDialog;

/**
 * The camera2 pages' "this version is too old" tip (SdkOutDatedDialog): update goes to the
 * click listener (the app's store page), close dismisses it.
 */
public class AppUpdateTips extends SdkOutDatedDialog
{
	public AppUpdateTips(Context context)
	{
		super(context);
	}

	public void setOnClickListener(final DialogInterface.OnClickListener listener)
	{
		setCallback(new Callback()
		{
			@Override
			public void onUpdate()
			{
				listener.onClick(AppUpdateTips.this, BUTTON_POSITIVE);
			}

			@Override
			public void onClose()
			{
				// the close button has dismissed it
			}
		});
	}
}
