package com.gardenix.audio;

/**
 * Follows what a recording writes to its file: the start, each block of encoded bytes, the end.
 */
public interface WriteListener {
	void onStart();

	void onWrite(byte[] buffer);

	void onWrite(byte[] buffer, int offset, int length);

	void onClose();
}
