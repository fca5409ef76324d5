/*
 * Frame that shows one centred text label, created by initUI.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StickerManagerHeaderView extends FrameLayout
{

	public StickerManagerHeaderView(@NonNull Context context)
	{
		super(context);
	}

	/**
	 * Each call adds a new TextView, so calling it twice stacks two labels; the size is in dip and
	 * the colour is black at alpha 0x99.
	 */
	public void initUI(String textStr, float textSize)
	{
		TextView textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		textView.setTextColor(0x99000000);
		textView.setText(textStr);
		textView.setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		textView.setLayoutParams(layoutParams);
		addView(textView);
	}
}
