/*
 * ViewPager adapter for WrapHeightViewPager: one ItemPage per image URL, loaded through Glide as a
 * centre-cropped bitmap with disk caching, plus a click listener that reports the page index. The
 * ItemPage itself is the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.velrivex.ctrls.wrapheightgallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class ImagePagerAdapter extends PagerAdapter {
    final WrapHeightViewPager pager;

    ImagePagerAdapter(WrapHeightViewPager pager){
        this.pager=pager;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // The page count follows the URL list, not the size list.
        return pager.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemPage itemPage=new ItemPage(pager.context);
        ImageView imageView=itemPage.getChildView();
        Glide.with(pager.getContext()).load(pager.imageUrls.get(position)).asBitmap().animate(R.anim.anim_alpha_in).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ImageTarget(this,imageView));
        itemPage.setOnClickListener(new PageClickListener(this,position));
        container.addView(itemPage);
        return itemPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

}
