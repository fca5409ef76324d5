package stubs.media;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the device's video encoder: MediaCodec's AVC encoder fed through its input surface,
 * which the Robolectric host lacks (its ShadowMediaCodec codes byte buffers only, and answers
 * nothing for createInputSurface and signalEndOfInputStream). A codec that hands out its input
 * surface (createInputSurface) codes each frame swapped onto that surface (ShadowEncoderEGL14) as
 * one picture of an H.264 baseline stream (Annex B) at the frame's time: an IDR picture at the
 * start, after a flush and each I-frame interval, else a P picture; a decoder configured onto that
 * surface draws there each output buffer that it renders. GL draws nothing under the host, so each
 * frame is the surface's untouched buffer, black (all zero RGBA, which the encoder's BT.601 video
 * range makes Y 16, Cb and Cr 128): the IDR picture holds it as I_PCM macroblocks, a P picture
 * skips every macroblock (the same picture again). Its output format holds the stream's sequence
 * parameter set (with the frame rate as its timing) and picture parameter set (csd-0, csd-1) for
 * the configured size; the end of the input stream comes out as the end of stream. Codecs fed by
 * byte buffers run as ShadowMediaCodec runs them. Registered in src/test/resources/robolectric.properties.
 */
@Implements(MediaCodec.class)
public class ShadowSurfaceEncoder extends ShadowMediaCodec
{
	private static final int OUTPUT_BUFFERS = 10;
	private static final byte[] START_CODE = {0, 0, 0, 1};
	/** The blank picture's samples: black in BT.601's video range. */
	private static final int BLACK_Y = 16, BLACK_C = 128;
	private static final Map<Surface, ShadowSurfaceEncoder> inputSurfaces = Collections.synchronizedMap(new IdentityHashMap<Surface, ShadowSurfaceEncoder>());

	/** A coded picture, or the end of stream, waiting to be dequeued. */
	private static class Picture
	{
		final byte[] data;
		final long timeUs;
		final int flags;

		Picture(byte[] data, long timeUs, int flags)
		{
			this.data = data;
			this.timeUs = timeUs;
			this.flags = flags;
		}
	}

	private final LinkedBlockingQueue<Picture> pictures = new LinkedBlockingQueue<>();
	private final boolean[] dequeued = new boolean[OUTPUT_BUFFERS];
	/** The pictures dequeued, each in its own buffer (ShadowMediaCodec's hold 512 bytes). */
	private final ByteBuffer[] held = new ByteBuffer[OUTPUT_BUFFERS];
	private boolean surfaceInput;
	private Surface outputSurface;
	private MediaFormat outputFormat;
	private volatile boolean started;
	private boolean formatPending;
	private boolean keyNext;
	private int keyInterval;
	private int sinceKey;
	private int width;
	private int height;
	private int frameNum;
	private int idrPicId;

	/** The frame swapped onto an encoder's input surface is coded by that encoder. */
	static void frameDrawn(Object surface, long timeUs)
	{
		ShadowSurfaceEncoder encoder = inputSurfaces.get(surface);
		if(encoder != null)
			encoder.codeFrame(timeUs);
	}

	/** A decoder keeps the surface that it renders its output to. */
	@Override
	@Implementation(minSdk = 27)
	protected void native_configure(String[] keys, Object[] values, Surface surface, android.media.MediaCrypto crypto, Object descramblerBinder, int flags)
	{
		super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
		outputSurface = surface;
	}

	@Implementation
	protected Surface createInputSurface()
	{
		MediaFormat format = getInputFormat();
		width = format.getInteger(MediaFormat.KEY_WIDTH);
		height = format.getInteger(MediaFormat.KEY_HEIGHT);
		int frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
		int interval = format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL) ? format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL) : 1;
		keyInterval = Math.max(1, frameRate * interval);
		outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
		outputFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sequenceParameterSet(width, height, frameRate)));
		outputFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pictureParameterSet()));
		surfaceInput = true;
		Surface surface = new Surface(new SurfaceTexture(0));
		inputSurfaces.put(surface, this);
		return surface;
	}

	@Implementation
	protected void signalEndOfInputStream()
	{
		if(surfaceInput)
			pictures.add(new Picture(new byte[0], System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM));
	}

	@Override
	@Implementation
	protected void native_start()
	{
		super.native_start();
		if(surfaceInput)
		{
			synchronized(this)
			{
				formatPending = true;
				keyNext = true;
				started = true;
			}
		}
	}

	@Override
	@Implementation
	protected void native_flush()
	{
		if(!surfaceInput)
		{
			super.native_flush();
			return;
		}
		synchronized(this)
		{
			pictures.clear();
			java.util.Arrays.fill(dequeued, false);
			keyNext = true;
		}
	}

	@Implementation
	protected void native_stop()
	{
		started = false;
	}

	@Implementation
	protected void native_release()
	{
		started = false;
		inputSurfaces.values().remove(this);
	}

	@Override
	@Implementation
	protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs)
	{
		if(!surfaceInput)
			return super.native_dequeueOutputBuffer(info, timeoutUs);
		synchronized(this)
		{
			if(formatPending)
			{
				formatPending = false;
				return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
			}
		}
		int index = freeBuffer();
		if(index < 0)
			return MediaCodec.INFO_TRY_AGAIN_LATER;
		Picture picture;
		try
		{
			picture = timeoutUs < 0 ? pictures.take() : pictures.poll(timeoutUs, TimeUnit.MICROSECONDS);
		}
		catch(InterruptedException e)
		{
			picture = null;
		}
		if(picture == null)
			return MediaCodec.INFO_TRY_AGAIN_LATER;
		synchronized(this)
		{
			dequeued[index] = true;
			held[index] = ByteBuffer.wrap(picture.data);
			info.set(0, picture.data.length, picture.timeUs, picture.flags);
		}
		return index;
	}

	@Override
	@Implementation
	protected void releaseOutputBuffer(int index, boolean render)
	{
		if(!surfaceInput)
		{
			super.releaseOutputBuffer(index, render);
			if(render && outputSurface != null)
				frameDrawn(outputSurface, System.nanoTime() / 1000);
		}
		else
			release(index);
	}

	@Override
	@Implementation
	protected void releaseOutputBuffer(int index, long renderTimestampNs)
	{
		if(!surfaceInput)
		{
			super.releaseOutputBuffer(index, renderTimestampNs);
			if(outputSurface != null)
				frameDrawn(outputSurface, renderTimestampNs / 1000);
		}
		else
			release(index);
	}

	@Override
	@Implementation
	protected ByteBuffer getBuffer(boolean input, int index)
	{
		if(!surfaceInput || input)
			return super.getBuffer(input, index);
		synchronized(this)
		{
			return index >= 0 && index < OUTPUT_BUFFERS && dequeued[index] ? held[index] : null;
		}
	}

	@Override
	@Implementation
	protected MediaFormat getOutputFormat()
	{
		return surfaceInput ? outputFormat : super.getOutputFormat();
	}

	private synchronized int freeBuffer()
	{
		for(int i = 0; i < OUTPUT_BUFFERS; i++)
		{
			if(!dequeued[i])
				return i;
		}
		return -1;
	}

	private synchronized void release(int index)
	{
		if(index >= 0 && index < OUTPUT_BUFFERS)
		{
			dequeued[index] = false;
			held[index] = null;
		}
	}

	/** One picture of the blank frame: an IDR of I_PCM macroblocks, or a P picture that skips them all. */
	private synchronized void codeFrame(long timeUs)
	{
		if(!started)
			return;
		boolean key = keyNext || sinceKey >= keyInterval;
		keyNext = false;
		sinceKey = key ? 1 : sinceKey + 1;
		frameNum = key ? 0 : (frameNum + 1) % 16;
		int macroblocks = ((width + 15) / 16) * ((height + 15) / 16);
		BitWriter bits = new BitWriter();
		// the slice header
		bits.ue(0);			// first_mb_in_slice
		bits.ue(key ? 7 : 5);	// slice_type: I or P, as every slice of the picture
		bits.ue(0);			// pic_parameter_set_id
		bits.bits(frameNum, 4);	// frame_num, log2_max_frame_num 4
		if(key)
			bits.ue(idrPicId++ % 2);	// idr_pic_id: two IDR pictures in a row differ
		else
		{
			bits.bits(0, 1);	// num_ref_idx_active_override_flag
			bits.bits(0, 1);	// ref_pic_list_modification_flag_l0
		}
		// dec_ref_pic_marking: no_output_of_prior_pics_flag and long_term_reference_flag, or
		// adaptive_ref_pic_marking_mode_flag (the sliding window)
		bits.bits(0, key ? 2 : 1);
		bits.se(0);			// slice_qp_delta
		// the slice data
		if(!key)
			bits.ue(macroblocks);	// mb_skip_run: every macroblock is P_Skip
		for(int mb = 0; key && mb < macroblocks; mb++)
		{
			bits.ue(25);	// mb_type I_PCM
			bits.align();	// pcm_alignment_zero_bits
			for(int i = 0; i < 256 + 2 * 64; i++)
				bits.bits(i < 256 ? BLACK_Y : BLACK_C, 8);	// pcm_sample_luma, then Cb and Cr
		}
		bits.bits(1, 1);	// rbsp_stop_one_bit
		pictures.add(new Picture(bits.nalUnit(key ? 0x65 : 0x41), timeUs, key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0));
	}

	/**
	 * The baseline profile's sequence parameter set for the size: its picture in macroblocks of 16,
	 * cropped to the size at the bottom and right, frame_num of 4 bits, the picture order from the
	 * decoding order (pic_order_cnt_type 2), and the frame rate as its timing (two ticks a frame).
	 */
	static byte[] sequenceParameterSet(int width, int height, int frameRate)
	{
		int mbWidth = (width + 15) / 16;
		int mbHeight = (height + 15) / 16;
		BitWriter bits = new BitWriter();
		bits.bits(66, 8);	// profile_idc: baseline
		bits.bits(0xc0, 8);	// constraint_set0 and 1
		bits.bits(mbWidth * mbHeight <= 1620 ? 30 : 40, 8);	// level_idc 3.0, or 4.0 for larger frames
		bits.ue(0);			// seq_parameter_set_id
		bits.ue(0);			// log2_max_frame_num_minus4
		bits.ue(2);			// pic_order_cnt_type
		bits.ue(1);			// max_num_ref_frames
		bits.bits(0, 1);	// gaps_in_frame_num_value_allowed_flag
		bits.ue(mbWidth - 1);
		bits.ue(mbHeight - 1);
		bits.bits(1, 1);	// frame_mbs_only_flag
		bits.bits(1, 1);	// direct_8x8_inference_flag
		int cropRight = (mbWidth * 16 - width) / 2;
		int cropBottom = (mbHeight * 16 - height) / 2;
		boolean crop = cropRight > 0 || cropBottom > 0;
		bits.bits(crop ? 1 : 0, 1);
		if(crop)
		{
			bits.ue(0);
			bits.ue(cropRight);
			bits.ue(0);
			bits.ue(cropBottom);
		}
		bits.bits(1, 1);	// vui_parameters_present_flag
		bits.bits(0, 4);	// aspect ratio, overscan, video signal type and chroma location: none
		bits.bits(1, 1);	// timing_info_present_flag
		bits.bits(1, 32);	// num_units_in_tick
		bits.bits(2 * frameRate, 32);	// time_scale
		bits.bits(1, 1);	// fixed_frame_rate_flag
		bits.bits(0, 4);	// no NAL or VCL HRD parameters, pic_struct_present_flag, bitstream_restriction_flag
		bits.bits(1, 1);	// rbsp_stop_one_bit
		return bits.nalUnit(0x67);
	}

	/** The picture parameter set: CAVLC, one slice group, one reference, QP 26, no deblocking control. */
	static byte[] pictureParameterSet()
	{
		BitWriter bits = new BitWriter();
		bits.ue(0);			// pic_parameter_set_id
		bits.ue(0);			// seq_parameter_set_id
		bits.bits(0, 2);	// entropy_coding_mode_flag, bottom_field_pic_order_in_frame_present_flag
		bits.ue(0);			// num_slice_groups_minus1
		bits.ue(0);			// num_ref_idx_l0_default_active_minus1
		bits.ue(0);			// num_ref_idx_l1_default_active_minus1
		bits.bits(0, 3);	// weighted_pred_flag, weighted_bipred_idc
		bits.se(0);			// pic_init_qp_minus26
		bits.se(0);			// pic_init_qs_minus26
		bits.se(0);			// chroma_qp_index_offset
		bits.bits(0, 3);	// deblocking_filter_control_present_flag, constrained_intra_pred_flag, redundant_pic_cnt_present_flag
		bits.bits(1, 1);	// rbsp_stop_one_bit
		return bits.nalUnit(0x68);
	}

	private static class BitWriter
	{
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private int current;
		private int count;

		void bits(int value, int n)
		{
			for(int i = n - 1; i >= 0; i--)
			{
				current = current << 1 | (value >> i & 1);
				if(++count == 8)
				{
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
		}

		/** Exp-Golomb: value + 1 in binary, after as many zeros as it has bits less one. */
		void ue(int value)
		{
			int code = value + 1;
			int length = 32 - Integer.numberOfLeadingZeros(code);
			bits(0, length - 1);
			bits(code, length);
		}

		/** Signed Exp-Golomb: a positive value v as 2v - 1, any other as -2v. */
		void se(int value)
		{
			ue(value > 0 ? 2 * value - 1 : -2 * value);
		}

		/** Zero bits up to the next byte. */
		void align()
		{
			if(count > 0)
				bits(0, 8 - count);
		}

		/** The NAL unit: start code, header, the payload with its emulation prevention bytes. */
		byte[] nalUnit(int header)
		{
			align();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(START_CODE, 0, START_CODE.length);
			out.write(header);
			int zeros = 0;
			for(byte b : bytes.toByteArray())
			{
				if(zeros >= 2 && (b & 0xff) <= 3)
				{
					out.write(3);
					zeros = 0;
				}
				out.write(b);
				zeros = b == 0 ? zeros + 1 : 0;
			}
			return out.toByteArray();
		}
	}
}
