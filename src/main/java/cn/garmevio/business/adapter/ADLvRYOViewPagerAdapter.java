/*
 * Supplies ViewPager pages that each show one fixed launcher-icon image, building a page's view on
 * first request and keeping it in a position-keyed map. instantiateItem creates or reuses the
 * cached view and adds it to the container. destroyItem removes it from the container but leaves
 * it in the map. isViewFromObject can compare by identity because the key object returned for each
 * page is the view itself.
 */
package cn.garmevio.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.garmevio.home.home4.motion.DpUtils;

import java.util.HashMap;
import java.util.Map;

import my.zaldeZo.R;

public class ADLvRYOViewPagerAdapter extends PagerAdapter
{
	private Context context;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, View> items = new HashMap<>();

	public ADLvRYOViewPagerAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object)
	{
		viewGroup.removeView(items.get(position));
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		if (items.get(position) == null) {
			items.put(position, new Item(context, R.mipmap.ic_launcher));
		}
		container.addView(items.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return items.get(position);
	}

	class Item extends RelativeLayout
	{
		ImageView imageView;

		public Item(Context context, @DrawableRes int drawableId)
		{
			super(context);
			imageView = new ImageView(context);
			// The image is centred horizontally in the page, sized from 646 by 860 through
			// DpUtils.scaleHeight720, and FIT_CENTER keeps the drawable's aspect ratio inside that
			// box.
			LayoutParams params = new LayoutParams(DpUtils.scaleHeight720(646), DpUtils.scaleHeight720(860));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageDrawable(getResources().getDrawable(drawableId));
			addView(imageView, params);
		}
	}

}
