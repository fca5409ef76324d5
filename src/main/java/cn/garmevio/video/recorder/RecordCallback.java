package cn.garmevio.video.recorder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Where a recorder's encoded video goes (live.stream.H264StreamSender's two hooks): the encoder's
 * config (csd-0, csd-1) once it knows it, then each encoded frame.
 */
public interface RecordCallback
{
	void setConfigBuffers(ByteBuffer csd0, ByteBuffer csd1);

	void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
}
