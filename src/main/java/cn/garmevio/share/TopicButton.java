/*
 * Shows a topic label as a single-line gray title and an icon stacked in a centered inner frame;
 * the frame's background and side padding are set separately. The button keeps the last TopicItem
 * given and a separate URL string. Its setters ignore null or empty input and keep the previous
 * value.
 */
package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

public class TopicButton extends FrameLayout
{
	private TopicItem topic;
	private ImageView iconView;
	private TextView titleView;
	private FrameLayout container;
	private String url;

	public TopicButton(Context context)
	{
		super(context);
		initViews(context);
	}

	private void initViews(Context context)
	{
		container = new FrameLayout(context);
		FrameLayout.LayoutParams fl_lp;
		// One LayoutParams object is shared by the container, title and icon, so all three are
		// centered and a change to it affects each.
		fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp.gravity = Gravity.CENTER;
		addView(container, fl_lp);

		titleView = new TextView(context);
		titleView.setTextColor(0xff777777);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleView.setText("");
		container.addView(titleView, fl_lp);

		iconView = new ImageView(context);
		container.addView(iconView, fl_lp);
	}

	/**
	 * Returns the stored topic's URL rather than its title, or null before any TopicItem is set;
	 * setText(String) does not change it.
	 */
	public String getText()
	{
		String vl = null;
		if (topic != null)
		{
			vl = topic.getUrl();
		}
		return vl;
	}

	public String getUrl()
	{
		return url;
	}

	public void setButtonBG(int resId, boolean haveImg)
	{
		container.setBackgroundResource(resId);
		if (haveImg)
		{
			// Side padding is wider when an image is shown: 32 scaled units versus 28.
			container.setPadding(ScreenUtils.scaleSize(32), 0, ScreenUtils.scaleSize(32), 0);
		}
		else
		{
			container.setPadding(ScreenUtils.scaleSize(28), 0, ScreenUtils.scaleSize(28), 0);
		}
	}

	public void setImage(Bitmap bmp)
	{
		if (bmp != null && !bmp.isRecycled())
		{
			iconView.setImageBitmap(bmp);
		}
	}

	public void setText(TopicItem topic)
	{
		if (topic != null)
		{
			this.topic = topic;
			titleView.setText(this.topic.getTopic());
		}
	}

	public void setUrl(String url)
	{
		if (url != null && url.length() > 0)
		{
			this.url = url;
		}
	}

	public void setText(String text)
	{
		if (text != null && text.length() > 0)
		{
			titleView.setText(text);
		}
	}
}
