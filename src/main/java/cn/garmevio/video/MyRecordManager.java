package cn.garmevio.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import cn.garmevio.video.process.ImageProcessor;

/**
 * The recording of a video in segments on its processor (video.process.ImageProcessor: the track
 * files that the page's renderer writes the picture into, and the microphone's sound). start
 * (RecordStartTask, on the handler) begins a segment, stop (RecordStopTask) ends it; while one
 * runs, the progress timer (RecordProgressTimer) tells the percent of maxDuration and finishes the
 * video at its end. rollback drops the last segment. finishRecord writes the kept segments into one
 * clip (videoPath; recordDuration is their time) on its own thread, then tells the listeners on the
 * handler (RecordFinishTask); destroy lets the processor go (RecordReleaseTask).
 * recordState: 0 ready, 3 a segment recording, 4 a segment ended, 5 the clip being written.
 */
public class MyRecordManager
{
	private static final int FPS = 25;

	final Context context;
	Handler handler;
	ImageProcessor recorder;
	RecordProgressTimer progressTimer;
	RecordListener recordListener;
	RecordTimedListener timedListener;
	Dialog loadingDialog;
	volatile int recordState;
	int recordMode;
	long maxDuration = 10000;
	volatile long recordDuration;
	volatile String videoPath;
	boolean stopAtSecond;
	boolean stopped;
	volatile boolean needCallback;
	volatile boolean saving;

	public MyRecordManager(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	public void setRecordListener(RecordListener listener)
	{
		recordListener = listener;
	}

	public void setTimedListener(RecordTimedListener listener)
	{
		timedListener = listener;
	}

	/** A new video in a folder of dir, with the microphone's sound or without; the last one is let go. */
	public ImageProcessor prepare(String dir, boolean audioEnable)
	{
		release();
		recorder = new ImageProcessor(dir + "/" + System.currentTimeMillis(), maxDuration, audioEnable);
		recordDuration = 0;
		videoPath = null;
		return recorder;
	}

	public void start()
	{
		handler.post(new RecordStartTask(this));
	}

	public void stop()
	{
		handler.post(new RecordStopTask(this));
	}

	public void destroy()
	{
		handler.post(new RecordReleaseTask(this));
	}

	void startRecord()
	{
		if(recorder == null || recordState == 3 || saving || recordDuration >= maxDuration)
		{
			return;
		}
		recorder.start();
		recordState = 3;
		stopped = false;
		progressTimer = new RecordProgressTimer(this, maxDuration - recordDuration, 100);
		progressTimer.start();
		if(recordListener != null)
		{
			recordListener.onSegmentStarted(recorder);
		}
		if(timedListener != null)
		{
			timedListener.onSegmentStarted(recorder, System.currentTimeMillis());
		}
	}

	void stopRecord()
	{
		if(recordState != 3)
		{
			return;
		}
		if(progressTimer != null)
		{
			progressTimer.cancel();
			progressTimer = null;
		}
		recordDuration += recorder.stop();
		recordState = 4;
		if(recordListener != null)
		{
			recordListener.onSegmentEnded(recorder);
		}
		if(timedListener != null)
		{
			timedListener.onSegmentEnded(recorder, System.currentTimeMillis());
		}
	}

	/** Drops the last ended segment and its time. */
	public void rollback()
	{
		if(recorder != null && recordState == 4)
		{
			recordDuration -= recorder.rollback();
		}
	}

	void finishRecord()
	{
		if(recorder == null || saving)
		{
			return;
		}
		stopRecord();
		// a listener of the segment's end may have finished it already
		if(saving)
		{
			return;
		}
		saving = true;
		needCallback = true;
		recordState = 5;
		if(context instanceof Activity)
		{
			loadingDialog = ProgressDialog.show(context, null, null);
		}
		final ImageProcessor processor = recorder;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				videoPath = processor.save(FPS);
				handler.post(new RecordFinishTask(MyRecordManager.this));
			}
		}, "record_save").start();
	}

	void release()
	{
		if(progressTimer != null)
		{
			progressTimer.cancel();
			progressTimer = null;
		}
		if(recorder != null)
		{
			recorder.release();
			recorder = null;
		}
		recordState = 0;
	}
}
