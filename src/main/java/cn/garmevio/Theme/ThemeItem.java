/*
 * Theme list cell: a full-width row holding a centered square container, with a centered white
 * 14-dip title and a hidden badge at the container's bottom center. Sizes come from
 * DpUtils.scaleHeight720. The child ids let other code find them, as ThemeSelectHelper does for
 * the badge.
 */
package cn.garmevio.Theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.home.home4.motion.DpUtils;
import cn.garmevio.tianutils.ScreenUtils;

public class ThemeItem extends FrameLayout {
	private FrameLayout container;
	private TextView title;
	private ImageView badge;

	public ThemeItem(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// A 227-high row around the 203 square leaves 12 units above and below the container.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DpUtils.scaleHeight720(227)));
		LayoutParams lp = new LayoutParams(DpUtils.scaleHeight720(203),
				DpUtils.scaleHeight720(203));
		lp.gravity = Gravity.CENTER;

		container = new FrameLayout(getContext());
		container.setId(R.id.ThemeItem_fl);
		addView(container, lp);

		title = new TextView(getContext());
		title.setId(R.id.ThemeItem_title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		title.setTextColor(0xffffffff);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		container.addView(title, params);

		badge = new ImageView(getContext());
		badge.setImageResource(R.drawable.f8tu_group_tab_unlock);
		badge.setId(R.id.ThemeItem_icon);
		// The badge stays hidden until ThemeSelectHelper shows it for the selected cell.
		badge.setVisibility(GONE);
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// toPx(24) lifts the badge off the container's bottom edge.
		iconParams.bottomMargin = ScreenUtils.toPx(24);
		container.addView(badge, iconParams);
	}

	/**
	 * Only the title text changes; the badge is left as it is.
	 */
	public void setText(String text) {
		title.setText(text);
	}
}
