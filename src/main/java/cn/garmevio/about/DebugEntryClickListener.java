/*
 * Counts taps on the About page's cancel button in the page's shared tapCount, and on the fifth
 * tap resets it and shows a text input dialog.
 */
package cn.garmevio.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ScreenUtils;

class DebugEntryClickListener implements View.OnClickListener
{
	final AboutPage page;

	DebugEntryClickListener(AboutPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		page.tapCount++;
		if(page.tapCount >= 5)
		{
			// The counter is reset before showing, so the next dialog needs five more taps.
			page.tapCount = 0;

			final EditText editText = new EditText(page.getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(240), ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			editText.setLayoutParams(lp);

			//使用AlertDialog
			AlertDialog inputDlg = new AlertDialog.Builder(page.getContext()).create();
			// Outside taps are ignored; the buttons pass this listener, and for confirm also the
			// EditText, to their own handlers.
			inputDlg.setCanceledOnTouchOutside(false);

			inputDlg.setTitle("输入");
			inputDlg.setView(editText);
			inputDlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new ConfirmClickListener(this, editText));
			inputDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DismissClickListener(this));

			inputDlg.show();
		}
	}
}
