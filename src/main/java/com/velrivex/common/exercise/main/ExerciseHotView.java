/*
 * Builds a grey vertical list screen in code. A container stacks a load-more recycler view, which
 * takes the free height, above a hidden empty view of fixed height. The recycler uses a linear
 * layout manager whose vertical scrolling can be switched off by a flag, has no item animator and
 * gets one divider decoration. updateGifPlayback takes the recycler and a child count and starts
 * or stops GIF covers by their position, and getRecylerView hands the list to callers.
 */
package com.velrivex.common.exercise.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.topicpage.ListItemDecoration;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.utils.CommonUtils;

public class ExerciseHotView extends RelativeLayout {

    private static int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private static int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    LoadMoreRecyclerView recyclerView;
    RelativeLayout emptyView;
    CustomLayoutManager layoutManager;

    /**
     * Vertical scrolling is allowed only when the private canScroll flag, which starts true, and
     * the base manager both permit it.
     */
    public static class CustomLayoutManager extends LinearLayoutManager {

        private boolean canScroll = true;

        public CustomLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return canScroll && super.canScrollVertically();
        }
    }

    public ExerciseHotView(Context context) {
        super(context);
        init(context);
    }

    public ExerciseHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExerciseHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initLayout(context);
    }

    private void initLayout(Context context) {
        setBackgroundColor(0xfff0f0f0);

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(matchParent, matchParent);
        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        addView(llContainer, rllp);

        // A wrap_content height with weight 1 lets the list take all the height the empty view
        // leaves over in the vertical container.
        LinearLayout.LayoutParams pllp = new LinearLayout.LayoutParams(matchParent, wrapContent);
        pllp.weight = 1;
        recyclerView = new LoadMoreRecyclerView(context);
        recyclerView.setFooterPadding();

        // The cast expects the recycler's default animator to be a SimpleItemAnimator. The null
        // animator set next turns item animations off entirely, so updates redraw in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);

        layoutManager = new CustomLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Adds the divider only when no decoration is present, so decorations are not stacked.
        if (recyclerView.getItemDecorationCount() == 0) {
            ListItemDecoration decoration = new ListItemDecoration(CommonUtils.scaleBaseWidth(20),
                    1, false);
            recyclerView.addItemDecoration(decoration);
        }

        llContainer.addView(recyclerView, pllp);

        emptyView = new RelativeLayout(context);
        emptyView.setBackgroundColor(0xfff0f0f0);
        emptyView.setVisibility(GONE);

        // The empty view has a fixed scaled height and sits at the bottom, under the list. It
        // starts GONE, so the list fills everything until the empty view is made visible.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(matchParent, CommonUtils.scaleWidth(98));
        llp.gravity = Gravity.BOTTOM;
        llContainer.addView(emptyView, llp);
    }

    // 控制GIF图片
    void updateGifPlayback(RecyclerView parent, int count) {
        // Loops over the first count children. A child whose top is strictly between -400 and 400
        // px starts its cover GIF and any other child stops it: a top of 120 starts, a top of 400
        // or -650 stops. Children without a cover_image view, and non-GIF drawables, are skipped.
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                try {
                    View child = parent.getChildAt(i);
                    ImageView iv = (ImageView) child.findViewById(R.id.cover_image);
                    if (iv == null) {
                        continue;
                    }
                    Drawable drawable = iv.getDrawable();
                    if (child.getTop() > -400 && child.getTop() < 400) {
                        if (drawable instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) drawable;
                            gifDrawable.start();
                        }
                    } else {
                        if (drawable instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) drawable;
                            gifDrawable.stop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public LoadMoreRecyclerView getRecylerView() {
        return recyclerView;
    }

}
