/*
 * A FrameLayout that shows a list of BannerBean images in a ViewPager, with a row of indicator
 * dots, and turns the page on a timer. setBannerBeanList builds one ImageView and one dot per
 * banner and installs a new adapter. startAutoScroll then creates a single-thread scheduler that
 * runs AutoScrollTask, which advances currentIndex on the scheduler thread and posts a message so
 * the Handler calls setCurrentItem on the looper thread. PageChangeListener writes currentIndex
 * back when the page changes, and both writers lock on the pager. release shuts the scheduler down
 * and detaches the image drawables.
 */
package com.elnenor.beautymall.ui.activities.homepage;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.homepage.BannerBean;
import com.elnenor.beautymall.utils.BLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自动轮播的Banner
 * ViewPager + 圆点指示器
 * 自带计时器，每4秒切换一页
 */
public class AutoShowView extends FrameLayout {

    /**
     * Index of the page to show next. It is written by the scroll task on the scheduler thread and
     * by onPageSelected on the looper thread, so it is volatile.
     */
    private volatile int currentIndex = 0;                  //当前index
    private ViewPager pager;
    /**
     * The handler reads the pager through this weak reference and skips the page change once the
     * reference has been cleared.
     */
    private WeakReference<ViewPager> pagerRef;
    private LinearLayout dotLayout;
    private OnItemClickListener itemClickListener;
    /**
     * Section index passed as the first argument of itemClickListener on every image click.
     */
    private int sectionPosition;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewPager pager = pagerRef.get();
            if (pager != null) {
                pager.setCurrentItem(currentIndex);
            }
        }
    };

    /**
     * Stays null until the first startAutoScroll; only that first call creates and schedules it.
     */
    private ScheduledExecutorService scheduler;             //自动轮播的计时器
    private AutoScrollTask scrollTask;

    /**
     * Number of ImageViews, captured in startAutoScroll. The scroll task uses it as the modulus
     * and does nothing while it is zero or less.
     */
    private volatile int count;                             //当前展示的数组大小
    private List<BannerBean> banners;
    private BannerPagerAdapter adapter;

    private Context context;
    /**
     * One ImageView per banner, in banner order. The adapter indexes this list by page position,
     * and every new adapter reuses the same instances.
     */
    private List<ImageView> imageViews;
    private List<View> dotViews;

    /**
     * sectionPosition is stored even for a null or empty list, but in that case the images, dots
     * and adapter are left as they were.
     */
    public void setBannerBeanList(List<BannerBean> bannerBeans, int sectionPosition) {
        this.sectionPosition = sectionPosition;
        if (bannerBeans == null || bannerBeans.size() <= 0)
            return;
        for (int i = 0; i < bannerBeans.size(); i++) {
            BLog.i("我二哥的", "bbb="+bannerBeans.get(i).getImageUrl());
        }
        // The views and adapter are rebuilt before the list is stored.
        populateBanners(bannerBeans);
        this.banners = bannerBeans;
    }

    public void setLocationPosition(OnItemClickListener locationPosition) {
        this.itemClickListener = locationPosition;
    }

    public AutoShowView(Context context) {
        this(context, null);
    }

    public AutoShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 销毁相关资源
     */
    private void shutdownScheduler() {
        // shutdown stops further runs of the periodic scroll task; a run already in progress may
        // still finish.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * 解除图片Drawable的回调
     */
    private void recycleDrawables() {
        // Clearing each drawable's callback means the drawable no longer asks its ImageView to
        // redraw.
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                Drawable drawable = imageViews.get(i).getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        shutdownScheduler();
        recycleDrawables();

        if (scrollTask != null) {
            scrollTask.interrupt();
        }

        if (scheduler != null && scheduler.isTerminated()) {
            scheduler.shutdownNow();
        }
    }

    public AutoShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor preview nothing is inflated and the lists stay null, so the other
        // methods must not be reached there.
        if (isInEditMode()) {
            return;
        }

        this.context = context;
        imageViews = new ArrayList<>();
        dotViews = new ArrayList<>();

        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_antoshow, this, true);

        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        pager = (ViewPager) findViewById(R.id.section_banner_viewPager);
        pagerRef = new WeakReference<>(pager);
        pager.setFocusable(true);

        // An empty adapter (count 0) gives the pager a valid adapter before any banner data
        // arrives.
        adapter = new BannerPagerAdapter(null);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new PageChangeListener());
    }


    public void startAutoScroll() {
        // count is refreshed on every call, even when the scheduler already exists, so calling
        // again after a new list updates the modulus.
        count = imageViews.size();
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            if (scrollTask == null) {
                scrollTask = new AutoScrollTask(this);
            }
            // The first tick comes 4 seconds after the call and the next ones every 4 seconds
            // after that, all on the scheduler thread.
            scheduler.scheduleAtFixedRate(scrollTask, 4, 4, TimeUnit.SECONDS);
        }
    }

    /**
     * 为每个Banner创建图片和指示圆点，并重新设置适配器
     */
    private void populateBanners(List<BannerBean> bannerBeans) {
        if (bannerBeans == null || bannerBeans.size() == 0)
            return;
        // Old ImageViews are dropped and replaced by new ones for the new list.
        imageViews.clear();
        for (int i = 0; i < bannerBeans.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Copied into a final local so each click listener reports its own banner index.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(sectionPosition, position);
                    }
                }
            });
            imageViews.add(imageView);
            // The dot row is cleared and rebuilt on each pass of the outer loop, so after the last
            // pass it holds exactly one dot per banner; with a single banner it stays empty.
            dotViews.clear();
            dotLayout.removeAllViews();
            if (bannerBeans.size() > 1) {
                // Dots are created only when there is more than one banner.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, so this gap is 8 px whatever the screen density.
                params.rightMargin = 8;
                if (dotViews.size() < bannerBeans.size()) {
                    dotLayout.removeAllViews();
                    for (int j = 0; j < bannerBeans.size(); j++) {
                        ImageView dot = new ImageView(context);
                        dot.setLayoutParams(params);
                        dot.setBackgroundResource(R.drawable.bm_selector_point_dot);
                        dotLayout.addView(dot);
                        dotViews.add(dot);
                    }
                }
                ((ImageView) dotLayout.getChildAt(0)).setEnabled(false);
            }
        }
        // A fresh adapter makes the pager drop its old pages and instantiate pages from the new
        // list.
        adapter = new BannerPagerAdapter(bannerBeans);
        pager.setAdapter(adapter);
        // Keeps the previous index; ViewPager clamps an index past the new count to the last page.
        pager.setCurrentItem(currentIndex);
    }

    /**
     * 每隔4s将当前index后移一位，并通知handler切换页面
     */
    private static class AutoScrollTask extends Thread {
        private final WeakReference<AutoShowView> viewRef;

        public AutoScrollTask(AutoShowView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef.get() != null) {
                AutoShowView view = viewRef.get();
                // Locking on the pager keeps this read-modify-write from interleaving with the
                // write in onPageSelected.
                synchronized (view.pager) {
                    if (view.count <= 0) {
                        return;
                    }
                    // Wraps around, for example with count 3 and index 2: (2 + 1) % 3 = 0, so the
                    // first page comes next.
                    view.currentIndex = (view.currentIndex + 1) % view.count;
                    // The message is sent from the scheduler thread, and the handler applies the
                    // new index on its own looper thread.
                    view.handler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    /**
     * viewPager监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        boolean dragging = false;//是否处于SETTLING状态

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case ViewPager.SCROLL_STATE_IDLE: // 什么都没做的时候。滑动结束之后
                    if (dragging) {
                        if (pager.getCurrentItem() == (pager.getAdapter().getCount() - 1) && !dragging) {
                            pager.setCurrentItem(0);
                        } else if (pager.getCurrentItem() == 0 && !dragging) {
                            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                        }
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING://正在滑动的时候
                    dragging = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    dragging = true;
                    break;
            }
        }

        //        arg0:实时返回当前显示页面的索引
//        arg1:当前页面滑动的百分比，换成float后，0-1，准确定位位置
//        arg2:当前页面滑动了的像素值，准确定位位置
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Writing the selected page back under the same lock makes the next timer tick
            // continue from a page the user swiped to; for example, after a swipe to page 1 of 3
            // the next tick shows page 2.
            synchronized (pager) {
                currentIndex = arg0;
            }
            // Only the selected page's dot is disabled and all others are enabled; with no dots
            // the loop does nothing.
            int childCount = dotLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = dotLayout.getChildAt(i);
                if (arg0 == i) {
                    childAt.setEnabled(false);
                } else {
                    childAt.setEnabled(true);
                }
            }
        }
    }

    /**
     * 实现ViewPager的适配器
     */
    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * Never null after the constructor, because a null argument becomes an empty list.
         */
        private List<BannerBean> banners;

        public BannerPagerAdapter(List<BannerBean> bannerBeans) {
            if (bannerBeans != null)
                this.banners = bannerBeans;
            else this.banners = new ArrayList<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the shared ImageView for this position; positions with no ImageView are
            // ignored.
            if (position < imageViews.size())
                container.removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BLog.i("我二哥的", "ccc=="+banners.get(position).getImageUrl());
            BLog.i("我二哥的", "ccc=="+imageViews);
            // Positions that have an ImageView get the URL loaded into that view and the view
            // added to the container. When the URL or the application context is null the view is
            // still added, just without an image.
            if (position < imageViews.size()) {
                ImageView view = imageViews.get(position);
                if (banners.get(position).getImageUrl() != null) {
                    if (BeautyMallConfig.mApplication != null) {
                        Glide.with(BeautyMallConfig.mApplication).load(banners.get(position).getImageUrl()).crossFade()
                                .animate(new ViewPropertyAnimation.Animator() {
                            @Override
                            public void animate(View view) {
                                // The view starts transparent and fades to full opacity over 400
                                // ms.
                                view.setAlpha(0f);
                                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                                animator.setDuration(400);
                                animator.start();
                            }
                        }).into(view);
                    }
                }
                container.addView(view);
                BLog.i("啊啊阿迪", "contanier-"+container.getChildCount());
                // Returning the view itself is what lets isViewFromObject match pages by identity.
                return imageViews.get(position);
            } else
                return new ImageView(BeautyMallConfig.mApplication);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
