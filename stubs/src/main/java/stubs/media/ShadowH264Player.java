package stubs.media;

import android.media.MediaFormat;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The device's media player for a raw H.264 stream (Annex B, as the video encoder's clips hold it
 * under the host), which the Robolectric host lacks (its ShadowMediaPlayer plays only the media
 * that a run describes to it): a file that ShadowH264Extractor reads as a video track with a
 * duration plays for that duration (its pictures at the stream's frame rate). Any other source is
 * ShadowMediaPlayer's. Registered in src/test/resources/robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class ShadowH264Player extends ShadowMediaPlayer
{
	@Override
	@Implementation
	protected void setDataSource(String path) throws IOException
	{
		DataSource source = DataSource.toDataSource(path);
		File file = new File(path);
		if(getMediaInfo(source) == null && file.isFile())
		{
			MediaFormat format = ShadowH264Extractor.videoFormat(Files.readAllBytes(file.toPath()));
			if(format != null && format.containsKey(MediaFormat.KEY_DURATION))
				addMediaInfo(source, new MediaInfo((int)(format.getLong(MediaFormat.KEY_DURATION) / 1000), 0));
		}
		super.setDataSource(path);
	}
}
