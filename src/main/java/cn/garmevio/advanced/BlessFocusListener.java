/*
 * Makes defaultText act as a placeholder in senderEdit. When the field loses focus while empty and
 * hintShown is set, the placeholder is written back. When it gains focus while showing exactly
 * that text and firstTouch is false, the field is emptied for typing.
 */
package cn.garmevio.advanced;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class BlessFocusListener implements View.OnFocusChangeListener
{
	final BlessEditLayout layout;

	BlessFocusListener(BlessEditLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		String strText = layout.senderEdit.getText().toString();
		if (!hasFocus) {
			if (TextUtils.isEmpty(strText) && layout.hintShown) {
				//由有焦点变成无焦点的时候，设置提示文字
				layout.senderEdit.setText(layout.defaultText);
				layout.hintShown = true;
			}
		} else {
			Log.e("debug", "strText.equals(mDefaultText):" + strText.equals(layout.defaultText));
			Log.e("debug", "fristTouch:" + layout.firstTouch);
			if (strText.equals(layout.defaultText) && !layout.firstTouch) {
				//由无焦点变成有焦点的时候，设置空字符串
				layout.senderEdit.setText("");
				layout.firstTouch = false;
			}
		}
	}
}
