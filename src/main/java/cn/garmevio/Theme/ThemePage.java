/*
 * Builds the skin page in code: a back button inside a BaseAnimationLayout, a centred title, and a
 * ListView of SkinResMgr's skins below a bar of barHeight. The adapter gets a
 * ThemePageSelectListener bound to this page. onBack reads selectedIndex: when it is 0 or more,
 * that skin's m_id goes to ThemeSite as "id"; at -1 the theme opens with no params.
 */
package cn.garmevio.Theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import cn.garmevio.Theme.site.ThemeSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.SkinResMgr;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The app's skins (the materials' list "skin", SkinResMgr), one row each: tapping a row selects
 * it (ThemePageSelectListener). Back goes to the page that opened it, with the chosen skin's id
 * ("id") when one was chosen (ThemeSite.openThemeWithParams), else with none (openTheme).
 */
public class ThemePage extends IPage
{
	final ThemeSite site;
	final List<BaseRes> skins;
	/**
	 * -1 means no skin chosen; any other value must be a valid index into skins, since onBack
	 * reads skins.get with it.
	 */
	int selectedIndex = -1;

	public ThemePage(Context context, ThemeSite site)
	{
		super(context, site);
		this.site = site;
		setBackgroundColor(0xffffffff);
		int barHeight = ScreenUtils.toPx(48);

		BaseAnimationLayout back = new BaseAnimationLayout(context);
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.framework_back_btn);
		back.addView(arrow, new FrameLayout.LayoutParams(barHeight, barHeight));
		// BaseAnimationLayout only stores this listener; its own click handler starts the bounce,
		// and taps are ignored until animFinished is true again.
		back.setOnClickListener(v -> onBack());
		addView(back, new FrameLayout.LayoutParams(barHeight, barHeight));

		TextView title = new TextView(context);
		title.setText(my.zaldeZo.R.string.feature_theme_skin);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		title.setTextColor(0xff333333);
		// The title is as wide as its text and as tall as the bar; setGravity below centres the
		// text vertically.
		addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER_HORIZONTAL));
		title.setGravity(Gravity.CENTER);

		// Read once here, so skins added later do not appear while the page is open.
		skins = SkinResMgr.getInstance().getResList(context, null);
		ListView list = new ListView(context);
		list.setAdapter(new ThemeAdapter(context, skins, new ThemePageSelectListener(this)));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The margin puts the list under the bar instead of behind the back button and title.
		lp.topMargin = barHeight;
		addView(list, lp);
	}

	@Override
	public void onBack()
	{
		if(selectedIndex >= 0)
		{
			HashMap<String, Object> params = new HashMap<>();
			// The skin's m_id, not its row index, is what the site receives.
			params.put("id", skins.get(selectedIndex).m_id);
			site.openThemeWithParams(getContext(), params);
		}
		else
		{
			site.openTheme(getContext());
		}
	}
}
