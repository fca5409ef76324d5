package cn.garmevio.filterPendant;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.garmevio.tianutils.ScreenUtils;

/**
 * The colour panel of the frame and glass pages: a back button and a row of swatches, one for
 * each colour of the list that it is given (PendantTriple: the colour in second), the selected one
 * ringed. A tapped swatch goes to the callback with its index and item; back closes the panel.
 */
public class ColorChangeLayoutV2 extends FrameLayout
{
	/** A swatch picked (its index and item), or the panel closed. */
	public interface Callback
	{
		void onColorSelected(int index, Object item);

		void onBack();
	}

	Callback callback;
	List<?> colors;
	int selectedPosition = -1;
	final ColorChangeAdapter adapter;

	public ColorChangeLayoutV2(Context context)
	{
		super(context);
		setBackgroundColor(0xF0FFFFFF);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView back = new TextView(context);
		back.setText("\u2715");
		back.setTextColor(Color.DKGRAY);
		back.setGravity(Gravity.CENTER);
		back.setOnClickListener(new ColorLayoutClickListener(this));
		row.addView(back, new LinearLayout.LayoutParams(ScreenUtils.toPx(90), LayoutParams.MATCH_PARENT));
		RecyclerView list = new RecyclerView(context);
		list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		adapter = new ColorChangeAdapter();
		list.setAdapter(adapter);
		row.addView(list, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setItemOnClickListener(Callback callback)
	{
		this.callback = callback;
	}

	public void setColorData(List<?> colors)
	{
		this.colors = colors;
		adapter.notifyDataSetChanged();
	}

	/** Selects the swatch of this colour; none when the list lacks it. */
	public void setSelectedColor(int color)
	{
		int found = -1;
		for(int i = 0; colors != null && i < colors.size(); i++)
		{
			if(colorOf(colors.get(i)) == color)
			{
				found = i;
			}
		}
		setSelectedPosition(found);
	}

	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
		adapter.notifyDataSetChanged();
	}

	public int getSelectedPosition()
	{
		return selectedPosition;
	}

	static int colorOf(Object item)
	{
		return item instanceof PendantTriple ? ((PendantTriple)item).second : Color.TRANSPARENT;
	}

	/** The swatches: each view's tag is its index. */
	class ColorChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View swatch = new View(parent.getContext());
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ScreenUtils.toPx(70), ScreenUtils.toPx(70));
			lp.leftMargin = lp.rightMargin = ScreenUtils.toPx(10);
			swatch.setLayoutParams(lp);
			swatch.setOnTouchListener(new ColorItemClickListener(this, ColorChangeLayoutV2.this));
			return new RecyclerView.ViewHolder(swatch)
			{
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			holder.itemView.setTag(position);
			android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
			d.setColor(colorOf(colors.get(position)));
			d.setStroke(position == selectedPosition ? ScreenUtils.toPx(6) : 1, position == selectedPosition ? 0xFFE75988 : Color.LTGRAY);
			holder.itemView.setBackground(d);
		}

		@Override
		public int getItemCount()
		{
			return colors != null ? colors.size() : 0;
		}
	}
}
