/*
 * Plays one post video inside a RelativeLayout by wrapping an AliyunVodPlayer, with a cover image
 * shown until playback and a centred pause icon. setPath builds the local source and setFirstFrame
 * loads the cover through Glide. prepareView creates the player and texture view and puts the
 * texture view into the container; startPlayback binds a Surface made from surfaceTexture and
 * either starts or prepares, depending on playState. play resumes a paused player, or stops
 * everything and posts a ResetTask after 100 ms; pause and stop tear the player down. One Handler
 * carries the progress task, and for landscape videos an orientation listener drives
 * computeRotation and animateRotation, which rotate and scale the container.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.someinterface.OnDefaultItemIconVisibleListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.ctrls.ResizableImageView;
import com.velrivex.ctrls.ResizableTextureView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.Ticker;
import com.garnefen.circle.PathConfig;

/**
 * 帖子视频播放
 */
public class ListVideoViewAli extends RelativeLayout
{
	/**
	 * Created by createPlayer and set to null by release, so every public entry point checks it
	 * for null before use.
	 */
	AliyunVodPlayer player;
	
	Ticker playerReleaser;
	/**
	 * This view's own progress flag, separate from player.getPlayerState(). STATE_INITIALIZED lets
	 * startPlayback call start() directly; any other value makes it prepare. release puts it back
	 * to STATE_NONE.
	 */
	int playState = STATE_NONE;
	static final int STATE_NONE = 0;
	static final int STATE_INITIALIZED = 1;
	static final int STATE_PREPARING = 2;
	static final int STATE_STARTED = 3;
	
	/**
	 * startPlayback wraps this in a new Surface, so it must be set before startPlayback runs;
	 * release frees it.
	 */
	SurfaceTexture surfaceTexture;
	
	private Context context;
	private LayoutParams layoutParams;
	ResizableTextureView textureView;
	ResizableImageView firstFrameView;
	private Surface surface;
	private ImageView pauseIcon;
	private RelativeLayout container;
	
	private OrientationEventListener orientationListener;
	/**
	 * Current angle in degrees, 0, 90 or 270 as computeRotation produces them; animateRotation
	 * reads it as the starting angle.
	 */
	int rotation;
	private ObjectAnimator rotateAnimator;
	private AnimatorSet animatorSet;
	
	private int defaultSize = ViewGroup.LayoutParams.MATCH_PARENT;
	private int iconSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	//播放时控制底部播放器进度
	private Handler handler = new Handler();
	/**
	 * Built once in the constructor; scheduleProgress posts it on handler.
	 */
	private Runnable progressTask;
	
	OnVideoPlayStateListener playStateListener;
	OnDefaultItemIconVisibleListener defaultItemIconListener;
	private boolean scanMode;
	
	/**
	 * Stays -1 until setWidthAndHeight is called; at -1 by -1 the width > height test in
	 * prepareView fails, so no orientation listener starts.
	 */
	private int width = -1;
	private int height = -1;
	long playPosition;
	
	/**
	 * The external storage root joined with PathConfig.pageVideoCacheDir; createPlayer passes it
	 * to setPlayingCache.
	 */
	private String cachePath;
	//视频准备好后监听
	private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
	//播放完成监听
	private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
	//播放错误监听
	private IAliyunVodPlayer.OnErrorListener onErrorListener;
	//载入监听
	private IAliyunVodPlayer.OnLoadingListener onLoadingListener;
	//首帧显示监听
	private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameListener;


	/**
	 * 使用阿里视频源
	 */
	private AliyunLocalSource localSource;
	
	
	public ListVideoViewAli(Context context)
	{
		this(context, null);
	}
	
	public ListVideoViewAli(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	/**
	 * The five player listeners are built once here, and createPlayer registers these same
	 * instances on every new player.
	 */
	public ListVideoViewAli(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		progressTask = new ProgressTask(this);
		cachePath = CommonUtils.getExternalStoragePath() + PathConfig.pageVideoCacheDir;
		this.onPreparedListener = new AliPreparedListener(this);
		
		this.onCompletionListener = new AliCompletionListener(this);
		
		this.onErrorListener = new AliErrorListener(this);
		
		this.onLoadingListener = new AliLoadingListener(this);
		
		this.onFirstFrameListener = new AliFirstFrameListener(this);
		
		this.context = context;
		initViews(this.context);
	}
	
	private void initViews(Context context)
	{
		setBackgroundColor(0x001F1317);
		
		// The container holds the cover and the texture view, so rotating or scaling it moves both
		// together. pauseIcon is added to this view directly, which is why animateRotation gives
		// it its own animator.
		container = new RelativeLayout(this.context);
		layoutParams = new LayoutParams(defaultSize, defaultSize);
		layoutParams.addRule(CENTER_IN_PARENT);
		addView(container, layoutParams);
		
		firstFrameView = new ResizableImageView(this.context);
		//播放器第一帧显示
		firstFrameView.setId(R.id.autoplay_firstframe);
		layoutParams = new LayoutParams(defaultSize, defaultSize);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(firstFrameView, layoutParams);
		
		pauseIcon = new ImageView(context);
		layoutParams = new LayoutParams(iconSize, iconSize);//播放暂停按钮
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		pauseIcon.setImageResource(R.drawable.slidepage_video_pause);
		pauseIcon.setOnTouchListener(CommonUtils.getTouchListener());
		addView(pauseIcon, layoutParams);
		
		setLayerType(LAYER_TYPE_HARDWARE, null);
		// Starts hidden; the icon only appears through showPauseIcon when a started player is
		// paused.
		hidePauseIcon();//暂停状态隐藏
	}
	//重置状态
	private void resetState()
	{
		rotation = 0;
		// The listener is disabled and set to null, so the next enableOrientationListener builds a
		// fresh one.
		if(orientationListener != null)
		{
			orientationListener.disable();
			orientationListener = null;
		}
		//重置暂停按钮角度
		if(pauseIcon != null) pauseIcon.setRotation(0);
		// Returns the container to no rotation and scale 1, undoing any animateRotation result.
		if(container != null)
		{
			container.setRotation(0);
			container.setScaleX(1);
			container.setScaleY(1);
		}
		rotation = 0;
	}
	//重置状态
	private void resetPlayState()
	{
		if(playStateListener != null) playStateListener.reset();
		hidePauseIcon();//隐藏暂停按钮
		showFirstFrame();//显示第一张图
	}
	/**
	 * 显示首帧图片
	 */
	private void showFirstFrame()
	{
		//判断第一张图是否显示
		if(firstFrameView.getVisibility()!=View.VISIBLE)
		{
			firstFrameView.clearAnimation();//清除动画效果
			firstFrameView.setVisibility(View.VISIBLE);//显示
		}
	}
	
	/**
	 * 设置第一帧显示图
	 * @param firstFrame 图片链接
	 */
	public void setFirstFrame(String firstFrame)
	{
	    loadFirstFrame(firstFrame);
	}
	/**
	 * 选中默认状态显示图片监听
	 * @param listener
	 */
	public void setOnDefaultItemIconVisibleListener(OnDefaultItemIconVisibleListener listener)
	{
		this.defaultItemIconListener = listener;
	}
	/**
	 * 点击播放暂停按钮事件处理
	 */
	public void setOnPlayIconClickListener(OnClickListener listener)
	{
		pauseIcon.setOnClickListener(listener);
	}
	public void setPath(String path)
	{
		// An empty path keeps the previous localSource. Nothing is prepared here; the source is
		// used later by startPlayback or prepareIfNeeded.
		if(!TextUtils.isEmpty(path))
		{
			localSource = null;
			AliyunLocalSource.AliyunLocalSourceBuilder asb=new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(path);
            localSource = asb.build();
		}
	}
	/**
	 * 设置视频缩放方式.
	 * @param scanMode true 裁剪铺满显示<br>
	 *                false 等比完整显示
	 */
	public void setScanMode(boolean scanMode)
	{
		this.scanMode = scanMode;
	}
	/**
	 * 播放监听
	 * @param listener
	 */
	public void setVideoPlayStateListener(OnVideoPlayStateListener listener)
	{
		this.playStateListener = listener;
	}
	public void setWidthAndHeight(int width, int height)
	{
		this.width = width;
		this.height = height;
		// A zero side falls back to the screen's short and long sides. For example (0, 720)
		// becomes (getShortSide(), getLongSide()), which is portrait.
		if(this.width == 0 || height == 0)//宽高是否等于0
		{
			this.width = CommonUtils.getShortSide();
			this.height = CommonUtils.getLongSide();
		}
		//重置显示第一张图宽高
		firstFrameView.setAdaptWidthAndHeight(this.width, this.height);
	}
	/**
	 * Any earlier copy of the texture view is removed first, because adding a view that already
	 * has a parent throws.
	 */
	private void attachTextureView()
	{
		//判断视频视图是否已在播放窗口当中
		if(container.indexOfChild(textureView)!=-1)
		{
			container.removeView(textureView);
		}
		//视频视图铺满并居中布局
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Index 0 puts the video below firstFrameView, so the cover stays on top until
		// hideFirstFrame hides it.
		container.addView(textureView, 0, params);
		// Uses the size from setWidthAndHeight, which is -1 by -1 if that was never called.
		textureView.setAdaptWidthAndHeight(width, height);
	}

	void hideFirstFrame()
	{
		if(firstFrameView==null)return;
		if(firstFrameView!=null&&firstFrameView.getVisibility()!=View.GONE)
		{
			firstFrameView.setVisibility(View.GONE);
		}
	}
	/**
	 * These forward to playStateListener only if one is set, and the names do not match the
	 * callbacks one to one: stop hides loading, play-start shows loading, play shows the progress
	 * bar and completion hides it.
	 */
	final void notifyStop()
	{
		if(playStateListener != null) playStateListener.onHideLoading(null);
	}
	final void notifyPlayStart()
	{
		if(playStateListener != null) playStateListener.onShowLoading(null);
	}
	final void notifyPlay()
	{
		if(playStateListener != null) playStateListener.onShowProgressBar();
	}
	final void notifyCompletion()
	{
		if(playStateListener != null) playStateListener.onHideProgressBar();
	}
	final void dispatchProgress(long currentPosition, long totalDuration)
	{
		if(playStateListener != null) playStateListener.onProgress(currentPosition, totalDuration);
	}
	void scheduleProgress(long delayMillis)
	{
		handler.postDelayed(progressTask, delayMillis);
	}
	final void stopProgressUpdates()
	{
		// Passing null removes every pending runnable on handler, including progressTask and any
		// ResetTask queued by play.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Needs a non-null player and surfaceTexture. A new Surface is made on each call. If
	 * localSource is null, the state still becomes STATE_PREPARING but no prepare is issued.
	 */
	final void startPlayback()
	{
         setKeepScreenOn(true);
        //实例化surface
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
		if(playState == STATE_INITIALIZED)
		{
			player.start();//播放视频
			playState = STATE_STARTED;
		}
		else
		{
			playState = STATE_PREPARING;
	        if(localSource != null)
	        player.prepareAsync(localSource);
		}
	}
	
	private void hidePauseIcon()
	{
		if(pauseIcon.getVisibility() != View.VISIBLE) return;
		pauseIcon.setVisibility(View.GONE);
	}
	private void showPauseIcon()
	{
		if(pauseIcon.getVisibility() != View.VISIBLE) pauseIcon.setVisibility(View.VISIBLE);
	}
	void animateRotation(int rotation)
	{
		// A running set is cancelled first, so a fresh turn starts from the container's current
		// scale rather than fighting the old animation.
		if(animatorSet != null)
		{
			animatorSet.cancel();
		}
		animatorSet = new AnimatorSet();
		float containerScale = 1f;
		//从270度转回0度
		if(this.rotation == 270 && rotation == 0)
		{
			rotateAnimator = ObjectAnimator.ofFloat(pauseIcon, "rotation", -90, 0);
			float scale = container.getScaleX();
			ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(container, "rotation", -90, 0);
			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", scale, 1);
			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", scale, 1);
			animatorSet.play(videoAnimator).with(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
			animatorSet.start();
		}
		else if(this.rotation == 0 && rotation == 270)
		{
			rotateAnimator = ObjectAnimator.ofFloat(pauseIcon, "rotation", 0, -90);
			float scale = container.getScaleX();
			// Landscape fill factor. On a 1080 by 1920 screen this is 1920 / 1080 ≈ 1.78, so after
			// turning by -90 the container spans the long side.
			containerScale = (float)CommonUtils.getLongSide() / CommonUtils.getShortSide();
			ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(container, "rotation", 0, -90);
			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", scale, containerScale);
			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", scale, containerScale);
			animatorSet.play(videoAnimator).with(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
			animatorSet.start();
		}
		else
		{
			rotateAnimator = ObjectAnimator.ofFloat(pauseIcon, "rotation", this.rotation, rotation);
			// scaleX is also used as the start of scaleY, because both axes are always animated to
			// the same value. For example 0 to 90 scales to the long/short ratio, and 90 to 0
			// scales back to 1.
			float sx = container.getScaleX();
			if(Math.abs(rotation) == 90 || Math.abs(rotation) == 270)
			{
				containerScale = (float)CommonUtils.getLongSide() / CommonUtils.getShortSide();
			}
			ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(container, "rotation", this.rotation, rotation);
			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", sx, containerScale);
			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", sx, containerScale);
			animatorSet.play(videoAnimator).with(scaleXAnimator).with(scaleYAnimator).with(rotateAnimator);
			animatorSet.start();
		}
	}
	
	/**
	 * Angles between the bands keep the current rotation. Tracing the checks: 10 or 350 gives 0,
	 * 100 gives 270, 250 gives 90, and 50 or 180 keeps this.rotation unchanged.
	 */
	int computeRotation(int orientation)
	{
		int rotation = this.rotation;
		if(orientation >= 345 || orientation <= 15)
		{
			rotation = 0;
		}
		else if(orientation >= 75 && orientation < 135)
		{
			rotation = 270;
		}
		else if(orientation > 225 && orientation < 285)
		{
			rotation = 90;
		}
		return rotation;
	}
	private void enableOrientationListener()
	{
		// One listener is reused until resetState drops it; enable() is called again every time.
		if(orientationListener == null)
		{
			orientationListener = new OrientationChangeListener(this, context, SensorManager.SENSOR_DELAY_NORMAL);
		}
		orientationListener.enable();
	}
	
	/**
	 * 释放资源
	 */
	public void release()
	{
		if(player!=null)
		{
			player.stop();
			player.release();
			player = null;
		}
		if(container != null && textureView != null)
		{
			container.removeView(textureView);
			textureView = null;
		}
		else if(textureView!=null)
		{
			textureView = null;
		}
		if(surface!=null)
		{
			surface.release();
			surface = null;
		}
		if(surfaceTexture!=null)
		{
			surfaceTexture.release();
			surfaceTexture = null;
		}
		playPosition = 0;
		playState = STATE_NONE;
		if(playerReleaser!=null) playerReleaser.stop();
	}
	private void cancelAnimations()
	{
		if(animatorSet != null)
		{
			animatorSet.cancel();
			// Listeners are removed as well, so callbacks from the cancelled set do not fire after
			// a stop.
			animatorSet.removeAllListeners();
			animatorSet = null;
		}
		if(rotateAnimator != null)
		{
			rotateAnimator.cancel();
			rotateAnimator = null;
		}
	}
	
	private void createPlayer()
	{
		// Each new player gets caching under cachePath with the limits shown, looped playback and
		// the shared listeners.
		player = new AliyunVodPlayer(context);
		//启动日志打印
		player.enableNativeLog();
		// 设置播放缓存
		player.setPlayingCache(true, cachePath, Integer.MAX_VALUE, 1024 * 1024 * 1024);
		//循环播放
		player.setCirclePlay(true);
		player.setOnPreparedListener(onPreparedListener);
		player.setOnCompletionListener(onCompletionListener);
		player.setOnErrorListener(onErrorListener);
		player.setOnLoadingListener(onLoadingListener);
		player.setOnFirstFrameStartListener(onFirstFrameListener);
		IAliyunVodPlayer.VideoScalingMode videoScalingMode;
		// scanMode is read only here, so setScanMode affects players created after it is called:
		// cropping fill when true, whole-frame fit when false.
		if(scanMode) {
			videoScalingMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
		}else {
			videoScalingMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
		}
		player.setVideoScalingMode(videoScalingMode);
	}
	private void createTextureView()
	{
		// The texture view and its SurfaceListener are kept across prepares; only release sets it
		// to null, which leads to a new one being built.
		if(textureView == null)
		{
			textureView = new ResizableTextureView(context);
			textureView.setOpaque(false);
			textureView.setSurfaceTextureListener(new SurfaceListener(this));
		}
	}
	
	/**
	 * 开始播放
	 */
	public void play()
	{
		// A started player is left alone. A paused one resumes, and progress restarts with no
		// delay.
		if(player != null &&  player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started)
		{
			return;//正在播放
		}
		//暂停状态
		if(player != null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused)
		{
			player.resume();//进行播放
			hidePauseIcon();//隐藏暂停按钮
			scheduleProgress(0);//开启进度条
		}
		else
		{
			// Any other state gets a full stop, which releases the player and texture view, before
			// ResetTask runs 100 ms later.
			stop();//停止播放
			handler.postDelayed(new ResetTask(this), 100);
		}
	}
	
	public boolean isPlaying()
	{
		return player!=null?player.isPlaying():false;
	}
	/**
	 * 暂停播放.
	 * @param stopPlayer <p>true:未处于播放状态时停止并释放player</p>
	 *                   <p>false:未处于播放状态时不做处理</p>
	 */
	public void pause(boolean stopPlayer)
	{
		// Already paused means nothing to do. When the player is not started, stopPlayer decides
		// whether to tear everything down or leave it as is.
		if(player!=null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused)
		{
			return;
		}
		if(player != null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started)//判断是否已经播放
		{
			player.pause();//进入暂停状态
			showPauseIcon();//显示暂停按钮
			stopProgressUpdates();//停止播放计时器
		}
		//stopPlayer 设置为true
		else if(stopPlayer)
		{
			stop();//停止
		}
	}
	/**
	 * 停止
	 */
	public void stop()
	{
		// The cover is shown and the listener reset before release, and progress callbacks are
		// removed first so none run against a released player.
		resetPlayState();
		stopProgressUpdates();
		release();//释放播放器资源
		resetState();
		cancelAnimations();
		setKeepScreenOn(false);
	}
	
	/**
	 * 准备播放视频源
	 */
	public void prepareView()
	{
		notifyPlayStart();
		hidePauseIcon();//隐藏暂停按钮
		showFirstFrame();// 显示第一帧图片
		notifyCompletion();
		// The existing player is kept only when playState is STATE_INITIALIZED; any other state
		// replaces it with a fresh one.
		if(player == null)
		{
			createPlayer();
		}
		else if(player!=null && playState!=STATE_INITIALIZED)
		{
			player.release();
			createPlayer();
		}
		createTextureView();
		attachTextureView();
		// Only landscape video listens for device rotation. For example 1280 by 720 enables the
		// listener, while 720 by 1280 does not.
		if(width>height)
		{
			//启动旋转屏幕改变监听
			enableOrientationListener();
		}

	}
	
	public void prepareIfNeeded()
	{
		// Creates and prepares a player only when none exists. It does not attach a texture view
		// or change playState.
		if(player == null)
		{
			createPlayer();
			//开始准备
			if(localSource != null)
			player.prepareAsync(localSource);
		}
	}
	
	
	public boolean isActive()
	{
		// Counts Replay as active too, unlike isPlaying, which asks the player directly.
		return player!=null
			&& (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started
			|| player.getPlayerState() == IAliyunVodPlayer.PlayerState.Replay);
	}
	
	/**
	 * 加载首帧图片，以链接的MD5值作为标记避免重复加载
	 * @param coverUrl 图片资源链接
	 */
	private void loadFirstFrame(String coverUrl)
	{
		// Empty URLs are ignored. Otherwise defaultItemIconListener is told true even when the
		// load is skipped.
		if(TextUtils.isEmpty(coverUrl)) return;
		if(defaultItemIconListener != null) defaultItemIconListener.onDefaultItemIconVisible(true);
		// The MD5 of the URL is stored as a view tag, so calling this again with the same URL does
		// not start a second Glide load.
		if(!CommonUtils.md5(coverUrl).equals(firstFrameView.getTag(R.id.glide_img_id)))
		{
			firstFrameView.setTag(R.id.glide_img_id, CommonUtils.md5(coverUrl));
			Glide.with(context)
				.load(coverUrl)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.color.transparent)
				.into(new CoverImageTarget(this, firstFrameView, coverUrl));
		}
	}
	
}
