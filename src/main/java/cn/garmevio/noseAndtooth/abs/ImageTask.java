/*
 * Contract for a task that yields a bitmap: it takes data and a callback, starts through
 * startTask, reports a title, progress against a maximum and a status, and finishes through
 * onResult or onCancel.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;

public interface ImageTask {
    interface ImageTaskCallback{
        /**
         * 完成
         */
        void onResult(Bitmap result);

        /**
         * 取消
         */
        void onCancel();
    }

    void setData(Object data);

    void setCallback(ImageTaskCallback callback);

    Bitmap getThumbnail();

    Bitmap getResultBitmap();

    void reset();

    void startTask();

    String getTitle();

    int getProgress();

    int getMaxProgress();

    int getStatus();

    void release();

    void setProgress(int progress);
}
