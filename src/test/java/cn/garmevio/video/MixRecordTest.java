package cn.garmevio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * its music or its clip is missing.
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
				failures.add(0);
			}
		});
		mix.setSrcAudioPath("/sdcard/bgm.aac");
		mix.setMixInfos(new MixRecord.MixInfo());
		mix.setSrcVideoPath(clip.getPath());
		assertEquals(clip.getPath(), mix.run2());

		MixRecord.MixInfo info = new MixRecord.MixInfo();
		info.audio_start_time_millis_list = new ArrayList<>();
		info.video_start_time_millis = 0;
		mix.setMixInfos(info);
		mix.setSrcVideoPath(new File(clip.getParent(), "gone.mp4").getPath());
		assertNull(mix.run2());
		assertEquals(List.of(MixRecord.ERROR_CODE_NO_AUDIO, MixRecord.ERROR_CODE_NO_SRC_VIDEO), failures);
	}
}
