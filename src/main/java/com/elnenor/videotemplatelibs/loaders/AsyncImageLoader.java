/*
 * A GlTask that turns a source object into a Bitmap or an RGBA ByteBuffer along with its size,
 * then hands them to a Listener. runTask accepts asset URL strings, other file path strings,
 * Bitmaps, FrameBuffers and Integers. deliverResult always reports the size first, then passes the
 * bitmap or buffer. The fields are volatile, so values written in runTask are visible to whichever
 * thread calls deliverResult.
 */
package com.elnenor.videotemplatelibs.loaders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;
import com.elnenor.videotemplatelibs.template.utils.GlTask;
import com.elnenor.videotemplatelibs.utils.FileUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AsyncImageLoader extends GlTask {
    public interface Listener {
        // 回调大小
        void onSizeChanged(int width, int height);
        // 回调bitmap
        void onBitmapReady(Bitmap bitmap);
        // 回调字节流
        void onBufferReady(ByteBuffer buffer);
    }
    private volatile Object source;
    private volatile Listener listener;
    /**
     * Keeps the last successful result: a load that produces nothing leaves the earlier result and
     * size, which are then delivered again.
     */
    private volatile Object result;
    private volatile int width, height;

    public AsyncImageLoader(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    @Override
    public void release() {
        super.release();
        if(result != null){
            result = null;
        }
        // With the listener cleared, any later deliverResult does nothing.
        listener = null;
    }

    @Override
    public void deliverResult() {
        if(listener != null){
            // Called even when result is null, with the last stored size, which is 0x0 before any
            // load.
            listener.onSizeChanged(width, height);
            if (result != null) {
                if(result instanceof android.graphics.Bitmap){
                    listener.onBitmapReady((android.graphics.Bitmap)result);
                }else if(result instanceof ByteBuffer){
                    listener.onBufferReady((ByteBuffer) result);
                }
            }
        }
    }

    @Override
    public void runTask() {
        try {
            loadSource();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadSource() {
        if(source != null ){
            if(source instanceof String){
                if (((String) source).startsWith("file:///android_asset/")) {
                    InputStream is = null;
                    try {
                        // the asset manager expects the path relative to the assets folder
                        is = getContext().getAssets().open(((String) source).substring("file:///android_asset/".length()));
                        result = BitmapFactory.decodeStream(is);
                        width = ((Bitmap)result).getWidth();
                        height = ((Bitmap)result).getHeight();
                    }catch (IOException e){
                        e.printStackTrace();
                    }finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (FileUtils2.exists2((String) source)) {
                        // The context is cast to Activity, so file paths and Integer sources need
                        // an Activity context. Paths that do not exist change nothing.
                        result = cn.garmevio.imagecore.Utils.DecodeShowImage((Activity) getContext(), source, 0, -1f, 0);
                        width = ((Bitmap) result).getWidth();
                        height = ((Bitmap) result).getHeight();
                    }
                }
            }else if(source instanceof android.graphics.Bitmap){
                result = source;
                width = ((Bitmap)result).getWidth();
                height = ((Bitmap)result).getHeight();
            }else if(source instanceof FrameBuffer){
                FrameBuffer buffer = (FrameBuffer) source;
                if(buffer.getData() != null && buffer.getHeight() > 0 && buffer.getWidth() > 0){
                    int h = buffer.getHeight();
                    int w = buffer.getWidth();
                    // Four bytes per pixel, so a 2x3 frame copies 24 bytes; the source array must
                    // hold at least that many or put throws, which runTask catches.
                    int dataSize = w * h * 4;
                    this.width = w;
                    this.height = h;
                    ByteBuffer dst = ByteBuffer.allocate(dataSize);
                    dst.put(buffer.getData(), 0, dataSize);
                    // Rewinds the buffer so the listener reads from the first pixel.
                    dst.position(0);
                    result = dst;
                }
            }else if(source instanceof Integer){
                // An Integer goes through the same decode helper as file paths.
                result = cn.garmevio.imagecore.Utils.DecodeShowImage((Activity)getContext(), source, 0, -1f, 0);
                width = ((Bitmap)result).getWidth();
                height = ((Bitmap)result).getHeight();
            }
        }
    }
}
