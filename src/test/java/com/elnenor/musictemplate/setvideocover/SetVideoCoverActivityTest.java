/*
 * Exercises the cover-picking screen against Robolectric's shadow metadata retriever. A three-byte
 * video gets a 6000 ms duration and two frames told apart by width. The activity is started with
 * path and template data extras, and the cover view is polled as frames arrive. The test then
 * moves the slider callback, taps complete and inspects the single output folder. A second test
 * expects an unreadable video to finish the activity during setup.
 */
package com.elnenor.musictemplate.setvideocover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.MusicTemplateBean;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SetVideoCoverActivityTest
{
	@Test
	public void theFramePickedOnTheSliderIsExportedAsTheCover() throws Exception
	{
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File video = new File(dir, "made.mp4");
		File music = new File(dir, "music.mp3");
		Files.write(video.toPath(), new byte[]{1, 2, 3});
		Files.write(music.toPath(), new byte[]{4, 5, 6});
		// The duration is given as a string of milliseconds, the form the retriever returns
		// metadata in.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
		// Frame times are in microseconds: this 40-wide frame is at 0 and the 60-wide one at
		// 3,000,000 µs, which is 3000 ms, so a frame's width alone tells which one is shown.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 3000000, Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888));
		MusicRhythmData data = new MusicRhythmData(PictureRatio.RATIO_WH_3_4);
		data.templateData = new MusicTemplateBean();
		data.templateData.music = music.getPath();

		Intent intent = new Intent().putExtra("video_path", video.getPath()).putExtra("video_data", data);
		// setup() takes the activity through create, start and resume; the cover may still be
		// empty afterwards, hence the polling.
		SetVideoCoverActivity activity = Robolectric.buildActivity(SetVideoCoverActivity.class, intent).setup().get();
		ImageView cover = activity.findViewById(R.id.iv_cover);
		waitUntil(() -> cover.getDrawable() != null);
		// Width 40 is the frame at time 0, the cover shown before the slider moves.
		assertEquals(40, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

		// The slider at the middle shows the frame at half the video's length.
		activity.slidingCallback.onProgress(0.5f);
		// 0.5 of 6000 ms is 3000 ms, the 60-wide frame registered at 3,000,000 µs.
		waitUntil(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 60);

		activity.findViewById(R.id.tv_complete).performClick();
		// The export ends with the activity finishing, so isFinishing marks when the output files
		// can be checked.
		waitUntil(activity::isFinishing);
		File[] outputs = new File(Environment.getExternalStorageDirectory(), "MusicVideoOutput").listFiles();
		assertEquals(1, outputs.length);
		// Width 60 shows the saved cover is the slider's frame, not the first one.
		assertEquals(60, BitmapFactory.decodeFile(new File(outputs[0], "cover.png").getPath()).getWidth());
		assertTrue(new File(outputs[0], "data.zip").length() > 0);
		// A length of 3 matches the three bytes written to made.mp4.
		assertEquals(3, new File(outputs[0], "video.mp4").length());
	}

	@Test
	public void aVideoWhoseInfoCannotBeReadClosesTheScreen() throws Exception
	{
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
		Files.write(video.toPath(), new byte[]{1, 2, 3});
		// The exception is keyed by the data source the activity will open, so reading this video
		// fails with IllegalArgumentException.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getPath()), new IllegalArgumentException());
		Intent intent = new Intent().putExtra("video_path", video.getPath());
		// No polling here: finishing must already be requested by the end of setup.
		assertTrue(Robolectric.buildActivity(SetVideoCoverActivity.class, intent).setup().get().isFinishing());
	}

	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException
	{
		// At most 200 rounds of a 20 ms sleep followed by a main looper idle, about 4 s; the final
		// assert fails the test if the condition never held.
		for(int i = 0; i < 200 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
