/*
 * A GlTask that passes its loaded image to a Callback2 along with width and height. runTask
 * decodes an existing file path into a Bitmap, takes a Bitmap as it is, or copies a FrameBuffer's
 * RGBA pixels into a ByteBuffer. deliverResult hands the result over once and then clears it.
 */
package com.elnenor.videotemplatelibs.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;
import com.elnenor.videotemplatelibs.template.utils.GlTask;
import com.elnenor.videotemplatelibs.utils.FileUtils2;

import java.nio.ByteBuffer;

public class ImageLoadTask extends GlTask {

    private Callback2 callback;
    private Object source;
    private Object result;
    private boolean resultIsBitmap;
    private int width;
    private int height;

    public interface Callback2 {
        public void onBitmapReady(Bitmap bitmap, int width, int height);
        public void onBufferReady(ByteBuffer buffer, int width, int height);
    }

    public ImageLoadTask(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    @Override
    public void release() {
        super.release();
        // With no callback, deliverResult keeps the result and does nothing.
        callback = null;
    }

    @Override
    public void deliverResult() {
        if (callback != null && result != null) {
            if (result instanceof Bitmap) {
                callback.onBitmapReady((Bitmap) result, width, height);
            } else if (result instanceof ByteBuffer) {
                callback.onBufferReady((ByteBuffer) result, width, height);
            }
            // Clearing the result means a second deliverResult without a new runTask delivers
            // nothing.
            result = null;
        }
    }

    @Override
    public void runTask() {
        decodeSource(this.source);
    }

    private void decodeSource(Object source) {
        if (source != null) {
            if (source instanceof String) {
                String path = (String) source;
                // An empty or missing path falls through to the checks below, none of which match
                // a String, so nothing is set.
                if (!TextUtils.isEmpty(path) && FileUtils2.exists2(path)) {
                    result = BitmapFactory.decodeFile(path);
                    resultIsBitmap = true;
                    return;
                }
            }
            if (source instanceof android.graphics.Bitmap) {
                result = source;
                resultIsBitmap = true;
            } else if (source instanceof FrameBuffer) {
                FrameBuffer buffer = (FrameBuffer) source;
                if (buffer.getData() != null && buffer.getHeight() > 0 && buffer.getWidth() > 0) {
                    int h = buffer.getHeight();
                    int w = buffer.getWidth();
                    // Four bytes per pixel: a 4x2 frame copies 32 bytes, and the copy is rewound
                    // so the reader starts at the first pixel.
                    int dataSize = w * h * 4;
                    this.width = w;
                    this.height = h;
                    ByteBuffer dst = ByteBuffer.allocate(dataSize);
                    dst.put(buffer.getData(), 0, dataSize);
                    dst.position(0);
                    result = dst;
                    resultIsBitmap = false;
                }
            }
        }
    }
}
