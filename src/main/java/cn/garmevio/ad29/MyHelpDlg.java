package cn.garmevio.ad29;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * The seal campaign's coupon: a tap on it goes to the campaign's page (onDlgTouch), closing it
 * ends the campaign (onDlgCancel).
 */
public class MyHelpDlg extends Dialog
{
	public interface CallBack
	{
		void onDlgTouch();

		void onDlgCancel();
	}

	public MyHelpDlg(Activity activity, final CallBack cb)
	{
		super(activity);
		TextView coupon = new TextView(activity);
		coupon.setText(my.zaldeZo.R.string.ad29_coupon);
		coupon.setPadding(40, 40, 40, 40);
		coupon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cb.onDlgTouch();
			}
		});
		setContentView(coupon);
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				cb.onDlgCancel();
			}
		});
	}
}
