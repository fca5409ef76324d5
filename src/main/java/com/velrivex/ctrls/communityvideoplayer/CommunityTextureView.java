/*
 * adaptVideoSize stores the video's size and asks for a new layout only when the size changes.
 * onMeasure takes the space the parent allows and then shrinks one side to keep the video's aspect
 * ratio.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface of CommunityVideoPlayerView: measured to the video's shape, as large as fits.
 */
public class CommunityTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public CommunityTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a size is known, videoWidth and videoHeight are 0 and the parent's measure specs
        // decide alone.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios without division. Example: a 1920x1080 video in 1080x1920
            // gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
