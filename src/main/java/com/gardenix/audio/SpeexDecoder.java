package com.gardenix.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a voice file's Ogg/Speex headers: whether it is a Speex file, and how long it plays.
 */
public class SpeexDecoder {
	private static final int OGG_HEADER = 27;

	private final File mFile;

	public SpeexDecoder(File file) {
		mFile = file;
	}

	/** True when the first Ogg page holds a Speex header. */
	public boolean isSpxFile() throws IOException {
		return sampleRate() > 0;
	}

	/** Milliseconds (the last page's granule position at the header's sample rate), 0 if unknown. */
	public int getDuration() throws IOException {
		int rate = sampleRate();
		if (rate <= 0) {
			return 0;
		}
		RandomAccessFile in = new RandomAccessFile(mFile, "r");
		try {
			long length = in.length();
			byte[] tail = new byte[(int) Math.min(length, 65536)];
			in.seek(length - tail.length);
			in.readFully(tail);
			for (int i = tail.length - OGG_HEADER; i >= 0; i--) {
				if (tail[i] == 'O' && tail[i + 1] == 'g' && tail[i + 2] == 'g' && tail[i + 3] == 'S') {
					long granule = readLongLE(tail, i + 6);
					return granule <= 0 ? 0 : (int) (granule * 1000L / rate);
				}
			}
			return 0;
		} finally {
			in.close();
		}
	}

	/** The sample rate of the Speex header of the first page, -1 when the file is not Speex. */
	private int sampleRate() throws IOException {
		RandomAccessFile in = new RandomAccessFile(mFile, "r");
		try {
			byte[] page = new byte[(int) Math.min(in.length(), 512)];
			in.readFully(page);
			if (page.length < OGG_HEADER || page[0] != 'O' || page[1] != 'g' || page[2] != 'g' || page[3] != 'S') {
				return -1;
			}
			int segments = page[26] & 0xff;
			int packet = OGG_HEADER + segments;
			if (page.length < packet + 40 || !new String(page, packet, 8, "ISO-8859-1").equals("Speex   ")) {
				return -1;
			}
			return (page[packet + 36] & 0xff) | (page[packet + 37] & 0xff) << 8 | (page[packet + 38] & 0xff) << 16
					| (page[packet + 39] & 0x7f) << 24;
		} finally {
			in.close();
		}
	}

	private static long readLongLE(byte[] b, int offset) {
		long value = 0;
		for (int i = 7; i >= 0; i--) {
			value = (value << 8) | (b[offset + i] & 0xff);
		}
		return value;
	}
}
