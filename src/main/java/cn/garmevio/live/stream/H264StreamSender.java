/*
 * A record callback that sends encoded H.264 output to the LiveStreamMgr pusher as type-1 frames.
 * It keeps the codec config (csd-0 then csd-1) and the latest keyframe. Whenever either one
 * changes, it passes both to the pusher as header frames, config first. Every frame, keyframe or
 * not, is also sent the normal way.
 */
package cn.garmevio.live.stream;

import android.media.MediaCodec;

import cn.garmevio.video.recorder.RecordCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class H264StreamSender implements RecordCallback
{
	private byte[] mKeyFrame;
	private byte[] mConfig;

	public void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo)
	{
		// bufferInfo.size bytes are copied from the buffer's current position, and clear resets
		// the buffer afterwards.
		byte[] data = new byte[bufferInfo.size];
		buffer.get(data);
		((Buffer) buffer).clear();
		onFrame(data);
	}

	public void onFrame(byte[] data)
	{
		// start code 00 00 00 01 followed by an IDR slice (NAL type 5)
		if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 && (data[4] & 0x1f) == 5) {
			// Only keyframes replace the stored header keyframe, and they are sent as normal
			// frames too.
			mKeyFrame = data;
			sendPending();
		}
		LiveStreamMgr.getInstance().getPusher().sendFrame(1, data);
	}

	public void setConfigBuffers(ByteBuffer csd0, ByteBuffer csd1)
	{
		if (csd0 != null && csd1 != null) {
			// csd-0 and csd-1 are MediaCodec's H.264 SPS and PPS buffers. Both must be present, or
			// the stored config stays as it was.
			byte[] csd0Data = new byte[csd0.limit()];
			csd0.get(csd0Data);
			((Buffer) csd0).clear();

			byte[] csd1Data = new byte[csd1.limit()];
			csd1.get(csd1Data);
			((Buffer) csd1).clear();

			// For example, a 20-byte csd0 and an 8-byte csd1 give a 28-byte array, with csd1
			// starting at index 20.
			byte[] data = new byte[csd0Data.length + csd1Data.length];
			System.arraycopy(csd0Data, 0, data, 0, csd0Data.length);
			System.arraycopy(csd1Data, 0, data, csd0Data.length, csd1Data.length);
			setConfig(data);
		}
	}

	public void setConfig(byte[] data) {
		mConfig = data;
		sendPending();
	}

	private void sendPending() {
		// The list is rebuilt on each call. Before any config or keyframe exists it is empty, and
		// when only one exists it holds just that one.
		ArrayList<FrameData> frames = new ArrayList<>();
		if (mConfig != null) {
			frames.add(new FrameData(1, mConfig));
		}
		if (mKeyFrame != null) {
			frames.add(new FrameData(1, mKeyFrame));
		}
		LiveStreamMgr.getInstance().getPusher().setHeaderFrames(frames);
	}
}
