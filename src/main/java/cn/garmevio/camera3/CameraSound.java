package cn.garmevio.camera3;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

/**
 * The older camera page's sounds: the voice guide's cues (1 hold still, 2 to 5 the way to move,
 * 6 its introduction), the timer's last three seconds (11, index 0 to 2) and the focus (12).
 * A cue keeps the guide busy (sound_busy, paly_id) until it has played: sound_lead_wait_t for the
 * long ones (1, 6), a second for the others. test_f and test_noface are the face guide's frame
 * and no-face counts.
 */
public class CameraSound
{
	public int paly_id = -1;
	public boolean sound_busy = false;
	public int sound_lead_wait_t = 3000;
	public int test_f = 0;
	public int test_noface = 0;

	private SoundPool mPool;
	private int[] mVoice;
	private int[] mTimer;
	private int mFocus;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mDone = new Runnable()
	{
		@Override
		public void run()
		{
			sound_busy = false;
			paly_id = -1;
		}
	};

	public void initSounds()
	{
		if(mPool != null || PocoCamera.main == null)
		{
			return;
		}
		mPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		int voice = mPool.load(PocoCamera.main, R.raw.navi_camera, 1);
		mVoice = new int[]{voice, voice, voice, voice, voice, voice, voice};
		mTimer = new int[]{mPool.load(PocoCamera.main, R.raw.during_timer_countdown, 1), mPool.load(PocoCamera.main, R.raw.during_timer_countdown, 1), mPool.load(PocoCamera.main, R.raw.end_timer_countdown, 1)};
		mFocus = mPool.load(PocoCamera.main, R.raw.focus_sound, 1);
	}

	public void playSound(int index, int type)
	{
		if(mPool == null || sound_busy)
		{
			return;
		}
		int sound;
		if(type == 11)
		{
			sound = mTimer[Math.min(index, mTimer.length - 1)];
		}
		else if(type == 12)
		{
			sound = mFocus;
		}
		else
		{
			sound = mVoice[Math.min(type, mVoice.length - 1)];
		}
		paly_id = type;
		sound_busy = true;
		mPool.play(sound, 1, 1, 1, 0, 1);
		mHandler.removeCallbacks(mDone);
		mHandler.postDelayed(mDone, type == 1 || type == 6 ? sound_lead_wait_t : 1000);
	}

	public void stopSound()
	{
		if(mPool != null)
		{
			mPool.autoPause();
		}
		mHandler.removeCallbacks(mDone);
		mDone.run();
	}

	public void clear_sound()
	{
		stopSound();
		if(mPool != null)
		{
			mPool.release();
			mPool = null;
		}
	}
}
