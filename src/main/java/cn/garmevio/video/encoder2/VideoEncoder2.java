/*
 * Drives segmented video recording from the render thread. Public calls check the current state
 * and queue SequencedTask objects, and each draw() or checkPendingStop() runs the oldest queued
 * task before acting on phase. state follows the session (1 creating, 2 created, 3 encoder
 * created). phase follows the recording step: 1 starting encoders, 7 ready, 5 start, 6 resume, 8
 * recording, 9 drain, 10 stop, 11 stopped. Encoder callbacks close each segment into segments and
 * the running totals, and a normal release merges the tracks into one MP4 and reports onFinished.
 */
package cn.garmevio.video.encoder2;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.video.VideoFileUtils;

import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;
import com.elnenor.media.AVUtils;
import com.elnenor.render.RenderManager;
import com.elnenor.render.RenderProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoEncoder2 implements RenderProcessor, EncoderListener<BaseEncoder>
{
	/**
	 * Guards pendingTasks, pendingState and the state checks made before queuing, since public
	 * calls and the render thread both touch them.
	 */
	private volatile Object lock = new Object();
	
	private int width = 480;
	private int height = 640;	
	private int fps = 25;
	
	private long minDuration = -1;						// 单位：ms
	private volatile long maxDuration = 10 * 1000;		// 单位：ms
	private boolean keepSegments = true;
	
	private String directory;
	
	SegmentMuxer session;
	private VideoEncoder encoder;
	volatile SegmentFiles pendingFiles;
	volatile SegmentFiles files;
	
	// 分段信息
	volatile ArrayList<SegmentFiles.Segment> segments;
	
	// 分段数
	volatile int segmentCount;
	
	// 总帧数
	volatile int frameCount;
	
	/**
	 * Frames of the segment now recording; onStopped subtracts it from frameCount when that
	 * segment is discarded.
	 */
	volatile int segmentFrameCount;
	/**
	 * Total reported to the listener: segmentsDuration plus segmentDuration, recomputed by
	 * notifyProgress and clamped to maxDuration.
	 */
	volatile long currentDuration;
	volatile long segmentsDuration;			// 已拍摄的分段总时长
	volatile long segmentDuration;			// 当前分段时长（即正在录制的分段）
	
	private volatile long startTime;
	volatile long stopTime;
	/**
	 * lastTick and accumulatedTime let drawEncoder report progress about once per stepMs rather
	 * than every frame.
	 */
	private long lastTick;
	private long accumulatedTime;
	
	private int displayRotation;
	private int rotation;
	
	EncodeListener listener;
	
	String outputPath;
	
	private IWaterMarkRes waterMark;
	
	private int textureId;
	@Override
	public void setTextureId(int id)
	{
		textureId = id;
	}
	
	private boolean useSecondary;
	
	volatile int state;
	
	boolean hasSegments;
	
	volatile boolean muted;
	
	/**
	 * Keyed by task id, so at most one task per id waits; insertion order is the order runNextTask
	 * takes them.
	 */
	private volatile LinkedHashMap<Integer, SequencedTask> pendingTasks;
	
	volatile int phase;

	public VideoEncoder2()
	{
		this.pendingTasks = new LinkedHashMap<>(10);
	}
	
	/**
	 * Drops the session without waiting for its callbacks. sessionHash and stopping let onReleased
	 * clear only that session later. A session in phase 7 is stopped, and a reset from state 3
	 * starts a new recording.
	 */
	final void resetState()
	{
		int currentState = state;
		int currentPhase = phase;
		state = 0;
		phase = 0;
		files = null;
		pendingFiles = null;

		if(session != null)
		{
			sessionHash = session.hashCode();
			stopping = true;
			wasStopping = false;
			running = false;
			
			if(currentPhase == 7)
			{
				stopTime = System.currentTimeMillis();
				session.stop(false);
			}
			
			session = null;
			encoder = null;
		}
		
		if(currentState == 3)
			startRecording();
	}
	
	private final long stepMs = 100;
	
	private synchronized void runNextTask()
	{
		// Takes the oldest task out under lock and runs it outside the lock, so one task runs per
		// call; nothing runs while callbacksBlocked is set.
		if(callbacksBlocked || pendingTasks == null || pendingTasks.isEmpty())
			return;
		
		Runnable task = null;
		synchronized(lock)
		{
			Integer key = null;
			Iterator<Map.Entry<Integer, SequencedTask>> iter = pendingTasks.entrySet().iterator();
			if(iter.hasNext())
			{
				Map.Entry<Integer, SequencedTask> entry = iter.next();
				key = entry.getKey();
				task = entry.getValue();
			}
			
			if(key != null)
				pendingTasks.remove(key);
		}
		
		if(task != null)
			task.run();
	}
	
	private volatile boolean paused;
	private volatile boolean resumeOnReturn;
	private volatile boolean running;
	volatile boolean ready;
	
	final void startSession()
	{
		// A call while a session is being created or already exists does nothing. When the call
		// finishes, state is 2 and phase 1, so drawEncoder starts the encoders on its next frame.
		if(this.state == 1 || this.state == 2)
			return;
		
		this.state = 1;
		
		SegmentFiles f;
		if(this.files != null)
		{
			f = this.files;
			this.directory = files.getDirectory();
		}
		else
			f = new SegmentFiles(this.directory);
		
		this.session = new SegmentMuxer(f);
		if(session != null)
		{
			this.session.setOrientation(this.rotation);
			
			EncoderConfig config = new EncoderConfig();
			config.width = this.width;
			config.height = this.height;
			config.frameRate = this.fps;
			// The frame rate is capped at 25: a setting of 30 or 0 gives 25, while 15 stays 15.
			if(config.frameRate <= 0 || config.frameRate > 25)
				config.frameRate = 25;
			
			// 重置尺寸已处理标记
			this.sizeChanged = false;
			
			this.encoder = new VideoEncoder(this.session, config, this);
			if(muted)
				new AacEncoder(this.session, null);
		}
		else
			this.state = 4;
		
		this.state = 2;
		this.phase = 1;
		this.running = true;
		
		if(listener != null)
			listener.onSessionCreated(session);
	}
	
	/**
	 * Hash of the session dropped by resetState; onReleased clears the session only while the
	 * current one still has this hash.
	 */
	private int sessionHash;
	
	// 会话清除标记
	private volatile boolean stopping;
	private volatile boolean wasStopping;
	// 会话中断标记
	private volatile boolean callbacksBlocked;
	private volatile boolean releaseRequested;
	// 销毁事件
	private volatile boolean destroyRequested;
	// 切换处理中标记
	private volatile boolean switching;
	
	public boolean isIdle()
	{
		return this.state == 0;
	}
	
	public boolean isRecording()
	{
		// Like isRunning, but false while a size change from setSize is pending; startSession
		// resets that flag.
		return !sizeChanged && this.state == 3 && this.phase == 7;
	}
	
	public void setMaxDuration(long duration)
	{
		// Values under 500 ms become 1000: 300 gives 1000, while 500 is kept.
		if(duration < 500)
			duration = 1000;
		if(duration == this.maxDuration)
			return;
		
		this.maxDuration = duration;
	}
	
	/** The longest the video may run, kept with its files' segments too. */
	public void setRecordDuration(long duration)
	{
		setMaxDuration(duration);
		if(files != null)
			files.setMaxDuration(maxDuration);
	}
	
	/**
	 * Back to the start of the video: the tasks queued are dropped and, with clear, every segment
	 * recorded (a RollbackTask of all, run by the render thread's next frame).
	 */
	public void reset(boolean clear)
	{
		synchronized(lock)
		{
			pendingTasks.clear();
			// Zeroing pendingState also drops a startSegment() that was waiting for onCreated.
			pendingState = 0;
		}
		if(clear)
			switchSegment(true);
	}
	
	public void setMinDuration(long duration)
	{
		this.minDuration = duration;
	}
	
	public void setWaterMark(IWaterMarkRes res)
	{
		this.waterMark = res;
	}
	
	private volatile boolean sizeChanged;
	public boolean setSize(int width, int height)
	{
		// The new size is stored even when not running. Only a running recorder queues a SeekTask
		// and returns true, and an equal size returns false with no change.
		if(isSameSize(width, height))
			return false;
		
		synchronized(lock)
		{
			this.width = width;
			this.height = height;
			this.sizeChanged = true;

			if(this.isRunning())
			{
				submitTask(new SeekTask(this, 2));
				return true;
			}
		}
		return false;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public boolean isSameSize(int width, int height)
	{
		return (width == this.width && height == this.height);
	}
	
	public boolean isRunning()
	{
		return this.state == 3 && this.phase == 7;
	}
	
	public boolean canStop()
	{
		return isRecording() && !stopping;
	}
	
	public void setDisplayRotation(int rotation)
	{
		this.displayRotation = rotation;
	}
	
	public void setRotation(int rotation)
	{
		// The rotation is fixed once a segment exists; anything but 0, 90, 180 or 270 becomes 0.
		if(segmentCount > 0)
			return;
		
		if(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270)
			this.rotation = rotation;
		else
			this.rotation = 0;
	}
	
	public void setFps(int fps)
	{
		this.fps = fps;
	}
	
	public void setListener(EncodeListener listener)
	{
		this.listener = listener;
	}
	
	private synchronized boolean removeTask(int taskId)
	{
		synchronized(lock)
		{
			// Removes the first queued task whose matchesId accepts taskId; returning right after
			// the removal ends the loop before the changed map is read again.
			if(pendingTasks != null && !pendingTasks.isEmpty())
			{
				for(Map.Entry<Integer, SequencedTask> entry : pendingTasks.entrySet())
				{
					if(entry != null && entry.getValue().matchesId(taskId))
					{
						pendingTasks.remove(entry.getKey());
						return true;
					}
				}
			}
			return false;
		}
	}
	
	public void startRecording()
	{
		// Both checks throw before anything is queued. A FlushTask is queued only from state 0 or
		// 4, so calls during an active session are ignored.
		if(TextUtils.isEmpty(this.directory))
			throw new NullPointerException("video directory is null");
		if(listener == null)
			throw new NullPointerException("listener is null");
		
		synchronized(lock)
		{
			if(state == 0 || state == 4)
			{
				FlushTask task = new FlushTask(this, 1);
				submitTask(task);
			}
		}
	}
	
	public boolean startSegment()
	{
		synchronized(lock)
		{
			// While ready (state 3, phase 7), a StartTask is queued unless a stop is under way.
			// During session creation (state 2, phase 1), the request is parked in pendingState
			// for onCreated. Any other state returns false.
			if(this.state == 3 && this.phase == 7)
			{
				if(this.stopping)
					return false;
				
				submitTask(new StartTask(this));
			}
			else
			{
				if(this.state != 2 || this.phase != 1)
					return false;
				
				// 会话创建完成后再开始
				this.pendingState = 5;
			}
			return true;
		}
	}
	
	public void setFiles(SegmentFiles files)
	{
		this.files = files;
		loadSegments();
	}
	
	final void loadSegments()
	{
		// Every counter is cleared first, so a null files leaves an empty recorder. With files,
		// the totals are restored and the last saved segment's frames and duration become the
		// current segment's.
		segmentCount = 0;
		frameCount = 0;
		segments = null;
		segmentFrameCount = 0;
		segmentsDuration = 0;
		currentDuration = segmentsDuration;
		stopTime = 0;
		segmentDuration = 0;
		
		if(this.files != null)
		{
			this.rotation = files.getRotation();
			this.maxDuration = files.getMaxDuration();
			this.segmentsDuration = files.getDuration();
			this.frameCount = files.getFrameCount();
			this.currentDuration = this.segmentsDuration;
			this.segments = files.getSegments();
			if(segments != null)
			{
				this.segmentCount = segments.size();
				if(this.segmentCount > 0)
				{
					SegmentFiles.Segment segment = this.segments.get(segmentCount - 1);
					if(segment != null)
					{
						this.segmentFrameCount = segment.getFrameCount();
						this.segmentDuration = segment.getDuration();
					}
					
					// 提示录制进度
					notifyProgress(3);
				}
			}
			this.hasSegments = true;
		}
	}

	@Override
	public void onStarted(BaseEncoder encoder)
	{
		stopping = false;
		wasStopping = false;
		callbacksBlocked = false;
		paused = false;
		// Setting ready here lets onReleased write segmentCount to the files when appending.
		ready = true;
		if(listener != null)
			listener.onSessionReleased(session);
	}
	
	@Override
	public boolean checkPendingStop()
	{
		// Runs one queued task. On phase 10 it returns to idle, stops the encoder or the session
		// and returns true; otherwise it returns false.
		runNextTask();
		
		if(phase == 10)
		{
			synchronized(lock)
			{
				state = 0;
				phase = 0;
			}
			try
			{
				if(useSecondary && encoder != null)
					encoder.stopRecording();
				else if(session != null)
				{
					stopTime = System.currentTimeMillis();
					session.stopRecording();
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onResumed(BaseEncoder encoder)
	{
		this.paused = false;
		if(listener != null)
			listener.onResume();
	}
	
	@Override
	public void onCreated(BaseEncoder encoder)
	{
		retryCount = 0;
		paused = false;
		ready = false;
		synchronized(lock)
		{
			// A startSegment() parked in pendingState is queued as a PauseTask; otherwise a stop
			// noted by onStopped is cleared.
			this.state = 3;
			if(this.pendingState == 5)
			{
				this.pendingState = 0;
				
				submitTask(new PauseTask(this));
			}
			else if(this.wasStopping)
				this.stopping = false;
		}
	}
	
	private void enqueueTask(SequencedTask task, boolean clear)
	{
		if(task != null)
		{
			synchronized(lock)
			{
				// A task with the same id is removed before put, because LinkedHashMap keeps an
				// existing key's old place; the re-added task thus moves to the end of the queue.
				if(clear)
					this.pendingTasks.clear();
				else if(this.pendingTasks.containsKey(task.getId()))
					this.pendingTasks.remove(task.getId());
				this.pendingTasks.put(task.getId(), task);
			}
		}
	}
	
	private void submitTask(SequencedTask task)
	{
		enqueueTask(task, false);
	}
	
	public void requestDestroy()
	{
		this.releaseRequested = true;
		this.destroyRequested = true;
	}
	
	public void handlePendingSwitch()
	{
		// Both flags are read and cleared together, so each request is handled once. A destroy
		// (both flags set, not already switching) resets the counters and notifies state 1. A
		// release while switching swaps in pendingFiles, and a release with files reloads the
		// segments.
		final boolean releaseRequest = this.releaseRequested;
		final boolean destroyRequest = this.destroyRequested;
		
		this.releaseRequested = false;
		this.destroyRequested = false;
		
		if(releaseRequest && destroyRequest && !this.switching)
		{
			// 销毁中
			removeTask(3);
			this.state = 0;
			this.phase = 0;
			this.switching = true;
			this.frameCount = 0;
			this.segments = null;
			this.segmentCount = 0;
			this.segmentFrameCount = 0;
			if(listener != null)
				listener.onStateChanged(1);
		}
		
		if(releaseRequest && this.switching)
		{
			if(pendingFiles != null && this.files != pendingFiles)
			{
				this.files = pendingFiles;
				this.pendingFiles = null;
			}
		}
		
		this.switching = false;
		
		if(releaseRequest && this.files != null)
		{
			loadSegments();
		}
	}
	
	/**
	 * Carries out a startSegment() that came while the session was being created (onCreated
	 * queues it through PauseTask).
	 */
	final void stopRecording()
	{
		startSegment();
	}
	
	public void finishSegment()
	{
		stopSession(false);
	}
	
	public boolean cancelSession()
	{
		return stopSession(true);
	}
	
	private boolean stopSession(boolean cancel)
	{
		synchronized(lock)
		{
			// Stopping is allowed while ready or recording and queues a ModeTask. From idle with
			// recorded segments, a CallbackTask is queued instead. Apart from the too-short case,
			// true is returned even when nothing is queued.
			if(this.state == 3 && (this.phase == 7 || this.phase == 8))
			{
				if(this.segmentCount == 1 && this.minDuration > 0 && this.currentDuration < this.minDuration)
				{
					// 当前段录制不足最小时长，且只有1段时，不可结束
					// 当有多段，或当前段录制达到最小时长时，可结束
					return false;
				}
				
				submitTask(new ModeTask(this, 3, cancel));
			}
			else if(this.state == 0 && this.phase == 0 && this.segmentCount > 0)
				submitTask(new CallbackTask(this));
			return true;
		}
	}
	
	void changeState(int target)
	{
		// Only these moves are made in state 3: 7 to 5 or 6, 8 to 9 or 10, and 7 to 10 once a
		// segment exists. From phase 0, a request for 10 with segments reports onFinished and
		// drops the listener so it is reported once.
		if(this.state == 3)
		{
			if(this.phase == 7 && (target == 5 || target == 6))
				this.phase = target;
			else if(this.phase == 8 && (target == 9 || target == 10))
				this.phase = target;
			else if(this.phase == 7 && target == 10 && this.segmentCount > 0)
				this.phase = target;
			else if(this.phase == 0 && target == 10 && this.segmentCount > 0)
			{
				if(listener != null)
				{
					listener.onFinished(currentDuration, outputPath, files);
					listener = null;
				}
			}
		}
	}
	
	public boolean switchSegment(boolean undo)
	{
		synchronized(lock)
		{
			if(this.segmentCount > 0)
			{
				submitTask(new RollbackTask(this, undo));
				return true;
			}
			else
				return false;
		}
	}
	
	private void addSegment()
	{
		synchronized(lock)
		{
			if(segments == null)
				segments = new ArrayList<>();
			
			// A segment is closed only while segmentCount, raised when recording starts, is ahead
			// of the list, so onPaused and onStopped cannot both add it. For example, count 2 with
			// one entry adds one, and a second call adds none. Clearing the output path makes
			// mergeSegments build a new file.
			if(segmentCount > segments.size())
			{
				segments.add(new SegmentFiles.Segment(segmentFrameCount, segmentDuration));
				segmentsDuration += segmentDuration;
				currentDuration = segmentsDuration;
				if(files != null && files.getOutputPath() != null)
					files.setOutputPath(null);
			}
		}
	}
	
	@Override
	public void onPaused(BaseEncoder encoder)
	{
		this.paused = true;
		notifyProgress(1);
		addSegment();
		if(this.listener != null)
			this.listener.onPause();
		
		if(this.keepSegments && !releaseRequested)
			this.resumeOnReturn = true;
	}
	
	@Override
	public void onStopped(BaseEncoder encoder)
	{
		boolean wasPaused = this.paused;
		this.paused = true;
		if(releaseRequested)
			callbacksBlocked = true;
		
		// A normal stop closes the segment unless onPaused already did. A stop during teardown or
		// release discards the unfinished segment's count and frames instead.
		if(!stopping && !releaseRequested)
		{
			if(!wasPaused)
			{
				int count = segmentCount;
				notifyProgress(2);
				addSegment();
			}
		}
		else if(!wasPaused)
		{
			// 丢弃当前分段
			if(segmentCount > 0)
				segmentCount--;
			frameCount -= segmentFrameCount;
			segmentFrameCount = 0;
			notifyProgress(2);
		}
		
		synchronized(lock)
		{
			phase = 0;
			wasStopping = stopping;
		}
		
		if(listener != null)
			listener.onStateChanged(0);
	}
	
	@Override
	public void onReleased(BaseEncoder encoder)
	{
		// A session dropped by resetState is only cleared here, with no saving or finishing; with
		// a recorded hash, it is cleared only if it is still the current session.
		if(stopping || wasStopping)
		{
			stopping = false;
			wasStopping = false;
			
			if(sessionHash > 0)
			{
				if(this.session != null && session.hashCode() == sessionHash)
					clearSession(false);
				sessionHash = 0;
			}
			else
				clearSession(false);
			return;
		}
		
		boolean append = false;
		// Segments are saved to the files when the stop was normal or keepSegments is on. append
		// is true only for a kept, blocked release, and then the segment count is stored if
		// onStarted had run.
		if((!releaseRequested && !callbacksBlocked) || keepSegments)
		{
			append = (keepSegments && releaseRequested && callbacksBlocked);
			
			if(this.session != null && this.segmentCount > 0)
			{
				this.files = session.getSegmentFiles();
				if(this.files != null)
				{
					if(append && ready)
						this.files.setSegmentCount(this.segmentCount);
					this.files.setMaxDuration(this.maxDuration);
					this.files.setDuration(this.segmentsDuration);
					this.files.setFrameCount(this.frameCount);
					if(this.segments != null)
						this.files.setSegments(this.segments);
					this.files.save();
					this.switching = false;
				}
			}
		}
		else
			clearSession(false);
		
		// Only a normal end merges the tracks, clears counters and tasks, and reports onFinished
		// once.
		if(!releaseRequested && !callbacksBlocked)
		{
			callbacksBlocked = false;
			
			// 合并音视频
			mergeSegments();
			
			clearSession(true);
			
			if(listener != null)
			{
				listener.onFinished(currentDuration, outputPath, files);
				listener = null;
			}
		}
		else
			callbacksBlocked = false;
	}
	
	private void clearSession(boolean reset)
	{
		// reset also empties the queue and counters; without it they survive for the next session.
		if(reset)
		{
			synchronized(lock)
			{
				this.pendingTasks.clear();
			}
			this.frameCount = 0;
			this.segmentCount = 0;
		}
		
		this.state = 0;
		this.phase = 0;
		this.session = null;
		this.encoder = null;
		this.ready = false;
	}
	
	private void mergeSegments()
	{
		if(this.files == null)
			return;
		
		outputPath = files.getOutputPath();
		// A non-null output path means the current segments are already merged, since addSegment
		// clears it for each new segment.
		if(outputPath != null)
			return;
		
		// onCutRequested(true) is sent before merging when the saved segments reach 3000 ms, and
		// onCutRequested(false) after it when the total does.
		if(this.segmentsDuration >= 3000 && listener != null)
			listener.onCutRequested(true);
		
		// Audio is merged only when muted is set and an audio file exists; without a video file
		// nothing is merged.
		String audioPath = (muted && this.files.getAudioFile() != null) ? this.files.getAudioFile().getPath() : null;
		String videoPath = this.files.getVideoFile() != null ? this.files.getVideoFile().getPath() : null;
		if(videoPath != null)
		{
			String path = this.files.getDirectory() + "/" + System.currentTimeMillis() + ".mp4";
			
			// 计算每秒帧数
			int fps = 0;
			try
			{
				// The frame rate comes from the saved counts: 250 frames over 10000 ms gives 25. A
				// result of 0 or below, as with no frames, falls back to fps.
				fps = Math.round(files.getFrameCount() / (files.getDuration() / 1000.0f));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(fps <= 0)
				fps = this.fps;
			
			try
			{
				if(AVUtils.avMerge(audioPath, videoPath, fps, files.getRotation(), false, true, path))
					outputPath = path;
				
				// The output path is stored even after a failed merge, and it stays null then.
				files.setOutputPath(outputPath);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(this.currentDuration >= 3000 && listener != null)
			listener.onCutRequested(false);
	}
	
	private volatile int pendingState;
	
	private int retryCount;
	
	private int maxRetries = 2;
	
	@Override
	public void onSegmentReady(BaseEncoder encoder, String path)
	{
		// While the session is still starting (state 2, phase 1), up to maxRetries ResetTasks are
		// queued, with phase set to 0 so drawing stops; onCreated resets retryCount.
		if(maxRetries > 0 && retryCount < maxRetries)
		{
			if(state == 2 && phase == 1)
			{
				retryCount++;
				this.phase = 0;
				submitTask(new ResetTask(this));
			}
		}
	}
	
	@Override
	public boolean draw(RenderManager renderManager, float[] matrix, int flags, float[] extraMatrix)
	{
		if(renderManager == null)
			return false;
		
		// One queued task runs per frame before drawing; renderManager must be a
		// RenderFilterManager or the cast throws.
		runNextTask();
		
		RenderFilterManager manager = (RenderFilterManager)renderManager;
		if(this.useSecondary)
			return drawSegment(textureId, manager, matrix, flags, extraMatrix);
		else
			return drawEncoder(textureId, manager, matrix, flags, extraMatrix);
	}
	
	private volatile boolean flipped;
	public void setFlipped(boolean flipped)
	{
		this.flipped = flipped;
	}
	
	private boolean drawEncoder(int textureId, RenderFilterManager manager, float[] matrix, int flags, float[] extraMatrix)
	{
		// Nothing is drawn when idle, while a release is requested, or without a session.
		if(this.phase == 0 || releaseRequested || this.session == null)
			return false;
		
		if(this.phase == 1)
		{
			boolean ready = true;
			
			VideoEncoder encoder = (VideoEncoder)this.session.getVideoEncoder();
			if(encoder == null)
				return false;
			
			encoder.setContextFlags(textureId);
			
			// Encoders are started here on the render thread. A failure returns phase to 0, and
			// success moves to phase 7 and takes the encoder's size.
			if(!this.session.isStarted())
			{
				try
				{
					this.session.startEncoders();
				}
				catch(Throwable t)
				{
					t.printStackTrace();
					this.session.setStarted(false);
					this.phase = 0;
				}
				
				ready = this.session.isStarted();
			}
			if(ready)
			{
				manager.setWaterMarkRes2(waterMark);
				if(this.phase == 1)
					this.phase = 7;
				
				this.width = encoder.getWidth();
				this.height = encoder.getHeight();
				this.currentDuration = 0;
			}
		}
		
		if(this.phase == 8)
		{
			if(this.maxDuration > 0)
			{
				stopTime = System.currentTimeMillis();
				// At maxDuration, phase becomes 10, which the branch below acts on in this same
				// call. Otherwise time is summed per frame and progress is sent once it passes
				// stepMs: frames 40 ms apart report on the third frame, at 120 ms.
				if(this.currentDuration >= this.maxDuration)
					this.phase = 10;
				else
				{
					accumulatedTime += (stopTime - lastTick);
					lastTick = stopTime;
					if(accumulatedTime > stepMs)
					{
						accumulatedTime = 0;
						notifyProgress(0);
					}
				}
			}
		}
		
		if(phase == 5)
		{
			this.hasSegments = false;
			// Starting before the encoders are up sends phase back to 1 so they are started first.
			if(!this.session.isStarted())
			{
				this.phase = 1;
				return false;
			}
			
			manager.setWaterMarkOrientation2(rotation);
			this.session.startRecording();
			this.phase = 8;
			// Orientation is set only for the first segment. Each start or resume opens a new
			// segment by raising segmentCount and restarting the frame and time counts.
			if(this.segmentCount <= 0)
				this.session.setOrientation(this.rotation);
			this.segmentCount++;
			this.segmentFrameCount = 0;
			
			startTime = System.currentTimeMillis();
			lastTick = startTime;
		}
		else if(phase == 6)
		{
			this.session.resumeEncoders();
			this.phase = 8;
			if(this.segmentCount <= 0)
				this.session.setOrientation(this.rotation);
			this.segmentCount++;
			this.segmentFrameCount = 0;
			
			startTime = System.currentTimeMillis();
			lastTick = startTime;
		}
		else if(phase == 9)
		{
			// Phase 9 drains the encoders and returns to 7 without drawing; phase 10 stops
			// recording and ends in 11.
			stopTime = System.currentTimeMillis();
			this.session.drainEncoders();
			this.phase = 7;
			return false;
		}
		else if(phase == 10)
		{
			stopTime = System.currentTimeMillis();
			this.session.stopRecording();
			this.phase = 11;
			return false;
		}
		
		// A frame is drawn only while recording and the session is ready, between pauseVideo and
		// resumeVideo. If pauseVideo throws, the frame is skipped but true is still returned.
		if(this.phase == 8 && this.session.isReady())
		{
			try
			{
				this.session.pauseVideo();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return true;
			}
			
			manager.setVideoSize(this.width, this.height, this.displayRotation);
			manager.setDrawType(true);
			manager.setWaterMarkEnabled(flipped);
			manager.draw(matrix, flags, extraMatrix);
			this.session.resumeVideo();
			return true;
		}
		return false;
	}
	
	private boolean drawSegment(int textureId, RenderFilterManager manager, float[] matrix, int flags, float[] extraMatrix)
	{
		// Uses the same phases as drawEncoder but drives the encoder directly: phase 1 waits for
		// isPrepared, 5 starts, 10 stops and returns to 0, and 8 renders and submits a frame
		// without the watermark.
		if(this.phase == 0)
			return false;
		
		if(this.encoder != null)
		{
			if(this.phase == 1)
			{
				boolean prepared = false;
				try
				{
					encoder.setContextFlags(textureId);
					
					prepared = encoder.isPrepared();
				}
				catch(Throwable t)
				{
					t.printStackTrace();
					this.phase = 0;
				}
				if(prepared)
				{
					this.width = encoder.getWidth();
					this.height = encoder.getHeight();
					this.phase = 7;
				}
			}

			if(this.phase == 5)
			{
				this.encoder.startRecording();
				this.phase = 8;
			}
			else if(this.phase == 10)
			{
				this.encoder.stopRecording();
				this.phase = 0;
				return false;
			}
			
			if(this.phase == 8 && this.encoder.isReady())
			{
				try
				{
					this.encoder.renderFrame();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return true;
				}

				manager.setVideoSize(this.width, this.height, this.displayRotation);
				manager.setDrawType(true);
				manager.setWaterMarkEnabled(false);
				manager.draw(matrix, flags, extraMatrix);
				this.encoder.submitFrame();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onViewportChanged(int width, int height)
	{
		// Do nothing
	}
	
	public void initDirectory(Context context)
	{
		if(directory != null)
			return;
		directory = VideoFileUtils.getVideoDir();
	}
	
	@Override
	public void onDataWritten()
	{
		// Frames are counted only while not paused, so frames arriving after onPaused or onStopped
		// are not counted.
		if(paused)
			return;
		
		this.frameCount++;
		this.segmentFrameCount++;
	}
	
	public long getCurrentDuration()
	{
		return this.currentDuration;
	}
	
	public int getRotation()
	{
		return this.rotation;
	}
	
	// 当前分段
	public int getSegmentCount()
	{
		return this.segmentCount;
	}

	public void setKeepSegments(boolean keepSegments)
	{
		this.keepSegments = keepSegments;
	}
	
	public void setMuted(boolean muted)
	{
		if(muted == this.muted)
			return;
		
		// When idle, muting just changes. While recording, it is applied to the session's audio.
		// In phase 7 before the first frame, a NotifyMuxerTask is queued. Other phases ignore the
		// request.
		if(this.phase == 0)
			this.muted = muted;
		else if(this.phase == 8)
		{
			synchronized(lock)
			{
				this.muted = muted;
				if(this.session != null)
					this.session.setAudioEnabled(this.muted);
			}
		}
		else if(this.phase == 7 && this.frameCount <= 0)
		{
			this.muted = muted;
			submitTask(new NotifyMuxerTask(this));
		}
	}
	
	void notifyProgress(int mode)
	{
		if(listener != null)
		{
			if(this.maxDuration <= 0)
			{
				this.currentDuration = 0;
				listener.onProgress(mode, 0, currentDuration, 0, 0);
			}
			else
			{
				// At or past maxDuration, the total is clamped and 100 is sent. Otherwise the
				// percentage is the current segment's share: 3000 ms saved, a segment started 2000
				// ms before stopTime and maxDuration 10000 give currentDuration 5000 and 20
				// percent.
				if(this.currentDuration >= this.maxDuration)
				{
					if(stopTime > 0)
						this.segmentDuration = stopTime - startTime;
					this.currentDuration = this.maxDuration;
					listener.onProgress(mode, 100, currentDuration, this.segmentCount, this.segmentDuration);
				}
				else
				{
					if(stopTime <= 0)
						this.currentDuration = this.segmentsDuration;
					else
						this.segmentDuration = (stopTime - startTime);
					this.currentDuration = this.segmentsDuration + this.segmentDuration;
					listener.onProgress(mode, (float)this.segmentDuration * 100 / (float)this.maxDuration, currentDuration, this.segmentCount, this.segmentDuration);
				}
			}
		}
	}
	
	public boolean resetSize(boolean check)
	{
		// With check set, a session without a surface zeroes the stored size and returns true.
		if(check)
		{
			SegmentMuxer session = this.session;
			if(session != null && session.getSurface() == null)
			{
				this.width = 0;
				this.height = 0;
				return true;
			}
		}
		return false;
	}

	@Override
	public void cancelPending()
	{
		if(!pendingTasks.isEmpty())
		{
			synchronized(lock)
			{
				pendingTasks.clear();
			}
		}
		
		// On a release, the session is stopped at once if it was created with no segments, is
		// ready with segments, or is recording, and switching is marked for handlePendingSwitch.
		// Segments are dropped only when some exist and keepSegments is off. Without a release,
		// destroyRequested is set and the listener and watermark are dropped.
		if(this.releaseRequested)
		{
			if(this.session != null)
			{
				if((this.segmentCount == 0 && this.state == 3) || (this.segmentCount > 0 && this.phase == 7) || this.phase == 8)
				{
					// 停止
					this.state = 0;
					this.phase = 0;
					try
					{
						this.switching = true;
						stopTime = System.currentTimeMillis();
						session.stop(this.segmentCount > 0 && !this.keepSegments);
					}
					catch (Throwable t)
					{
						t.printStackTrace();
					}
				}
			}
		}
		else
		{
			// 销毁中
			this.destroyRequested = true;
			this.waterMark = null;
			this.listener = null;
		}
	}
	
	public void release()
	{
		this.waterMark = null;
		this.listener = null;
		// Dropping the listener stops further callbacks; the session's audio is flushed if a
		// session exists.
		if(session != null)
			session.flushAudio();
	}
}
