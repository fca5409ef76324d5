/*
 * A full-size overlay for adjusting pictures. It has a top title bar and a bottom panel, and the
 * bottom panel holds a tips line, rotate and full/ratio buttons, a horizontal thumbnail strip and
 * a complete button. The constructor must run initListeners and initSizes before initViews,
 * because the buttons and adapter take the listeners and the panels take the computed heights.
 * showWithAnimation fades the top bar in and slides the bottom panel up; when that set ends,
 * refreshContent loads the images of musicData and selects currentPosition. hideWithAnimation
 * reverses this. The listener classes write the package-visible flags, which block overlapping
 * animations and filter update callbacks.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.musictemplate.previewEdit.view.preview.BottomLayout;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.template.bean.FrameScaleType;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.HashMap;

public class AdjustPictureView extends FrameLayout {
    /**
     * Receives onAdjustRotate and onAdjustScale calls from the animator listeners; it may be null,
     * and each of those listeners checks it before calling.
     */
    BottomLayout.BottomLayoutCallback bottomLayoutCallBack;
    FrameLayout topPanel;
    FrameLayout bottomPanel;
    TextView rotateButton;
    TextView fullRatioButton;
    TextView completeButton;
    /**
     * Written by ShowAnimatorListener and HideAnimatorListener while a panel animation set runs.
     * While it is true, showWithAnimation and hideWithAnimation return false without starting
     * anything.
     */
    boolean isAnimatingIn;
    /**
     * Set by the rotate and full-scale animator listeners while their animation runs, and cleared
     * at its end or by cancelAnimation; it also blocks show and hide.
     */
    boolean isAnimatingOut;
    private ScaleTouchListener touchListener;
    private AdjustPictureAdapter.OnItemClickListener itemClickHandler;
    private RecyclerView recyclerView;
    AdjustPictureAdapter adapter;
    /**
     * Index into musicData.images of the picture being adjusted; it drives the selection, the
     * scroll target and the full-scale reads and writes.
     */
    int currentPosition;
    /**
     * cancelAnimation resets the rotate flags only while this is non-null.
     */
    ValueAnimator rotateAnimator;
    /**
     * rotateStarted and rotateFinished gate the update listeners: frames are forwarded only after
     * a start event and before a rotate end event.
     */
    boolean rotateStarted;
    boolean rotateFinished;
    private int topPanelHeight;
    private int bottomPanelHeight;
    private MusicRhythmData musicData;

    public AdjustPictureView(Context context) {
        super(context);
        // The order matters. Listeners must exist before initViews hands them to the buttons and
        // the adapter, and the heights must exist before the panels are sized.
        initListeners();
        initSizes();
        initViews();
    }

    public void setBottomLayoutCallBack(BottomLayout.BottomLayoutCallback callback) {
        this.bottomLayoutCallBack = callback;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setData(MusicRhythmData musicRhythmData) {
        musicData = musicRhythmData;
    }

    //设置全屏/比例按钮
    public void setFullRatioBtn(boolean isFullScale) {
        // Full scale shows the shrink icon with the small-ratio text; otherwise it shows the
        // full-screen icon with the full-ratio text. Bounds are set by hand because
        // setCompoundDrawables uses the drawable's existing bounds.
        if (isFullScale) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_adjust_frame_shrink);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fullRatioButton.setCompoundDrawables(null, drawable, null, null);
            fullRatioButton.setText(getContext().getString(R.string.adjust_small_ratio));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_adjust_full_screen);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fullRatioButton.setCompoundDrawables(null, drawable, null, null);
            fullRatioButton.setText(getContext().getString(R.string.adjust_full_ratio));
        }
    }

    //设置当前图片的全屏状态
    public void setFullRatioType(boolean isFullScale) {
        // Only changes the stored scale type of the current Image; the button is left as it is, so
        // callers update it through setFullRatioBtn.
        setFullScale(currentPosition, isFullScale);
    }

    //初始化点击监听器
    private void initListeners() {
        // The null checks make repeated calls keep the same listener instances.
        if (touchListener == null) {
            touchListener = new AdjustPictureClickListener(this);
        }

        if (itemClickHandler == null) {
            itemClickHandler = new AdjustPictureItemClickListener(this);
        }
    }

    //初始化视图层级
    private void initViews() {
        // The top bar starts GONE; TopPanelVisibilityListener makes it visible when the fade-in
        // starts.
        topPanel = new FrameLayout(getContext());
        topPanel.setBackgroundColor(0xff232323);
        topPanel.setVisibility(GONE);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, topPanelHeight);
        frameParams.gravity = Gravity.TOP;
        addView(topPanel, frameParams);
        TextView textView = new TextView(getContext());
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(getContext().getString(R.string.adjust_picture));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        topPanel.addView(textView, params);


        bottomPanel = new FrameLayout(getContext());
        bottomPanel.setBackgroundColor(0xff232323);
        // Starts pushed down by its own height, out of view at the bottom, so that the slide-in
        // can animate translationY from bottomPanelHeight to 0.
        bottomPanel.setTranslationY(bottomPanelHeight);
        bottomPanel.setVisibility(GONE);

        LayoutParams bottomPanelParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                bottomPanelHeight
        );
        bottomPanelParams.gravity = Gravity.BOTTOM;
        addView(bottomPanel, bottomPanelParams);
        TextView tips = new TextView(getContext());
        tips.setTextColor(0xff666666);
        tips.setText(getContext().getString(R.string.adjust_tips));
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        tipsParams.topMargin = ScreenUtils.scaleSize(30);
        bottomPanel.addView(tips, tipsParams);


        // This row holds the rotate and full/ratio buttons, each centered in a half-screen-width
        // cell, one at the start and one at the end, scaleSize(120) below the panel top.
        FrameLayout flLayout = new FrameLayout(getContext());

        LayoutParams params1 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        params1.gravity = Gravity.TOP;
        params1.topMargin = ScreenUtils.scaleSize(120);
        bottomPanel.addView(flLayout, params1);

        FrameLayout rotateFrameLayout = new FrameLayout(getContext());
        LayoutParams rotateFrameLayoutParams = new LayoutParams(ScreenUtils.screenWidth / 2, LayoutParams.WRAP_CONTENT);
        rotateFrameLayoutParams.gravity = Gravity.START;
        flLayout.addView(rotateFrameLayout, rotateFrameLayoutParams);
        rotateButton = new TextView(getContext());
        rotateButton.setText(getContext().getString(R.string.adjust_rotate_90));
        rotateButton.setTextColor(0xff666666);
        rotateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_adjust_rotate_90);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rotateButton.setCompoundDrawables(null, drawable, null, null);
        rotateButton.setCompoundDrawablePadding(ScreenUtils.scaleSize(10));
        // The rotate, full/ratio and complete buttons all share the same touchListener instance.
        rotateButton.setOnTouchListener(touchListener);
        LayoutParams buttonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonParams.gravity = Gravity.CENTER;
        rotateFrameLayout.addView(rotateButton, buttonParams);


        FrameLayout fullRatioLayout = new FrameLayout(getContext());
        LayoutParams fullRatioLayoutParams = new LayoutParams(ScreenUtils.screenWidth / 2, LayoutParams.WRAP_CONTENT);
        fullRatioLayoutParams.gravity = Gravity.END;
        flLayout.addView(fullRatioLayout, fullRatioLayoutParams);
        // 全屏
        fullRatioButton = new TextView(getContext());
        fullRatioButton.setText(getContext().getString(R.string.adjust_full_ratio));
        fullRatioButton.setTextColor(0xff666666);
        fullRatioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_adjust_full_screen);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        fullRatioButton.setCompoundDrawables(null, drawable1, null, null);
        fullRatioButton.setCompoundDrawablePadding(ScreenUtils.scaleSize(10));
        fullRatioButton.setOnTouchListener(touchListener);
        LayoutParams ratioParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        ratioParams.gravity = Gravity.CENTER;
        fullRatioLayout.addView(fullRatioButton, ratioParams);

        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // A zero change duration makes the notifyItemChanged calls from a selection swap redraw
        // the outlines at once, without the default change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.addItemDecoration(new SpacingDecoration(this));
        adapter = new AdjustPictureAdapter(getContext());
        adapter.setOnItemClickListener(itemClickHandler);
        recyclerView.setAdapter(adapter);
        // The strip is scaleSize(140) tall, the same as each FrameImageView, and its bottom margin
        // of 130 keeps it above the divider and the complete button.
        LayoutParams recyclerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.scaleSize(140));
        recyclerParams.gravity = Gravity.BOTTOM;
        recyclerParams.bottomMargin = ScreenUtils.scaleSize(130);
        bottomPanel.addView(recyclerView, recyclerParams);


        // One-pixel divider placed at scaleSize(108) from the bottom, directly on top of the
        // complete button, which is 108 tall.
        View view = new View(getContext());
        view.setBackgroundColor(0x19FFFFFF);
        LayoutParams viewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                1);
        viewParams.gravity = Gravity.BOTTOM;
        viewParams.bottomMargin = ScreenUtils.scaleSize(108);
        bottomPanel.addView(view, viewParams);


        completeButton = new TextView(getContext());
        completeButton.setGravity(Gravity.CENTER);
        completeButton.setTextColor(0xffdcb86e);
        completeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        completeButton.setText(getContext().getString(R.string.adjust_complete));
        completeButton.setOnTouchListener(touchListener);
        LayoutParams confirmParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.scaleSize(108)
        );
        confirmParams.gravity = Gravity.BOTTOM;
        bottomPanel.addView(completeButton, confirmParams);
    }

    //刷新内容
    final void refreshContent() {
        // Does nothing until data with images has arrived through setData or setMusicTemplate. The
        // list has to be set before the selection, since setSelectedPosition ignores any index at
        // or beyond the current item count.
        if (musicData != null && musicData.images != null) {
            adapter.setImages(musicData.images);
            adapter.setSelectedPosition(currentPosition);
            recyclerView.smoothScrollToPosition(currentPosition);
            // The button shows the stored scale type of the current image.
            setFullRatioBtn(isFullScale(currentPosition));
        }
    }

    //取消动画
    final void cancelAnimation() {
        // The flags are reset only when rotateAnimator exists; otherwise this call changes
        // nothing.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            isAnimatingOut = false;
            rotateStarted = false;
            rotateFinished = false;
        }
    }

    //初始化尺寸
    private void initSizes() {
        topPanelHeight = ScreenScale.scaleWidth1280(98);
        bottomPanelHeight = ScreenUtils.scaleSize(536);
    }

    //显示动画
    public boolean showWithAnimation(final Animator.AnimatorListener onStart) {
        // Returns false while either panel flag is set, so callers can tell whether a show
        // actually began.
        if (!isAnimatingIn && !isAnimatingOut) {
            // 取消其他动画
            cancelAnimation();

            // 创建动画集合
            AnimatorSet animatorSet = new AnimatorSet();

            // 添加动画
            animatorSet.addListener(new ShowAnimatorListener(this, onStart));
            // Both animators play together: a 180 ms fade and a 360 ms slide, so the whole set
            // ends after 360 ms.
            animatorSet.play(createTopFadeAnimator(true));
            animatorSet.play(createBottomSlideAnimator(true));

            // 开始动画
            animatorSet.start();
            return true;
        }
        return false;
    }

    public void setMusicTemplate(HashMap<String, Object> data) {
        // The value under "musicTemplate" is used only when it is a MusicRhythmData; otherwise
        // musicData keeps its previous value. A null map throws.
        if(data.get("musicTemplate") instanceof MusicRhythmData){
            musicData = (MusicRhythmData) data.get("musicTemplate");
        }
    }

    //隐藏动画
    public boolean hideWithAnimation(final Animator.AnimatorListener listener) {
        if (!isAnimatingIn && !isAnimatingOut) {
            // 取消其他动画
            cancelAnimation();

            // 创建动画集合
            AnimatorSet animatorSet = new AnimatorSet();

            // 添加动画
            animatorSet.addListener(new HideAnimatorListener(this, listener));
            // The reverse of show: it fades the top bar to 0 and slides the bottom panel down by
            // its height, and the visibility listeners set each panel GONE when its own animation
            // ends.
            animatorSet.play(createTopFadeAnimator(false));
            animatorSet.play(createBottomSlideAnimator(false));

            // 开始动画
            animatorSet.start();
            return true;
        }
        return false;
    }

    //创建顶部渐显/渐隐动画
    private Animator createTopFadeAnimator(boolean show) {
        // A show runs alpha from 0 to 1 over 180 ms, and a hide runs it from 1 to 0.
        float start = show ? 0f : 1f;
        float end = show ? 1f : 0f;
        long duration = 180;

        Animator animator = createAlphaAnimator(topPanel, start, end, duration);
        animator.addListener(new TopPanelVisibilityListener(this, show));
        return animator;
    }

    //创建平移动画
    private Animator createTranslationAnimator(View view, float start, float end, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, end);
        animator.setDuration(duration);
        return animator;
    }

    public boolean isCurrentFullScale() {
        return isFullScale(currentPosition);
    }

    public boolean isAnimatingOutState() {
        return isAnimatingOut;
    }

    /**
     * Returns false when the adapter has no item at that index, which includes the time before any
     * images are set.
     */
    boolean isFullScale(int position) {
        AdjustPictureAdapter adjustPictureAdapter = adapter;
        if (adjustPictureAdapter != null) {
            Image image = adjustPictureAdapter.getItem(position);
            return image != null && image.getFrameScaleType() == FrameScaleType.scale_full_in;
        }
        return false;
    }

    private void setFullScale(int position, boolean isFullScale) {
        AdjustPictureAdapter adjustPictureAdapter = adapter;
        if (adjustPictureAdapter != null) {
            Image adjustFrame = adjustPictureAdapter.getItem(position);
            if (adjustFrame != null) {
                // Writes into the Image held in the adapter's list. That list is musicData.images
                // by reference, so the template data sees the change.
                adjustFrame.setFrameScaleType(isFullScale ? FrameScaleType.scale_full_in : FrameScaleType.scale_not_full_in);
            }
        }
    }

    //创建底部滑动动画
    private Animator createBottomSlideAnimator(boolean show) {
        // Example: with bottomPanelHeight at 536 scaled units, a show moves translationY from 536
        // to 0 over 360 ms and a hide moves it from 0 back to 536.
        float start = show ? bottomPanelHeight : 0;
        float end = show ? 0 : bottomPanelHeight;
        long duration = 360;

        Animator animator = createTranslationAnimator(bottomPanel, start, end, duration);
        animator.addListener(new BottomPanelVisibilityListener(this, show));
        return animator;
    }

    private Animator createAlphaAnimator(View view, float start, float end, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        animator.setDuration(duration);
        return animator;
    }
}
