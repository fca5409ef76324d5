/*
 * Glide stream loader for URL strings: each fetcher makes one blocking OkHttp call, throws on a
 * non-2xx status, and returns the body wrapped in a stream that reports the running byte count to
 * the listener after every read, with done true once the stream ends. cleanup closes the kept body
 * and cancel aborts the call in flight.
 */
package com.velrivex.common.progress;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A Glide loader for an image address that downloads it with OkHttp and tells the listener how
 * far the download has come, as the bytes are read.
 */
public class ProgressModelLoader implements StreamModelLoader<String> {
	/**
	 * One client shared by every loader and fetcher, so they share its connection pool.
	 */
	private static final OkHttpClient sClient = new OkHttpClient();

	private final ProgressListener mListener;

	public ProgressModelLoader(ProgressListener listener) {
		mListener = listener;
	}

	@Override
	public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
		return new DataFetcher<InputStream>() {
			private volatile Call mCall;
			private ResponseBody mBody;

			@Override
			public InputStream loadData(Priority priority) throws Exception {
				mCall = sClient.newCall(new Request.Builder().url(url).build());
				Response response = mCall.execute();
				if (!response.isSuccessful()) {
					// The failed response is closed here because cleanup only closes a body stored
					// in mBody.
					response.close();
					throw new IOException("image load failed: " + response.code());
				}
				mBody = response.body();
				// OkHttp gives -1 when the length is unknown, and that value reaches the listener
				// unchanged.
				final long total = mBody.contentLength();
				return new FilterInputStream(mBody.byteStream()) {
					private long mRead;

					@Override
					public int read() throws IOException {
						int b = super.read();
						// A single-byte read counts as 1; end of stream maps to -1, so report
						// sends done true.
						report(b < 0 ? -1 : 1);
						return b;
					}

					@Override
					public int read(byte[] buffer, int off, int len) throws IOException {
						int n = super.read(buffer, off, len);
						report(n);
						return n;
					}

					private void report(int n) {
						if (n > 0) {
							mRead += n;
						}
						if (mListener != null) {
							mListener.progress(mRead, total, n < 0, url);
						}
					}
				};
			}

			@Override
			public void cleanup() {
				if (mBody != null) {
					mBody.close();
				}
			}

			@Override
			public String getId() {
				return url;
			}

			@Override
			public void cancel() {
				Call call = mCall;
				if (call != null) {
					call.cancel();
				}
			}
		};
	}
}
