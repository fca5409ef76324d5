package cn.garmevio.camera3.ui.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.PointCircle;

import my.zaldeZo.R;

/**
 * One label of the sticker panel's label row (live.sticker.LabelAdapter binds it): its name, the
 * mask that marks the open label, the dot of a label still loading and, for the picture labels
 * (view types 1 and 2), the cover behind the name.
 */
public class LabelItemView extends FrameLayout
{
	public LabelItemView(@NonNull Context context, int viewType)
	{
		super(context);
		initViews(context, viewType);
	}

	private void initViews(Context context, int viewType)
	{
		if(viewType == 1 || viewType == 2)
		{
			ImageView cover = new ImageView(context);
			cover.setId(R.id.sticker_label_item_cover);
			cover.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		TextView name = new TextView(context);
		name.setId(R.id.sticker_label_item_name);
		name.setGravity(Gravity.CENTER);
		name.setTextColor(Color.WHITE);
		name.setPadding(ScreenAdapter.scaleFor720(24), 0, ScreenAdapter.scaleFor720(24), 0);
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		nameParams.gravity = Gravity.CENTER;
		addView(name, nameParams);

		// A bar under the name: opaque for the open label only.
		View mask = new View(context);
		mask.setId(R.id.sticker_label_item_mask);
		mask.setAlpha(0f);
		LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(4));
		maskParams.gravity = Gravity.BOTTOM;
		addView(mask, maskParams);

		PointCircle dot = new PointCircle(context);
		dot.setId(R.id.sticker_label_item_dot);
		dot.setColor(0xffff5252);
		dot.setAlpha(0f);
		int size = ScreenAdapter.scaleFor720(10);
		LayoutParams dotParams = new LayoutParams(size, size);
		dotParams.gravity = Gravity.TOP | Gravity.END;
		dotParams.topMargin = ScreenAdapter.scaleFor720(8);
		dotParams.rightMargin = ScreenAdapter.scaleFor720(8);
		addView(dot, dotParams);
	}
}
