package cn.garmevio.video;

import cn.garmevio.image.PocoFace;

/**
 * Stand-in for the native recorder of the oldest sticker recording (dynamicSticker.MyRecord),
 * which is not here and is not rebuilt: it takes the preview frames that MyRecord pushes between
 * Start and Stop into its folder (counted, with the voice setting and the default sound that stands
 * in for a silent microphone kept), and writes no video.
 */
public class MyRecordVideo
{
	private String mFolder;
	private boolean mVoice;
	private String mDefaultAAC;
	private boolean mRecording;
	private int mFrames;

	public void setVoiceRecordEnable(boolean enable)
	{
		mVoice = enable;
	}

	public void setDefaultAACPath(String path)
	{
		mDefaultAAC = path;
	}

	public void Start(String folder)
	{
		mFolder = folder;
		mFrames = 0;
		mRecording = true;
	}

	/** A frame (NV21, its size, its turn, 1 for the front camera) with the face found in it. */
	public void PushYuvData(PocoFace face, byte[] data, int width, int height, int orient, int front)
	{
		if(mRecording && data != null)
		{
			mFrames++;
		}
	}

	public void Stop()
	{
		mRecording = false;
	}

	public void ClearAll()
	{
		mRecording = false;
		mFrames = 0;
		mFolder = null;
	}
}
