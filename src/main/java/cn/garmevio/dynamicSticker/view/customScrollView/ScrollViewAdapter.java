/*
 * Concrete adapter that renders each config item as a centred 14dp text label inside a FrameLayout
 * and reports taps by position. Label widths are measured once in the constructor and reused when
 * views are created. onBindView styles each label against the index set through setSelIndex. It
 * also attaches one shared click listener, which reads the position stored as the frame's tag.
 */
package cn.garmevio.dynamicSticker.view.customScrollView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ScrollViewAdapter extends CustomScrollViewBaseAdapter
{
	private int mSelIndex = 0;
	private int[] mDataParams;
	public ScrollViewAdapter(@NonNull CustomScrollViewConfig config, Context context)
	{
		super(config);
		// mData is assigned by the superclass constructor, so this call must follow super. Widths
		// are measured for the list as it stands now, so the item count must not grow later.
		InitTextParams(context, mData);
	}

	/**
	 * Each width is the label's text bounds at 14dp plus 27 scaled units of padding on each side.
	 * For example, a label 60px wide with padding that scales to 27px gives 60 + 54 = 114px. Items
	 * whose info is not a String keep width 0.
	 */
	private void InitTextParams(Context context,  ArrayList<ItemInfo> data)
	{
		int count = data.size();
		mDataParams = new int[count];
		Rect rect = new Rect();
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		Paint paint = tv.getPaint();
		for (int i = 0; i < count; i++)
		{
			ItemInfo itemInfo = data.get(i);
			Object info = itemInfo.getInfo();
			if(info instanceof String)
			{
				String str = (String)info;
				paint.getTextBounds(str, 0, str.length(), rect);
				mDataParams[i] = rect.width()+ShareData.PxToDpi_xhdpi(27)*2;
			}
		}
	}

	@Override
	public View onCreateView(ViewGroup parent, int viewType,int position)
	{
		FrameLayout ff = new FrameLayout(parent.getContext());
		// The position is stored as the tag so that the shared click listener can report which
		// item was tapped.
		ff.setTag(position);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ff.setLayoutParams(layoutParams);

		TextView tv = new TextView(parent.getContext());
		tv.setId(R.id.camera_tab_text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setGravity(Gravity.CENTER);
		// The width measured in InitTextParams gives every label the same padding, so position
		// must be below the measured count.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mDataParams[position], LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		lp.bottomMargin = ShareData.PxToDpi_xhdpi(40);
		ff.addView(tv, lp);

		return ff;
	}

	@Override
	public void onBindView(View view, int position)
	{
		if(view instanceof FrameLayout)
		{
			FrameLayout itemView = (FrameLayout) view;
			View v = itemView.findViewById(R.id.camera_tab_text);
			if(v instanceof TextView)
			{
				TextView tv = (TextView)v;
                ItemInfo itemInfo = mData.get(position);
                Object info = itemInfo.getInfo();
                if(info instanceof String)
                {
                    tv.setText((String)info);
                }
                // The style comes from the selected item's config, not the bound item's, so all
                // labels change colour and shadow together when the selection changes. For
                // example, with gif selected every label has dark grey text and no shadow. Only
                // the choice between the selected and unselected alpha and colour differs per
                // label.
                ItemInfo.ItemConfig itemConfig = mData.get(mSelIndex).getItemConfig();
				tv.setShadowLayer(itemConfig.getShadowLayerRadius(), itemConfig.getShadowLayerDx(), itemConfig.getShadowLayerDy(), itemConfig.getShadowLayerColor());
                if(position == mSelIndex)
                {
					tv.setAlpha(itemConfig.getSelTextAlpha());
					tv.setTextColor(itemConfig.getSelTextColor());
                }
                else
                {
					tv.setAlpha(itemConfig.getNoSelTextAlpha());
					tv.setTextColor(itemConfig.getNoSelTextColor());
				}
			}
            // The listener is set again on every bind, but one instance is shared by all items.
            itemView.setOnClickListener(mClickListener);
		}
	}
	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag is the Integer set in onCreateView, and unboxing it gives the position
			// passed on.
			if(mOnItemClickListener != null){mOnItemClickListener.onItemClick((int)v.getTag());}
		}
	};

	@Override
	public void ClearMemory()
	{
		super.ClearMemory();
		// Binds after this attach no click listener.
		mClickListener = null;
	}

	/**
	 * The new index takes effect only on the next onBindView, so views must be rebound to show it,
	 * and the index must be a valid position in mData.
	 */
	public void setSelIndex(int index) {
	    mSelIndex = index;
    }
}
