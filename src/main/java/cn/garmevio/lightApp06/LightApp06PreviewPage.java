/*
 * Shows a capture result as either a looping VideoPage with mute and background-music controls or
 * a still bitmap, with back and share buttons reported to the owner through OnClickListener ids.
 * Owners call the hide-button setters, then init, which removes the views of the unused mode. In
 * video mode, share first mixes the recording with the chosen music and the mute state through
 * VideoMixProcessor behind a progress dialog, then reports ID_SHARE. The output path is readable
 * from getVideoOutputPath. The music panel slides in and out over 300 ms, and system volume
 * broadcasts retune the music volume factor used in the mix.
 */
package cn.garmevio.lightApp06;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.dynamicSticker.VolumeChangeReceiver;
import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.video.FileUtils;
import cn.garmevio.video.ProcessInfo;
import cn.garmevio.video.RecordManager;
import cn.garmevio.video.VideoMixProcessor;

import my.zaldeZo.R;

/**
 * 预览页
 */

public class LightApp06PreviewPage extends FrameLayout implements VideoPage.OnMediaPlayerListener, View.OnTouchListener, AudioManager.OnAudioFocusChangeListener, VolumeChangeReceiver.VolumeListener
{
	/**
	 * Ids handed to OnClickListener.click.
	 */
	public static final int ID_BACK = 1001;
	public static final int ID_SHARE = 1002;

	private MediaPlayer mVideoMediaPlayer;
	private FrameLayout m_ctr_fr;
	private VideoPage m_video;
	private ImageView m_picture;
	private ImageView m_back;
	private ImageView m_share;
	private ImageView m_video_sound;
	private ImageView m_bgm_sound;
	private ProgressDialog dialog;
	private String mVideoOutputPath;
	/**
	 * Assigned only by init, and only when its preview is non-null.
	 */
	private OnClickListener mListener;
	private VideoBgmPage mVideoBmPage;

	/**
	 * Selects the system output path for mixing and sets is_output_video_to_sys.
	 */
	private boolean m_thirdParty = false;
	/**
	 * Read only inside init, so this setter and setHideBgmSoundBtn must be called before it.
	 */
	private boolean mHideVideoSoundBtn;
	private boolean mHideBgmSoundBtn;

	private boolean isVideoMode;
	private boolean isVideoMute;
	private boolean isMusicActive;
	/**
	 * True means the music panel is hidden; the page starts folded.
	 */
	private boolean isBgmFrFold;
	/**
	 * True while the panel slides, during which music-button clicks are ignored so fold state and
	 * animation stay aligned.
	 */
	private boolean isAnimate;
	/**
	 * Prevents a second mix from starting while one is running.
	 */
	private boolean isMixing;

	private AudioManager mAudioManager;
	private VolumeChangeReceiver mVolumeChangeReceiver;
	/**
	 * Music volume factor passed to the mixer; recomputed by onVolumeChanged and clamped in
	 * mixVideo.
	 */
	private double mBgmVolumeAdjust = 0.8;

	public LightApp06PreviewPage(@NonNull Context context)
	{
		super(context);
		isBgmFrFold = true;
		isAnimate = false;
		initData();
		initUI();
	}

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_back)
			{
				if(mListener != null)
				{
					mListener.click(ID_BACK);
				}
			}
			else if(v == m_share)
			{
				if(!isVideoMode)
				{
					// Picture mode has no file to hand over, so the output path becomes null
					// before ID_SHARE is sent.
					sendToShare(null);
				}
				else if(!isMixing)
				{
					// 合成视频
					mixVideo();
				}
			}
			else if(v == m_bgm_sound)
			{
				if(!isAnimate)
				{
					// Creates the panel on first use before toggling, so setBgmFrFold has a view
					// to animate.
					initBgmView();
					isBgmFrFold = !isBgmFrFold;
					setBgmFrFold(isBgmFrFold);
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_预览页_背景音乐按钮);
				}
			}
			else if(v == m_video_sound)
			{
				// Muting is only offered when voice recording is enabled, and it needs a prepared
				// player from onPrepared.
				boolean enable = new RecordManager(getContext()).isRecordVoiceEnable();
				if(!enable)
				{
					Toast.makeText(getContext(), R.string.lightapp06_share_mic_error, Toast.LENGTH_SHORT).show();
				}
				else if(mVideoMediaPlayer != null)
				{
					isVideoMute = !isVideoMute;
					float f = isVideoMute ? 0 : 1.0f;
					mVideoMediaPlayer.setVolume(f, f);
					m_video_sound.setImageBitmap(ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(), isVideoMute ? R.drawable.light_app06_video_sound_off : R.drawable.light_app06_video_sound_on)));
					Toast.makeText(getContext(), isVideoMute ? R.string.lightapp06_share_mic_mute : R.string.lightapp06_share_mic_unmute, Toast.LENGTH_SHORT).show();

					TongJi2.AddCountByRes(getContext(),isVideoMute ? R.integer.拍照_动态贴纸_预览页_静音_开 : R.integer.拍照_动态贴纸_预览页_静音_关);
				}
			}
		}
	};

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// A tap on the video while the panel is open closes it through the button's click path.
		// Returning false leaves the touch to the video view.
		if(!isBgmFrFold)
		{
			if(m_bgm_sound != null)
			{
				m_bgm_sound.performClick();
			}
		}

		return false;
	}

	@Override
	public void onAudioFocusChange(int focusChange)
	{

	}

	@Override
	public void onVolumeChanged()
	{
		if(mAudioManager != null)
		{
			int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(maxVolume > 0)
			{
				// Example: volume 10 of 15 gives 0.667 + 0.5 = 1.167, which mixVideo clamps to
				// 1.0; volume 0 gives 0.5. The maxVolume check avoids dividing by zero.
				mBgmVolumeAdjust = currentVolume * 1.0 / (maxVolume * 1.0) + 0.5;
			}
		}
	}

	private void initData()
	{
		mAudioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		// Must follow the AudioManager lookup because requestAudioFocus uses it.
		requestAudioFocus();

		mVolumeChangeReceiver = new VolumeChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		// This registration is undone only in onClose, so owners must call onClose.
		getContext().registerReceiver(mVolumeChangeReceiver, filter);
	}

	private void initUI()
	{
		// 视频
		m_video = new VideoPage(getContext());
		m_video.setOnTouchListener(this);
		m_video.setListener(this);
		// Children stack in add order: video, then picture, then the control bar, with the music
		// panel added last on top.
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		addView(m_video, fl);

		// 图片
		m_picture = new ImageView(getContext());
		m_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		addView(m_picture, fl);

		// 分享底栏
		m_ctr_fr = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		m_ctr_fr.setLayoutParams(fl);
		addView(m_ctr_fr);
		// Runs after m_ctr_fr is created because the buttons are added to it.
		initCtrFr();
	}

	private void initCtrFr()
	{
		// 返回按钮
		m_back = new ImageView(this.getContext());
		m_back.setScaleType(ImageView.ScaleType.CENTER);
		m_back.setBackgroundResource(R.drawable.light_app06_ctr_bg);
		m_back.setImageResource(R.drawable.light_app06_share_back_new);
		m_back.setOnClickListener(mClickListener);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT;
		fl.leftMargin = PercentUtil.WidthPxToPercent(50);
		fl.bottomMargin = PercentUtil.HeightPxToPercent(36);
		m_ctr_fr.addView(m_back, fl);

		// 视频静音按钮
		m_video_sound = new ImageView(this.getContext());
		m_video_sound.setScaleType(ImageView.ScaleType.CENTER);
		m_video_sound.setBackgroundResource(R.drawable.light_app06_ctr_bg);
		m_video_sound.setImageBitmap(ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(),R.drawable.light_app06_video_sound_on)));
		m_video_sound.setOnClickListener(mClickListener);
		m_video_sound.setVisibility(GONE);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT;
		fl.leftMargin = PercentUtil.WidthPxToPercent(224);
		fl.bottomMargin = PercentUtil.HeightPxToPercent(36);
		m_ctr_fr.addView(m_video_sound, fl);

		// 不允许录音时默认静音
		if(!new RecordManager(getContext()).isRecordVoiceEnable())
		{
			isVideoMute = true;
			m_video_sound.setImageBitmap(ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.light_app06_video_sound_off)));
		}

		// bgm按钮
		m_bgm_sound = new ImageView(this.getContext());
		m_bgm_sound.setScaleType(ImageView.ScaleType.CENTER);
		m_bgm_sound.setBackgroundResource(R.drawable.light_app06_ctr_bg);
		m_bgm_sound.setImageBitmap(ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(),R.drawable.light_app06_bgm)));
		m_bgm_sound.setOnClickListener(mClickListener);
		m_bgm_sound.setVisibility(GONE);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT;
		fl.rightMargin = PercentUtil.WidthPxToPercent(224);
		fl.bottomMargin = PercentUtil.HeightPxToPercent(36);
		m_ctr_fr.addView(m_bgm_sound, fl);

		// 分享按钮
		m_share = new ImageView(this.getContext());
		m_share.setScaleType(ImageView.ScaleType.CENTER);
		m_share.setImageResource(R.drawable.gif_preview_share);
		m_share.setOnClickListener(mClickListener);
		m_share.setBackgroundDrawable(new BitmapDrawable(getResources(), ImageUtils.AddSkin(getContext(),BitmapFactory.decodeResource(getResources(), R.drawable.light_app06_ctr_bg))));
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT;
		fl.rightMargin = PercentUtil.WidthPxToPercent(50);
		fl.bottomMargin = PercentUtil.HeightPxToPercent(36);
		m_ctr_fr.addView(m_share, fl);
	}

	// 加载视频bgm页面
	private void initBgmView()
	{
		// Built once and added last so it sits above the control bar; it stays GONE until
		// setBgmFrFold(false) shows it.
		if(mVideoBmPage == null)
		{
			mVideoBmPage = new VideoBgmPage(getContext());
			mVideoBmPage.setBackgroundColor(0xe6f0f0f0);
			mVideoBmPage.setCallback(mCallback);
			mVideoBmPage.setVisibility(GONE);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			addView(mVideoBmPage, fl);
		}
	}

	private VideoBgmPage.Callback mCallback = new VideoBgmPage.Callback()
	{
		@Override
		public void onFold(boolean fold)
		{
			// Only a fold request is acted on. It goes through the music button's click handler so
			// the fold flag, animation and isAnimate guard stay consistent.
			if(fold)
			{
				if(m_bgm_sound != null)
				{
					m_bgm_sound.performClick();
				}
			}
		}

		@Override
		public void openLocalMusic(){ }

		@Override
		public boolean isFold()
		{
			return isBgmFrFold;
		}

		@Override
		public void resetVideo()
		{
			if(m_video != null)
			{
				m_video.seekTo(0);
			}
		}
	};

	/**
	 * 初始化内容
	 * @param isYuv 是否是视频
	 * @param preview yuv--视频路径(String), bitmap--图片(Bitamp)
	 * @param listener 点击事件回调
	 */
	public void init(boolean isYuv, Object preview, OnClickListener listener)
	{
		// A null preview makes the whole call a no-op, leaving the listener unset.
		if(preview != null)
		{
			this.mListener = listener;
			if(isYuv)
			{
				isVideoMode = true;
				// The preview must be a String path in video mode and a Bitmap otherwise; any
				// other type fails the cast.
				mVideoOutputPath = (String)preview;

				// 加载bgm页面
				initBgmView();

				// 是否隐藏静音和bgm按钮
				m_video_sound.setVisibility(mHideVideoSoundBtn ? GONE : VISIBLE);
				m_bgm_sound.setVisibility(mHideBgmSoundBtn ? GONE : VISIBLE);

				// 视频
				this.removeView(m_picture);
				// Views of the unused mode are nulled so the null checks elsewhere skip them.
				m_picture = null;
				m_video.setVisibility(VISIBLE);
				m_video.setPageShow(true);
				m_video.setVideoPath((String)preview);
			}
			else
			{
				isVideoMode = false;

				this.removeView(m_video_sound);
				this.removeView(m_bgm_sound);
				m_bgm_sound = null;
				m_video_sound = null;

				// 图片
				this.removeView(m_video);
				m_video = null;
				m_picture.setImageBitmap((Bitmap)preview);
			}
		}
	}

	public void SetThirdPartyFlag(boolean flag)
	{
		m_thirdParty = flag;
	}

	public void setHideVideoSoundBtn(boolean hideVideoSoundBtn)
	{
		mHideVideoSoundBtn = hideVideoSoundBtn;
	}

	public void setHideBgmSoundBtn(boolean hideBgmSoundBtn)
	{
		mHideBgmSoundBtn = hideBgmSoundBtn;
	}

	public String getVideoOutputPath()
	{
		return mVideoOutputPath;
	}

	private void sendToShare(String newVideoPath)
	{
		// The path is kept only when the file exists, so failed mixes and picture mode report a
		// null path.
		mVideoOutputPath = newVideoPath;
		if(!FileUtils.isFileExists(newVideoPath))
		{
			mVideoOutputPath = null;
		}

		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}

		if(mListener != null)
		{
			mListener.click(ID_SHARE);
		}
	}

	private void mixVideo()
	{
		// Runs only in video mode, because the panel and video view exist only after init with a
		// video.
		if(mVideoBmPage != null && m_video != null)
		{
			ProcessInfo info = new ProcessInfo();
			info.m_bg_music_start = 0;
			info.m_bg_music_path = mVideoBmPage.getMusicPath();
			// Values above 1 are capped at 1.0, and an exact 0 becomes 0.6.
			if(mBgmVolumeAdjust > 1)
			{
				mBgmVolumeAdjust = 1.0;
			}
			else if(mBgmVolumeAdjust == 0)
			{
				mBgmVolumeAdjust = 0.6D;
			}
			info.m_bg_volume_adjust = mBgmVolumeAdjust;
			info.m_video_path = m_video.getVideoPath();
			info.is_silence_play = isVideoMute;
			info.is_output_video_to_sys = m_thirdParty;
			String outPath = m_thirdParty ? FileUtils.getVideoOutputSysPath() : FileUtils.getVideoOutputPath();

			// Any earlier dialog is cancelled and a fresh one built. It cannot be cancelled by the
			// user and is shown only when mixing starts.
			if(dialog != null && dialog.isShowing())
			{
				dialog.cancel();
				dialog = null;
			}
			dialog = new ProgressDialog(getContext());
			dialog.setMessage(getContext().getString(R.string.lightapp06_share_mix_video));
			dialog.setCancelable(false);

			VideoMixProcessor processor = new VideoMixProcessor(getContext(), info, outPath);
			processor.setOnProgressListener(new VideoMixProcessor.OnProcessListener()
			{
				@Override
				public void onStart()
				{
					isMixing = true;
					showDialog(true);
				}

				@Override
				public void onProgress()
				{
				}

				@Override
				public void onFinish(String outputPath)
				{
					// Both finish and error clear isMixing and report ID_SHARE; on error the path
					// passed is null.
					isMixing = false;
					sendToShare(outputPath);
				}

				@Override
				public void onError()
				{
					isMixing = false;
					sendToShare(null);
				}
			});
			processor.start();
		}
	}

	private void showDialog(boolean show)
	{
		if(dialog != null)
		{
			if(show)
			{
				dialog.show();
			}
			else
			{
				dialog.dismiss();
			}
		}
	}

	// 设置bgm列表是否折叠
	private void setBgmFrFold(boolean fold)
	{
		// Does nothing before the panel is created.
		if(mVideoBmPage != null)
		{
			float fromY = 0;
			float toY = 0;
			// Folding slides the panel down from 0 by 320 xhdpi-scaled pixels, and unfolding
			// slides it back up. It is made visible before an unfold so the motion shows, and
			// hidden only when a fold ends.
			if(fold)
			{
				fromY = 0;
				toY = ShareData.PxToDpi_xhdpi(320);
			}
			else
			{
				fromY = ShareData.PxToDpi_xhdpi(320);
				toY = 0;
			}

			if(!fold)
			{
				mVideoBmPage.setVisibility(VISIBLE);
			}

			mVideoBmPage.setFold(fold);

			TranslateAnimation anim = new TranslateAnimation(0, 0, fromY, toY);
			anim.setDuration(300);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					isAnimate = true;

					if(mVideoBmPage != null)
					{
						// Panel input is disabled for the duration of the slide and restored in
						// onAnimationEnd.
						mVideoBmPage.setUIEnable(false);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					isAnimate = false;

					if(fold && mVideoBmPage != null)
					{
						mVideoBmPage.setVisibility(GONE);
					}

					if(mVideoBmPage != null)
					{
						mVideoBmPage.setUIEnable(true);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
			mVideoBmPage.startAnimation(anim);
		}
	}

	private void requestAudioFocus()
	{
		// Focus is requested only when other music is already playing. The result is remembered so
		// abandonAudioFocus releases only focus that was requested.
		isMusicActive = mAudioManager.isMusicActive();
		if(isMusicActive)
		{ // 判断是否有其他音乐正在播放
			mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	private void abandonAudioFocus()
	{
		if(isMusicActive)
		{
			if(mAudioManager != null)
			{
				mAudioManager.abandonAudioFocus(this);
			}
		}
	}

	public boolean foldFrame()
	{
		// Returns true when an open panel was told to close, letting the owner treat the event as
		// handled; a folded panel returns false.
		if(!isBgmFrFold)
		{
			if(m_bgm_sound != null)
			{
				m_bgm_sound.performClick();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Keeps the player for the mute button and applies the current mute state to it.
		mVideoMediaPlayer = mp;
		float f = isVideoMute ? 0 : 1.0f;

		try
		{
			if(mVideoMediaPlayer != null)
			{
				mVideoMediaPlayer.setVolume(f, f);
			}
		}
		catch(Throwable ignored){ }
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		mVideoMediaPlayer = mp;

		// When the video ends, the panel is rewound to 0.
		if(mVideoBmPage != null)
		{
			mVideoBmPage.seekTo(0);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		mVideoMediaPlayer = mp;

		// Only MEDIA_ERROR_UNKNOWN shows a toast; every error returns true.
		if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
		{
			Toast.makeText(getContext(), R.string.preview_video_delete, Toast.LENGTH_SHORT).show();
		}

		return true;
	}

	public void setPageShow(boolean pageShow)
	{
		if(m_video != null)
		{
			m_video.setPageShow(pageShow);
		}
	}

	public void onPause()
	{
		abandonAudioFocus();

		if(m_video != null)
		{
			m_video.onPause();
		}

		if(mVideoBmPage != null)
		{
			mVideoBmPage.onPause();
			// An open panel is folded on pause so it is closed when the page resumes.
			if(!isBgmFrFold)
			{
				isBgmFrFold = true;
				setBgmFrFold(true);
			}
		}
	}

	public void onResume()
	{
		requestAudioFocus();

		if(m_video != null)
		{
			m_video.onResume();
		}

		if(mVideoBmPage != null)
		{
			mVideoBmPage.onResume();
		}
	}

	public void onClose()
	{
		// Focus is released before mAudioManager is nulled below, since abandonAudioFocus uses it.
		abandonAudioFocus();

		if(mVolumeChangeReceiver != null)
		{
			getContext().unregisterReceiver(mVolumeChangeReceiver);
			mVolumeChangeReceiver.setListener(null);
			mVolumeChangeReceiver = null;
		}

		if(m_video != null)
		{
			m_video.onPause();
			m_video.onStop();
			m_video = null;
		}

		if(mVideoBmPage != null)
		{
			mVideoBmPage.clear();
			mVideoBmPage = null;
		}

		if(dialog != null)
		{
			dialog.cancel();
			dialog = null;
		}

		mAudioManager = null;

		System.gc();
	}

	public interface OnClickListener
	{
		void click(int id);
	}
}
