/*
 * Plays the recorded segments in a VideoView with the picked music from a StickerSoundManager
 * under them, and turns the pair into one saved file for sharing. initData reads the recording,
 * music and statistics from the params, keeps only playable segment files, loads the music and
 * starts playback. A share request builds a VideoClipInfo from those same segment paths and starts
 * a VideoSaver; onRecordStart, updateProgress and hideProgress drive the round bar and the busy
 * state, and handlePendingShare or showResult then open the share page. The flags isPaused,
 * isBusy, shareShowing and previewPaused together decide whether resumePlay may restart playback,
 * and onClose releases every view and the sound manager.
 */
package cn.garmevio.lightApp06;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garmevio.camera.base.CameraOpenSiteAbsPage;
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
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.video.VideoClipInfo;
import cn.garmevio.video.VideoFileUtils;
import cn.garmevio.video.VideoSaver;
import cn.garmevio.video.VideoView;
import cn.garmevio.video.view.AutoRoundProgressView;

import com.elnenor.media.AVInfo;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The light app's video page of another version: the recording plays with the picked music under
 * it (faded in and out, each at its own volume from the music panel); share saves the video with
 * its music (VideoSaver, its progress on the round bar) and then opens the share page over it;
 * back hands the recording to the camera to go on with it.
 */
public class BeautyVideoPageV3 extends CameraOpenSiteAbsPage
{
	/**
	 * The music under the video: the picked music's sound, played from a position.
	 */
	static class MusicPlayer
	{
		/**
		 * Loaded by setBgmSoundRes and released in onClose.
		 */
		final StickerSoundManager sounds = new StickerSoundManager();

		long getDuration()
		{
			return sounds.getBgmDuration();
		}

		void seekTo(int position)
		{
			sounds.seekBgm(position);
		}

		/**
		 * Seeks before starting, so the music begins at position rather than wherever it last
		 * stopped.
		 */
		void startFrom(int position)
		{
			sounds.seekBgmTo(position);
			sounds.startBgm();
		}

		void start()
		{
			sounds.startBgm();
		}

		void pause()
		{
			sounds.pauseBgm();
		}
	}

	/**
	 * What the share's statistics tell of the video: the camera, sticker, filter, ratio and beauty.
	 */
	static class StatInfo
	{
		MyBeautyStat.CameraType cameraType;
		String stickerId;
		String filterId;
		MyBeautyStat.CameraScale ratio;
		String beautyInfo;
	}

	/**
	 * Used to leave the page and to build the share page.
	 */
	private final BeautyLightAppSite site;
	private final ScaleTouchListener clickListener;
	private final VideoPlayerListener playerListener;
	private LinearLayout controlLayout;
	View backButton;
	View musicButton;
	View shareButton;
	VideoView videoView;
	CameraMusicView musicView;
	AutoRoundProgressView progressBar;
	BeautyVideoSharePage sharePage;
	MusicPlayer musicPlayer;

	private RecordSegmentManager videoManager;
	/**
	 * Only the segment files that passed isValidVideoFile, in the manager's segment order;
	 * VideoView plays them in turn and the saver joins them.
	 */
	private final ArrayList<String> videoPaths = new ArrayList<String>();
	String videoPath;
	int videoRotation;
	long videoDuration;
	StatInfo statInfo;

	/**
	 * True only once initData has found at least one playable segment.
	 */
	boolean videoReady;
	/**
	 * True between onRecordStart and hideProgress; while set, onBack does nothing and resumePlay
	 * will not restart playback.
	 */
	boolean isBusy;
	boolean isPaused;
	boolean isStopped;
	boolean previewPaused;

	ResourceItem bgmRes;
	long musicStartTime;
	long musicOffset;
	// 音量(百分比)
	int musicVolume = 60;
	/**
	 * Percent like musicVolume: 100 becomes 1.0 when passed to setVideoVolume.
	 */
	int videoVolume = 100;
	int lastMusicVolume = 60;
	int lastVideoVolume = 100;
	boolean fadeVolume;
	boolean isFading;

	boolean recording;
	boolean saved;
	boolean pendingShare;
	boolean shareShowing;
	private boolean shareRequested;
	String outputPath;
	AVInfo mediaInfo;
	Bitmap coverBitmap;
	Bitmap beautyCoverBitmap;
	volatile boolean coverReady;

	private boolean initialized;
	/**
	 * -1 means no system UI state has been stored yet.
	 */
	private int savedOrientation = -1;
	/**
	 * The last state given to setOrientationState; -1 forces the next call to apply its state.
	 */
	private int orientation2;

	public BeautyVideoPageV3(Context context, BeautyLightAppSite site)
	{
		super(context, site);
		this.site = site;
		ScreenUtils.init(context);
		setBackgroundColor(0xff000000);

		// Also called directly in initData, so it must exist before initData runs.
		playerListener = new VideoPlayerListener(this);
		videoView = new VideoView(context);
		videoView.setCallback(playerListener);
		addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		clickListener = new PageClickListener(this);
		controlLayout = new LinearLayout(context);
		controlLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The bar's height is 140 on a 1280-based scale, laid along the bottom edge.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(140));
		fl.gravity = Gravity.BOTTOM;
		addView(controlLayout, fl);
		backButton = addButton(R.drawable.framework_back_btn);
		musicButton = addButton(R.drawable.camera_music_white);
		shareButton = addButton(R.drawable.camera_pre_share_white);

		progressBar = new AutoRoundProgressView(context);
		progressBar.setListener(new AutoRoundProgressListener(this));
		progressBar.setVisibility(View.GONE);
		fl = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor1280(120), ScreenAdapter.scaleFor1280(120));
		fl.gravity = Gravity.CENTER;
		addView(progressBar, fl);

		musicView = new CameraMusicView(context);
		musicView.setCameraMusicListener(new MusicPanelListener(this));
		// Added after the progress bar, so the music panel is drawn above it.
		addView(musicView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		musicPlayer = new MusicPlayer();
		musicPlayer.sounds.setCallback(new VideoStickerPlayerListener(this));
		// Touches anywhere on the page go to this listener.
		setOnTouchListener(new VideoPageTouchListener(this));
	}

	private View addButton(int res)
	{
		ImageView button = new ImageView(getContext());
		button.setImageResource(res);
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		button.setOnTouchListener(clickListener);
		// Width 0 with weight 1 splits the row evenly: three buttons each take a third.
		controlLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	/**
	 * The recording (video_mgr: its playable segments play in turn), the picked music (bgmInfo) and
	 * the camera's statistics (cameraTJInfo).
	 */
	@Override
	public void initData(HashMap<String, Object> params)
	{
		super.initData(params);
		CameraStatParams cameraInfo = null;
		if(params != null)
		{
			videoManager = (RecordSegmentManager)params.get("video_mgr");
			bgmRes = (ResourceItem)params.get("bgmInfo");
			cameraInfo = (CameraStatParams)params.get("cameraTJInfo");
		}
		// The rotation is taken from the inherited orientation and later passed to the saver.
		videoRotation = orientation;
		statInfo = new StatInfo();
		statInfo.stickerId = resTjId;
		statInfo.filterId = filterTjId;
		statInfo.beautyInfo = getStatisticsJson();
		if(cameraInfo != null)
		{
			statInfo.cameraType = cameraInfo.cameraType;
			statInfo.ratio = cameraInfo.cameraScale;
		}

		if(videoManager != null)
		{
			setVideoDuration(videoManager.getRecordedTime());
			for(RecordSegmentManager.SegmentInfo segment : videoManager.getSegments())
			{
				// Null segments and files that fail the check are dropped rather than played.
				if(segment != null && VideoFileUtils.isValidVideoFile(segment.path))
				{
					videoPaths.add(segment.path);
				}
			}
		}
		ArrayList<ResourceItem> music = new ArrayList<ResourceItem>();
		music.add(bgmRes);
		musicView.setData(new BgmConfig.BgmConfigBuilder().setMusicList(music).setShowVolume(true).setAllowPause(true).build());
		setBgmSoundRes(bgmRes);
		refreshBgmState();
		refreshMusicState();
		// With no playable segment a toast shows, nothing starts, and videoReady stays false.
		if(videoPaths.isEmpty())
		{
			Toast.makeText(getContext().getApplicationContext(), R.string.lightapp06_video_unplayable, Toast.LENGTH_SHORT).show();
			return;
		}
		videoPath = videoPaths.get(0);
		videoReady = true;
		videoView.setOrientation(orientation);
		videoView.setDuration(videoDuration);
		videoView.setVideoPath(videoPaths);
		videoView.prepare();
		videoView.start();
		playerListener.onPrepared();
	}

	void setVideoDuration(long duration)
	{
		videoDuration = duration;
	}

	/**
	 * The picked music's sound, or none.
	 */
	void setBgmSoundRes(ResourceItem item)
	{
		// Without a local file the sound manager is reset, so no music plays.
		String path = item != null ? item.getLocalPath(getContext()) : null;
		if(path == null)
		{
			musicPlayer.sounds.reset();
			return;
		}
		StickerSoundList list = new StickerSoundList();
		SoundInfo sound = new SoundInfo();
		sound.soundType = TypeValue.SoundType.BGM;
		sound.path = path;
		sound.bgm = true;
		list.addSound(sound);
		musicPlayer.sounds.loadStickerSounds(getContext(), list);
	}

	/**
	 * With music the volumes fade in and out at the video's ends, and the music starts at its
	 * picked start time.
	 */
	void refreshBgmState()
	{
		// musicOffset is reset to the picked start time on each refresh.
		fadeVolume = bgmRes != null;
		musicOffset = musicStartTime;
		// Without music the volume is 0, which also disables the sound; with music, for example,
		// 60 becomes 0.6.
		setMusicVolume(bgmRes != null ? musicVolume / 100f : 0f);
		setVideoVolume(videoVolume / 100f);
	}

	/**
	 * The music button shows whether music plays under the video.
	 */
	void refreshMusicState()
	{
		musicButton.setSelected(bgmRes != null);
	}

	/**
	 * A volume of 0 also stops the music's sound.
	 */
	void setMusicVolume(float volume)
	{
		musicPlayer.sounds.setSoundVolume(volume);
		// Only a volume of exactly 0 disables the sound.
		musicPlayer.sounds.setEnabled(volume != 0f);
	}

	void setVideoVolume(float volume)
	{
		if(videoView != null)
		{
			videoView.setVolume(volume);
		}
	}

	void pauseVideo()
	{
		if(videoView != null)
		{
			videoView.pause();
		}
		musicPlayer.pause();
	}

	void resumePlay()
	{
		// Playback restarts only if the page is not paused, not saving and not under the share
		// page.
		if(videoView != null && !isPaused && !isBusy && !shareShowing)
		{
			videoView.resume();
			musicPlayer.start();
		}
	}

	void pausePreview()
	{
		previewPaused = true;
		pauseVideo();
	}

	void resumePreview()
	{
		previewPaused = false;
		resumePlay();
	}

	/**
	 * The video plays on while it is saved.
	 */
	void startPreview()
	{
		// Unlike resumePlay, this resumes only the video, without checking isBusy.
		previewPaused = false;
		isPaused = false;
		if(videoView != null)
		{
			videoView.resume();
		}
	}

	void setControlsVisible(boolean visible)
	{
		controlLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * A share asks for the saved video: the save starts once, and the share page opens when its
	 * progress ends.
	 */
	void setShareRequested(boolean requested)
	{
		// Stored even when no save starts, because showResult reads it after the save.
		shareRequested = requested;
		// pendingShare is set first, so a second request while one is pending does not start
		// another save.
		if(requested && !saved && !recording && !pendingShare)
		{
			pendingShare = true;
			VideoClipInfo info = new VideoClipInfo();
			info.segments = new ArrayList<VideoClipInfo.ClipPart>();
			for(String path : videoPaths)
			{
				VideoClipInfo.ClipPart part = new VideoClipInfo.ClipPart();
				part.filePath = path;
				info.segments.add(part);
			}
			// A null path means the video is saved without music.
			info.path = bgmRes != null ? bgmRes.getLocalPath(getContext()) : null;
			info.duration = musicStartTime;
			// Both volumes go to the saver as fractions, for example 60 percent as 0.6.
			info.startRatio = musicVolume / 100f;
			info.endRatio = videoVolume / 100f;
			info.rotation = videoRotation;
			new VideoSaver(getContext(), info, new VideoPageListener(this)).start3();
		}
	}

	/**
	 * The save began: the page is busy under the round bar.
	 */
	void onRecordStart()
	{
		// Controls are hidden under the bar so nothing else can be pressed during the save.
		isBusy = true;
		setControlsVisible(false);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The bar runs while the save works and fills when it is done.
	 */
	void updateProgress(boolean done)
	{
		if(done)
		{
			// Done stops the bar's running and sets it to full at 100.
			progressBar.setRunning(false);
			progressBar.setProgress(100);
		}
		else
		{
			progressBar.setRunning(true);
		}
	}

	void hideProgress()
	{
		// Clears both recording and isBusy, so back and resumePlay work again.
		recording = false;
		isBusy = false;
		progressBar.setVisibility(View.GONE);
		setControlsVisible(true);
	}

	void handlePendingShare()
	{
		// Opens the share page only if the save succeeded; otherwise a toast reports the failure.
		if(saved)
		{
			showSharePage();
		}
		else
		{
			Toast.makeText(getContext().getApplicationContext(), R.string.lightapp06_video_save_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The saved video goes to the share page when a share asked for it.
	 */
	void showResult()
	{
		if(shareRequested)
		{
			showSharePage();
		}
	}

	void showSharePage()
	{
		// Built once and reused until releaseSharePage drops it.
		if(sharePage == null)
		{
			sharePage = new BeautyVideoSharePage(getContext(), site);
			sharePage.setShareSourceCallback(new VideoPageCallbackAdapter(this));
			sharePage.setShareToggleCallback(new VideoPageShareCallback(this));
			addView(sharePage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		// Set before pausing, so resumePlay will not restart playback under the share page.
		shareShowing = true;
		pauseVideo();
		sharePage.show();
	}

	void releaseSharePage()
	{
		if(sharePage != null)
		{
			// Removed and closed, so the next showSharePage builds a fresh page.
			removeView(sharePage);
			sharePage.onClose();
			sharePage = null;
		}
		shareShowing = false;
	}

	String getShareVideoPath()
	{
		// The saved output once it exists, otherwise the first playable segment.
		return saved ? outputPath : videoPath;
	}

	void showDialog(String message, DialogInterface.OnClickListener listener)
	{
		// Not cancellable: the OK button is the only way out, and it runs the listener.
		new AlertDialog.Builder(getContext()).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, listener).show();
	}

	/**
	 * The debug error dialog's retry: the recording plays again from its start.
	 */
	void onPlayerErrorConfirmed()
	{
		if(videoView != null)
		{
			// Reset and then start plays the recording again from its beginning.
			videoView.reset();
			videoView.start();
		}
	}

	/**
	 * Back to the camera with the recording, which it takes up again.
	 */
	void goBack()
	{
		pauseVideo();
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("key_use_sticker_id_arr", stickerIds);
		// These keys tell the camera to resume the paused recording with the same segment manager.
		data.put("isResumeVideoPause", true);
		data.put("resumeVideoMgr", videoManager);
		site.onBack(getContext(), data);
	}

	/**
	 * The recording's file is gone: back to the camera without it.
	 */
	void exitPage()
	{
		pauseVideo();
		site.onBack(getContext());
	}

	@Override
	public void onBack()
	{
		// Back is ignored while saving; otherwise the share page, then the music panel, take it
		// before the page itself.
		if(isBusy)
		{
			return;
		}
		if(shareShowing)
		{
			sharePage.onBack();
		}
		else if(musicView.onBackPressed())
		{
			// After the panel handled back, the video view learns whether the panel is still
			// shown.
			videoView.setMusicPanelShown(musicView.isBgmPanelShown());
		}
		else
		{
			goBack();
		}
	}

	@Override
	public void onPause()
	{
		isPaused = true;
		pauseVideo();
	}

	@Override
	public void onResume()
	{
		isPaused = false;
		// A preview paused by pausePreview stays paused until resumePreview.
		if(!previewPaused)
		{
			resumePlay();
		}
	}

	@Override
	public void onClose()
	{
		isStopped = true;
		// The share page goes first; the video view is nulled last, so later calls skip it through
		// their null checks.
		releaseSharePage();
		progressBar.release();
		musicView.release();
		musicPlayer.sounds.release(getContext());
		if(videoView != null)
		{
			videoView.release();
			videoView = null;
		}
	}

	public void resetOrientation()
	{
		orientation2 = -1;
	}

	public void setOrientationState(int orientation)
	{
		if(!initialized)
		{
			// The first call resets orientation2 to -1, so its state is always applied.
			initialized = true;
			resetOrientation();
		}
		if(orientation != orientation2)
		{
			int saved = ScreenUtils.changeSystemUiVisibility(getContext(), orientation == View.VISIBLE, savedOrientation, orientation == View.VISIBLE, ScreenUtils.isFullScreen);
			// The UI state is stored only the first time the page hides with nothing yet stored,
			// and later calls pass it back.
			if(savedOrientation == -1 && orientation == View.GONE)
			{
				savedOrientation = saved;
			}
			orientation2 = orientation;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		if(hasWindowFocus)
		{
			// Runs 100 ms after the window gains focus.
			postDelayed(new VideoPageHideRunnableB(this), 100);
		}
	}
}
