/*
 * Root frame of the preview edit screen. In drawing order it stacks the effect view, the player
 * control overlay, the bottom panel, the toolbar, the save-progress layer and a loading view. Each
 * child is wired to an adapter that holds this layout and turns child events into calls on its
 * PreViewLayoutListener. Shared state lives in the callback, ratio and topOffset fields, which the
 * adapters and applyOrientation read. Hosts set the listener with setPreViewLayoutCallback, feed
 * data with setData and setCurTime, and use applyOrientation, startScaleAnimation and resetViews
 * to move between the normal, full-screen and saving layouts.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.screen.ScreenScale;
import cn.garmevio.tianutils.ScreenUtils;
import com.elnenor.musictemplate.previewEdit.activity.PreViewActivity;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class PreViewLayout extends FrameLayout
{

    public SpecialEffectViewWrap specialEffectView;

    public Toolbar toolbar;

    public BottomLayout bottomLayout;

    public PlayerControlView playerControlView;

    public SaveLoadingLayout saveLoadingLayout;

    public LoadingView loadingView;

    private LayoutParams layoutParams;

    private Toolbar.ToolbarCallback toolbarCallback;

    private BottomLayout.BottomLayoutCallback bottomCallback;

    private PlayerControlView.PlayerControlListener playerCallback;

    private SpecialEffectViewWrap.WrapCallback effectCallback;

    private SeekBar.SeekCallback seekCallback;

    private BackConfirmDialog.BackDialogCallback dialogCallback;

    private ValueAnimator fadeAnimator;

    /**
     * Built in initLoadingView and shown by showDialog.
     */
    BackConfirmDialog dialog;

    /**
     * Current picture ratio, set by setData and by the toolbar adapter; applyOrientation reads it
     * to pick the full-screen layout.
     */
    PictureRatio ratio;

    /**
     * Top margin shared by the effect view and the player overlay in the normal layout;
     * applyOrientation restores it on leaving full screen.
     */
    int topOffset = ScreenScale.scaleWidth1280(98);

    /**
     * The adapters read this at each event, and several of them call it without a null check, so
     * it should be set before the children start sending events.
     */
    PreViewLayoutListener callback;

    protected PreViewActivity activity;

    public PreViewLayout(Context context, @NonNull PreViewActivity activity)
    {
        super(context);
        this.activity = activity;
        // Callbacks must exist first, because initChildViews and initLoadingView hand these fields
        // to the children as they build them.
        initCallbacks();
        initChildViews();
    }

    private void initLoadingView()
    {
        loadingView = new LoadingView(getContext());
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingView, layoutParams);
        dialog = new BackConfirmDialog(getContext());
        // The dialog is built with the rest of the views but only appears through showDialog.
        dialog.setCallback(dialogCallback);
    }

    private void initCallbacks()
    {
        toolbarCallback = new ToolbarCallbackAdapter(this);
        bottomCallback = new BottomLayoutCallbackAdapter(this);
        playerCallback = new PlayerControlCallbackAdapter(this);
        effectCallback = new SpecialEffectCallbackAdapter(this);
        seekCallback = new PreViewLayoutSeekListener(this);
        dialogCallback = new PreViewLayoutBackListener(this);
    }

    private void initChildViews()
    {
        specialEffectView = new SpecialEffectViewWrap(getContext());
        specialEffectView.setSpecialEffectViewWrapCallback(effectCallback);
        // The effect view is a square whose side is the smaller screen dimension. The overlay
        // below gets the same width and a scaled 15 px more height, and applyOrientation restores
        // both sizes.
        layoutParams = new LayoutParams(ScreenUtils.minScreenSize, ScreenUtils.minScreenSize);
        layoutParams.topMargin = topOffset;
        addView(specialEffectView, layoutParams);

        playerControlView = new PlayerControlView(getContext(), activity);
        playerControlView.setPlayControlViewCallBack(playerCallback);
        playerControlView.progressBar.setSeekable(true);
        playerControlView.progressBar.setSeekBarCallback(seekCallback);
        layoutParams = new LayoutParams(ScreenUtils.minScreenSize, ScreenUtils.minScreenSize + ScreenScale.scaleWidth1280(15));
        layoutParams.topMargin = topOffset;
        addView(playerControlView, layoutParams);

        bottomLayout = new BottomLayout(getContext(), this);
        bottomLayout.setBottomLayoutCallBack(bottomCallback);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Full-size layers added from here on draw over the effect and player views.
        addView(bottomLayout, layoutParams);

        toolbar = new Toolbar(getContext(), activity);
        toolbar.setToolbarCallBack(toolbarCallback);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(toolbar, layoutParams);


        saveLoadingLayout = new SaveLoadingLayout(getContext());
        saveLoadingLayout.setEnabled(true);
        saveLoadingLayout.setVisibility(GONE);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(saveLoadingLayout, layoutParams);

        initLoadingView();
    }

    private void startFadeAnimation()
    {
        // Animates a value from 1 to 0 over 240 ms; AlphaUpdateListener receives each step and
        // FadeAnimatorListener receives the start and end events.
        fadeAnimator = ValueAnimator.ofFloat(1, 0);
        fadeAnimator.setDuration(240L);
        fadeAnimator.addUpdateListener(new AlphaUpdateListener(this));
        fadeAnimator.addListener(new FadeAnimatorListener(this));
        fadeAnimator.start();
    }

    public void setCurTime(long curTime)
    {
        // The same time goes to the effect view and the seek bar so the two stay in step.
        specialEffectView.setCurTime(curTime);
        playerControlView.progressBar.setCurTime(curTime);
    }

    public void setData(HashMap<String, Object> bundle)
    {
        Object musicTemplate = bundle.get("musicTemplate");
        // When the key is missing or holds another type, ratio and duration are left unchanged,
        // but the bottom panel still receives the whole map.
        if (musicTemplate instanceof MusicRhythmData)
        {
            MusicRhythmData musicBean = (MusicRhythmData) musicTemplate;
            toolbar.setRatio(musicBean.getRatio());
            ratio = musicBean.getRatio();
            specialEffectView.setFrame(musicBean.getRatio());
            playerControlView.progressBar.setDuration(musicBean.templateData.duration);
        }

        bottomLayout.setData(bundle);
    }

    public void setMusicDuration(long duration)
    {
        playerControlView.progressBar.setDuration(duration);
    }

    public void setPreViewLayoutCallback(PreViewLayoutListener callback)
    {
        this.callback = callback;
    }

    public void setSpecialEffectViewEnable(boolean enable)
    {
        if (enable)
        {
            // Edit mode hides the player overlay; turning edit mode off shows it again.
            playerControlView.setVisibility(GONE);
            specialEffectView.setEditMode(true);
        }
        else
        {
            playerControlView.setVisibility(VISIBLE);
            specialEffectView.setEditMode(false);
        }
    }

    public boolean isBottomLayoutShown()
    {
        // The result, and any side effect, come from BottomLayout.onBackPressed.
        return bottomLayout.onBackPressed();
    }

    public void resetViews()
    {
        // Undoes the saving state: alpha and visibility are restored after the fade, and the save
        // layer is reset and hidden.
        toolbar.setAlpha(1f);
        toolbar.setVisibility(VISIBLE);
        bottomLayout.setAlpha(1f);
        bottomLayout.setVisibility(VISIBLE);
        playerControlView.setAlpha(1f);
        playerControlView.setVisibility(VISIBLE);
        saveLoadingLayout.showLoading();
        saveLoadingLayout.setVisibility(GONE);
        // The scale animations use fill-after, which keeps the views shrunk until their animation
        // is cleared here.
        activity.playerView.clearAnimation();
        specialEffectView.clearAnimation();
    }

    public void dismissSaveLoading()
    {
        saveLoadingLayout.hideLoading();
    }

    public void showDialog()
    {
        // The activity is told before the dialog appears.
        activity.onPreviewHide();
        dialog.show();
    }

    void applyOrientation(boolean isLandscape)
    {
        if (isLandscape)
        {
            activity.enterFullScreen();
            toolbar.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);

            // These three ratios keep their orientation and fill the screen below the status bar,
            // centred. Any other ratio, including null, is rotated instead.
            if (ratio == PictureRatio.RATIO_WH_1_1 || ratio == PictureRatio.RATIO_WH_3_4 || ratio == PictureRatio.RATIO_WH_9_16)
            {
                LayoutParams playerParams = (LayoutParams) playerControlView.getLayoutParams();
                playerParams.gravity = Gravity.CENTER;
                playerParams.width = ScreenUtils.screenWidth;
                playerParams.height = ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(getContext());
                playerParams.topMargin = 0;
                playerControlView.setLayoutParams(playerParams);

                LayoutParams specialParams = (LayoutParams) specialEffectView.getLayoutParams();
                specialParams.gravity = Gravity.CENTER;
                specialParams.width = ScreenUtils.screenWidth;
                specialParams.height = ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(getContext());
                specialParams.topMargin = 0;
                specialEffectView.setLayoutParams(specialParams);
                specialEffectView.updateFrameSize(true);
            }
            else
            {
                // Width and height are swapped before the 90 degree turn so the rotated view
                // covers the screen. Example: a 720 x 1280 screen with a 50 px status bar gives a
                // 1230 x 720 view that, once turned, spans 720 x 1230.
                playerControlView.setRotation(90);

                LayoutParams playerParams = (LayoutParams) playerControlView.getLayoutParams();
                playerParams.gravity = Gravity.CENTER;
                playerParams.width = ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(getContext());
                playerParams.height = ScreenUtils.screenWidth;
                playerParams.topMargin = 0;
                playerControlView.setLayoutParams(playerParams);

                specialEffectView.setRotation(90);

                LayoutParams specialParams = (LayoutParams) specialEffectView.getLayoutParams();
                specialParams.gravity = Gravity.CENTER;
                specialParams.width = ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(getContext());
                specialParams.height = ScreenUtils.screenWidth;
                specialParams.topMargin = 0;
                specialEffectView.setLayoutParams(specialParams);
                specialEffectView.updateFrameSize(true);
            }

        }
        else
        {
            // Restores the zero rotation, sizes and margin first set up in initChildViews.
            activity.exitFullScreen();
            toolbar.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            playerControlView.setRotation(0);
            LayoutParams playerParams = (LayoutParams) playerControlView.getLayoutParams();
            playerParams.gravity = Gravity.NO_GRAVITY;
            playerParams.width = ScreenUtils.minScreenSize;
            playerParams.height = ScreenUtils.minScreenSize + ScreenScale.scaleWidth1280(15);
            playerParams.topMargin = topOffset;
            playerControlView.setLayoutParams(playerParams);

            specialEffectView.setRotation(0);

            LayoutParams specialParams = (LayoutParams) specialEffectView.getLayoutParams();
            specialParams.gravity = Gravity.NO_GRAVITY;
            specialParams.width = ScreenUtils.minScreenSize;
            specialParams.height = ScreenUtils.minScreenSize;
            specialParams.topMargin = topOffset;
            specialEffectView.setLayoutParams(specialParams);
            specialEffectView.updateFrameSize(false);

        }
    }

    public void setLoading(boolean isLoading)
    {
        loadingView.setLoading(isLoading);
    }

    public void hideLoading()
    {
        // Hides only when the loading view reports that it is showing.
        if (loadingView.isShowing())
        {
            loadingView.hide();
        }
    }

    public void startScaleAnimation(long musicTime)
    {
        // Fade and scale start together; the scale runs 360 ms, longer than the 240 ms fade.
        startFadeAnimation();
        applyScaleAnimation(musicTime);
    }

    private void applyScaleAnimation(long musicTime)
    {

        // The music time goes to the save progress before the views start shrinking.
        saveLoadingLayout.progress.setMusicTime(musicTime);

        float width = activity.playerView.getWidth();
        float height = activity.playerView.getHeight();
        float imagePivotX = activity.playerView.getWidth() / 2.0F;
        float imagePivotY = activity.playerView.getHeight() / 2.0F;
        float scaleX;
        float scaleY;
        // Both axes use one factor, taken from the longer side (width when the view is square), so
        // the aspect ratio holds. Example: a 1280-high portrait view with a scaled target of 440
        // gives 440 / 1280 ≈ 0.34.
        if (width < height)
        {
            scaleX = ScreenScale.scaleWidth1280(440) / height;
            scaleY = ScreenScale.scaleWidth1280(440) / height;
        }
        else
        {
            scaleX = ScreenScale.scaleHeight720(440) / width;
            scaleY = ScreenScale.scaleHeight720(440) / width;

        }

        // Pivots at the centre of the player view, and fill-after holds the shrunken size;
        // LoadingAnimationListener is given both factors.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, imagePivotX, imagePivotY);
        scaleAnimation.setDuration(360L);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new LoadingAnimationListener(this, scaleX, scaleY));

        activity.playerView.startAnimation(scaleAnimation);
        // A separate animation instance with the same values scales the effect view in step with
        // the player; it has no listener.
        ScaleAnimation scaleEffectAni = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, imagePivotX, imagePivotY);
        scaleEffectAni.setDuration(360L);
        scaleEffectAni.setFillAfter(true);
        specialEffectView.startAnimation(scaleEffectAni);
    }

    /**
     * Host interface that the adapters report to.
     */
    public interface PreViewLayoutListener
    {
        void onRandomClicked();

        void onSeekProgress(float progress);

        void onSeekFinished();

        void onBottomTabSelected(int position);

        void onEffectScaleChanged(int effectPosition, float scale, float radians);

        void onEffectToggled(int effectPosition, boolean isFocus, float radians);

        void onMusicSelected(MusicRhythmData musicBean, @Nullable
                Integer position);

        void onRatioSelected(PictureRatio ratio);

        void onSpecialEffectEnabled(boolean enable);

        void onBottomHidden();

        boolean canToolbarClick();

        void onPlayStarted();

        void onExitEdit();

        void onToolbarRightClick();

        void onMusicPanelHidden();

        void onEnterEdit();

        void onToolbarLeftClick();

        void onMusicPanelShown();

        void onSaveLoadingShown();

        boolean onPreviewHidden();

        boolean onPreviewShown();

        void onReset();
    }


}
