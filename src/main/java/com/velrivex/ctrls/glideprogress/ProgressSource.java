/*
 * Counts bytes as the response body is read, and after each read reports the running total and the
 * expected length to the body's listener.
 */
package com.velrivex.ctrls.glideprogress;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {

    final OkHttpProgressGlideModule.ProgressResponseBody responseBody;
    long totalBytesRead = 0;

    ProgressSource(OkHttpProgressGlideModule.ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {

        long bytesRead = super.read(sink, byteCount);
        long fullLength = responseBody.body.contentLength();
        // At end of stream (-1) the total is set to the content length, so the final report has
        // bytes read equal to the total, which the interceptor treats as complete.
        if (bytesRead == -1) {
            totalBytesRead = fullLength;
        } else {
            totalBytesRead += bytesRead;
        }
        responseBody.listener.update(responseBody.url, totalBytesRead, fullLength);

        return bytesRead;
    }
}
