package cn.garmevio.campaignCenter.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * A campaign of the campaign centre: its cover (bgView, cut to the cell by its type) under its
 * title.
 */
public class CampaignCell extends FrameLayout
{
	final CampaignBgView bgView;
	final TextView titleView;
	CampaignInfo info;

	public CampaignCell(Context context)
	{
		super(context);
		bgView = new CampaignBgView(context);
		bgView.setScaleType(ImageView.ScaleType.MATRIX);
		bgView.setBackgroundColor(0xffeeeeee);
		addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(0x66000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setSingleLine();
		int pad = ScreenUtils.dp(10);
		titleView.setPadding(pad, pad / 2, pad, pad / 2);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * type is the CampaignBgView's: 0 a campaign at the top, 1 one of the list.
	 */
	public void setData(CampaignInfo info, int type)
	{
		this.info = info;
		bgView.setType(type);
		titleView.setText(info.getTitle());
		ImageLoader.load2(getContext(), info.getCoverUrl(), bgView, false, new CellImageLoadCallback(this));
	}

	public CampaignInfo getInfo()
	{
		return info;
	}
}
