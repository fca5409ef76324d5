/*
 * Shows a banner of remote images in a ScrollViewPager, with a row of indicator dots centred along
 * the bottom and an optional overlay layout that can be shown or faded out. setImages copies the
 * URLs into the list that ImagePagerAdapter also holds, sets the adapter count, and then calls
 * refreshImages, which rebuilds the dots and resets the current page. startAutoScroll posts
 * autoScrollTask on the handler after interval milliseconds, and stopAutoScroll and destroy remove
 * it again. A Scroller swapped in by reflection makes every page animation last scrollDuration.
 * After destroy, the pager and adapter references are null, so the view is not meant to be reused.
 */
package com.velrivex.common.meetpage.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.ctrls.GradientBgDrawable;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPager extends RelativeLayout {
    LayoutInflater inflater;
    ScrollViewPager viewPager;
    WaitAnimView loadingView;
    ImagePagerAdapter adapter;
    LinearLayout dotContainer;

    private OnPageClickListener pageClickListener = null;
    /**
     * Created on the constructing thread, so autoScrollTask runs on that thread's Looper.
     */
    Handler handler = new Handler();
    RelativeLayout overlayLayout;

    /**
     * Delay in milliseconds before the posted autoScrollTask runs; read each time startAutoScroll
     * posts it.
     */
    int interval = 4000;
    /**
     * Milliseconds that DurationScroller applies to every page scroll. It is read at each
     * startScroll, so a change takes effect on the next scroll.
     */
    int scrollDuration = 1200;
    ArrayList<View> dotViews = new ArrayList<View>();
    int dotIndex = 0;
    int position = 0;
    /**
     * Stays -1 until setImages runs. It sets how many dots are built, the start item in loop mode,
     * and whether auto scrolling may start.
     */
    int imageCount = -1;
    boolean loopEnabled = false;
    boolean autoScrolling = false;
    boolean destroyed = false;
    boolean paused = false;
    boolean dotGroupVisible = false; //是否显示指示圆点
    /**
     * The same list instance is handed to ImagePagerAdapter, so setImages fills it in place
     * instead of replacing it, and the adapter sees the new URLs.
     */
    List<String> imageUrls = new ArrayList<String>();
    boolean fadingOut = false;

    float moveDeltaX;
    float moveDeltaY;
    float downX;
    float downY;
    /**
     * Kept by reference and compared element by element in hideIfSameImages.
     */
    String[] lastImages;//上一次的文字图标.

    /**
     * Raw sizes that are passed through CommonUtils.scaleWidth when createDots builds each dot.
     */
    int dotWidth = 10;
    int dotHeight = 10;

    int dotBottomMargin = 20;
    int dotSpacing = 14;

    OnPageChangeListener pageChangeListener;

    int dotCheckedRes = R.drawable.meet_banner_dot_check;
    int dotUncheckedRes = R.drawable.meet_banner_dot_uncheck;

    public AutoScrollViewPager(Context context) {
        super(context);
        initView(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 使用固定滚动时间的Scroller.
     */
    class DurationScroller extends Scroller {

        public DurationScroller(Context context) {
            super(context);
        }

        /**
         * Both overloads discard the caller's duration and use scrollDuration, so swipes and
         * programmatic page changes animate for the same time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }

    /**
     * Posted on handler by startAutoScroll; stopAutoScroll and destroy remove it.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

    private OnTouchListener touchListener = new AutoScrollTouchListener(this);

    Runnable hideDotsTask = new FadeOutTask(this);

    /**
     * Posted on dotContainer rather than on handler, so destroy removes it from dotContainer.
     */
    final void hideDotsDelayed() {
        this.dotContainer.postDelayed(this.hideDotsTask, 1500);
    }

    /**
     * Runs from initView before replaceScroller. The adapter receives the shared imageUrls list,
     * which is still empty at this point.
     */
    private void setupListeners() {
        this.viewPager.setOnTouchListener(this.touchListener);
        this.adapter = new ImagePagerAdapter(this.getContext(), this.imageUrls);
        this.viewPager.setAdapter(adapter);

        this.viewPager.addOnPageChangeListener(new PageChangeListener(AutoScrollViewPager.this));
        this.adapter.setLoadListener(new AutoScrollCallback(AutoScrollViewPager.this));
    }

    /**
     * Positive imageCount: shows the overlay, starts a fresh dot list for createDots, then resets
     * the page. Zero or less: fades the overlay, returns to item 0 and stops auto scrolling.
     */
    private void refreshImages() {
        if (this.viewPager == null) return;
        if (this.imageCount > 0) {
            this.showOverlay();
            dotViews = new ArrayList<View>();
        } else {
            fadeOutOverlay();
            this.viewPager.getAdapter().notifyDataSetChanged();
            this.viewPager.setCurrentItem(0, false);
            this.stopAutoScroll();
            return;
        }
        this.createDots();
        this.viewPager.getAdapter().notifyDataSetChanged();
        // In loop mode the start item is imageCount. For example, with 3 images item 3 maps to 3 %
        // 3 = 0, so the first image shows and there are pages to swipe back to.
        this.viewPager.setCurrentItem(this.loopEnabled ? this.imageCount : 0, false);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 通过反射替换ViewPager的Scroller以控制滚动时间.
     */
    private void replaceScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Scroller mFixedScroller = new DurationScroller(viewPager.getContext());
            mScroller.set(viewPager, mFixedScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Runs last in destroy. After this, methods that reach adapter or dotViews without a null
     * check would fail.
     */
    void clearReferences() {
        this.dotViews = null;
        this.adapter = null;
    }

    public void showOverlay() {
        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tracks the offset from the down point. Once a move is more horizontal than vertical, it
     * returns false so the events pass to the child pager instead of being taken by this layout.
     * For example, dx=30 and dy=10 gives false; dx=5 and dy=20 defers to RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDeltaX = 0f;
                moveDeltaY = 0f;
                downX = ev.getX();
                downY = ev.getY();
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                moveDeltaX = Math.abs(x - downX);
                moveDeltaY = Math.abs(y - downY);
                if (moveDeltaX > moveDeltaY) {
                    return false;
                } else {
                    intercepted = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                intercepted = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercepted;
    }

    /**
     * 设置是否显示指示点
     *
     * @param visible
     */
    public void setDotGroupVisiable(boolean visible) {
        this.dotGroupVisible = visible;
        // INVISIBLE rather than GONE, so the dot row keeps its space in the layout.
        this.dotContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置圆点宽度, 底边距, 圆点间距的属性。
     *
     * @param width
     * @param bottomMargin
     * @param space
     */
    public void setDotProperty(int width, int bottomMargin, int space) {
        // Passing -1 for both drawables keeps the current checked and unchecked resources.
        setDotProperty(width, bottomMargin, space, -1, -1);
    }

    /**
     * 设置渐变色
     */
    public void setGradientColor(int startColor, int endColor) {
        // Does nothing until overlayLayout is set. A colour of 0 is replaced by the fixed default
        // for that end of the gradient.
        if (this.overlayLayout != null) {
            GradientBgDrawable drawable = new GradientBgDrawable();
            if (startColor == 0) {
                startColor = 0xfffcdcd3;
            }
            if (endColor == 0) {
                endColor = 0xffef7491;
            }
            drawable.setGradientColors(startColor, endColor);
            this.overlayLayout.setBackgroundDrawable(null);
            this.overlayLayout.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A null array is ignored. Otherwise the elements are copied into a new list and passed to
     * setImages(List).
     */
    public void setImages(String[] data) {
        if (data != null) {
            List<String> array = new ArrayList<String>();
            for (String s : data) {
                array.add(s);
            }
            setImages(array);
        }
    }

    /**
     * 设置自动滚动间隔.
     *
     * @param millis
     */
    public void setInterval(int millis) {
        this.interval = millis;
    }

    /**
     * 设置是否为循环滚动模式.
     *
     * @param loopEnabled
     */
    public void setLoopOrNot(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        // Needs a non-null adapter, which only destroy clears. refreshImages reads loopEnabled to
        // pick the start item, so setting this before setImages also makes the start position
        // loop-aware.
        this.adapter.setLoopEnabled(loopEnabled);
    }

    /**
     * 设置PageChangeListener.
     *
     * @param listener
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 设置OnPageClickListener.
     *
     * @param listener
     */
    public void setOnPageClickListener(OnPageClickListener listener) {
        // Forwards the listener to the adapter only, and is ignored once destroy has cleared the
        // adapter.
        if (this.adapter != null) {
            this.adapter.setPageClickListener(listener);
        }
    }

    /**
     * 设置滚动时间.
     *
     * @param time
     */
    public void setScrollDuration(int time) {
        this.scrollDuration = time;
    }


    public void setTransitionAnimation(int animationId) {
        // Only these two ids install a transformer; any other value leaves the current one in
        // place.
        if (animationId == 1048577) {
            if (this.viewPager != null) {
                this.viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            }
        } else if (animationId == 1048578) {
            if (this.viewPager != null) {
                this.viewPager.setPageTransformer(true, new DethPageTransformer());
            }
        }
    }

    /**
     * Order matters here: the pager is created and wired to its adapter and scroller before it is
     * added at full width. The dot row starts INVISIBLE and is anchored to the bottom centre.
     */
    private void initView(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.setBackgroundColor(0xffdddddd);
        this.viewPager = new ScrollViewPager(context);
        this.setupListeners();
        this.replaceScroller();
        RelativeLayout.LayoutParams vpLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(this.viewPager, vpLayoutParams);
        this.dotContainer = new LinearLayout(context);
        this.dotContainer.setVisibility(View.INVISIBLE);
        this.dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        phoneLayoutParams.addRule(CENTER_HORIZONTAL);
        this.addView(this.dotContainer, phoneLayoutParams);
        int circleType = CircleConfig.circleType;
    }

    public void setLastImages(String[] images) {
        lastImages = images;
    }

    /**
     * 根据imageCount创建指示圆点.
     */
    protected void createDots() {
        this.dotContainer.removeAllViews();
        this.dotIndex = 0;
        for (int i = 0; i < this.imageCount; i++) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(this.dotWidth), CommonUtils.scaleWidth(this.dotHeight));
            if (i > 0) {
                params2.leftMargin = CommonUtils.scaleWidth(this.dotSpacing);
            }
            params2.bottomMargin = CommonUtils.scaleWidth(this.dotBottomMargin);
            View dotView = new View(this.getContext());
            if (i == 0) {
                dotView.setBackgroundDrawable(this.getResources().getDrawable(this.dotCheckedRes));
            } else {
                dotView.setBackgroundDrawable(this.getResources().getDrawable(this.dotUncheckedRes));
            }
            if (this.imageCount == 1) {
                dotView.setBackgroundDrawable(null);
            }
            this.dotContainer.addView(dotView, params2);
            this.dotViews.add(dotView);
        }
    }//end createDots

    /**
     * Stops work in order: it flags the adapter, clears Glide's memory cache, strips the dot
     * backgrounds, cancels the scroll task, detaches the adapter, stops the loading view and
     * cancels the dot-hiding task, then drops references. The dot loop uses getChildAt for each of
     * imageCount children, so it expects the dots built by createDots. With imageCount at -1 the
     * loop does not run.
     */
    public void destroy() {
        this.destroyed = true;
        if (this.adapter != null) {
            this.adapter.setDestroyed(this.destroyed);
        }
        if (this.getContext() != null) {
            Glide.get(this.getContext()).clearMemory();
        }

        for (int i = 0; i < this.imageCount; i++) {
            this.dotContainer.getChildAt(i).setBackgroundDrawable(null);
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(autoScrollTask);
        }
        if (this.viewPager != null) {
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }

        if (this.loadingView != null) {
            this.loadingView.stop();
            this.loadingView = null;
        }

        if (this.dotContainer != null) {
            this.dotContainer.removeCallbacks(hideDotsTask);
        }
        this.clearReferences();
    }

    public void fadeOutOverlay() {
        // The fadingOut flag stops a second fade from starting while one is already running or
        // done.
        if (this.fadingOut) return;
        if (this.overlayLayout == null || this.overlayLayout.getVisibility() != View.VISIBLE) return;
        this.fadingOut = true;
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        // setFillAfter keeps the overlay at alpha 0 after the 100 ms fade ends.
        animation.setFillAfter(true);
        animation.setDuration(100);
        this.overlayLayout.startAnimation(animation);
        animation.setAnimationListener(new FadeEndListener(this));
    }

    /**
     * 设置圆点属性.
     *
     * @param width
     * @param bottom
     * @param spacing
     * @param checkedRes
     * @param uncheckedRes
     */
    public void setDotProperty(int width, int bottom, int spacing, int checkedRes, int uncheckedRes) {
        this.dotWidth = width;
        // The height reuses the width, so dots are always square.
        this.dotHeight = width;
        this.dotBottomMargin = bottom;
        this.dotSpacing = spacing;
        if (checkedRes != -1) {
            this.dotCheckedRes = checkedRes;
        }
        if (uncheckedRes != -1) {
            this.dotUncheckedRes = uncheckedRes;
        }
    }

    public void stopAutoScroll() {
        // Clearing the flag lets a later startAutoScroll post the task again.
        this.autoScrolling = false;
        this.handler.removeCallbacks(autoScrollTask);
    }

    /**
     * A null list is ignored. An empty list gives imageCount 0, which sends refreshImages down its
     * reset branch.
     */
    public void setImages(List<String> images) {
        if (images == null) {
            return;
        }
        if (this.imageUrls.size() > 0)
            this.imageUrls.clear();
        this.imageUrls.addAll(images);
        this.imageCount = images.size();
        this.adapter.setCount(this.imageCount);
        this.refreshImages();
    }

    /**
     * 判断一下这次要和上次一样,不需要重新加载图片时.
     *
     * @param images
     */
    public boolean hideIfSameImages(String[] images) {
        // Returns true and hides the overlay only when the new array matches lastImages in length
        // and in every element by equals. For example, {"a","b"} against {"a","b"} gives true. It
        // returns false when nothing was stored.
        if (lastImages == null) return false;
        if (lastImages.length != images.length) {
            return false;
        }
        for (int i = 0; i < lastImages.length; i++) {
            if (!lastImages[i].equals(images[i])) {
                return false;
            }
        }
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }
        return true;
    }

    public void scrollToPosition(int position) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position, false);
        }
    }

    public void startAutoScroll() {
        // The flag stops double posting, so two calls in a row queue the task once. Fewer than 2
        // images never schedules it.
        if (!this.autoScrolling && this.imageCount > 1) {//只有一页时不滚动.
            this.autoScrolling = true;
            this.handler.postDelayed(autoScrollTask, this.interval);
        }
    }

    /**
     * PagerAdapter.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        ClickCallback loadListener;
        boolean destroyed;
        private Context context;
        List<String> images;
        private int count = -1;
        private boolean loopEnabled;
        OnPageClickListener pageClickListener;

        public ImagePagerAdapter(Context context, List<String> images) {
            this.images = images;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // An empty URL list still reports one page. In loop mode with more than one image the
            // count becomes Integer.MAX_VALUE so the pager can keep moving forward, and
            // instantiateItem wraps positions back with a modulo.
            int len = (this.images.size() > 0) ? this.count : 1;
            if (this.loopEnabled && this.count > 1) {
                len = Integer.MAX_VALUE;
            }
            return len;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout frame = new FrameLayout(this.context);

            ImageView imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
            frame.addView(imageView, params);

            if (this.count > 0) {
                try {
                    Glide.with(this.context).load(this.images.get(position % this.images.size())).asBitmap().override(CommonUtils.scaleBaseWidth(720), CommonUtils.scaleBaseWidth(318)).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BannerImageTarget(this, imageView));
                    imageView.setOnClickListener(new BannerClickListener(this, position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            frame.setTag(position);
            container.addView(frame);


            return frame;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The returned FrameLayout serves as both the page view and its key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so new URLs
            // replace the old images.
            return POSITION_NONE;
        }

        public void setDestroyed(boolean destroyed) {
            this.destroyed = destroyed;
        }


        public void setLoopEnabled(boolean flag) {
            this.loopEnabled = flag;
        }

        /**
         * 保存图片数量.
         *
         * @param count
         */
        public void setCount(int count) {
            this.count = count;
        }

        /**
         * 设置OnPageClickListener.
         *
         * @param listener
         */
        public void setPageClickListener(OnPageClickListener listener) {
            this.pageClickListener = listener;
        }

        public void setLoadListener(ClickCallback loadListener) {
            this.loadListener = loadListener;
        }
    }//end ImagePagerAdapter

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        @SuppressLint("NewApi")
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Inside [-1,1] the scale is max(0.85, 1-|position|), and alpha maps that scale
            // linearly from 0.5 to 1. For example, position 0.1 gives scale 0.9 and alpha ≈0.667,
            // and position 0.5 gives 0.85 and 0.5. The translation pulls a shrunken page back
            // toward the centre line.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(MIN_ALPHA);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(MIN_ALPHA);
            }

        }
    }

    public static class DethPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) { // left page stays in place
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // right page fades and scales in
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else {
                view.setAlpha(0);
            }
        }
    }

    public interface OnPageClickListener {
        void onPageClick(int index);
    }
}//end AutoScrollViewPager
