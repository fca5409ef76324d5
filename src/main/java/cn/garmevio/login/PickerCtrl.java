package cn.garmevio.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.tianutils.ShareData;

/**
 * A wheel of text items: the item in the vertical centre is the selected one. A drag moves the
 * items (scrollOffset follows targetOffset); let go, the wheel eases to the nearest item
 * (PickerScrollRunnable) and tells the listener when that is another one.
 */
public class PickerCtrl extends View
{
	public interface OnItemSelectedListener
	{
		void onItemSelected(int index, String item);
	}

	/** An item's text and its centre's distance from the wheel's top while nothing is scrolled. */
	static class PickerItem
	{
		String value;
		float offset;
	}

	final List<PickerItem> items = new ArrayList<>();
	int selectedIndex;
	float targetOffset;
	float scrollOffset;
	boolean isDragging;
	OnItemSelectedListener listener;

	private final int itemHeight = ShareData.PxToDpi_xhdpi(70);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable scrollRunnable = new PickerScrollRunnable(this);
	/** Runs the easing until the wheel stands on an item. */
	private final Runnable scrollLoop = new Runnable()
	{
		@Override
		public void run()
		{
			scrollRunnable.run();
			if(!isDragging && (scrollOffset != 0 || targetOffset != 0))
			{
				postDelayed(this, 16);
			}
		}
	};
	private float lastY;

	public PickerCtrl(Context context)
	{
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(ShareData.PxToDpi_xhdpi(32));
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		this.listener = listener;
	}

	/** Shows the items with the one at index in the centre. */
	public void setItems(List<String> values, int index)
	{
		items.clear();
		for(String value : values)
		{
			PickerItem item = new PickerItem();
			item.value = value;
			items.add(item);
		}
		selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
		removeCallbacks(scrollLoop);
		targetOffset = scrollOffset = 0;
		resetSelection();
		notifyPicked();
		invalidate();
	}

	/** Lays the items out around the selected one, which stands in the centre. */
	void resetSelection()
	{
		for(int i = 0; i < items.size(); i++)
		{
			items.get(i).offset = getHeight() / 2 + (i - selectedIndex) * itemHeight;
		}
	}

	/** The selected item is what the wheel says it shows. */
	void notifyPicked()
	{
		setContentDescription(selectedIndex < items.size() ? items.get(selectedIndex).value : null);
	}

	/** The item nearest the centre with the items moved by scroll, or -1 without items. */
	int getIndexAt(float scroll)
	{
		int index = -1;
		float best = Float.MAX_VALUE;
		for(int i = 0; i < items.size(); i++)
		{
			float d = Math.abs(items.get(i).offset + scroll - getHeight() / 2);
			if(d < best)
			{
				best = d;
				index = i;
			}
		}
		return index;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		resetSelection();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), itemHeight * 5);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				isDragging = true;
				lastY = event.getY();
				removeCallbacks(scrollLoop);
				break;
			case MotionEvent.ACTION_MOVE:
				// The wheel goes no further than its first and last items.
				float max = selectedIndex * itemHeight;
				float min = -(items.size() - 1 - selectedIndex) * itemHeight;
				targetOffset = Math.max(min, Math.min(max, targetOffset + event.getY() - lastY));
				scrollOffset = targetOffset;
				lastY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isDragging = false;
				post(scrollLoop);
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.setColor(0xfff0f0f0);
		canvas.drawRect(0, getHeight() / 2 - itemHeight / 2, getWidth(), getHeight() / 2 + itemHeight / 2, paint);
		for(int i = 0; i < items.size(); i++)
		{
			PickerItem item = items.get(i);
			float y = item.offset + scrollOffset;
			if(y < -itemHeight || y > getHeight() + itemHeight)
			{
				continue;
			}
			paint.setColor(i == selectedIndex ? 0xff222222 : Color.GRAY);
			canvas.drawText(item.value, getWidth() / 2, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
