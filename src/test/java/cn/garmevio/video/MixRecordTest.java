/*
 * Checks the two ways a recorded clip is handed on when there is no music to mix in.
 * MixRecord.run2 returns the path of what it produced, or null, and reports each problem through
 * onFailed. VideoMixProcessor.run copies the clip to the given output path, or to the system
 * camera folder when is_output_video_to_sys is set. It reports start and then the output path. The
 * clip files are a few bytes each, because only their presence and their bytes are checked.
 */
package cn.garmevio.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background music mix of a recording falls back to the recorded clip, and says why, when
 * its music or its clip is missing; a mix without music hands the clip on to its output.
 */
@RunWith(RobolectricTestRunner.class)
public class MixRecordTest
{
	@Test
	public void aMixWithoutMusicTimesKeepsTheClipAndAMissingClipGivesNone() throws Exception
	{
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		Files.write(clip.toPath(), new byte[]{1, 2, 3});
		List<Integer> failures = new ArrayList<>();
		MixRecord mix = new MixRecord(RuntimeEnvironment.getApplication(), new MixRecord.OnMixRecordListener()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailed(int errorCode)
			{
				failures.add(errorCode);
			}

			@Override
			public void onCompleted(String outPutFilePath)
			{
				// A completion is logged as 0, so the final list, which holds no 0, shows that
				// neither run completed.
				failures.add(0);
			}
		});
		mix.setSrcAudioPath("/sdcard/bgm.aac");
		mix.setMixInfos(new MixRecord.MixInfo());
		mix.setSrcVideoPath(clip.getPath());
		// The music path has no file, so NO_AUDIO is expected to be reported and the clip's path
		// returned unchanged.
		assertEquals(clip.getPath(), mix.run2());

		MixRecord.MixInfo info = new MixRecord.MixInfo();
		info.audio_start_time_millis_list = new ArrayList<>();
		info.video_start_time_millis = 0;
		mix.setMixInfos(info);
		mix.setSrcVideoPath(new File(clip.getParent(), "gone.mp4").getPath());
		// With an empty list of music times and a clip that does not exist, run2 gives null, and
		// this second run adds only NO_SRC_VIDEO.
		assertNull(mix.run2());
		assertEquals(List.of(MixRecord.ERROR_CODE_NO_AUDIO, MixRecord.ERROR_CODE_NO_SRC_VIDEO), failures);
	}

	@Test
	public void aMixWithoutMusicWritesTheClipToItsOutputOrTheSystemsCameraFolder() throws Exception
	{
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.mp4");
		byte[] bytes = {4, 5, 6};
		Files.write(clip.toPath(), bytes);
		ProcessInfo info = new ProcessInfo();
		info.m_video_path = clip.getPath();
		File out = new File(clip.getParent(), "mixed.mp4");
		List<String> heard = new ArrayList<>();
		VideoMixProcessor.OnProcessListener listener = new VideoMixProcessor.OnProcessListener()
		{
			@Override
			public void onStart()
			{
				heard.add("start");
			}

			@Override
			public void onProgress()
			{
			}

			@Override
			public void onFinish(String result)
			{
				heard.add(result);
			}

			@Override
			public void onError()
			{
				heard.add("error");
			}
		};
		VideoMixProcessor processor = new VideoMixProcessor(RuntimeEnvironment.getApplication(), info, out.getPath());
		processor.setOnProgressListener(listener);
		processor.run();
		// The main looper is idled so anything posted to it runs before the events are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("start", out.getPath()), heard);
		// The output is expected to be a byte-for-byte copy of the clip.
		assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));

		heard.clear();
		info.is_output_video_to_sys = true;
		// The output path is empty here, and the result is expected under
		// FileUtils.getVideoOutputSysDir(). The event list is used as the message so that a
		// failure shows what was heard.
		processor = new VideoMixProcessor(RuntimeEnvironment.getApplication(), info, "");
		processor.setOnProgressListener(listener);
		processor.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.toString(), heard.get(1).startsWith(FileUtils.getVideoOutputSysDir() + File.separator));
		assertArrayEquals(bytes, Files.readAllBytes(new File(heard.get(1)).toPath()));
	}
}
