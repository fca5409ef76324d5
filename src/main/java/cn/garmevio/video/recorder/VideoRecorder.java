package cn.garmevio.video.recorder;

/**
 * A recorder of video frames: it tells its Listener of its life (started, ready for frames: onPlayEnd,
 * stopped, failed, to be released) and hands what it encodes to its RecordCallback. It is stopped
 * once its owner marks it so; it is restarting while stop() tears it down.
 */
public abstract class VideoRecorder
{
	public interface Listener
	{
		void onStart(VideoRecorder process);

		void onPause(VideoRecorder process);

		void onError(VideoRecorder process, String state);

		void onResume(VideoRecorder process);

		void onStop(VideoRecorder process);

		void onPlayEnd(VideoRecorder process);

		void onRelease(VideoRecorder process);
	}

	protected final Listener mListener;
	protected volatile RecordCallback mCallback;
	protected volatile boolean mStopped;
	protected volatile boolean mRestarting;

	protected VideoRecorder(Listener listener)
	{
		mListener = listener;
	}

	public void setCallback(RecordCallback callback)
	{
		mCallback = callback;
	}

	public void setStopped(boolean stopped)
	{
		mStopped = stopped;
	}

	public boolean isRestarting()
	{
		return mRestarting;
	}

	public abstract void stop();
}
