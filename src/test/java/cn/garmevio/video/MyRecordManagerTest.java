/*
 * The test listener writes each segment's bytes into the processor's muxer and copies the same
 * bytes into written. The track file can then be compared with written byte for byte. onFinished
 * stores the clip path and the duration, and a duration of -1 means no clip has been finished yet.
 * segment drives one start and stop on both clocks, real time with sleep and Robolectric's looper
 * time with idleFor. waitForTheClip polls until the clip is finished. The picture track has to be
 * registered with ShadowMediaExtractor before finishRecord or stopRecord builds the clip, so the
 * clip is read from that track.
 */
package cn.garmevio.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import cn.garmevio.video.process.ImageProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A video recorded in segments (MyRecordManager on its ImageProcessor), the page's renderer played by
 * the test: it writes each segment's picture (the codec's config, a key frame and a frame) into the
 * processor's muxer as the segment starts and ends its track as it ends. A segment lasts as long
 * as the test waits (the wall clock), the page's handler run in between.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordManagerTest
{
	/**
	 * The first five bytes go to csd-0 and the last five to csd-1. All ten are written to the
	 * track at the start of each segment.
	 */
	private static final byte[] CONFIG = {0, 0, 0, 1, 0x67, 0, 0, 0, 1, 0x68};

	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	/**
	 * volatile, so that a write from onFinished on another thread is seen by the polling loop in
	 * waitForTheClip.
	 */
	private volatile String clip;
	private volatile long duration = -1;
	private float progress;

	private MyRecordManager manager()
	{
		MyRecordManager manager = new MyRecordManager(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		manager.setRecordListener(new RecordListener()
		{
			int track;
			// segment counts starts from 1, and its value ends each frame, so every segment's
			// bytes differ.
			byte segment;

			@Override
			public void onSegmentStarted(ImageProcessor processor)
			{
				MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16);
				format.setByteBuffer("csd-0", ByteBuffer.wrap(java.util.Arrays.copyOf(CONFIG, 5)));
				format.setByteBuffer("csd-1", ByteBuffer.wrap(java.util.Arrays.copyOfRange(CONFIG, 5, 10)));
				track = processor.getMuxer().addTrack(format);
				segment++;
				// Config bytes are recorded before the two frames, in the same order the expected
				// track file holds them.
				written.write(CONFIG, 0, CONFIG.length);
				frame(processor, new byte[]{0, 0, 0, 1, 0x65, segment}, true);
				frame(processor, new byte[]{0, 0, 0, 1, 0x41, segment}, false);
			}

			private void frame(ImageProcessor processor, byte[] data, boolean key)
			{
				android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
				// Only size is set; offset and presentation time keep their default of 0.
				info.size = data.length;
				processor.getMuxer().writeSample(track, ByteBuffer.wrap(data), info, key);
				written.write(data, 0, data.length);
			}

			@Override
			public void onSegmentEnded(ImageProcessor processor)
			{
				// Ending the track marks the end of the segment's picture in the muxer.
				processor.getMuxer().endTrack(track);
			}

			@Override
			public void onProgress(float value)
			{
				progress = value;
			}

			@Override
			public void onFinished(boolean success, long time, String path)
			{
				clip = path;
				duration = time;
			}
		});
		return manager;
	}

	private static void segment(MyRecordManager manager, long millis) throws InterruptedException
	{
		// The order is start, run its posts, wait the segment's length in real time, then advance
		// the looper clock by the same amount so delayed progress messages fire, then stop and run
		// its posts.
		manager.start();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		manager.stop();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitForTheClip() throws InterruptedException
	{
		// Waits at most 10 s; if no clip arrives, duration stays -1 and the caller's assertions
		// fail.
		long end = System.currentTimeMillis() + 10000;
		while(duration < 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aVideoOfTwoSegmentsIsWrittenAsOneClipOfTheirTime() throws Exception
	{
		MyRecordManager manager = manager();
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		ImageProcessor processor = manager.prepare(dir.getPath(), false);
		segment(manager, 1200);
		// The bound expects 1200 ms to give a progress of at least 12, while the recording is
		// still under its limit of 100.
		assertTrue(String.valueOf(progress), progress >= 12f && progress < 100f);
		segment(manager, 800);
		// The track holds both segments' bytes, one after the other.
		String track = processor.getMuxer().buildFiles().getVideoFile().getPath();
		assertArrayEquals(written.toByteArray(), Files.readAllBytes(new File(track).toPath()));
		// the device's extractor reads the picture track as the muxer wrote it
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(track), MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16), written.toByteArray());

		manager.finishRecord();
		waitForTheClip();
		// 1200 + 800 = 2000 ms of segments is the least time expected.
		assertTrue(String.valueOf(duration), duration >= 2000);
		assertEquals(processor.getDuration(), duration);
		assertTrue(clip, clip != null && new File(clip).length() > 0);
		assertTrue(!manager.saving);
	}

	@Test
	public void aRollbackDropsTheLastSegmentFromTheVideoAndItsTime() throws Exception
	{
		MyRecordManager manager = manager();
		ImageProcessor processor = manager.prepare(RuntimeEnvironment.getApplication().getCacheDir().getPath(), false);
		// The time and bytes are read after the first segment, so they are what should remain
		// after the rollback.
		segment(manager, 1500);
		long time = processor.getDuration();
		byte[] first = written.toByteArray();
		segment(manager, 700);
		// rollback drops the 700 ms segment from both the time and the track bytes.
		manager.rollback();

		manager.finishRecord();
		waitForTheClip();
		assertEquals(time, duration);
		String track = processor.getMuxer().buildFiles().getVideoFile().getPath();
		assertArrayEquals(first, Files.readAllBytes(new File(track).toPath()));
	}

	@Test
	public void theVideoFinishesItselfAtItsLongestTime() throws Exception
	{
		MyRecordManager manager = manager();
		manager.maxDuration = 1500;
		manager.prepare(RuntimeEnvironment.getApplication().getCacheDir().getPath(), false);
		// No stop or finishRecord is called; once 1500 ms have passed on both clocks, the manager
		// is expected to reach progress 100 and finish the clip by itself.
		manager.start();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(manager.maxDuration);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.maxDuration));
		waitForTheClip();
		assertTrue(String.valueOf(progress), progress >= 100f);
		assertTrue(String.valueOf(duration), duration >= manager.maxDuration);
	}

	/**
	 * The camera2 pages' recording (RecordManager, set as CameraPageAD75 sets it for its music
	 * stickers: the music asset, no microphone) on MyRecordManager, its renderer played by the test:
	 * the music started while it records is told with its length and time, and the clip with the
	 * recorded time.
	 */
	@Test
	public void aRecordingWithMusicWritesAClipOfTheRecordedTimeAndTellsTheMusicsTime() throws Exception
	{
		// Every media source is reported as lasting 10000 ms with no preparation delay, which is
		// the length expected in the audio start event.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Events go into mix in this order: onStart's time, then onAudioStart's time and length,
		// then onStop's time and path.
		final List<Object> mix = new ArrayList<>();
		RecordManager record = new RecordManager(RuntimeEnvironment.getApplication());
		record.initDefaultPath();
		record.setAudioRecordEnable(false);
		record.setBgMusicPath("music/innisfree_20170626_bg.aac");
		record.initMediaPlayer();
		record.setOnRecordMixListener(new OnRecordMixListener()
		{
			public void onPrepare(MediaMuxerWrapper muxer, long time) {}
			public void onStart(MediaMuxerWrapper muxer, long time) { mix.add(time); }
			public void onStop(boolean valid, long time, String path, long end) { mix.add(time); mix.add(path); }
			public void onAudioStart(MediaMuxerWrapper muxer, long time, int length) { mix.add(time); mix.add(length); }
			public void onAudioEnd(MediaMuxerWrapper muxer, long time, int length) {}
			public void onResume() {}
			public void onPause() {}
		});
		record.setOnRecordListener(new OnRecordListener()
		{
			MediaMuxerWrapper muxer;
			int track;

			// The muxer is kept from onPrepare so that onStop can end the track and find its file.
			public void onPrepare(MediaMuxerWrapper muxer) { this.muxer = muxer; }

			public void onStart(MediaMuxerWrapper muxer)
			{
				MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16);
				format.setByteBuffer("csd-0", ByteBuffer.wrap(java.util.Arrays.copyOf(CONFIG, 5)));
				format.setByteBuffer("csd-1", ByteBuffer.wrap(java.util.Arrays.copyOfRange(CONFIG, 5, 10)));
				track = muxer.addTrack(format);
				android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
				// 6 is the length of the key frame written below, and the extractor is given a
				// 6-byte track to match.
				info.size = 6;
				muxer.writeSample(track, ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x65, 1}), info, true);
			}

			public void onResume() {}
			public void onProgressChange(float value) {}
			public void onPause() {}

			public void onStop(boolean valid, long time, String path)
			{
				// A null path marks the stop where the picture track must be ended and registered;
				// the call that carries a path brings the finished clip.
				if(path == null)
				{
					// the renderer ends the picture; the device's extractor reads its track
					muxer.endTrack(track);
					ShadowMediaExtractor.addTrack(DataSource.toDataSource(muxer.buildFiles().getVideoFile().getPath()), MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16), new byte[6]);
					return;
				}
				clip = path;
				duration = time;
			}
		});
		record.prepare();
		record.startRecord(false);
		shadowOf(Looper.getMainLooper()).idle();
		// The music starts after recording has begun, so its start time is at or after the
		// recording's start.
		record.startBgMusic();
		assertTrue(record.isPlayingMusic());
		Thread.sleep(1200);
		record.stopRecord();
		waitForTheClip();

		assertTrue(String.valueOf(duration), duration >= 1200);
		assertTrue(clip, new File(clip).length() > 0);
		long start = (Long)mix.get(0);
		long music = (Long)mix.get(1);
		// The music started inside the recording, after its start and less than the clip's
		// duration later.
		assertTrue(music >= start && music - start < duration);
		// The final check compares the whole event order: the recording start, the music start,
		// the 10000 ms length, then the stop time and path, which equal the reported clip.
		assertEquals(List.of(start, music, 10000, duration, clip), mix);
	}
}
