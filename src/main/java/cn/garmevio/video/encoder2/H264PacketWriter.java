/*
 * Turns encoder output into raw H.264 blocks. The SPS and PPS from a format change become one
 * codec-config array. Each sample is copied out and written, with header blocks refreshed before
 * every IDR slice and after end of stream.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class H264PacketWriter extends BaseMuxer {
    public H264PacketWriter(EncoderFile files, String path) {
        super(0, "h264", files, path);
    }
    @Override
    public void onFormatChanged(MediaFormat format) {
        ByteBuffer sps = format.getByteBuffer("csd-0");
        ByteBuffer pps = format.getByteBuffer("csd-1");
        writeCodecConfig(sps, pps);
    }
    private void writeCodecConfig(ByteBuffer sps, ByteBuffer pps) {
        if (!isOpen()) return;
        if (sps != null && pps != null) {
            // Example: a 20-byte SPS and an 8-byte PPS give a 28-byte array with the PPS at offset
            // 20; both buffers are read from their current position and cleared afterwards.
            final byte[] data = new byte[sps.limit() + pps.limit()];
            sps.get(data, 0, sps.limit());
            sps.clear();
            pps.get(data, sps.limit(), pps.limit());
            pps.clear();
            setCodecConfig(data);
        }
    }
    @Override
    public void writeSample(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, boolean endOfStream) {
        if (!isOpen()) return;
        final byte[] data = new byte[bufferInfo.size];
        byteBuf.get(data);
        byteBuf.clear();
        if (endOfStream) {
            finish();
            updateHeaderBlocks();
        } else {
            // start code followed by an IDR slice
            if ((data[0] == 0x00 && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x01
                    && ((data[4] & 0x1f) == 0x5))) {
                updateHeaderBlocks();
            }
        }
        writeBlock(data);
    }
}
