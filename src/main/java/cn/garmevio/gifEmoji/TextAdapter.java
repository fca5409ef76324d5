/*
 * Lists text rows in a RecyclerView. Each row is a fixed-height FrameLayout holding a left-inset
 * TextView and a 1 px bottom separator; the first row also gets a top separator. setItems replaces
 * the list and redraws every row. Every row's TextView shares one ScaleTouchListener, an
 * AdapterTouchListener given this adapter, with a 100 ms animation.
 */
package cn.garmevio.gifEmoji;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter
{
	/**
	 * View type for position 0; other positions get the default type from RecyclerView.Adapter,
	 * which is 0.
	 */
	private int headerViewType = 1;
	private ScaleTouchListener touchListener;
	private ArrayList<TextItem> items;
	OnTextClickListener listener;

	public TextAdapter()
	{
		touchListener = new AdapterTouchListener(this);
		touchListener.setAnimDuration(100);
	}

	public void release()
	{
		touchListener = null;
		listener = null;
	}

	@Override
	public int getItemCount()
	{
		// No list yet means zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Position 0 still shows an item; the header type only adds the top separator in
		// onCreateViewHolder.
		if(position == 0)
		{
			return headerViewType;
		}
		else
		{
			return super.getItemViewType(position);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
		int position)
	{
		// The TextView is found by the same id that onCreateViewHolder assigns to it.
		if(holder instanceof MyHolder && items != null && items.size() > 0)
		{
			TextItem item = items.get(position);

			FrameLayout layout = (FrameLayout)((MyHolder)holder).getItemView();
			TextView textView = (TextView)((MyHolder)holder).getView(2131296853);

			String content = item.text;
			// A null text leaves the view's current text unchanged.
			if(content != null)
			{
				textView.setText(content);
			}

			// Set on every bind; after release() the listener is null, so rows bound afterwards
			// get no touch handling.
			textView.setOnTouchListener(touchListener);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
		int viewType)
	{
		FrameLayout frameLayout = new FrameLayout(parent.getContext());
		frameLayout.setBackgroundColor(Color.TRANSPARENT);
		// Row height is ScreenUtils.scale(88), and the text fills it, centered vertically.
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scale(88)));

		if(viewType == headerViewType)
		{
			// 顶部分割线
			View topSeparator = new View(parent.getContext());
			topSeparator.setBackgroundColor(0xffdfdfdf);
			// Separators are 1 px, not scaled.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			frameLayout.addView(topSeparator, lp);
		}

		TextView textView = new TextView(parent.getContext());
		textView.setId(2131296853);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		textView.setTextColor(0xff666666);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.leftMargin = ScreenUtils.scale(30);
		frameLayout.addView(textView, lp);

		// 底部分割线
		View bottomSparator = new View(parent.getContext());
		bottomSparator.setBackgroundColor(0xffdfdfdf);
		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lp.gravity = Gravity.BOTTOM;
		frameLayout.addView(bottomSparator, lp);

		MyHolder holder = new MyHolder(frameLayout);

		return holder;
	}

	/**
	 * A null list is rejected, keeping the current one and returning false. The list is kept by
	 * reference, not copied.
	 */
	public boolean setItems(ArrayList<TextItem> items)
	{
		if(items != null)
		{
			this.items = items;
			notifyDataSetChanged();
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setOnTextClickListener(OnTextClickListener listener)
	{
		this.listener = listener;
	}

	public interface OnTextClickListener
	{
		void onTextClick(String content);
	}
}
