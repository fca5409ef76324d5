package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * The older camera's calibration dialog: its content (a Patch...Layout) at the given size, on a
 * see-through untitled window.
 */
public class AlertDialog extends Dialog
{
	public AlertDialog(Context context, View content, RelativeLayout.LayoutParams params)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		RelativeLayout root = new RelativeLayout(context);
		root.addView(content, params);
		setContentView(root);
		setCanceledOnTouchOutside(false);
	}
}
