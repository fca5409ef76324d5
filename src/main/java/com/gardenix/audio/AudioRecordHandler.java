package com.gardenix.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a file, on the thread that runs it: it waits for setRecording(true),
 * records until setRecording(false) or the longest time, and tells the listeners the loudness,
 * the length so far and the end. The file is 8 kHz mono 16-bit PCM in a WAV file (no Speex
 * encoder is had here; SpeexPlayer plays a file that is not Speex with MediaPlayer).
 */
public class AudioRecordHandler implements Runnable {

	public interface OnRecordListener {
		/** The loudest sample of the last block, 0 to 32767. */
		void onAmplitudeChanged(int amplitude);

		/** Seconds recorded so far. */
		void onRecordLengthChanged(float time);

		/** The longest time was reached: the recording ended by itself. */
		void onTimeout();
	}

	private static final int SAMPLE_RATE = 8000;
	private static final int START_WAIT_MS = 2000;

	private final String mFilePath;
	private final TaskCallback mCallback;
	private final Object mLock = new Object();
	private volatile boolean mRecording;
	private volatile float mRecordTime;
	private int mMaxTime = 60;
	private OnRecordListener mRecordListener;
	private WriteListener mWriteListener;

	public AudioRecordHandler(String filePath, TaskCallback callback) {
		mFilePath = filePath;
		mCallback = callback;
	}

	public void setRecordListener(OnRecordListener l) {
		mRecordListener = l;
	}

	public void setWriteListener(WriteListener l) {
		mWriteListener = l;
	}

	/** The longest recording, in seconds. */
	public void setMaxTime(int seconds) {
		mMaxTime = seconds;
	}

	public void setRecording(boolean recording) {
		synchronized (mLock) {
			mRecording = recording;
			mLock.notifyAll();
		}
	}

	public boolean isRecording() {
		return mRecording;
	}

	/** Seconds recorded. */
	public float getRecordTime() {
		return mRecordTime;
	}

	@Override
	public void run() {
		synchronized (mLock) {
			if (!mRecording) {
				try {
					mLock.wait(START_WAIT_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		if (mWriteListener != null) {
			mWriteListener.onStart();
		}
		long samples = 0;
		AudioRecord record = null;
		RandomAccessFile file = null;
		try {
			if (mRecording) {
				int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5 * 2);
				record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				if (record.getState() == AudioRecord.STATE_INITIALIZED) {
					file = new RandomAccessFile(mFilePath, "rw");
					file.setLength(0);
					file.write(new byte[44]);
					record.startRecording();
					short[] block = new short[bufferSize / 2];
					byte[] bytes = new byte[block.length * 2];
					while (mRecording) {
						int n = record.read(block, 0, block.length);
						if (n <= 0) {
							break;
						}
						int loudest = 0;
						for (int i = 0; i < n; i++) {
							loudest = Math.max(loudest, Math.abs((int) block[i]));
							bytes[2 * i] = (byte) block[i];
							bytes[2 * i + 1] = (byte) (block[i] >> 8);
						}
						file.write(bytes, 0, 2 * n);
						samples += n;
						mRecordTime = samples / (float) SAMPLE_RATE;
						if (mWriteListener != null) {
							mWriteListener.onWrite(bytes, 0, 2 * n);
						}
						if (mRecordListener != null) {
							mRecordListener.onAmplitudeChanged(Math.min(loudest, 32767));
							mRecordListener.onRecordLengthChanged(mRecordTime);
						}
						if (mRecordTime >= mMaxTime) {
							mRecording = false;
							if (mRecordListener != null) {
								mRecordListener.onTimeout();
							}
						}
					}
					record.stop();
					writeWavHeader(file, samples);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (record != null) {
				record.release();
			}
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mRecording = false;
			if (mWriteListener != null) {
				mWriteListener.onClose();
			}
			if (mCallback != null) {
				mCallback.callback(mFilePath);
			}
		}
	}

	private static void writeWavHeader(RandomAccessFile file, long samples) throws IOException {
		long dataBytes = samples * 2;
		file.seek(0);
		file.writeBytes("RIFF");
		writeIntLE(file, (int) (36 + dataBytes));
		file.writeBytes("WAVEfmt ");
		writeIntLE(file, 16);
		file.write(new byte[]{1, 0, 1, 0});
		writeIntLE(file, SAMPLE_RATE);
		writeIntLE(file, SAMPLE_RATE * 2);
		file.write(new byte[]{2, 0, 16, 0});
		file.writeBytes("data");
		writeIntLE(file, (int) dataBytes);
	}

	private static void writeIntLE(RandomAccessFile file, int value) throws IOException {
		file.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
	}
}
