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
	View.OnClickListener clickCallback = v -> onDownloadClick();

	private DownloadItem data;
	private BaseItem.ItemCallback callback;
	private OnFilterItemClickListener moreListener;
	private final TextView titleView;
	private final ImageView badgeView;
	private final TextView downloadText;

	public FilterItem(Context context)
	{
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(ScreenUtils.toPx(20), 0, ScreenUtils.toPx(20), 0);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(90)));

		titleView = new TextView(context);
		titleView.setTextColor(0xd8000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		row.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		badgeView = new ImageView(context);
		badgeView.setImageResource(2131233381);
		badgeView.setVisibility(GONE);
		row.addView(badgeView);

		TextView moreButton = new TextView(context);
		moreButton.setText("…");
		moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		moreButton.setPadding(ScreenUtils.toPx(20), 0, ScreenUtils.toPx(20), 0);
		moreButton.setOnClickListener(v -> {
			if(moreListener != null)
			{
				moreListener.onMoreClick(v);
			}
		});
		row.addView(moreButton);

		downloadText = new TextView(context);
		downloadText.setGravity(Gravity.CENTER);
		downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		downloadText.setOnClickListener(new FilterItemClickListener(this));
		row.addView(downloadText, new LinearLayout.LayoutParams(ScreenUtils.toPx(110), ScreenUtils.toPx(46)));
	}

	public void setData(DownloadItem data, boolean showBadge, BaseItem.ItemCallback callback)
	{
		this.data = data;
		this.callback = callback;
		titleView.setText(data.title);
		badgeView.setVisibility(data.locked && showBadge ? VISIBLE : GONE);
	}

	public void setOnFilterItemClick(OnFilterItemClickListener listener)
	{
		moreListener = listener;
	}

	public void setDownloadBtnState(int state, int progress)
	{
		if(state == 201)
		{
			downloadText.setText(2131821693);
		}
		else if(state == 202)
		{
			downloadText.setText(progress + "%");
		}
		else if(state == 203)
		{
			downloadText.setText(2131821715);
		}
		else if(state == 204)
		{
			downloadText.setText(2131821696);
		}
	}

	/**
	 * As BaseItem's download button: nothing while downloading; a downloaded item opens its first
	 * filter (onItemProgress), any other is handed over to download.
	 */
	private void onDownloadClick()
	{
		if(data == null || callback == null || data.state == 202)
		{
			return;
		}
		if(data.state == 203)
		{
			callback.onItemProgress(data, 0);
		}
		else
		{
			callback.onItemAction(this, data, true);
		}
	}
}
