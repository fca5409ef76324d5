/*
 * Builds a 7-byte ADTS header for each AAC sample from the profile, sample-rate index and channel
 * count in the encoder's output format. It passes the header to the base muxer through
 * setCodecConfig and updateHeaderBlocks, then writes the sample bytes with writeBlock.
 * onFormatChanged must run first, because until it allocates configData, samples are written
 * without a header.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * type:1,name:aac
 */
@SuppressLint("NewApi")
public class AdtsAacEncoder extends BaseMuxer{
    private int profile = 2; //AAC LC
    /**
     * Index 4 in the findSampleRateIndex table is 44100 Hz.
     */
    private int sampleRateIndex = 4; //44100
    private int channelCount = 1;
    private byte[] configData;

    public AdtsAacEncoder(EncoderFile muxerFile,String fileName) {
        super(1, "aac",muxerFile,fileName);

    }

    private int findSampleRateIndex(int sampleRate) {
        int[] sampleRates = new int[]{96000, 88200, 64000, 48000, 44100, 32000,
                24000, 22050, 16000, 12000, 11025, 8000, 7350};
        for (int i = 0; i < sampleRates.length; i++) {
            if (sampleRates[i] == sampleRate) return i;
        }
        // Rates not in the table fall back to index 4, which is 44100 Hz.
        return 4;
    }

    @Override
    public void onFormatChanged(MediaFormat format) {
        if (!isOpen()) return;
        try {
            // A format without KEY_AAC_PROFILE throws here, which leaves the previous profile in
            // place.
            profile = format.getInteger(MediaFormat.KEY_AAC_PROFILE);
        } catch (Exception e) {
            // keep the default profile
        }
        sampleRateIndex = findSampleRateIndex(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        configData = new byte[7];
    }

    @Override
    public void writeSample( ByteBuffer buf, MediaCodec.BufferInfo bufferInfo, boolean isOver) {
        if (!isOpen()) return;

        // finish runs before the last sample, and that sample is still written afterwards.
        if (isOver) {
            finish();
        }

        if (configData!=null) {
            // The frame length counts both the header and the payload; for example, a 300-byte
            // sample gives 307.
            writeAdtsHeader(configData, configData.length + bufferInfo.size, profile, sampleRateIndex, channelCount);
            setCodecConfig(configData);
            updateHeaderBlocks();
        }
        byte[] data = new byte[bufferInfo.size];
        //读取数据后position和limit将指向相同的位置，因此在读取写入前需要clear并指向上次操作位置(0)
        buf.get(data);
        buf.clear();
        writeBlock(data);
    }

    /**
     * Fills a 7-byte ADTS header.
     */
    private void writeAdtsHeader(byte[] packet, int packet_len, int profile, int freqIdx, int chanCfg) {
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        // For profile 2, index 4 and one channel this byte is 0x50; with a length of 307, bytes 3
        // to 5 become 0x40, 0x26 and 0x7F.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packet_len >> 11));
        packet[4] = (byte) ((packet_len & 0x7FF) >> 3);
        // 0x1F and 0xFC set the buffer-fullness field to all ones and leave a block count of 0,
        // which means one raw data block.
        packet[5] = (byte) (((packet_len & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
