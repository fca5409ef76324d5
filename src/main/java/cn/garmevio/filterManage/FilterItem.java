/*
 * Builds one theme's row in code: the title and hidden lock badge, the more button, and the
 * download button, laid out left to right in a horizontal row. setData fills the title and badge,
 * and stores the item and callback in package-visible fields. The click listeners built with this
 * view can then read them. setDownloadBtnState sets the download button's text separately, so a
 * caller binding an item needs both calls.
 */
package cn.garmevio.filterManage;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.MaterialMgr2.BaseItem;
import cn.garmevio.MaterialMgr2.DownloadItem;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

/**
 * A theme's filters in the theme intro list (BaseListAdapter): the title with the lock badge, the
 * more button, which opens the theme's filters, and the download button, whose states are
 * BaseItem's (201 to download, 202 downloading with its progress, 203 downloaded, 204 to update).
 */
public class FilterItem extends FrameLayout
{
	public interface OnFilterItemClickListener
	{
		void onMoreClick(View view);
	}

	/** The download button's action (FilterItemClickListener): the item to the callback. */
	ScaleTouchListener clickCallback = new FilterItemSelectListener(this);

	/**
	 * Null until setData runs; the package-visible fields here are what the listeners, given this
	 * view in their constructors, can reach.
	 */
	DownloadItem itemInfo;
	BaseItem.ItemCallback itemListener;
	private OnFilterItemClickListener moreListener;
	private final TextView titleView;
	private final ImageView badgeView;
	final TextView downloadButton;

	public FilterItem(Context context)
	{
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(ScreenUtils.toPx(20), 0, ScreenUtils.toPx(20), 0);
		// The row fills the width and is 90 units high after ScreenUtils.toPx, with 20 units of
		// side padding.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(90)));

		titleView = new TextView(context);
		titleView.setTextColor(0xd8000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		// A width of 0 with weight 1 lets the title take all space the badge and two buttons
		// leave, which pushes them to the right end.
		row.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		badgeView = new ImageView(context);
		badgeView.setImageResource(R.drawable.material_lock_badge);
		badgeView.setVisibility(GONE);
		row.addView(badgeView);

		TextView moreButton = new TextView(context);
		moreButton.setText("…");
		moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		moreButton.setPadding(ScreenUtils.toPx(20), 0, ScreenUtils.toPx(20), 0);
		moreButton.setOnClickListener(v -> {
			// A tap before setOnFilterItemClick has set a listener does nothing.
			if(moreListener != null)
			{
				moreListener.onMoreClick(v);
			}
		});
		row.addView(moreButton);

		downloadButton = new TextView(context);
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		downloadButton.setOnClickListener(new FilterItemClickListener(this));
		row.addView(downloadButton, new LinearLayout.LayoutParams(ScreenUtils.toPx(110), ScreenUtils.toPx(46)));
	}

	/**
	 * The download button's text is not touched here, so a reused view keeps its previous text
	 * until setDownloadBtnState is called.
	 */
	public void setData(DownloadItem data, boolean showBadge, BaseItem.ItemCallback callback)
	{
		this.itemInfo = data;
		this.itemListener = callback;
		titleView.setText(data.title);
		// The badge shows only when both hold; a locked item with showBadge false stays hidden.
		badgeView.setVisibility(data.locked && showBadge ? VISIBLE : GONE);
	}

	public void setOnFilterItemClick(OnFilterItemClickListener listener)
	{
		moreListener = listener;
	}

	/**
	 * progress is read only for 202, so 202 with 37 shows "37%"; any state other than 201 to 204
	 * leaves the text as it was.
	 */
	public void setDownloadBtnState(int state, int progress)
	{
		if(state == 201)
		{
			downloadButton.setText(R.string.material_download_btn);
		}
		else if(state == 202)
		{
			downloadButton.setText(progress + "%");
		}
		else if(state == 203)
		{
			downloadButton.setText(R.string.material_downloaded_btn);
		}
		else if(state == 204)
		{
			downloadButton.setText(R.string.material_update_btn);
		}
	}
}
