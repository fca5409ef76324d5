/*
 * Lays out one list row horizontally: a 48dp icon, a column with the name and description, and a
 * download button at the end. The constructor builds the views once, and initItem binds a record
 * to them. The button's listener reads that record when clicked, so the row can be bound again to
 * another record.
 */
package cn.garmevio.appmarket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.garmevio.resource.AppMarketRes;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * A row of the app market's lists: the app's icon, name and description, and its button, which
 * opens the app's download address.
 */
public class AppItemLayout extends LinearLayout
{
	protected ImageView m_icon;
	protected TextView m_name;
	protected TextView m_info;
	protected TextView m_download;
	protected AppMarketRes m_item;

	public AppItemLayout(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = ScreenUtils.toPx(12);
		setPadding(pad, pad, pad, pad);

		m_icon = new ImageView(context);
		addView(m_icon, new LayoutParams(ScreenUtils.toPx(48), ScreenUtils.toPx(48)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(pad, 0, pad, 0);
		m_name = new TextView(context);
		m_name.setTextColor(0xff333333);
		m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		texts.addView(m_name);
		m_info = new TextView(context);
		m_info.setTextColor(0xff999999);
		m_info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		texts.addView(m_info);
		// Width 0 with weight 1 gives the text column all the space left after the icon and the
		// button, so long text wraps instead of pushing the button out.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		m_download = new TextView(context);
		m_download.setText(R.string.appmarket_download);
		m_download.setTextColor(0xffffffff);
		m_download.setBackgroundColor(0xffe75887);
		m_download.setPadding(pad, pad / 2, pad, pad / 2);
		m_download.setOnClickListener(v -> {
			if(m_item != null && m_item.m_downloadUrl != null)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_item.m_downloadUrl));
				// Android needs this flag to start an activity from a context that is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		});
		addView(m_download);
	}

	/**
	 * item must not be null, because its name is read right away.
	 */
	public void initItem(AppMarketRes item)
	{
		m_item = item;
		m_name.setText(item.m_name);
		m_info.setText(item.m_info);
		Glide.with(getContext()).load(item.url_thumb).into(m_icon);
	}
}
