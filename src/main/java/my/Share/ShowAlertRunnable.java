/*
 * Builds and shows an alert dialog with a single confirm button. With a non-empty clickUrl, the
 * text becomes a blue underlined link centred in a frame, and tapping it opens the URL and closes
 * the dialog. Otherwise the text is shown as a plain message.
 */
package my.Share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

class ShowAlertRunnable implements Runnable
{
	private final Context context;
	private final String title;
	private final String clickUrl;
	private final String text;

	ShowAlertRunnable(Context context, String title, String clickUrl, String text)
	{
		this.context = context;
		this.title = title;
		this.clickUrl = clickUrl;
		this.text = text;
	}

	@Override
	public void run()
	{
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		// A null or empty title falls back to a fixed default title.
		if(title != null && title.length() > 0)
		{
			dlg.setTitle(title);
		}
		else
		{
			dlg.setTitle("提示");
		}
		if(clickUrl != null && clickUrl.length() > 0)
		{
			FrameLayout frame = new FrameLayout(context);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			frame.setLayoutParams(fl);
			TextView textview = new TextView(context);
			textview.setText(text);
			textview.setTextColor(Color.BLUE);
			textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			textview.getPaint().setAntiAlias(true);
			// Equal padding on all four sides, each side being 20 passed through
			// ShareData.PxToDpi_xhdpi.
			textview.setPadding(ShareData.PxToDpi_xhdpi(20), ShareData.PxToDpi_xhdpi(20), ShareData.PxToDpi_xhdpi(20), ShareData.PxToDpi_xhdpi(20));
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.CENTER;
			frame.addView(textview, fl1);
			// The listener holds the dialog so it can close it after opening the URL.
			textview.setOnClickListener(new UrlClickListener(context, clickUrl, dlg));
			dlg.setView(frame);
		}
		else
		{
			dlg.setMessage(text);
		}
		// A null click listener leaves the button with only the dialog's default dismiss on click.
		dlg.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
		dlg.show();
	}
}
