/*
 * Hosts the slide feed: a pull-to-refresh layout around a pager-style RecyclerView, a gesture tips
 * layout, a big like icon and a progress bar styled at construction. The static autoPlayPaused
 * flag is shared with SlideVideoItemView, whose mobile-data check blocks playback while it is
 * false. playLikeBigAnimation pops a given view in and then shrinks and fades it out.
 */
package com.velrivex.common.meetpage.slide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.communitylib.R;

import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.ctrls.HorizontalProgressBarWithOrc;
import com.velrivex.ctrls.pulluptorefresh.SwipeRefreshLayout;
import com.velrivex.ctrls.recyclerviewpager.RecyclerViewPager;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class SlideView extends RelativeLayout {

    SwipeRefreshLayout refreshLayout;
    RecyclerViewPager recyclerView;
    RelativeLayout gesturesTipsLayout;
    ImageView likeBigIcon;
    //进度条
    HorizontalProgressBarWithOrc videoProgressBar;

    WrapperLinearLayoutManager layoutManager;
    /**
     * Static, so every slide item reads the same value in its mobile-data playback check.
     */
    public static boolean autoPlayPaused;


    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        initViews(context);
        // Runs after initViews, so when circleType is 1 it overrides the
        // setIsOnlyHorizontal(false) set there.
        applyHorizontalProgress();
    }


    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_slide, null);
        addView(view);
        refreshLayout = view.findViewById(R.id.slide_page_pullrefreshlayout);
        refreshLayout.setLoadColor(Color.parseColor("#ffffffff"));
        recyclerView = view.findViewById(R.id.slide_page_recyclerview);
        layoutManager = new WrapperLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops the default animator from cross-fading a row when
        // only its data changes.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        gesturesTipsLayout = view.findViewById(R.id.slide_page_gestures_tips_layout);
        likeBigIcon = view.findViewById(R.id.slide_page_like_big_icon);
        videoProgressBar = view.findViewById(R.id.slide_item_video_progress);
        videoProgressBar.setArcBackgroudColor(CommonUtils.adjustAlpha(Color.WHITE, 0.3f));
        videoProgressBar.setArcColor(Color.WHITE);
        videoProgressBar.setStrokeWidth(1);
        videoProgressBar.setIsOnlyHorizontal(false);
        // A white arc over a 30 percent white background, stroke width 1, radius scaled from a
        // base width of 63.
        videoProgressBar.setRadius(CommonUtils.scaleBaseWidth(63));
    }

    private void applyHorizontalProgress() {
        if (CircleConfig.circleType == 1) {
            videoProgressBar.setIsOnlyHorizontal(true);
        }
    }

    //点赞大图标动画
    public void playLikeBigAnimation(final View view) {
        // Visibility and alpha are reset first, because the previous run ends with the view at
        // alpha 0 and scale 0.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        AnimatorSet likeAnimatorSet = new AnimatorSet();
        ObjectAnimator animIn1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator animIn2 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.2f, 1f);
        ObjectAnimator animOut1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f, 0f);
        ObjectAnimator animOut2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f, 0f);
        ObjectAnimator animTran = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animIn1.setDuration(600);
        animIn2.setDuration(600);
        animOut1.setDuration(200);
        animOut2.setDuration(200);
        animTran.setDuration(300);
        animIn1.setInterpolator(new OvershootInterpolator());
        animIn2.setInterpolator(new OvershootInterpolator());
        animOut1.setInterpolator(new AccelerateInterpolator());
        animOut2.setInterpolator(new AccelerateInterpolator());

        // The view pops in over 600 ms, scaling 0 to 1.2 to 1 with overshoot. It then shrinks to 0
        // in 200 ms while fading out over 300 ms, so one run takes 900 ms.
        likeAnimatorSet.play(animIn1).with(animIn2);

        likeAnimatorSet.play(animOut1).with(animOut2).with(animTran).after(animIn1);
        likeAnimatorSet.start();
    }

}
