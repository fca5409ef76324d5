/*
 * Previews a recorded multi-segment video before sharing it. initData reads the sizes, the
 * recording and the launch flags from a params map, lays out the preview and control bar, fills
 * the music panel and starts playback. computeSeekPositions and updateSeekBars follow one branch
 * table over the music items' states, and the resulting percentages set both the live volumes and
 * the saver's ratios. The share button saves through VideoSaver under the round bar; on success a
 * share page is built once and then takes over back, pause, resume and result calls. isBusy keeps
 * the save from running twice and blocks back presses while it runs, and leaving goes through
 * goNext with getVideoData's map.
 */
package cn.garmevio.lightApp06;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.garmevio.camera.base.CameraOpenSiteAbsPage;
import cn.garmevio.camera2.CameraAudioFocus;
import cn.garmevio.camera3.CameraStatParams;
import cn.garmevio.camera3.RecordSegmentManager;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.ui.bgm.BgmConfig;
import cn.garmevio.camera3.ui.bgm.CameraMusicView;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.SoundInfo;
import cn.garmevio.dynamicSticker.StickerSoundList;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.video.VideoClipInfo;
import cn.garmevio.video.VideoFileUtils;
import cn.garmevio.video.VideoSaver;
import cn.garmevio.video.VideoView;
import cn.garmevio.video.view.AutoRoundProgressView;
import my.zaldeZo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyVideoPageV2 extends CameraOpenSiteAbsPage
        implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Bar holding the back and share buttons; layoutPreview centres it in the space below the
     * video.
     */
    private RelativeLayout controlLayout;
    private View shareButton;

    private VideoView videoView;
    private AutoRoundProgressView progressView;
    private CameraMusicView musicView;
    private BeautyVideoSharePage sharePage;

    private BeautyLightAppSite openHelper;
    private RecordSegmentManager videoManager;
    private int width;
    private int height;
    private float ratio;
    private AudioManager audioManager;

    private boolean initialized;
    /**
     * Stays -1 until the first switch to GONE in setOrientationState stores what
     * ScreenUtils.changeSystemUiVisibility returned; each later call passes it back in.
     */
    private int savedOrientation;
    /**
     * Last state applied by setOrientationState, or -1 after resetOrientation so that the next
     * state always goes through.
     */
    private int orientation2;

    /**
     * Sum of the valid segments' durations, divided by 100 and truncated in initData.
     */
    private long totalDuration;
    private long bgmDuration;
    private long videoDuration;

    private Toast toast;

    // 一些标识
    private boolean isLongVideo;
    private boolean isMusicEnabled;
    private boolean isPaused;
    /**
     * True from saveVideo until onSaved. While set, a second save, back presses and the resume in
     * onPageRefresh are skipped.
     */
    private boolean isBusy;
    /**
     * True only when requestAudioFocus asked for focus, so releaseAudioFocus abandons only focus
     * that this page took.
     */
    private boolean audioFocusRequested;
    private boolean keepResumeVideo;

    private CameraStatParams cameraTJInfo;

    //data
    private String firstVideoPath;
    /**
     * Path of the last saved video. The share page reads it through getVideoPath each time it
     * asks, so a later save changes what it shares; onPageResult also passes it to the community
     * page.
     */
    private String sharePath;
    private boolean recordAudioEnable; //是否开启录制的声音 (true.开; false.关)

    // 音乐数据
    private ResourceItem bgmInfo;
    private ResourceItem musicInfo;
    private BgmConfig musicData;
    private StickerSoundManager stickerView;

    // 音量(百分比)
    private int recordProgress = -1;
    /**
     * A negative value means no volume was given, and computeSeekPositions then falls back to its
     * default of 60 or 0.
     */
    private int musicProgress = -1;

    // seekbar位置
    private int recordSeekPos;
    /**
     * Both positions are read as percentages: they are divided by 100 for playback volumes and for
     * the saver's ratios, so 60 gives 0.6.
     */
    private int musicSeekPos;

    /**
     * Re-read from the site on every activity result. While true, onBack skips a visible share
     * page and handles the back itself.
     */
    private boolean backToCamera;
    private boolean thirdParty;
    private ScaleTouchListener clickListener;
    private VideoView.PlaybackCallback progressListener;

    /**
     * Sizes the video and places the control bar in the space left below it. The aspect uses the
     * inherited orientation: at 0 or 180 it is height/width, otherwise width/height. For example,
     * 720x1280 at 0 gives about 1.78 and takes the 16:9 branch, while 960x720 at 0 gives 0.75 and
     * takes the 4:3 branch.
     */
    private void layoutPreview(int videoWidth, int videoHeight) {
        int controlBarTopPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        int hMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getResources().getDisplayMetrics());
        float ratio = 1.0f;
        if (orientation % 180 == 0) {
            ratio = videoHeight * 1.0f / videoWidth;
        } else {
            ratio = videoWidth * 1.0f / videoHeight;
        }
        // Up to 4:3 the preview sits 25dp from the top (plus the status bar in full screen) and is
        // 19dp in from each side. Its height is 4/3 of its width plus a small scaled extra, and
        // any ratio set earlier on the view is reset.
        if (ratio <= 4.0f / 3.0f) {
            int offsetTop = controlBarTopPadding + (ScreenUtils.isFullScreen ? ScreenUtils.statusBarHeight : 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            lp.width = ScreenUtils.screenWidth - hMargin * 2;
            lp.height = (int) (lp.width * 4f / 3f) + ScreenAdapter.scaleFor1280(14);
            lp.topMargin = offsetTop;
            int previewHeight = lp.height;
            int blankHeight = ScreenUtils.screenHeight - lp.height - offsetTop;
            videoView.resetRatio();
            videoView.setLayoutParams(lp);
            videoView.requestLayout();

            lp = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // The bar is centred in the blank space: with 300 px left under the preview and a 140
            // px bar, it sits 80 px below the preview.
            lp.topMargin = (offsetTop + previewHeight + ((blankHeight - lp.height) / 2));
            controlLayout.setLayoutParams(lp);
            controlLayout.requestLayout();
        } else {
            int offsetTop = ScreenUtils.isFullScreen ? ScreenUtils.statusBarHeight : 0;
            // Taller videos get 25dp side margins in full screen or from 2:1 upward, and 45dp
            // otherwise. They are sized 16:9 from the top, below the status bar only in full
            // screen.
            int hMargin2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.isFullScreen || ratio >= 2.0f ? 25 : 45, getResources().getDisplayMetrics());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            lp.width = ScreenUtils.screenWidth - hMargin2 * 2;
            lp.height = (int) (lp.width * 16f / 9f) + ScreenAdapter.scaleFor1280(14);
            lp.topMargin = offsetTop;
            int previewHeight = lp.height;
            int blankHeight = ScreenUtils.screenHeight - lp.height - offsetTop;
            // Unlike the 4:3 branch, the view is given the computed ratio.
            videoView.setRatio(ratio);
            videoView.setLayoutParams(lp);
            videoView.requestLayout();

            lp = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            lp.topMargin = (offsetTop + previewHeight + ((blankHeight - lp.height) / 2));
            controlLayout.setLayoutParams(lp);
            controlLayout.requestLayout();
        }
    }


    /**
     * Shows the computed positions on the music panel, branching first on musicInfo being valid,
     * restricted or neither, and then the same way on bgmInfo. Every bar that is disabled gets 0,
     * which is also the value computeSeekPositions gives it in that case. Without bgmInfo only the
     * record bar is live.
     */
    private void updateSeekBars(int recordSeekPos, int musicSeekPos) {
        if (musicView == null) {
            return;
        }
        if (bgmInfo != null) {
            if (musicInfo != null && musicInfo.isValid()) {
                if (bgmInfo.isValid()) {
                    musicView.setRecordSeekBar(0,false);
                    musicView.setMusicSeekBar(musicSeekPos,true);
                } else if (bgmInfo.isRestricted()) {
                    musicView.setRecordSeekBar(0,false);
                    musicView.setMusicSeekBar(musicSeekPos,true);
                } else {
                    musicView.setRecordSeekBar(0,false);
                    musicView.setMusicSeekBar(0,false);
                }
            } else if (musicInfo != null && musicInfo.isRestricted()) {
                if (bgmInfo.isValid()) {
                    musicView.setRecordSeekBar(recordSeekPos,true);
                    musicView.setMusicSeekBar(musicSeekPos,true);
                } else if (bgmInfo.isRestricted()) {
                    musicView.setRecordSeekBar(recordSeekPos,true);
                    musicView.setMusicSeekBar(0,false);
                } else {
                    musicView.setRecordSeekBar(0,false);
                    musicView.setMusicSeekBar(0,false);
                }
            } else {
                if (bgmInfo.isValid()) {
                    musicView.setRecordSeekBar(recordSeekPos,true);
                    musicView.setMusicSeekBar(musicSeekPos,true);
                } else if (bgmInfo.isRestricted()) {
                    musicView.setRecordSeekBar(recordSeekPos,true);
                    musicView.setMusicSeekBar(musicSeekPos,true);
                } else {
                    musicView.setRecordSeekBar(recordSeekPos,true);
                    musicView.setMusicSeekBar(0,false);
                }
            }
        } else {
            musicView.setRecordSeekBar(recordSeekPos,true);
            musicView.setMusicSeekBar(0, false);
        }
    }

    /**
     * Turns the stored volumes into seek positions using the same branches as updateSeekBars. A
     * negative music volume defaults to 60. Where the record volume takes a default, that default
     * is 60 if the music position is fixed at 0 and 0 otherwise. For example, with no bgmInfo and
     * recordProgress -1, record becomes 60 and music 0.
     */
    private void computeSeekPositions(int recordProgress, int musicProgress) {
        if (bgmInfo != null) {
            if (musicInfo != null && musicInfo.isValid()) {
                if (bgmInfo.isValid()) {
                    recordSeekPos = 0;
                    musicSeekPos = musicProgress < 0 ? 60 : musicProgress;
                } else if (bgmInfo.isRestricted()) {
                    recordSeekPos = 0;
                    musicSeekPos = musicProgress < 0 ? 60 : musicProgress;
                } else {
                    recordSeekPos = 0;
                    musicSeekPos = 0;
                }
            } else if (musicInfo != null && musicInfo.isRestricted()) {
                if (bgmInfo.isValid()) {
                    recordSeekPos = recordProgress < 0 ? 0 : recordProgress;
                    musicSeekPos = musicProgress < 0 ? 60 : musicProgress;
                } else if (bgmInfo.isRestricted()) {
                    recordSeekPos = recordProgress < 0 ? 60 : recordProgress;
                    musicSeekPos = 0;
                } else {
                    recordSeekPos = 0;
                    musicSeekPos = 0;
                }
            } else {
                if (bgmInfo.isValid()) {
                    recordSeekPos = recordProgress < 0 ? 0 : recordProgress;
                    musicSeekPos = musicProgress < 0 ? 60 : musicProgress;
                } else if (bgmInfo.isRestricted()) {
                    recordSeekPos = recordProgress < 0 ? 0 : recordProgress;
                    musicSeekPos = musicProgress < 0 ? 60 : musicProgress;
                } else {
                    recordSeekPos = recordProgress < 0 ? 60 : recordProgress;
                    musicSeekPos = 0;
                }
            }
        } else {
            recordSeekPos = recordProgress < 0 ? 60 : recordProgress;
            musicSeekPos = 0;
        }
    }


    /**
     * Builds the map given to the site on leaving. With keepResumeVideo false and a recording
     * present, it passes the segment manager and the sticker ids with a resume flag; otherwise it
     * clears both. In either case the sticker selector flag is false, and videoManager is dropped
     * afterwards. A second call therefore returns only that flag, and saveVideo returns at once
     * from then on.
     */
    private HashMap<String, Object> getVideoData() {
        HashMap<String, Object> data = null;
        if (!keepResumeVideo && videoManager != null) {
            data = new HashMap<String, Object>();
            // 贴纸id
            data.put("key_use_sticker_id_arr", stickerIds);
            // 重新拍视频时，是否回来需要继续视频暂停
            data.put("isResumeVideoPause", true);
            // 视频数据
            data.put("resumeVideoMgr", videoManager);
        } else {
            if (null != videoManager) {
                videoManager.clearSegments();
            }
            if (null != stickerIds) {
                stickerIds.clear();
            }
        }
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        data.put("isShowStickerSelector", false);
        videoManager = null;
        return data;
    }

    /**
     * Sets no site and builds no views; only the two-argument constructor runs initView.
     */
    protected BeautyVideoPageV2() {
        super(null, null);
    }

    public BeautyVideoPageV2(Context context, BeautyLightAppSite site) {
        super(context, site);
        // The site is kept for leaving, third-party return and community calls.
        openHelper = site;
        initView(context);
    }

    /**
     * The page's views: the video and the control bar under it (layoutPreview places both) with
     * its back and share buttons, the round bar of the save, the music panel over them, and the
     * sticker sounds that play the picked music.
     */
    private void initView(Context context) {
        ScreenUtils.init(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // -1 marks that no system UI state has been saved yet.
        savedOrientation = -1;
        setBackgroundColor(0xff000000);

        videoView = new VideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        controlLayout = new RelativeLayout(context);
        addView(controlLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(140)));
        // One listener serves both buttons: the share button saves, and any other view it is
        // attached to, which is the back button, goes back.
        clickListener = new ScaleTouchListener() {
            @Override
            public void onClick(View v) {
                if (v == shareButton) {
                    saveVideo();
                } else {
                    onBack();
                }
            }
        };
        addButton(R.drawable.framework_back_btn, RelativeLayout.ALIGN_PARENT_LEFT);
        shareButton = addButton(R.drawable.camera_pre_share_white, RelativeLayout.CENTER_HORIZONTAL);

        progressView = new AutoRoundProgressView(context);
        progressView.setVisibility(View.GONE);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor1280(120), ScreenAdapter.scaleFor1280(120));
        fl.gravity = Gravity.CENTER;
        addView(progressView, fl);

        musicView = new CameraMusicView(context);
        addView(musicView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        stickerView = new StickerSoundManager();
    }

    /**
     * Adds an image button to the control bar under the given RelativeLayout rule. clickListener
     * must already be set, since the button keeps whatever listener the field holds at this call.
     */
    private View addButton(int res, int rule) {
        android.widget.ImageView button = new android.widget.ImageView(getContext());
        button.setImageResource(res);
        button.setOnTouchListener(clickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenAdapter.scaleFor1280(140), RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        controlLayout.addView(button, lp);
        return button;
    }

    /**
     * Saves the recording's segments with the picked music at the panel's volumes (VideoSaver)
     * under the round bar; the saved video (sharePath) then goes to the share page over the page.
     */
    private void saveVideo() {
        // Taps are ignored while a save runs or once getVideoData has dropped the recording.
        if (isBusy || videoManager == null) {
            return;
        }
        VideoClipInfo info = new VideoClipInfo();
        info.segments = new ArrayList<VideoClipInfo.ClipPart>();
        for (int i = 0; i < videoManager.getSegmentCount(); i++) {
            VideoClipInfo.ClipPart part = new VideoClipInfo.ClipPart();
            part.filePath = videoManager.getSegment(i).path;
            info.segments.add(part);
        }
        // Without bgm the saver gets a null music path.
        info.path = bgmInfo != null ? bgmInfo.getLocalPath(getContext()) : null;
        // Each ratio is a seek position over 100: a music position of 60 gives startRatio 0.6.
        info.startRatio = musicSeekPos / 100f;
        info.endRatio = recordSeekPos / 100f;
        info.rotation = orientation;
        // Busy is set and playback paused before the bar shows, so back presses and onPageRefresh
        // wait for onSaved.
        isBusy = true;
        pausePlayback();
        progressView.setProgress(0);
        progressView.setVisibility(View.VISIBLE);
        progressView.setRunning(true);
        // Both outcomes end in onSaved; failure passes a null path.
        new VideoSaver(getContext(), info, new VideoSaver.SaveCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed() {
                onSaved(null);
            }

            @Override
            public void onSucceeded(String path) {
                onSaved(path);
            }
        }).start3();
    }

    /**
     * Clears isBusy before anything else, so a result that arrives after onPageShow nulled
     * progressView still unblocks the page. On failure it shows a toast and restarts playback. On
     * success it stores the path and shows the share page, built on first use and reused after
     * that.
     */
    private void onSaved(String path) {
        isBusy = false;
        if (progressView == null) {
            return;
        }
        progressView.setRunning(false);
        progressView.setVisibility(View.GONE);
        if (path == null) {
            showToast(R.string.lightapp06_video_save_failed);
            resumePlayback();
            return;
        }
        sharePath = path;
        if (sharePage == null) {
            sharePage = new BeautyVideoSharePage(getContext(), openHelper);
            // The callbacks read sharePath at the moment they are called. Dismissing the page
            // restarts playback, and backing out of it leaves through goNext.
            sharePage.setShareSourceCallback(new BeautyVideoSharePage.ShareSourceCallback() {
                @Override
                public String getVideoPath() {
                    return sharePath;
                }

                @Override
                public void onDismiss() {
                    resumePlayback();
                }

                @Override
                public void onBack() {
                    goNext();
                }
            });
            addView(sharePage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        sharePage.show();
    }

    private void releaseAudioFocus() {
        if (audioFocusRequested && audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        audioFocusRequested = false;
    }

    /**
     * Asks for transient focus only when other music is already playing, and records whether it
     * did. audioManager comes from initView.
     */
    private void requestAudioFocus() {
        audioFocusRequested = audioManager.isMusicActive();
        if (audioFocusRequested) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * The context must be an Activity, or the cast fails; the window flag keeps the display awake.
     */
    private void keepScreenOn(boolean on) {
        if (on) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * Third-party launches return with no data; other launches pass getVideoData's map, which also
     * drops the recording.
     */
    private void goNext() {
        if (thirdParty) {
            openHelper.onThirdPartyBack(getContext());
        } else {
            openHelper.onBack(getContext(), getVideoData());
        }
    }


    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private boolean isSharePageShowing() {
        return sharePage != null && sharePage.getVisibility() == View.VISIBLE;
    }

    private void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
        if (stickerView != null) {
            stickerView.pauseBgm();
        }
    }

    private void resumePlayback() {
        if (videoView != null) {
            videoView.resume();
        }
        if (stickerView != null) {
            stickerView.startBgm();
        }
    }

    /**
     * Cancels any toast still showing before making the new one from the application context.
     */
    private void showToast(@StringRes int stringRes) {
        cancelToast();
        toast = Toast.makeText(getContext().getApplicationContext(), stringRes, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Recomputes and shows the positions, then sets the video's volume from the record position
     * (60 gives 0.6), unless the video is long and music is enabled.
     */
    private void applySeekBars() {
        computeSeekPositions(recordProgress, musicProgress);
        updateSeekBars(recordSeekPos, musicSeekPos);
        if (!isLongVideo || !isMusicEnabled) {
            setVideoVolume(recordSeekPos / 100.0f);
        }
    }

    /**
     * A null item leaves the sounds unchanged, and an item with no local path resets the sound
     * manager. Otherwise the file becomes the single unmuted BGM sound, loaded only if the list
     * holds sounds and reset otherwise.
     */
    private void setBgmSoundRes(ResourceItem item) {
        if (item != null) {
            String path = item.getLocalPath(getContext());
            if (path != null) {
                StickerSoundList sl = new StickerSoundList();
                SoundInfo si = new SoundInfo();
                si.soundType = TypeValue.SoundType.BGM;
                si.path = path;
                si.mute = false;
                si.bgm = true;
                sl.addSound(si);
                if (stickerView != null) {
                    if (sl.sounds != null) {
                        stickerView.loadStickerSounds(getContext(), sl);
                    } else {
                        stickerView.reset();
                    }
                }
            } else {
                if (stickerView != null) {
                    stickerView.reset();
                }
            }
        }
    }

    /**
     * Takes bgmInfo from params as both musicInfo and bgmInfo (with its duration) and stickerInfo
     * as a second item, and hands both to the music panel in that order. With null params the
     * panel's data is left as it was, but volumes and music are still applied.
     */
    private void setMusicData(HashMap<String, Object> params) {

        if(params!=null){
            ResourceItem bgmItem = null;
            ResourceItem stickerMusicItem = null;

            if(params.containsKey("bgmInfo")){
                bgmItem = (ResourceItem)params.get("bgmInfo");
                this.musicInfo = bgmItem;
                this.bgmInfo = bgmItem;
                if(bgmItem!=null){
                    this.bgmDuration = bgmItem.getDuration();
                }
            }

            if(params.containsKey("stickerInfo")){
                stickerMusicItem = (ResourceItem)params.get("stickerInfo");
            }

            ArrayList<ResourceItem> list = new ArrayList<ResourceItem>();
            // Either entry may be null; the list always keeps both slots.
            list.add(bgmItem);
            list.add(stickerMusicItem);

            int recordSeekMax = 0;

            BgmConfig.BgmConfigBuilder builder = new BgmConfig.BgmConfigBuilder();
            // The record maximum is the current record position when recorded audio is on, and 0
            // otherwise. It is read before applySeekBars below updates recordSeekPos.
            recordSeekMax = recordAudioEnable ? recordSeekPos : 0;
            builder.setRecordSeekMax(recordSeekMax);
            builder.setAllowPause(recordAudioEnable);
            builder.setMusicSeekMax(0);
            builder.setAllowResume(false);
            builder.setMusicList(list);
            musicData = builder.build();
            musicView.setData(musicData);
        }

        applySeekBars();
        setBgmSoundRes(bgmInfo);
        // After the music is loaded, so its player takes the music seek bar's volume.
        setMusicVolume(musicSeekPos / 100.0f);
    }

    /**
     * Exactly 0 also disables the sound manager, and any other value enables it.
     */
    private void setMusicVolume(float volume) {
        if (stickerView != null) {
            stickerView.setSoundVolume(volume);
            stickerView.setEnabled(volume != 0f);
        }
    }

    private void setVideoVolume(float volume) {
        if (videoView != null) {
            videoView.setVolume(volume);
        }
    }

    //region Page Lifecycle
    @Override
    public void onPageShow() {
        // Restores the system UI, gives up audio focus and the screen-on flag, and finishes the
        // activity through SiteLauncher. It then releases the panel, the sounds, the round bar and
        // the video view and nulls them; pausePlayback and resumePlayback skip the nulled views
        // afterwards.
        setOrientationState(View.VISIBLE);
        if (ScreenUtils.isFullScreen) {
            Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ScreenUtils.setSystemUiMode(getContext(), 0);
        }
        cancelToast();
        releaseAudioFocus();
        keepScreenOn(false);
        CameraAudioFocus.setEnabled(true);
        CameraAudioFocus.releaseMusicFocus(getContext());
        SiteLauncher.finishActivity(getContext());

        if (musicView != null) {
            musicView.release();
        }

        if(stickerView!=null){
            stickerView.release(getContext());
        }

        // The bar is stopped and its listener detached before it is released.
        if (progressView != null) {
            progressView.stop();
            progressView.setListener(null);
            progressView.release();
            progressView = null;
        }
        if (videoView != null) {
            videoView.release();
        }
        // The share page is closed only while it is visible.
        if (isSharePageShowing()) {
            sharePage.onClose();
        }
        videoView = null;
        clickListener = null;
        progressListener = null;
        System.gc();
        MyBeautyStat.onPageEndByRes(2131822934);
        super.onPageShow();
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        // Each key is optional, and a missing one keeps the field's current value. initView must
        // have run, because videoView is used below without a null check.
        super.initData(params);
        if (params != null) {
            if (params.containsKey("width")) {
                width = (Integer) params.get("width");
            }
            if (params.containsKey("height")) {
                height = (Integer) params.get("height");
            }
            if (params.containsKey("ratio")) {
                this.ratio = (Float) params.get("ratio");
            }
            if (params.containsKey("video_mgr")) {
                videoManager = (RecordSegmentManager) params.get("video_mgr");
            }
            if (params.containsKey("record_audio_enable")) {
                this.recordAudioEnable = (Boolean) params.get("record_audio_enable");
            }
            if(params.containsKey("thirdParty")){
                thirdParty = (Boolean)params.get("thirdParty");
            }
            if(params.containsKey("cameraTJInfo")){
                this.cameraTJInfo = (CameraStatParams)params.get("cameraTJInfo");
            }
        }

        // Runs even with null params, using whatever width and height already hold.
        layoutPreview(width, height);
        setMusicData(params);

        // 添加视频
        videoView.setOrientation(orientation);
        videoView.setVideoPreviewWidth(width);
        videoView.setVideoPreviewHeight(height);

        // A missing recording, or one with no segments, only shows a toast; nothing plays.
        if (videoManager == null || videoManager.getSegments() == null || videoManager.getSegmentCount() <= 0) {
            showToast(R.string.lightapp06_video_unplayable);
        } else {
            // Also sets isLongVideo from the recorded time.
            setVideoDuration(videoManager.getRecordedTime());
            videoView.setDuration(videoManager.getRecordedTime());
            totalDuration = 0L;
            ArrayList<String> videoPaths = new ArrayList<String>();
            RecordSegmentManager.SegmentInfo segment;
            // firstVideoPath is segment 0's path even if that file fails the check. Only files
            // that pass isValidVideoFile add their duration and are played.
            for (int i = 0, count = videoManager.getSegmentCount(); i < count; i++) {
                segment = videoManager.getSegments().get(i);
                if (segment != null) {
                    if (i == 0) {
                        firstVideoPath = segment.path;
                    }
                    if (VideoFileUtils.isValidVideoFile(segment.path)) {
                        totalDuration += segment.duration;
                        videoPaths.add(segment.path);
                    }
                }
            }

            // For example, valid segments summing to 12345 leave totalDuration at 123. If no file
            // is valid, a toast shows instead.
            if (videoPaths.size() > 0) {
                if (totalDuration > 0) {
                    totalDuration = (long) (totalDuration / 100f);
                }
                videoView.setVideoPath(videoPaths);
                videoView.prepare();
                videoView.start();
            } else {
                showToast(R.string.lightapp06_video_unplayable);
            }
        }
    }
    //endregion

    //region Event Handler
    @Override
    public void onPageResume() {
        super.onPageResume();
        // Pauses the page: sets isPaused, drops focus and screen-on, stops video and music, and
        // pauses the share page if it shows.
        isPaused = true;
        releaseAudioFocus();
        keepScreenOn(false);
        pausePlayback();
        if (isSharePageShowing()) {
            sharePage.onPause();
        }
    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
        // Undoes onPageResume: takes focus and screen-on again, then resumes the share page if it
        // shows. Otherwise playback resumes, unless a save runs or the music picker is open.
        isPaused = false;
        requestAudioFocus();
        keepScreenOn(true);
        if (isSharePageShowing()) {
            sharePage.onResume();
        } else if (!isBusy && (musicView == null || !musicView.isSelectMusicShown())) {
            resumePlayback();
        }
    }

    @Override
    public void onBack() {
        // Back is ignored while saving. A visible share page handles it, unless backToCamera is
        // set.
        if (isBusy) {
            return;
        }
        if (backToCamera || !isSharePageShowing()) {
            // The music panel gets the back first. Only when it does not consume it does the page
            // stop video and music and leave through goNext.
            if (musicView != null && musicView.onBackPressed()) {
                // If consuming the back closed the bgm panel, the video view is told the panel is
                // gone.
                if (!musicView.isBgmPanelShown()) {
                    videoView.setMusicPanelShown(false);
                }
            } else  {
                if (videoView != null) {
                    videoView.pause();
                }
                if (stickerView != null) {
                    stickerView.pauseBgm();
                }
                goNext();
            }
        } else {
            sharePage.onBack();
        }
    }

    public void resetOrientation() {
        orientation2 = -1;
    }

    public void setOrientationState(int orientation) {
        // The first call resets orientation2 to -1, so the first state always applies.
        if (!initialized) {
            initialized = true;
            resetOrientation();
        }
        // Only a change of state reaches ScreenUtils; VISIBLE is passed as true for both of its
        // flags.
        if (orientation != orientation2) {
            int savedOrientation2 = ScreenUtils.changeSystemUiVisibility(
                    getContext(),
                    orientation == View.VISIBLE,
                    savedOrientation,
                    orientation == View.VISIBLE,
                    ScreenUtils.isFullScreen
            );
            if (savedOrientation == -1 && orientation == View.GONE) {
                savedOrientation = savedOrientation2;
            }
            orientation2 = orientation;
        }
    }

    /**
     * Focus changes are received and ignored; focus is only requested and released around pause
     * and resume.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Each time focus is gained, VideoPageHideRunnable is posted for this page with a 100
            // ms delay.
            postDelayed(new VideoPageHideRunnable(this), 100);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Inverts the window state: a GONE window passes VISIBLE, and any other state passes GONE.
        setOrientationState(visibility == View.GONE ? View.VISIBLE : View.GONE);
    }
    //endregion

    public void setVideoDuration(long duration) {
        this.videoDuration = duration;
        // 3499 counts as short and 3500 as long; a long video with music enabled is skipped by
        // applySeekBars' volume step.
        isLongVideo = videoDuration >= 3500;
    }

    @Override
    public void onPageResult(int requestCode, HashMap<String, Object> params) {
        // Request code 14 acts only when the inherited community flag is set. A failed login check
        // returns before the super call; otherwise sharePath goes to the site's community page.
        // Other codes go to a visible share page and then to super.
        if (requestCode == 14) {
            if (community) {
                if (!LoginChecker.checkLogin(getContext(), (LoginChecker.LoginCheckCallback) null)) {
                    return;
                }
                openHelper.openCommunity(getContext(), sharePath, 2, getStatisticsJson());
            }
        } else if (isSharePageShowing()) {
            sharePage.onPageResult(requestCode, params);
        }
        super.onPageResult(requestCode, params);
    }

    @Override
    public boolean onPageActivityResult(int requestCode, int resultCode, Intent data) {
        // backToCamera is reset and re-read from the site on every result. A visible share page
        // gets it before handling the result; otherwise the base page handles it.
        backToCamera = false;
        if (openHelper != null) {
            backToCamera = openHelper.isCommunityChanged();
        }
        if (isSharePageShowing()) {
            sharePage.setBackToCamera(backToCamera);
            return sharePage.onActivityResult_2(requestCode, resultCode, data);
        } else {
            return super.onPageActivityResult(requestCode, resultCode, data);
        }
    }
}
