/*
 * Turns orientation sensor readings into a rotation for textureView through computeRotation, and
 * applies it only when it differs from the stored rotation.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.content.Context;
import android.view.OrientationEventListener;

class VideoOrientationListener extends OrientationEventListener {
    final ListVideoViewV175 videoView;

    VideoOrientationListener(ListVideoViewV175 videoView, Context context, int rate) {
        super(context, rate);
        this.videoView = videoView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN is reported when the device lies close to flat, so no rotation is
        // computed.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        int targetRotation = videoView.computeRotation(orientation);

        if (videoView.rotation != targetRotation) {
            if(null != videoView.textureView){
                videoView.textureView.setRotation(targetRotation);
                // The rotation is stored only after it is applied, so with a null textureView it
                // stays unchanged and the next reading tries again.
                videoView.rotation = targetRotation;
            }
        }
    }
}
