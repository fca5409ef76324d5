/*
 * Wraps an OkHttp request body so that uploading it reports to a ProgressListener as its bytes
 * reach the sink.
 */
package com.elnenor.missionhall.utils.okHttpProgressListener.helper;

import com.elnenor.missionhall.utils.okHttpProgressListener.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressHelper {
    /**
     * The request body as it is, reporting to the listener how many of its bytes have been written.
     */
    public static RequestBody addProgressRequestListener(final RequestBody requestBody, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return requestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // If the body's length is unknown (-1), the count never equals it and done is
                // never true.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0L;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        // Counts after the bytes went through. For example, writes of 8,000, 8,000
                        // and 4,000 bytes of a 20,000-byte body report 8,000, 16,000 and 20,000,
                        // and done is true only on the last report.
                        written += byteCount;
                        listener.onProgress(written, total, written == total);
                    }
                });
                requestBody.writeTo(counting);
                // The buffered wrapper keeps the tail of the body until it is flushed, so without
                // this the last bytes and the done report would be lost.
                counting.flush();
            }
        };
    }
}
