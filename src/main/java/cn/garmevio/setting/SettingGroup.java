package cn.garmevio.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class SettingGroup extends LinearLayout
{
	protected ArrayList<SettingItem> items = new ArrayList<SettingItem>();

	public SettingGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupLayout(context);
	}

	public SettingGroup(Context context)
	{
		super(context);
		setupLayout(context);
	}

	protected void setupLayout(Context context)
	{
		setOrientation(VERTICAL);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		drawDividers();
	}

	/**
	 * Paints one light fill per item into a bitmap the size of the view and uses it as the
	 * background. Rows step by item_h pixels, leaving the last pixel of each row unfilled. For
	 * example, if item_h is 88, row 2 spans 176 to 263. Nothing is drawn while the view has no size.
	 */
	protected void drawDividers()
	{
		int w = getWidth();
		int h = getHeight();
		int count = items.size();
		int item_h = ScreenUtils.scaleSize(88);

		if(w > 0 && h > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			for(int i = 0; i < count; i ++)
			{
				paint.setColor(0xfffefefe);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(new RectF(0, item_h * i, w, item_h * i + item_h - 1), paint);
			}

			setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
		}
	}

	/**
	 * The new row is full width. Its fill appears only when onSizeChanged next runs.
	 */
	public SettingItem addItem(String txt, View view)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(88));
		SettingItem item;

		item = new SettingItem(getContext(), txt, view);
		addView(item, params);
		items.add(item);

		return item;
	}
}
