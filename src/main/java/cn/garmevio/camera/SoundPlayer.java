/*
 * Plays short camera sounds from a SoundPool, one at a time. loadSounds maps ids 1 to 12 to clips.
 * playSound ignores a request while a sound plays, while id 1 is current, or for the id already
 * current. Each play starts a Timer whose SoundStopTask later marks the player idle. stop and
 * release end playback early and reset the shared volatile state that the task also writes.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Timer;

public class SoundPlayer
{
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	private int lastSoundId = -1;
	/**
	 * Holds 1 while loadSounds is filling the map. A release during that time sets it to 0, which
	 * makes loadSounds drop the map when it finishes.
	 */
	private int loadFlag;

	volatile int streamId = -1;
	public volatile boolean playing = false;
	public volatile int currentId = -1;

	public boolean isLoaded()
	{
		return soundPool != null && soundIds != null && soundIds.size() != 0;
	}

	private Timer timer;
    public int timerPeriod = 3000;

	public synchronized void stop()
	{
		// Acts only when a stream is running, and returns timerPeriod to its 3000 ms default.
		if(streamId != -1 && soundPool != null)
		{
			if(timer != null)
			{
				timer.cancel();
			}
			soundPool.stop(streamId);
			playing = false;
			streamId = -1;
			currentId = -1;
            timerPeriod = 3000;
		}
	}

	public void loadSounds(Context context)
	{
		try
		{
			if(!isLoaded())
			{
				// Allows up to 4 streams at once on the music stream.
				soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
				soundIds = new HashMap<Integer, Integer>();

				loadFlag = 1;
				soundIds.put(1, soundPool.load(context, R.raw.focus_sound1, 1));
				soundIds.put(2, soundPool.load(context, R.raw.camera_sound1, 1));
				soundIds.put(3, soundPool.load(context, R.raw.end_timer_countdown, 1));
				soundIds.put(4, soundPool.load(context, R.raw.during_timer_countdown, 1));
				soundIds.put(5, soundPool.load(context, R.raw.focus_sound2, 1));
				soundIds.put(6, soundPool.load(context, R.raw.camera_sound2, 1));
				soundIds.put(7, soundPool.load(context, R.raw.camera_sound3, 1));
				soundIds.put(8, soundPool.load(context, R.raw.start_timer_countdown, 1));
				soundIds.put(9, soundPool.load(context, R.raw.start_timer, 1));
				soundIds.put(10, soundPool.load(context, R.raw.focus_sound, 1));
				soundIds.put(11, soundPool.load(context, R.raw.no_photo_sound, 1));
				soundIds.put(12, soundPool.load(context, R.raw.navi_camera, 1));

				if(loadFlag == 0)
				{
					soundIds.clear();
					soundIds = null;
				}
				loadFlag = 0;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void play(int loop, int soundId)
	{
        playSound(loop, soundId, false);
    }

    public synchronized void playSound(int loop, int soundId, boolean needTimeReset)
    {
        if((currentId != soundId))
        {
            if(!playing && currentId != 1)
            {
                if(soundPool != null && soundIds != null && soundIds.get(soundId) != null)
                {
                    currentId = soundId;
                    playing = true;

                    // A repeat of id 2, 3, 4 or 5 plays the clip five ids higher, so a second 2
                    // plays 7. Any other id resets the repeat memory.
                    if(lastSoundId == soundId)
                    {
                        streamId = soundPool.play(soundIds.get(soundId + 5), 1, 1, 1, loop, 1);

                        lastSoundId = soundId;
                    }
                    else
                    {
                        streamId = soundPool.play(soundIds.get(soundId), 1, 1, 1, loop, 1);

                        if(soundId == 2 || soundId == 3 || soundId == 4 || soundId == 5)
                        {
                            lastSoundId = soundId;
                        }
                        else
                        {
                            lastSoundId = -1;
                        }
                    }
                    if(timer != null)
                    {
                        timer.cancel();
                    }
                    timer = new Timer("sound");
                    // The task fires every timerPeriod ms, after a first delay of the same length.
                    timer.schedule(new SoundStopTask(this), timerPeriod, timerPeriod);
				}
                // needTimeReset clears currentId at once, which removes the duplicate-id guard;
                // playing stays set until the timer task or stop clears it.
                if(needTimeReset)
                {
                    currentId = -1;
                }
            }
        }
	}

	/**
	 * After a release, loadSounds must run again before anything plays.
	 */
	public synchronized void release()
	{
		if(soundIds != null)
		{
			if(loadFlag == 1)
			{
				loadFlag = 0;
			}
			else
			{
				soundIds.clear();
				soundIds = null;
			}
		}
		if(soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		playing = false;
		streamId = -1;
		currentId = -1;
        timerPeriod = 3000;
	}
}
