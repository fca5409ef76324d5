/*
 * Builds one label cell: a theme-coloured bar at the bottom centre, hidden by alpha 0, and a 13dp
 * TextView. Both get the ids that LabelLocalAdapter looks up when it binds a row.
 */
package cn.garmevio.camera3.ui.sticker.local;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;

import my.zaldeZo.R;

public class LabelLocalItemView extends FrameLayout
{
	public LabelLocalItemView(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}

	private void initViews(Context context)
	{
		// 指示标记
		View indicator = new View(context);
		indicator.setAlpha(0f);
		indicator.setBackgroundColor(ImageUtils2.getThemeColor());
		indicator.setId(R.id.label_local_indicator);
		// The bar is 108 units wide on the 720-wide scale and 4 units high on the 1280-high scale.
		LayoutParams p = new LayoutParams(ScreenAdapter.scaleFor720(108), ScreenAdapter.scaleFor1280(4));
		p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		addView(indicator, p);

		// 文本标签
		TextView text = new TextView(context);
		text.setId(R.id.label_local_text);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
		p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER_VERTICAL;
		// Equal side margins of 28 scaled units set the cell's width: the text width plus twice
		// that margin.
		p.leftMargin = ScreenAdapter.scaleFor720(28);
		p.rightMargin = ScreenAdapter.scaleFor720(28);
		addView(text, p);
	}
}
