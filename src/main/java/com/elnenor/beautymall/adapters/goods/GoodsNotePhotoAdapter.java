/*
 * Pages a list of note photo URLs in a ViewPager, one PhotoView per page. Each view is created
 * once per position and kept in photoViews, so turning back to a page reuses it and loads its
 * image again with Glide. On Lollipop and later each view takes its URL as transition name and
 * resumes a postponed enter transition just before it first draws. Taps go to PhotoTapListener
 * with the page position and the drawable currently shown.
 */
package com.elnenor.beautymall.adapters.goods;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsNotePhotoAdapter extends PagerAdapter {
    private List<String> photoUrls;
    private PhotoTapListener tapListener;
    private LayoutInflater inflater;
    /**
     * Views are never removed from this map, so getPhotoView can return a page's view even after
     * that page is destroyed.
     */
    private Map<Integer, PhotoView> photoViews;
    private Context context;

    public GoodsNotePhotoAdapter(List<String> photoUrls,Context context) {
        this.photoUrls = new ArrayList<>();
        if (photoUrls!=null){
            this.photoUrls.addAll(photoUrls);
        }

        inflater = LayoutInflater.from(context);
        photoViews = new HashMap<>();
        this.context=context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays cached for reuse.
        PhotoView photoView = photoViews.get(position);
        if (photoView != null) {
            container.removeView(photoView);
        }
    }

    @Override
    public int getCount() {
        return photoUrls != null ? photoUrls.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return createPhotoView(container, position);
    }


    public void setOnPhotoTapListener(PhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public PhotoView getPhotoView(int position) {
        return photoViews.get(position);
    }

    @NonNull
    public PhotoView createPhotoView(@NonNull ViewGroup container, int position) {
        PhotoView photoView = photoViews.get(position);
        if (photoView == null) {
            photoView = inflater.inflate(R.layout.item_photo_view, container, false).findViewById(R.id.photo_goods_note_show);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                PhotoView finalPhotoView = photoView;
                photoView.setTransitionName(photoUrls.get(position));
                // The listener removes itself at once, so the postponed enter transition is
                // started only on the first pre-draw of this view.
                photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public boolean onPreDraw() {
                        finalPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Only an Activity context can resume a postponed transition; any other
                        // context skips this step.
                        if (context instanceof Activity){
                            ((Activity) context).startPostponedEnterTransition();
                        }
                        return true;
                    }
                });
            }
            photoViews.put(position, photoView);
        }
        // A cached view may still be attached to a parent, and adding a view that already has a
        // parent throws, so it is detached first.
        ViewParent parent = photoView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(photoView);
        }
        container.addView(photoView);
        // The listener is set again on every instantiate, binding it to this position.
        setupTapListener(photoView, position);
        Glide.with(BeautyMallConfig.mApplication).load(photoUrls.get(position)).into(photoView);
        return photoView;
    }

    private void setupTapListener(PhotoView photoView, int position) {
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ImageView image = (ImageView) view;
                Drawable drawable = image.getDrawable();
                // The drawable is whatever the view shows at tap time and may be null before
                // loading ends.
                tapListener.onPhotoTap(position, view, drawable);
            }
        });
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PhotoView itself, so identity is the right test.
        return view == object;
    }

    public interface PhotoTapListener {
        void onPhotoTap(int position, View view, Drawable drawable);
    }
}
