/*
 * A FaceItem with a tag icon in the top-end corner of the image frame that shows a hot badge, a
 * new badge, or nothing, depending on the data's flags.
 */
package cn.garmevio.gufeng.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.gufeng.bean.FaceData;
import my.zaldeZo.R;

public class FaceRecommend extends FaceItem
{
	private ImageView tagIcon;

	public FaceRecommend(@NonNull Context context)
	{
		super(context);
		initIcon();
	}

	private void initIcon()
	{
		tagIcon = new ImageView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END | Gravity.TOP;
		imageFrame.addView(tagIcon, params);
	}

	/**
	 * When an item is both hot and new, hot wins, because that flag is checked first. Null data
	 * leaves the previous tag in place.
	 */
	@Override
	public void setData(FaceData data)
	{
		super.setData(data);
		if (data != null)
		{
			// When neither flag is set, the tag image is cleared.
			if (data.isHot())
			{
				tagIcon.setImageResource(R.drawable.id_gufeng_item_hot);
			}
			else if (data.isIsNew())
			{
				tagIcon.setImageResource(R.drawable.id_gufeng_item_new);
			}
			else
			{
				tagIcon.setImageDrawable(null);
			}
		}
	}
}
