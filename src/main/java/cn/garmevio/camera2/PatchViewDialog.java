/*
 * Wraps a PatchView as the content of an AlertDialogV1 and relays its button type to the dialog's
 * listener, passing the dialog itself so the handler can dismiss it.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

public class PatchViewDialog extends AlertDialogV1
{
	private PatchView mPatchView;

	public PatchViewDialog(Context context) {
		super(context);

		initView();
	}

	protected void initView()
	{
		mPatchView = new PatchView(getContext());
		mPatchView.setListener(new PatchView.ClickListener()
		{
			@Override
			public void onClick(int type)
			{
				// mListener is read at click time, so it may be set after the dialog is built.
				if(mListener != null) {
					mListener.onClick(PatchViewDialog.this, type);
				}
			}
		});
		// Full width, fixed height of 320 scaled units, anchored to the bottom centre.
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(320));
		lps.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addContentView(mPatchView, lps);
	}
}
