/*
 * OkHttp response body that passes bytes through unchanged while reporting download percent to the
 * ProgressListener registered in ImageLoaderInterceptor under a key. The listener is looked up
 * once at construction, so one registered later under the same key is not seen. source() wraps the
 * real source once. Each read then updates the byte count, reports when the percent changes, and
 * drops the listener at the end.
 */
package com.velrivex.common.news.chat.imgloader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String key,ResponseBody responseBody){
        this.responseBody = responseBody;
        // When no listener is registered under the key, this is null and reads only pass data
        // through.
        this.progressListener = ImageLoaderInterceptor.listenerMap.get(key);
    }
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {

        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Created once, so repeated source() calls share one buffer and one byte count.
        if(bufferedSource==null){
            bufferedSource = Okio.buffer(new ProgressForwardingSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressForwardingSource extends ForwardingSource{
        long bytesRead = 0L;
        /**
         * Starts at 0, so a first read below one percent is not reported.
         */
        int lastPercent;
        ProgressForwardingSource(Source delegate) {
            super(delegate);
        }


        @Override public long read(Buffer sink, long byteCount) throws IOException {
            long result = super.read(sink, byteCount);

            long contentLength = responseBody.contentLength();

            // Length unknown: no percent can be computed, so only the end of stream is reported.
            if (contentLength <= 0) {
                if (result == -1 && progressListener != null) {
                    progressListener.onProgress(100);
                    progressListener = null;
                }
                return result;
            }

            // read() returns the number of bytes read, or -1 if this source is exhausted.
            if (result == -1) {
                // End of stream counts as fully read, so the last percent is 100 even if fewer
                // bytes arrived than announced.
                bytesRead = contentLength;
            }else{
                bytesRead += result;
            }
            // For example, 500 of 2000 bytes gives 25.
            int percent = (int) (bytesRead * 100.0f / contentLength);
            if (progressListener != null && percent != lastPercent) {
                progressListener.onProgress(percent);
            }
            if (progressListener != null && bytesRead == contentLength) {
                // Dropped after completion so later reads, such as a repeated -1 at end of stream,
                // report nothing more.
                progressListener = null;
            }

            lastPercent = percent;
            return result;
        }
    }
}
