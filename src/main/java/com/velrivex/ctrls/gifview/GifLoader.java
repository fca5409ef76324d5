/*
 * Turns gif data from a file or a raw resource into a GifRequest's frames. load reads and decodes
 * on a new thread named GifLoader and keeps the request in pending until decoding ends. The static
 * decode does the same work on the caller's thread. Cancelling sets the request's flag, which ends
 * the frame loop early and suppresses the callback both before the post and again on the main
 * thread.
 */
package com.velrivex.ctrls.gifview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes gifs (files or raw resources) into frames on a thread of its own (Glide's gif decoder) and
 * tells the callback on the main thread. A cancelled request is not reported.
 */
public class GifLoader {
	public interface LoadCallback {
		void onLoaded(GifRequest request);

		void onFailed(GifRequest request);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Requests whose thread has not finished. It is guarded by its own monitor because decoding
	 * threads remove entries while other callers add or cancel them.
	 */
	private final List<GifRequest> pending = new ArrayList<>();

	public GifRequest load(final String file, int sampleSize, LoadCallback callback) {
		final GifRequest request = new GifRequest(file, 0, sampleSize);
		start(request, callback, new Source() {
			@Override
			public InputStream open() throws IOException {
				return new FileInputStream(file);
			}
		});
		return request;
	}

	/** The gif file decoded on the calling thread; null when it holds no frame. */
	public static GifRequest decode(final String file, int sampleSize) {
		GifRequest request = new GifRequest(file, 0, sampleSize);
		return decode(request, new Source() {
			@Override
			public InputStream open() throws IOException {
				return new FileInputStream(file);
			}
		}) ? request : null;
	}

	public GifRequest load(final Resources res, final int resourceId, int sampleSize, LoadCallback callback) {
		final GifRequest request = new GifRequest(null, resourceId, sampleSize);
		start(request, callback, new Source() {
			@Override
			public InputStream open() {
				return res.openRawResource(resourceId);
			}
		});
		return request;
	}

	public void cancel(GifRequest request) {
		if (request != null) {
			// The flag is set before removal, so a decode that is already running sees it even
			// after it has left pending.
			request.cancelled = true;
			synchronized (pending) {
				pending.remove(request);
			}
		}
	}

	/** Cancels every request still loading. */
	public void cancel() {
		synchronized (pending) {
			for (GifRequest r : pending) {
				r.cancelled = true;
			}
			pending.clear();
		}
	}

	private interface Source {
		InputStream open() throws IOException;
	}

	private void start(final GifRequest request, final LoadCallback callback, final Source source) {
		synchronized (pending) {
			pending.add(request);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = decode(request, source);
				synchronized (pending) {
					pending.remove(request);
				}
				// With a null callback the frames are still decoded into the request, but nothing
				// is posted.
				if (request.cancelled || callback == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again because cancel may run between the post and this runnable.
						if (request.cancelled) {
							return;
						}
						if (ok) {
							callback.onLoaded(request);
						} else {
							callback.onFailed(request);
						}
					}
				});
			}
		}, "GifLoader").start();
	}

	/**
	 * Returns false when reading fails, when the decoder rejects the header, when there are no
	 * frames, or when every frame came back null. A request cancelled part-way still returns true
	 * if it kept any frame.
	 */
	static boolean decode(GifRequest request, Source source) {
		byte[] data;
		// The whole stream is buffered, since the header parser and the decoder take a byte array.
		try (InputStream in = source.open()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[16 * 1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			data = out.toByteArray();
		} catch (IOException | RuntimeException e) {
			return false;
		}
		// Every bitmap is freshly allocated and release does nothing, so freeing memory is left to
		// the garbage collector.
		GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
			@Override
			public Bitmap obtain(int width, int height, Bitmap.Config config) {
				return Bitmap.createBitmap(width, height, config);
			}

			@Override
			public void release(Bitmap bitmap) {
			}
		});
		decoder.setData(new GifHeaderParser().setData(data).parseHeader(), data);
		if (decoder.getStatus() != GifDecoder.STATUS_OK || decoder.getFrameCount() <= 0) {
			return false;
		}
		int count = decoder.getFrameCount();
		for (int i = 0; i < count && !request.cancelled; i++) {
			// advance must come before getNextDelay and getNextFrame; the first call moves onto
			// frame 0.
			decoder.advance();
			int delay = decoder.getNextDelay();
			Bitmap frame = decoder.getNextFrame();
			if (frame == null) {
				continue;
			}
			// For example, sampleSize 2 turns a 301x200 frame into 150x100, and Math.max keeps a
			// 1-pixel side at 1. Either branch produces a new bitmap that each GifFrame owns,
			// independent of the decoder that is cleared below.
			Bitmap kept = request.sampleSize > 1
					? Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() / request.sampleSize),
							Math.max(1, frame.getHeight() / request.sampleSize), true)
					: frame.copy(frame.getConfig() == null ? Bitmap.Config.ARGB_8888 : frame.getConfig(), false);
			// Taken under the frames lock, the same one GifRequest.isValid reads under.
			synchronized (request.frames) {
				request.frames.add(new GifFrame(kept, delay));
			}
		}
		synchronized (request.frames) {
			// These are the gif's own dimensions and are not divided by sampleSize, so with
			// sampleSize 2 the frames are half the reported size.
			request.width = decoder.getWidth();
			request.height = decoder.getHeight();
			decoder.clear();
			return request.frames.size() > 0;
		}
	}
}
