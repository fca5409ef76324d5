/*
 * Fetches a frame for a URL on a background AsyncTask and shows it in the given ImageView on the
 * main thread. It then reports to the optional listener whether a bitmap came back. Each
 * dispalyVideoFrame call starts its own task, and the instance keeps nothing between calls.
 */
package com.elnenor.missionhall.info.videos;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.elnenor.missionhall.info.video_info.WebViewManager;

/**
 * Takes a video's first frame off the main thread and shows it in an image view, then tells the
 * listener whether there was one.
 */
public class RetrieveUtils {
    private final IVideoFrame mListener;
    private final String mUrl;
    private final ImageView mImageView;

    /**
     * The listener may be null, in which case no result is reported.
     */
    public RetrieveUtils(IVideoFrame listener, String url, ImageView imageView) {
        mListener = listener;
        mUrl = url;
        mImageView = imageView;
    }

    public void dispalyVideoFrame() {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    // Any Throwable, errors included, is logged and turned into a null bitmap, so
                    // the task itself does not fail.
                    return WebViewManager.retriveVideoFrameFromVideo(params[0]);
                } catch (Throwable e) {
                    LogUtil.e("dispalyVideoFrame", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    // Without a bitmap the view keeps whatever image it had before.
                    mImageView.setImageBitmap(bitmap);
                }
                if (mListener != null) {
                    // Reports false when there was no bitmap, true otherwise.
                    mListener.onVideoFrameSuccessed(bitmap != null);
                }
            }
        }.execute(mUrl == null ? "" : mUrl.trim());
    }
}
