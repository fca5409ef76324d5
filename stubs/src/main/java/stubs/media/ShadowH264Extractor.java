package stubs.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The device's media extractor for a raw H.264 stream (Annex B, as the video encoder's segment
 * files hold it), which the Robolectric host lacks (its ShadowMediaExtractor knows only the tracks
 * that a run gives it): a file that starts with a sequence parameter set is one video/avc track of
 * the size that the set gives, the stream its data; with the set's timing, its frame rate and its
 * duration, a frame for each picture. Any other source is ShadowMediaExtractor's.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(MediaExtractor.class)
public class ShadowH264Extractor extends ShadowMediaExtractor
{
	@Override
	@Implementation
	protected void setDataSource(String path)
	{
		super.setDataSource(path);
		if(getTrackCount() > 0)
			return;
		byte[] stream;
		try
		{
			stream = Files.readAllBytes(new File(path).toPath());
		}
		catch(IOException | RuntimeException e)
		{
			return;
		}
		MediaFormat format = videoFormat(stream);
		if(format != null)
		{
			ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, stream);
			super.setDataSource(path);
		}
	}

	/**
	 * The track's format from the stream's first NAL unit, a sequence parameter set (its frame
	 * rate and the stream's duration where the set has its timing); else null.
	 */
	static MediaFormat videoFormat(byte[] stream)
	{
		if(stream.length < 8 || stream[0] != 0 || stream[1] != 0 || stream[2] != 0 || stream[3] != 1 || (stream[4] & 0x1f) != 7)
			return null;
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		int zeros = 0;
		for(int i = 5; i < stream.length; i++)
		{
			int b = stream[i] & 0xff;
			if(zeros >= 2 && b == 1)
				break;
			if(zeros >= 2 && b == 3)
			{
				zeros = 0;
				continue;
			}
			payload.write(b);
			zeros = b == 0 ? zeros + 1 : 0;
		}
		BitReader bits = new BitReader(payload.toByteArray());
		int profile = bits.bits(8);
		bits.bits(16);	// constraint flags, level_idc
		bits.ue();		// seq_parameter_set_id
		if(profile != 66)
			return null;	// the baseline profile's set, as the encoder writes it
		bits.ue();		// log2_max_frame_num_minus4
		int pocType = bits.ue();
		if(pocType == 0)
			bits.ue();
		else if(pocType == 1)
			return null;
		bits.ue();		// max_num_ref_frames
		bits.bits(1);	// gaps_in_frame_num_value_allowed_flag
		int mbWidth = bits.ue() + 1;
		int mapHeight = bits.ue() + 1;
		int frameMbsOnly = bits.bits(1);
		if(frameMbsOnly == 0)
			bits.bits(1);
		bits.bits(1);	// direct_8x8_inference_flag
		int width = mbWidth * 16;
		int height = (2 - frameMbsOnly) * mapHeight * 16;
		if(bits.bits(1) == 1)
		{
			int left = bits.ue();
			int right = bits.ue();
			int top = bits.ue();
			int bottom = bits.ue();
			width -= 2 * (left + right);
			height -= 2 * (2 - frameMbsOnly) * (top + bottom);
		}
		MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
		if(bits.bits(1) == 1)	// vui_parameters_present_flag
		{
			if(bits.bits(1) == 1 && bits.bits(8) == 255)	// aspect_ratio_idc: Extended_SAR
				bits.bits(32);
			if(bits.bits(1) == 1)	// overscan_info_present_flag
				bits.bits(1);
			if(bits.bits(1) == 1)	// video_signal_type_present_flag
			{
				bits.bits(4);	// video_format, video_full_range_flag
				if(bits.bits(1) == 1)	// colour_description_present_flag
					bits.bits(24);
			}
			if(bits.bits(1) == 1)	// chroma_loc_info_present_flag
			{
				bits.ue();
				bits.ue();
			}
			long ticks = bits.bits(1) == 1 ? bits.bits(32) : 0;
			long timeScale = ticks > 0 ? bits.bits(32) : 0;
			if(timeScale > 0)
			{
				int pictures = 0;
				for(int i = 0; i + 3 < stream.length; i++)
				{
					int type = stream[i + 3] & 0x1f;
					if(stream[i] == 0 && stream[i + 1] == 0 && stream[i + 2] == 1 && (type == 1 || type == 5))
						pictures++;
				}
				format.setInteger(MediaFormat.KEY_FRAME_RATE, (int)(timeScale / (2 * ticks)));
				format.setLong(MediaFormat.KEY_DURATION, pictures * 2 * ticks * 1000000 / timeScale);
			}
		}
		return format;
	}

	private static class BitReader
	{
		private final byte[] data;
		private int position;

		BitReader(byte[] data)
		{
			this.data = data;
		}

		int bits(int n)
		{
			int value = 0;
			for(int i = 0; i < n; i++)
			{
				int b = position / 8 < data.length ? data[position / 8] >> (7 - position % 8) & 1 : 0;
				value = value << 1 | b;
				position++;
			}
			return value;
		}

		/** Exp-Golomb. */
		int ue()
		{
			int zeros = 0;
			while(bits(1) == 0 && zeros < 32)
				zeros++;
			return (1 << zeros) - 1 + bits(zeros);
		}
	}
}
