/*
 * When run, builds and shows an alert with a title, a message and one confirm button. A null or
 * empty title falls back to a resource title. With a non-empty link, the message is shown as blue
 * underlined text in a custom view, and its tap goes to DismissAlertClickListener along with this
 * runnable and the dialog. Without a link, the message is shown as plain dialog text.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

final class MessageDialogRunnable implements Runnable{
	final Context context;
	final String title;
	final String link;
	final String message;
	MessageDialogRunnable(Context context, String title, String link, String message){
		this.context = context;
		this.title = title;
		this.link = link;
		this.message = message;
	}

	public void run(){
		AlertDialog msgDlg = new AlertDialog.Builder(context).create();
		if(title != null && title.length() > 0){
			msgDlg.setTitle(title);
		}
		else{
			msgDlg.setTitle(context.getResources().getString(R.string.setting_restore_title));
		}

		//有链接时显示可点击的下划线文字
		if(link != null && link.length() > 0){
			// The link string itself is never displayed; it only decides which layout is used for
			// the message.
			FrameLayout page = new FrameLayout(context);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.TOP | Gravity.LEFT;
			page.setLayoutParams(fl);

			TextView text = new TextView(context);
			text.setText(message);
			text.setTextColor(0xff0000ff);
			text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			text.getPaint().setAntiAlias(true);
			int padding = ScreenUtils.toPx(20);
			text.setPadding(padding, padding, padding, padding);
			fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			page.addView(text, fl);
			text.setOnClickListener(new DismissAlertClickListener(this, msgDlg));
			msgDlg.setView(page);
		}
		else{
			msgDlg.setMessage(message);
		}
		// The button has no listener, so a tap on it only closes the dialog.
		msgDlg.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ensure), (DialogInterface.OnClickListener)null);
		msgDlg.show();
	}
}
