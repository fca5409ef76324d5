package cn.garmevio.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One cell of the lists that the adapters of this package drive. The adapter binds the cell's data
 * with {@link #setData}, tells it whether it is the selected one ({@link #onSelected} /
 * {@link #onUnSelected}) and reports a click on it ({@link #onClick}) before its own listener.
 */
public abstract class BaseItem extends FrameLayout
{

	public BaseItem(@NonNull Context context)
	{
		super(context);
	}

	public BaseItem(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaseItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Shows the data of the item at position.
	 */
	public abstract void setData(AbsAdapter.ItemData data, int position);

	public abstract void onSelected();

	public abstract void onUnSelected();

	/**
	 * The cell was clicked; called before the adapter selects it and calls its listener.
	 */
	public abstract void onClick();

	/**
	 * When the adapter's item filter takes a click, the press of this cell goes on only when this
	 * returns true.
	 */
	public boolean allowTouchWhenIntercepted()
	{
		return false;
	}

	/**
	 * The cell is picked up by a drag.
	 */
	public void onDragBegin()
	{
	}

	/**
	 * The drag of this cell ended.
	 */
	public void onDragFinish()
	{
	}
}
