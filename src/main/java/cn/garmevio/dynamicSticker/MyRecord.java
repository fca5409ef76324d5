/*
 * Records a clip through a state machine that moves one step on each camera frame. startRecord
 * clears the working folder, names the output files and sets state 1. The next recordVideo call
 * builds a MyRecordVideo and moves to 2, and each later frame reports progress and is pushed to
 * it. This goes on until recordTime seconds pass or stopRecord sets 0. The frame after that either
 * drops a take shorter than 1.5 s or stops the encoder, sets 3 and hands the mp4 path to the
 * listener.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import cn.garmevio.image.PocoFace;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.video.MyRecordVideo;

import java.io.File;
import java.util.Date;

public class MyRecord
{
	private static final String TAG = MyRecord.class.getName();
	private String path; //路径
	private MyRecordVideo myRecordVideo;

	private String yuvPath;
	private String h264Path;
	private String mp3Path;
	private String mp4Path;
	private OnRecordListener mOnRecordListener;
	private String defaultAACPath;

	/**
	 * Only recordVideo moves 1 to 2 and 0 to 3 or -1, startRecord accepts only -1 or 3, and
	 * stopRecord acts only from 2.
	 */
	private int recordState = -1; //-1 wait 0 stop 1 start 2 recording 3 finished
	private boolean voiceRecordEnable = false;
	private int recordTime = 10; //录制时间
	private int videoFps = 8; //帧率
	private int mFps;
	private int frameCount1;
	private long startTime1;
	private long startTime2;
	private final int READ_SIZE = 2048;
	private final int mSimpleRate = 44100;

	/**
	 * Probes the microphone by opening a 44100 Hz mono 16-bit recorder, starting it and reading
	 * one 2048-byte block. A failed start or a read that returns ERROR_INVALID_OPERATION gives
	 * false. The recorder is released either way, and the result is kept for the next recording
	 * start.
	 */
	public boolean isRecordVoiceEnable()
	{
		int  bufferSize = AudioRecord.getMinBufferSize(mSimpleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// Keeps the buffer at least as large as the single read below.
		if(bufferSize < READ_SIZE) bufferSize = READ_SIZE;

		boolean isEnable = false;
		AudioRecord mRecordecordInstance = null;
		try
		{
			mRecordecordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC, mSimpleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			if(mRecordecordInstance != null)
			{
				mRecordecordInstance.startRecording();
				isEnable = true;
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			isEnable = false;
		}

		if(isEnable)
		{
			if(mRecordecordInstance != null)
			{
				byte[] tempBuffer = new byte[READ_SIZE];
				if(mRecordecordInstance.read(tempBuffer, 0, READ_SIZE) == AudioRecord.ERROR_INVALID_OPERATION)
				{
					isEnable = false;
				}
			}
			else
			{
				isEnable = false;
			}
		}

		if(mRecordecordInstance != null)
		{
			try
			{
				mRecordecordInstance.release();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		voiceRecordEnable = isEnable;

		return isEnable;
	}

	public void copyDefaultAAC(Context context)
	{
		initPath();
		defaultAACPath = path + "default.aac";
		FileUtil.assets2SD(context, "stickers/default.aac", defaultAACPath, false);
	}

	public int getRecordState()
	{
		return recordState;
	}

	public void setOnRecordListener(OnRecordListener onRecordListener)
	{
		mOnRecordListener = onRecordListener;
	}

	/**
	 * Deletes every file whose name does not end in default.aac, so the copied default audio
	 * survives each new recording.
	 */
	public void initPath()  //初始化路径
	{
		if(path == null)
		{
			path = Environment.getExternalStorageDirectory()+"/zaldeZo/video/";
		}
		File file = new File(path);
		//文件不存在 直接创建文件夹
		if(!file.exists())
		{
			file.mkdirs();
		}
		else //文件存在，则遍历，删除除default.aac外的文件
		{

			File[] files = file.listFiles();
			if(files != null && files.length > 0)
			{
				for(int i = 0; i < files.length; i++)
				{
					File f = files[i];
					if(f != null)
					{
						if(!f.getName().endsWith("default.aac"))
						{
							f.delete();
						}
					}
				}
			}
		}
	}

	public void startRecord()
	{
		// Ignored while a take is starting, running or stopping, so a repeated call cannot restart
		// it.
		if(recordState == -1 || recordState == 3)
		{
			//删除缓存文件
			initPath();

			yuvPath = path;
			h264Path = path + new Date().getTime() + ".h264";
			mp3Path = path + new Date().getTime() + ".aac";
			mp4Path = path + new Date().getTime() + ".mp4";

			// Takes the rate last measured by calculateFps, which is still 0 until ten frames have
			// been counted.
			videoFps = mFps;

			recordState = 1;
		}
	}

	public void stopRecord()
	{
		if(recordState == 2)
		{
			recordState = 0;
		}
	}

	private long time;

	public void recordVideo(PocoFace f, byte[] data, int width, int height, int orient, boolean isFront)
	{
		if(recordState != -1)
		{
			if(recordState == 0)  //准备停止录制   记录完  生成视频
			{
				// A stop within 1.5 s of starting discards the take. The state goes back to -1
				// without calling Stop; onStop hears of no clip, so the page is ready again.
				if(System.currentTimeMillis() - time < 1500)
				{
					recordState = -1;
					if(mOnRecordListener != null)
					{
						mOnRecordListener.onProgressChange(0);
						mOnRecordListener.onStop(null, null);
					}
					return;
				}

				if(myRecordVideo != null)
					myRecordVideo.Stop();
				//状态变回复位状态
				recordState = 3;
				if(mOnRecordListener != null)
				{
					mOnRecordListener.onStop(mp4Path, myRecordVideo);//发送一下停止录制的意图
				}
			}
			else if(recordState == 1)  //准备开始录制
			{
				//初始化录制工具
				if(myRecordVideo != null)
				{
					myRecordVideo.ClearAll();
					myRecordVideo = null;
				}

				myRecordVideo = new MyRecordVideo();
				myRecordVideo.setVoiceRecordEnable(voiceRecordEnable);
				myRecordVideo.setDefaultAACPath(defaultAACPath);
				// Passes the folder without its trailing slash.
				myRecordVideo.Start(path.substring(0, path.length() - 1));
				recordState = 2;
				time = System.currentTimeMillis();
			}
		}
		if(recordState == 2)
		{
			if(mOnRecordListener != null)
			{
				// Progress counts tenths of a second, so 4500 ms gives 45 and 10 s reaches 100.
				int width1 = Math.round((System.currentTimeMillis() - time) * (1.0f) / 1000 * 10);
				if(width1 > 100) width1 = 100;
				mOnRecordListener.onProgressChange(width1);
			}
			if((System.currentTimeMillis() - time) >= recordTime * 1000) //录制时长控制
			{
				stopRecord();
			}
			else
			{

					if(myRecordVideo != null)
					{
						// For the front camera, 0 and 180 swap with each other, while 90 and 270
						// pass unchanged.
						if(isFront && orient % 180 == 0)
						{
							orient = (orient + 180) % 360;
						}
						myRecordVideo.PushYuvData(f, data, width, height, orient, (isFront) ? 1 : 0);
					}

			}
		}
	}
	public void calculateFps()
	{
		if(frameCount1 == 0)
		{
			startTime1 = System.currentTimeMillis();
		}
		frameCount1++;

		//计算 帧率 每10帧计算一次
		if(frameCount1 == 10)
		{
			// Averages over the batch. If 1250 ms passed since the first frame, 1250 / 10 = 125 ms
			// per frame, so 1000 / 125 = 8.
			mFps = Math.round(1000 / ((System.currentTimeMillis() - startTime1) * 1.0f / 10)); //保留整数
			frameCount1 = 0;
			startTime1 = 0;
		}

		// Restamped only after being set to -1, which happens once 10 s have passed since the last
		// stamp.
		if(startTime2 == -1)
		{
			startTime2 = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - startTime2 >= 10000)
		{
			startTime2 = -1;
		}
	}

	public interface OnRecordListener
	{
		/**
		 * Receives nulls when a take shorter than 1.5 s is dropped.
		 */
		void onStop(String mp4Path, Object myRecordVideo);

		void onStart();

		void onWait();

		void onProgressChange(int progress);
	}

}
