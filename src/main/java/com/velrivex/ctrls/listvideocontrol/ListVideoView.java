/*
 * A list-item video view that stacks a cover image, play icon, spinning loading icon and a
 * mute-toggle/duration overlay inside a RelativeLayout. When the view is visible and Wi-Fi is
 * connected, addTextureView inserts a TextureView; its surface callback runs startWhenReady, which
 * builds a fresh AliyunVodPlayer and registers handler objects that each receive this view. Those
 * handlers reach back through the package-private methods such as startPlayback, hideCoverViews
 * and showVoiceLayout. The sound preference is shared with other instances through UserDataStore
 * under "voiceState". pausePlayback, stopPlayer, releasePlayer and surface destruction all release
 * the player instead of pausing it, so every start builds a new one.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.Ticker;
import com.velrivex.utils.UserDataStore;
import com.garnefen.circle.PathConfig;

import java.text.DecimalFormat;
import java.text.Format;

public class ListVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {

	/**
	 * Cleared by releasePlayer; initPlayer, loadFirstFrame and the auto-play check read it, so
	 * they expect releasePlayer not to have run yet.
	 */
	Context context;

	//是否开启声音
	boolean isVoiceOn;
	//是否正在播放
	boolean isStarted;
	boolean isCompleted;
	/** Set when playback starts (InfoListener); ProgressUpdater clears it when it reports the end. */
	boolean isPlaybackEnabled;
	//textureview是否创建
	boolean isSurfaceAvailable;
	//截图路径
	String firstFrameUrl;
	//周围放大 宽高
	int matchParentSize = -1;
	//周围宽高
	int wrapContentSize = -2;
	//视频总长度
	int duration;
	/**
	 * Filled by pausePlayback from the player's current position just before that player is
	 * released.
	 */
	int savedPosition = 0;
	//动画加载
	boolean isLoadingAnimating;
	//播放状态回调
	PlaybackListener playStateListener;
	//播放器
	AliyunVodPlayer vodPlayer;
	/**
	 * Wraps the TextureView's SurfaceTexture and is handed to each new player in initPlayer;
	 * released in onSurfaceTextureDestroyed.
	 */
	Surface surface;
	//视频缓存地址
	String cacheDir;
	//视频地址
	String videoPath;
	//声音layout布局
	LinearLayout voiceLayout;
	//声音按钮
	ImageView voiceIcon;
	//视频时间
	TextView durationText;
	/**
	 * Scratch params, reused for both the voice icon and the duration text.
	 */
	LinearLayout.LayoutParams voiceIconParams;
	/**
	 * Scratch params reused for each child in initViews; showVoiceLayout reloads it from
	 * voiceLayout.
	 */
	RelativeLayout.LayoutParams layoutParams;
	//截图view
	ImageView firstFrameView;
	//加载中icon
	ImageView loadingIcon;
	//播放icon
	ImageView playIcon;
	//刷新进度
	Handler progressHandler;
	//刷新进度任务
	Runnable progressRunnable;
	//时间格式
	Format timeFormat;
	Ticker releaseHelper;
	//声音按钮点击响应
	boolean voiceOnClick;
	Handler mainHandler;
	//播放view
	TextureView textureView;
	//音频服务
	private AudioManager audioManager;
    //加载动画
    private ObjectAnimator loadingAnimator;

	public ListVideoView(final Context context) {
		this(context, null);
	}

	public ListVideoView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The handler, time format and progress runnable are created before initViews so every later
	 * method finds them set; the sound flag starts from the stored "voiceState" value, default
	 * false.
	 */
	public ListVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		progressHandler = new Handler();
		mainHandler = new Handler();
		timeFormat = new DecimalFormat("00");
		progressRunnable = new ProgressUpdater(this);
		cacheDir = CommonUtils.getExternalStoragePath() + PathConfig.pageVideoCacheDir;
		this.context = context;
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		isVoiceOn = (boolean) UserDataStore.getUserData(context, "voiceState", false);
		initViews(context);
	}

	/**
	 * Playback waits for this callback because initPlayer needs a Surface, so startWhenReady is
	 * called only after isSurfaceAvailable is true.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		this.surface = new Surface(surface);
		isSurfaceAvailable = true;
		startWhenReady();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	/**
	 * The field is cleared and the player stopped and released before the old Surface is released.
	 * isVoiceOn is reset only in memory; startPlayback rereads the stored value. Returning true
	 * lets the TextureView release its SurfaceTexture.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Surface oldSurface = this.surface;
		this.surface = null;
		isVoiceOn = false;
		isSurfaceAvailable = false;
		firstFrameView.setVisibility(VISIBLE);
		playIcon.setVisibility(VISIBLE);
		try {
			stopPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (oldSurface != null) {
			oldSurface.release();
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	//停止加载动画
	final void stopLoadingAnimation() {
		isLoadingAnimating = false;
		loadingIcon.setVisibility(GONE);
        // Dropping the animator lets startLoadingAnimation build a new one next time.
        if (null != loadingAnimator) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
	}

	//是否支持自动播放
	private boolean canAutoPlay() {
		return CommonUtils.isNetworkAvailable(getContext()) && CommonUtils.isWifiConnected(context);
	}

	//设置第一帧的路径
	public void setFirstFrame(String url) {
		firstFrameUrl = url;
		loadFirstFrame();
	}

	//设置视频播放的路径
	public void setPath(String path) {
		videoPath = path;
	}

	//设置播放回调
	public void setPlayStateListener(PlaybackListener listener) {
		playStateListener = listener;
	}

	/**
	 * An empty URL leaves the current cover untouched. Otherwise the old bitmap is cleared to
	 * black before Glide loads the new image, with ALL caching both source and transformed data on
	 * disk.
	 */
	private void loadFirstFrame() {
		if (TextUtils.isEmpty(firstFrameUrl)) {
			return;
		}
		firstFrameView.setBackgroundColor(Color.BLACK);
		firstFrameView.setImageBitmap(null);
		playIcon.setVisibility(VISIBLE);
		Glide.with(context).load(firstFrameUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(firstFrameView);
	}

	/**
	 * The preference is reread because any instance's updateVoiceState may have written it.
	 * Removing the runnable before posting keeps a single progress loop, whose first tick comes
	 * after 1000 ms.
	 */
	final void startPlayback() {
		isVoiceOn = (boolean) UserDataStore.getUserData(getContext(), "voiceState", false);
		vodPlayer.start();
		playIcon.setVisibility(GONE);
		updateVoiceState();
		duration = (int) vodPlayer.getDuration();
		formatTime(duration);
		progressHandler.removeCallbacks(progressRunnable);
		progressHandler.postDelayed(progressRunnable, 1000L);
	}

	//隐藏截图和播放按钮
	final void hideCoverViews() {
		playIcon.setVisibility(GONE);
		if (isSurfaceAvailable) {
			firstFrameView.setVisibility(GONE);
		}
	}

	/**
	 * Every handler gets this view; setting the click listener again replaces the earlier one.
	 */
	private void setPlayerListeners() {
		voiceIcon.setOnClickListener(new PlayToggleClickListener(this));
		vodPlayer.setOnPreparedListener(new PreparedListener(this));
		vodPlayer.setOnCompletionListener(new CompletionListener(this));
		vodPlayer.setOnLoadingListener(new LoadingListener(this));
		vodPlayer.setOnFirstFrameStartListener(new FirstFrameListener(this));
		vodPlayer.setOnInfoListener(new InfoListener(this));
	}

	/**
	 * The player loops and crops to fill. The cache is given Integer.MAX_VALUE as duration and
	 * 1024*1024*1024 = 1,073,741,824 as size. With an empty path the player is created and given
	 * the surface but never prepared. Exceptions are only logged.
	 */
	private void initPlayer() {
		try {
			vodPlayer = new AliyunVodPlayer(context);
			vodPlayer.setCirclePlay(true);
			vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			vodPlayer.setPlayingCache(true, cacheDir, Integer.MAX_VALUE, 1024L * 1024L * 1024L);
			vodPlayer.setSurface(surface);
			if (TextUtils.isEmpty(videoPath)) {
				return;
			}
			AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
			builder.setSource(videoPath);
			vodPlayer.prepareAsync(builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Aligns the overlay's top with the cover image (R.id.autoplay_firstframe) plus a 10-unit
	 * scaled margin.
	 */
	final void showVoiceLayout() {
		voiceLayout.setVisibility(VISIBLE);
		layoutParams = (RelativeLayout.LayoutParams) voiceLayout.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.autoplay_firstframe);
		layoutParams.topMargin = CommonUtils.scaleBaseWidth(10);
		voiceLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Applies isVoiceOn to audio focus, icon and mute mode, then persists it for every instance.
	 * The null checks allow calls when no player exists.
	 */
	final void updateVoiceState() {
		if (isVoiceOn) {
			AudioFocusHelper.requestFocusIfMusicActive(audioManager);
			voiceIcon.setBackgroundResource(R.drawable.voice_on_icon);
			if (vodPlayer != null) {
				vodPlayer.setMuteMode(false);
			}
		} else {
			AudioFocusHelper.abandonFocus(audioManager);
			voiceIcon.setBackgroundResource(R.drawable.voice_off_icon);
			if (vodPlayer != null) {
				vodPlayer.setMuteMode(true);
			}
		}
		UserDataStore.putUserData(getContext(), "voiceState", isVoiceOn);
	}

	/**
	 * Runs only while started and not already spinning: one full turn per 1000 ms, repeated until
	 * stopLoadingAnimation or stopPlayer cancels it.
	 */
	final void startLoadingAnimation() {
		if (!isLoadingAnimating && isStarted) {
			isLoadingAnimating = true;
			loadingIcon.setVisibility(VISIBLE);
            loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0.0f, 360.0f);
            loadingAnimator.setDuration(1000);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.start();
		}
	}

	/**
	 * Needs both a surface and no start in progress. isStarted is set first so repeated calls do
	 * nothing, and any previous player is released before initPlayer replaces it.
	 */
	public void startWhenReady() {
		try {
			if (!isStarted && isSurfaceAvailable) {
				Log.i("SurfaceTexture", "start");
				isStarted = true;
				if (vodPlayer != null) {
					vodPlayer.stop();
					vodPlayer.release();
					vodPlayer = null;
				}
				startLoadingAnimation();
				playIcon.setVisibility(GONE);
				initPlayer();
				setPlayerListeners();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index 0 places the TextureView below the cover, loading and play icons, which RelativeLayout
	 * draws in child order.
	 */
	public void addTextureView() {
		if (getVisibility() == View.VISIBLE && textureView == null && canAutoPlay()) {
			textureView = new TextureView(context);
			textureView.setSurfaceTextureListener(this);
			addView(textureView,0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Nulling the field lets a later addTextureView create a new TextureView.
	 */
	public void removeTextureView() {
		if (textureView != null) {
			removeView(textureView);
		}
		textureView = null;
	}

	/**
	 * Full teardown: progress updates, spinner, TextureView, cover bitmap, helper and player are
	 * stopped or cleared, and the context is dropped. Exceptions are only logged.
	 */
	public void releasePlayer() {
		try {
			progressHandler.removeCallbacks(progressRunnable);
			isStarted = false;
			stopLoadingAnimation();
			removeTextureView();
			firstFrameView.setImageBitmap(null);
			if (releaseHelper != null) {
				releaseHelper.stop();
			}
			if (vodPlayer != null) {
				vodPlayer.stop();
				vodPlayer.release();
				vodPlayer = null;
			}
			context = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * voiceLayout is added before the cover image, so the cover draws over it until hideCoverViews
     * hides the cover.
     */
    private void initViews(final Context context) {
    	setBackgroundColor(Color.BLACK);
		voiceLayout = new LinearLayout(context);
		voiceLayout.setVisibility(INVISIBLE);
		layoutParams = new RelativeLayout.LayoutParams(wrapContentSize, wrapContentSize);
		addView(voiceLayout, layoutParams);
		voiceIcon = new ImageView(context);
		voiceIconParams = new LinearLayout.LayoutParams(wrapContentSize, wrapContentSize);
		voiceIconParams.leftMargin = CommonUtils.scaleBaseWidth(10);
		voiceIcon.setBackgroundResource(R.drawable.voice_on_icon);
		voiceLayout.addView(voiceIcon, voiceIconParams);
		durationText = new TextView(context);
		// New params for the duration text, centred vertically beside the icon.
		voiceIconParams = new LinearLayout.LayoutParams(wrapContentSize, wrapContentSize);
		voiceIconParams.leftMargin = CommonUtils.scaleBaseWidth(2);
		voiceIconParams.gravity = Gravity.CENTER_VERTICAL;
		durationText.setTextColor(Color.WHITE);
		durationText.setGravity(Gravity.CENTER);
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		// Semi-transparent black shadow of radius 10 keeps the white text readable over bright
		// frames.
		durationText.setShadowLayer(10, 0, 0, 0x70000000);
		voiceLayout.addView(durationText, voiceIconParams);
		firstFrameView = new ImageView(context);
		firstFrameView.setId(R.id.autoplay_firstframe);
		firstFrameView.setScaleType(ImageView.ScaleType.FIT_XY);
		// -1 is LayoutParams.MATCH_PARENT, so the cover fills the view.
		layoutParams = new RelativeLayout.LayoutParams(matchParentSize, matchParentSize);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(firstFrameView, layoutParams);
		loadingIcon = new ImageView(context);
		loadingIcon.setVisibility(INVISIBLE);
		loadingIcon.setImageResource(R.drawable.discovery_video_loading_icon);
		layoutParams = new RelativeLayout.LayoutParams(wrapContentSize, wrapContentSize);
		layoutParams.topMargin = CommonUtils.scaleBaseWidth(20);
		layoutParams.leftMargin = CommonUtils.scaleBaseWidth(20);
		addView(loadingIcon, layoutParams);
		playIcon = new ImageView(context);
		layoutParams = new RelativeLayout.LayoutParams(wrapContentSize, wrapContentSize);
		layoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		playIcon.setImageResource(R.drawable.opus_video_icon);
		playIcon.setOnTouchListener(CommonUtils.getTouchListener());
		addView(playIcon, layoutParams);
		// No surface exists yet, so this hides only the play icon.
		hideCoverViews();
    }

	//剩余时间，格式为 分:秒
	String formatTime(final int remaining) {
		final int leftDuration = duration - (remaining + 500);
		int[] temp = {leftDuration < 0 ? 0 : leftDuration};
		int intSecond = (int) (temp[0] * 1.0f / 1000 % 60);
		int intMinute = temp[0] / (60 * 1000);
		if (intMinute < 0) {
			intMinute = 0;
		}
		if (intSecond < 0) {
			intSecond = 0;
		}
		return intMinute + ":" + timeFormat.format(intSecond);
	}

	/**
	 * Unlike pausePlayback, this leaves the cover, play icon and TextureView alone.
	 * removeCallbacksAndMessages(null) drops every pending post on progressHandler.
	 */
	public void stopPlayer() {
		isStarted = false;
		if (vodPlayer != null) {
			vodPlayer.stop();
			vodPlayer.release();
			vodPlayer = null;
		}
		progressHandler.removeCallbacksAndMessages(null);
		isLoadingAnimating = false;
		loadingIcon.setVisibility(GONE);
        if (null != loadingAnimator) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
	}

	public boolean hasTextureView() {
		return textureView != null;
	}

	public boolean getVoiceOnClick() {
		return voiceOnClick;
	}

	public void setVoiceOnClick(boolean bool) {
		voiceOnClick = bool;
	}

	/**
	 * The position is read before release because the player is discarded, not paused. A later
	 * start goes through addTextureView and startWhenReady and builds a new player.
	 */
	public void pausePlayback() {
		progressHandler.removeCallbacks(progressRunnable);
		isStarted = false;
		firstFrameView.setVisibility(VISIBLE);
		playIcon.setVisibility(VISIBLE);
		stopLoadingAnimation();
		removeTextureView();
		AudioFocusHelper.abandonFocus(audioManager);
		try {
			if (vodPlayer != null) {
				savedPosition = (int) vodPlayer.getCurrentPosition();
				vodPlayer.stop();
				vodPlayer.release();
				vodPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
