/*
 * Previews a music rhythm template and hosts its editing. initView builds a black root FrameLayout
 * that holds a square PluginPlayerViewV2 with a PreViewLayout on top. It passes the player the
 * bridge listeners from initListener, so initListener must run first. initData gives the intent's
 * MusicRhythmData to the layout, and loadPreview, which needs that data, gives it to the player.
 * playMode decides how applyMode, refreshPlayState, pausePreview and switchTransition treat the
 * player. Scene transition ids are kept in static fields from the first load so that
 * switchTransition can alternate between random and saved ids, and clearState resets them on exit.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import cn.garmevio.character.special_effect.renderer.SpecialEffectRenderer;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.musictemplate.previewEdit.base.BaseActivity;
import com.elnenor.musictemplate.previewEdit.view.preview.PreViewLayout;
import com.elnenor.musictemplate.previewEdit.view.preview.SpecialEffectViewWrap;
import com.elnenor.musictemplate.previewEdit.view.transition.TransitionFilterUtils;
import com.elnenor.resource.inter.InterRes;
import com.elnenor.resource.inter.InterResMgr;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.rhythm.RhythmVideoComposer;
import com.elnenor.videotemplatelibs.rhythm.player.PluginPlayerViewV2;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.elnenor.videotemplatelibs.utils.HandlerUtils;

import app.video.data.EffectItem;
import app.video.data.EffectManager;
import app.media.session.AudioFocusHelper;
import app.media.session.CameraPathUtils;
import app.util.screen.ScreenScale;
import app.util.toast.ToastUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预览页面
 */
public class PreViewActivity extends BaseActivity {
    boolean pauseRequested = false;
    long lastBackTime = 0L;

    public static boolean musicChanged = false;

    /** Shows the bottom panel's transition button (a developer's switch). */
    public static boolean debugMode = false;

    /** After a save, open the cover page; otherwise hand the saved path back to the caller. */
    static boolean openCoverAfterSave = true;

    public static String musicVideoPathKey = "music_video_path";
    PreViewLayout previewLayout;
    public PluginPlayerViewV2 playerView;
    private FrameLayout rootLayout;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Set by applyMode when it pauses a playing player.
     */
    boolean needResume = false;
    /**
     * 标记：回退事件仅暂停一次
     */
    boolean handledBack = false;

    /**
     * The template being previewed; applyMode replaces it with pendingData.
     */
    MusicRhythmData musicData;
    public PictureRatio ratio;
    /**
     * While true, applyMode returns without doing anything.
     */
    boolean dataApplied = false;

    int templateIndex = 0;

    public boolean editMode = false;

    /* 播放器状态 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface player {
        int Pause = 1;
        int Start = 2;
        int Prepare = 3;
    }

    /* 当前播放状态 */
    public int playMode;

    /**
     * Written by pausePreview and read back by resumePreview.
     */
    private int previousMode;

    /**
     * Volatile so that a change made on one thread is seen by others, such as exportThread.
     */
    volatile boolean exportIdle = true;

    /**
     * Data that applyMode installs as musicData in the Prepare and Pause modes.
     */
    MusicRhythmData pendingData;

    RhythmVideoComposer composer;

    /** The composer's thread; interrupting it cancels the export. */
    Thread exportThread;

    boolean composing;

    /**
     * 是否需要更新转场特效
     */
    private static boolean useRandomTransition = true;
    /**
     * Holds one transition id per scene, in scene order, captured on first load. It is static, so
     * it outlives this activity instance until clearState empties it.
     */
    private static ArrayList<Integer> savedTransitionIds = new ArrayList<>();
    /**
     * While true, the next initData captures transition ids; clearState sets it back to true.
     */
    static boolean firstLoad = true;

    @Override
    public void initView() {
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // With an immersive status bar the content would sit under it, so the root is pushed down
        // by the status bar height.
        if (ScreenUtils.immersiveStatusBar) {
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight((Context) this);
        }

        setContentView(rootLayout, layoutParams);

        playerView = new PluginPlayerViewV2(this);
        playerView.initPlayStates();
        playerView.setPlayerStatusListener(statusListener);
        playerView.setOnAdjustGestureScaleListener(gestureListener);
        playerView.setOnSeekListener(seekListener);

        // Width fills the parent and height equals the display width, giving a square player below
        // the top margin.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.displayWidth);
        layoutParams.topMargin = ScreenScale.scaleWidth1280(98);
        rootLayout.addView(playerView, layoutParams);


        // Added after the player, so the FrameLayout draws it on top of the player.
        previewLayout = new PreViewLayout(this, this);
        previewLayout.setPreViewLayoutCallback(layoutCallback);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(previewLayout, layoutParams);

    }

    @Override
    public void loadPreview() {
        previewLayout.setLoading(true);
        playerView.setRhythmData(musicData);

        layoutListener = new GlobalLayoutListener(this);
        // The same listener object must be passed to removeLayoutListener to detach it.
        previewLayout.bottomLayout.musicSelectView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 事件监听
     */
    @Override
    public void initListener() {
        layoutCallback = new PreViewLayoutBridge(this);
        statusListener = new PlayerStateBridge(this);
        gestureListener = new FullRatioBridge(this);
        seekListener = new SeekCompleteBridge(this);
    }

    private PreViewLayout.PreViewLayoutListener layoutCallback;
    private PluginPlayerViewV2.PlayerStatusListener statusListener;
    private PluginPlayerViewV2.OnAdjustGestureScaleListener gestureListener;
    private PluginPlayerViewV2.OnSeekListener seekListener;

    @Override
    public void initData(Intent intent) {
        musicData = (MusicRhythmData) getIntent().getSerializableExtra("musicTemplate");
        templateIndex = intent.getIntExtra("musicTemplateIndex", 0);
        // musicData must be non-null here; the ratio is read once and later used by setEditMode
        // and startExport.
        ratio = musicData.getRatio();

        // Runs before the layout gets the data, so the captured ids are the template's own ones.
        saveTransitionIds(musicData);

        HashMap<String, Object> map = new HashMap<>();
        map.put("musicTemplate", musicData);
        previewLayout.setData(map);
    }

    private void saveTransitionIds(MusicRhythmData musicData) {
        // Example: scenes with transition ids 4, 7 and 2 store [4, 7, 2]. Later instances skip
        // this until clearState sets firstLoad again, and useRandomTransition is reset so that the
        // next switch goes random.
        if (firstLoad) {
            useRandomTransition = true;
            savedTransitionIds.clear();
            for (Scene scene : musicData.templateData.sceneList) {
                savedTransitionIds.add(scene.transitionId);
            }
            firstLoad = false;
        }
    }

    @Override
    public void onPreCreate(Intent intent) {
        /* 保持屏幕在运行时常亮 */
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ToastUtils2.onPageStart(this, R.string.照片视频编辑页);

        ScreenUtils.setFullScreen(this, false);

        HandlerUtils.initHandler();
        // The text list (EditTextLayout) reads the effects when the page's views are made.
        EffectManager.init(this);
    }

    public ArrayList<InterRes> getResList() {
        return InterResMgr.getInstance().getResList(this);
    }

    public ArrayList<EffectItem> getEffectItems() {
        return EffectManager.getItems();
    }

    public boolean isPreparing() {
        return playMode == player.Prepare;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // suspend here pairs with restore in onResume.
        playerView.suspend();
    }

    @Override
    protected void onDestroy() {

        //  退出页面时，清除屏幕常亮限制
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();

        ToastUtils2.onPageEnd(this, R.string.照片视频编辑页);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioFocusHelper.getInstance(this).requestFocus();
        playerView.restore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press within 500 ms of lastBackTime is consumed without effect.
            if (System.currentTimeMillis() - lastBackTime < 500) {
                /* 短时间内重复返回时忽略 */
                return true;
            }
            // While loading is shown, back is consumed and ignored.
            if (previewLayout.loadingView.isShowing()) {
                return true;
            }

            // In edit mode, back only hides the player controls instead of leaving the page.
            if (editMode) {
                previewLayout.playerControlView.hideControls();
                return true;
            }
            // Otherwise back acts like the toolbar's left button; the key is consumed on every
            // path of this branch.
            layoutCallback.onToolbarLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            // Ratios other than 1:1, 3:4 and 9:16 (such as 16:9 or 2.35:1) get gesture scale 90,
            // and the three listed get 0. Both branches then fill the display width and the
            // display height less the status bar, centered.
            if (ratio != PictureRatio.RATIO_WH_1_1 && ratio != PictureRatio.RATIO_WH_3_4 && ratio != PictureRatio.RATIO_WH_9_16) {
                playerView.setGestureScale(90.0F);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                lp.height = ScreenUtils.displayHeight - ScreenUtils.getStatusBarHeight((Context) this);
                lp.width = ScreenUtils.displayWidth;
                lp.topMargin = 0;
                lp.gravity = Gravity.CENTER;
                playerView.setLayoutParams(lp);

            } else {
                playerView.setGestureScale(0.0F);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                lp.height = ScreenUtils.displayHeight - ScreenUtils.getStatusBarHeight((Context) this);
                lp.width = ScreenUtils.displayWidth;
                lp.topMargin = 0;
                lp.gravity = Gravity.CENTER;
                playerView.setLayoutParams(lp);
            }
        } else {
            // Leaving edit mode pauses playback and puts the player back into the square slot
            // below the top margin that initView set up.
            playerView.pauseAll();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            lp.height = lp.width = ScreenUtils.displayWidth;
            lp.topMargin = ScreenScale.scaleWidth1280(98);
            lp.gravity = Gravity.NO_GRAVITY;
            playerView.setLayoutParams(lp);
        }
    }

    public void applyMode(boolean loading) {
        // dataApplied makes this a one-shot call: later calls return at once while the flag stays
        // true.
        if (dataApplied) {
            return;
        }
        dataApplied = true;

        previewLayout.setLoading(loading);
        previewLayout.playerControlView.setStatusStart();

        int mode = this.playMode;
        // Prepare and Pause both make pendingData the current data and reload the player. Start
        // pauses, and the pause (PlayerStateBridge.onPause) swaps pendingData in.
        if (mode == player.Prepare) {
            MusicRhythmData data = musicData = pendingData;
            playerView.setRhythmData(data);
        } else if (mode == player.Pause) {
            MusicRhythmData data = musicData = pendingData;
            playerView.setRhythmData(data);
        } else if (mode == player.Start) {
            playerView.pause();
            needResume = true;
        }
    }

    public void removeLayoutListener() {
        // Must receive the listener instance that loadPreview added; a different object would
        // leave that listener attached.
        previewLayout.bottomLayout.musicSelectView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    final void onPageLeave() {
        // 停止特效动画
        previewLayout.specialEffectView.stopAnimation();

        // 停止播放并释放播放器
        if (playerView != null) {
            // Playback is stopped before the player releases its resources.
            playerView.stopPlayback();
            playerView.releaseAll();
        }
    }

    public void resumePlayer() {
        playerView.resume();
    }

    public void shrinkPlayer() {
        // Space left between the top margin and a bottom area of scaleHeight(536). Suppose a 720
        // by 1280 screen where the two offsets come to 98 and 536: height is 646, less than 720,
        // so the player is resized to 720 by 646.
        int height = ScreenUtils.screenHeight - ScreenScale.scaleWidth1280(98) - ScreenUtils.scaleHeight(536);
        if (height < ScreenUtils.screenWidth) {
            playerView.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            lp.width = ScreenUtils.screenWidth;
            lp.height = height;
            lp.topMargin = ScreenScale.scaleWidth1280(98);
            playerView.setLayoutParams(lp);
            playerView.clearAnimation();
            // The animation starts with a Y scale of screenWidth / height (720 / 646, about 1.11).
            // The player first looks as tall as its old square and shrinks to its new height,
            // pivoting on its top-left corner.
            ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, (float) ScreenUtils.screenWidth / height, 1.0F, 0.0F, 0.0F);
            animation.setAnimationListener(new SlideInAnimationListener(this));
            animation.setDuration(360L);
            playerView.startAnimation(animation);
        }
    }

    public void expandPlayer() {
        int height = ScreenUtils.screenHeight - ScreenScale.scaleWidth1280(98) - ScreenUtils.scaleHeight(536);
        // Uses the same condition as shrinkPlayer, so expanding only happens where a shrink could
        // have happened.
        if (height < ScreenUtils.screenWidth) {
            playerView.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            lp.height = lp.width = ScreenUtils.screenWidth;
            lp.topMargin = ScreenScale.scaleWidth1280(98);
            playerView.setLayoutParams(lp);
            playerView.clearAnimation();
            // Starts at height / screenWidth (646 / 720, about 0.90) of the square size, so the
            // player grows from its shrunken height back to a square.
            ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, (float) height / ScreenUtils.screenWidth, 1.0F, 0.0F, 0.0F);
            animation.setAnimationListener(new FadeInAnimationListener(this));
            animation.setDuration(360L);
            playerView.startAnimation(animation);
        }
    }

    public void showBottomViews() {
        expandPlayer();
        if (playerView != null) {
            playerView.startPlayback();
            // pendingData is set to the current data so that applyMode reloads the player with it
            // while showing the loading state.
            pendingData = musicData;
            applyMode(true);
        }
        previewLayout.bottomLayout.showBottomViews(new ShowViewsAnimatorListener(this));
    }

    public void exitEdit() {
        ToastUtils2.onEvent(this, R.string.照片视频编辑_退出照片视频编辑);
        // Static transition state is cleared first so the next preview starts as a first load.
        clearState();
        setResult(10111, null);
        finish();
        // finish does not destroy the activity at once, so the player can still be stopped and
        // released here.
        onPageLeave();
    }

    /** The ratio picker, the text editor or the back dialog has left the preview: play on. */
    public void onPreviewShow() {
        layoutCallback.onPreviewShown();
    }

    /** The ratio picker, the text editor or the back dialog covers the preview: pause it. */
    public void onPreviewHide() {
        layoutCallback.onPreviewHidden();
    }

    public void enterFullScreen() {
        ScreenUtils.setFullScreen(this, true);
    }

    public void exitFullScreen() {
        ScreenUtils.setFullScreen(this, false);
    }

    final void switchTransition() {
        // Nothing changes while the player is preparing.
        if (playMode != player.Prepare) {

            // Alternates on each call: with saved ids [4, 7, 2], the first call gives every scene
            // a random id and the next puts 4, 7 and 2 back. randomTransitionIds must return at
            // least one id per scene, and savedTransitionIds must hold one per scene.
            if (useRandomTransition) {
                List<Integer> transitionList = TransitionFilterUtils.randomTransitionIds(musicData.templateData.sceneList.size());
                for (int i = 0; i < musicData.templateData.sceneList.size(); i++) {
                    musicData.templateData.sceneList.get(i).transitionId = transitionList.get(i);
                }
                useRandomTransition = false;
            } else {
                for (int i = 0; i < musicData.templateData.sceneList.size(); i++) {
                    musicData.templateData.sceneList.get(i).transitionId = savedTransitionIds.get(i);
                }
                useRandomTransition = true;
            }
            pendingData = musicData;
            // applyMode(false) does not show loading, and it only acts while dataApplied is still
            // false.
            applyMode(false);
        }
    }

    final void clearState() {
        // Resets the static state so that the next activity instance captures fresh transition ids
        // and starts from a reset special effect state.
        firstLoad = true;
        savedTransitionIds.clear();
        SpecialEffectViewWrap.savedState.reset();
    }

    public void startExport() {
        // 统计用户数据
        ToastUtils2.trackExport(previewLayout.bottomLayout.musicSelectView.getCurMusicTitle(),
                previewLayout.specialEffectView.getCurTitle(),
                ratioToText(musicData.getRatio()));
        musicData.savePath = CameraPathUtils.getCameraSavePath(this);

        int h = musicData.getHeight();
        int w = musicData.getWidth();
        SpecialEffectRenderer renderer = new SpecialEffectRenderer(this, previewLayout.specialEffectView.getSpecialEffectView().getAllText(), previewLayout.specialEffectView.getSpecialEffectView().textList);
        // Text rendering runs asynchronously at the output size; the FrameSupplier built next
        // reads from this renderer.
        renderer.renderAsync(w, h, false);

        FrameSupplier supplier = new FrameSupplier(this, renderer, w, h);

        composer = new RhythmVideoComposer(this, musicData, supplier);
        // The listener is set and exportIdle is cleared before the thread starts, so both are in
        // place before any composer callback can arrive.
        composer.setListener(new ExportListener(this));
        exportIdle = false;
        exportThread = new Thread(composer);
        exportThread.start();
    }

    public void startSave() {
        playerView.pause();
        playerView.hideFrameView();
        // The scale animation runs for the template's full duration.
        previewLayout.startScaleAnimation(musicData.templateData.duration);
    }

    public void pausePreview() {
        // Saves the mode for resumePreview. While in Start it makes the same pause() call
        // pauseOnBack uses.
        if ((previousMode = playMode) == player.Start) {
            playerView.pause();
        }
    }

    public void refreshPlayState() {
        previewLayout.playerControlView.setStatusStart();
        int mode = this.playMode;
        // Prepare reloads the current data, Pause resumes, and Start needs no change beyond the
        // control status.
        if (mode == player.Prepare) {
            playerView.setRhythmData(musicData);
        } else if (mode == player.Pause) {
            playerView.resume();
        }
    }

    public boolean pauseOnBack() {
        // Only the first call while playing pauses, and it returns true then. This method never
        // clears handledBack, so later calls return false.
        if (playMode == player.Start && !handledBack) {
            playerView.pause();
            handledBack = true;
            return true;
        }
        return false;
    }

    public void resumePreview() {
        // Only a preview that was playing when pausePreview ran is resumed; playMode then gets the
        // saved mode back.
        if (previousMode == player.Start) {
            playerView.resume();
        }
        playMode = previousMode;
    }

    public void openImageList() {
        // Example: while playing, the first call pauses through pauseOnBack and opens nothing, and
        // the next call opens the list. Any call in Pause also opens it, and a call in Prepare
        // never does.
        if (!pauseOnBack() && playMode != player.Prepare) {
            shrinkPlayer();
            int currentImageIndex = playerView.getCurrentImageIndex();
            // The player adjusts the image currently shown and keeps playing, and the picture
            // strip starts at that same index.
            playerView.enterAdjustMode(currentImageIndex);
            playerView.resume();
            previewLayout.bottomLayout.adjustPictureView.setCurrentPosition(currentImageIndex);
            previewLayout.bottomLayout.showImageList(new HideViewsAnimatorListener(this));
        }
    }

    public void seekToProgress(float progress) {
        // Player controls are disabled before the seek starts.
        previewLayout.playerControlView.setControlAble(false);
        // progress is a fraction of the template duration: 0.25 of a 30000 duration seeks to 7500.
        long time = (long) (musicData.templateData.duration * progress);
        previewLayout.setCurTime(time);
        playerView.seekTo(time);
    }

    private String ratioToText(PictureRatio ratio) {
        // Labels for the export tracking call; a ratio not listed gives an empty string.
        switch (ratio) {
            case RATIO_WH_1_1:
                return "1_1";
            case RATIO_WH_3_4:
                return "4_3";
            case RATIO_WH_9_16:
                return "16_9_竖";
            case RATIO_WH_16_9:
                return "16_9_横";
            case RATIO_WH_235_1:
                return "2.35_1";
            default:
                return "";
        }
    }

    /**
     * 图片数量多于场景数时，只保留前面与场景数相同的图片
     */
    public void trimImages(MusicRhythmData data) {
        int size = data.templateData.sceneList.size();
        // Five images and three scenes keep images 0 to 2, and with three or fewer images the list
        // is left as it is. A new list is assigned, so the old list object is not changed.
        if (data.images.size() > size) {
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(data.images.get(i));
            }
            data.images = list;
        }
    }
}
