/*
 * Builds the preview screen's bottom control panel in code. A dark background, a music selector
 * and a row of three icon buttons sit in contentLayout. Stacked over that are a text editing layer
 * and a picture-adjust view that starts hidden. Listener objects are created before the views so
 * each view can be wired as it is built. The owner supplies a BottomLayoutCallback, which is also
 * forwarded to the adjust view, and template data reaches that view through setData. Back presses
 * are resolved layer by layer: text editing first, then picture adjusting.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.screen.ScreenScale;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.musictemplate.previewEdit.activity.PreViewActivity;
import com.elnenor.musictemplate.previewEdit.view.adjustPicture.AdjustConfig;
import com.elnenor.musictemplate.previewEdit.view.adjustPicture.AdjustPictureView;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预览界面-底部控制面板
 */
@SuppressLint("ViewConstructor")
public class BottomLayout extends FrameLayout {
    public MusicSelectAndRandomView musicSelectView;
    /**
     * All three icons share the single touchListener created in initListeners.
     */
    IconView changeIcon, reviseIcon, editTextIcon;
    RelativeLayout contentLayout;
    /**
     * Scratch params reused while building; each child gets a freshly constructed instance before
     * addView.
     */
    private FrameLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams relativeLayoutParams;
    PreViewLayout previewLayout;
    private ScaleTouchListener touchListener;
    public EditTextLayout editTextLayout;
    public AdjustPictureView adjustPictureView;
    /**
     * Null until setBottomLayoutCallBack is called; every use below checks for null.
     */
    BottomLayoutCallback callback;
    private EditTextLayout.EditTextCallback editTextCallback;
    private MusicSelectAndRandomView.MusicSelectListener musicSelectCallback;

    public BottomLayout(@NonNull Context context, PreViewLayout previewLayout) {
        super(context);
        this.previewLayout = previewLayout;
        // initListeners must run before initViews, which attaches touchListener, editTextCallback
        // and musicSelectCallback; reversed, the views would receive null listeners.
        initListeners();
        initViews();
    }

    /**
     * 底部构件回调
     */
    public interface BottomLayoutCallback {

        void onControlVisibilityChanged(boolean startAnimation, boolean show);

        void onStart();

        void onTextsChanged(BottomLayout bottomLayout, ArrayList<String> texts);

        void onMusicSelected(MusicRhythmData content, Integer random);

        void onCancel();

        void onReset();

        void onLayoutAttached(BottomLayout bottomLayout);

        void onLayoutDetached(BottomLayout bottomLayout);

        /**
         * 图片调整界面角度调整事件
         *
         * @param phase 动画阶段
         */
        void onAdjustRotate(@AdjustConfig.AnimState int phase, boolean isClockwise, float currentAngel);

        /**
         * 图片调整界面缩放调整事件
         *
         * @param phase 动画阶段
         */
        void onAdjustScale(@AdjustConfig.AnimState int phase, float scaleXY, float alpha);

        void onItemSelected(int position);

        void onAdjustDismiss();

    }

    /**
     * 设置回调
     */
    public void setBottomLayoutCallBack(BottomLayoutCallback callBack) {
        // adjustPictureView is created in the constructor, so it exists here and gets the same
        // callback instance.
        this.callback = callBack;
        adjustPictureView.setBottomLayoutCallBack(callBack);
    }

    /**
     * 设置数据
     */
    public void setData(HashMap<String, Object> musicTemplate) {
        // Template data goes only to the adjust view; the other children do not receive it here.
        if (adjustPictureView != null) {
            adjustPictureView.setMusicTemplate(musicTemplate);
        }
    }

    // 初始化回调监听器
    private void initListeners() {
        touchListener = new BottomClickListener(this);
        editTextCallback = new BottomEditTextListener(this);
        musicSelectCallback = new MusicSelectCallback(this);
    }

    // 初始化视图
    private void initViews() {
        contentLayout = new RelativeLayout(getContext());
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(contentLayout, layoutParams);

        // 定义一个View,作为页面背景
        View viewBackground = new View(getContext());
        viewBackground.setBackgroundColor(0xFF1A1A1A);
        relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Background starts below the top band: 98 width-scaled units plus ScreenUtils.topOffset.
        relativeLayoutParams.topMargin = ScreenScale.scaleWidth1280(98) + ScreenUtils.topOffset;
        contentLayout.addView(viewBackground, relativeLayoutParams);

        // 音乐选择view
        musicSelectView = new MusicSelectAndRandomView(getContext(), previewLayout.activity.getResList(), previewLayout);
        musicSelectView.setMusicSelectAndRandomViewCallBack(musicSelectCallback);
        relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Music selector starts 84 height-scaled units above the background's top edge, so it
        // overlaps the band above it.
        relativeLayoutParams.topMargin = ScreenScale.scaleWidth1280(98) + ScreenUtils.topOffset - ScreenScale.scaleHeight1280Ratio(84);
        contentLayout.addView(musicSelectView, relativeLayoutParams);

        // 底部的图标区域
        RelativeLayout tabLayout = new RelativeLayout(getContext());
        relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The icon row sits 56 width-scaled units above the bottom of contentLayout.
        relativeLayoutParams.bottomMargin = ScreenScale.scaleWidth1280(56);
        contentLayout.addView(tabLayout, relativeLayoutParams);

        // 改图
        changeIcon = new IconView(getContext(), R.drawable.ic_preview_change, R.string.preview_change_pic);
        relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 给图标增加点击事件监听
        changeIcon.setOnTouchListener(touchListener);
        // Left and right icons use the same 80-unit margin, and the middle icon is centered,
        // giving a symmetric row.
        relativeLayoutParams.leftMargin = ScreenScale.scaleHeight720(80);
        tabLayout.addView(changeIcon, relativeLayoutParams);


        // 改制作

        reviseIcon = new IconView(getContext(), R.drawable.ic_preview_revice, R.string.preview_revice_pic);
        relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 给图标增加点击事件监听
        reviseIcon.setOnTouchListener(touchListener);
        tabLayout.addView(reviseIcon, relativeLayoutParams);


        // 改文字
        editTextIcon = new IconView(getContext(), R.drawable.ic_preview_text, R.string.preview_edit_text);
        relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams.rightMargin = ScreenScale.scaleHeight720(80);
        // 给图标增加点击事件监听
        editTextIcon.setOnTouchListener(touchListener);
        tabLayout.addView(editTextIcon, relativeLayoutParams);

        // 过场按钮，仅在开关打开时显示
        if (PreViewActivity.debugMode) {
            Button button = new Button(getContext());
            button.setText("过场");
            relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Placed 146 units from the bottom, above the icon row at 56.
            relativeLayoutParams.bottomMargin = ScreenScale.scaleWidth1280(146);
            contentLayout.addView(button, relativeLayoutParams);
            // BackClickListener receives this layout.
            button.setOnClickListener(new BackClickListener(this));
        }

        // 编辑文字页面
        editTextLayout = new EditTextLayout(getContext(), previewLayout);
        editTextLayout.setEditTextLayoutCallback(editTextCallback);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added after contentLayout, so it is drawn above it in this FrameLayout.
        addView(editTextLayout, layoutParams);

        adjustPictureView = new AdjustPictureView(getContext());
        // Last child and initially GONE; when made visible it covers every other layer.
        adjustPictureView.setVisibility(GONE);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(adjustPictureView, layoutParams);
    }

    // 隐藏图片调整界面，显示底部面板（动画）,回调
    public void showBottomViews(Animator.AnimatorListener animatorListener) {
        if (adjustPictureView != null) {
            // BottomShowListener wraps the caller's listener together with this layout for the
            // hide animation.
            adjustPictureView.hideWithAnimation(new BottomShowListener(this, animatorListener));
        }
    }

    // 显示图片调整界面（动画）,回调
    public void showImageList(Animator.AnimatorListener animatorListener) {
        if (adjustPictureView != null) {
            // BottomHideListener wraps the caller's listener for the show animation.
            adjustPictureView.showWithAnimation(new BottomHideListener(this, animatorListener));
        }
    }

    // 处理返回键，已处理时返回 true
    public boolean onBackPressed() {
        // The text layer gets the first chance to consume back, before this layout checks
        // visibility.
        if (editTextLayout.onBackPressed()) {
            return true;
        }
        // 正在文字编辑
        if (editTextLayout.getVisibility() == VISIBLE) {
            // Leaving text editing restores the preview in order: refresh off, hide the editor,
            // notify the activity, restore saved effect state, then show the controls again.
            previewLayout.specialEffectView.setReflash(false);
            editTextLayout.setVisibility(false, true);
            previewLayout.activity.onPreviewShow();
            previewLayout.specialEffectView.restoreSavedState();
            contentLayout.setVisibility(VISIBLE);
            if (callback != null)
                callback.onControlVisibilityChanged(true, true);
            previewLayout.setSpecialEffectViewEnable(false);
            // After 360 ms ReflashRunnable2 runs on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new ReflashRunnable2(this), 360);
            return true;
        }

        // 正在图片调整页面
        if (adjustPictureView.getVisibility() == VISIBLE) {
            // While the adjust view animates out, back is consumed without sending a second
            // dismiss request.
            if (adjustPictureView.isAnimatingOutState()) {
                return true;
            }
            if (callback != null) {
                // Dismissal is left to the callback; the view is not hidden here.
                callback.onAdjustDismiss();
            }
            return true;
        }
        // False lets the caller apply its own back handling.
        return false;
    }

}
