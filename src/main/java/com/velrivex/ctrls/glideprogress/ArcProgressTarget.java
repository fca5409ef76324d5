/*
 * Shows Glide download progress on an ArcProgressBar. At start the bar is made visible and reset
 * to zero, each update sets it to the fraction read, and it is hidden when the load ends.
 */
package com.velrivex.ctrls.glideprogress;

import android.view.View;

import com.bumptech.glide.request.target.Target;
import com.velrivex.ctrls.ArcProgressBar;

public class ArcProgressTarget<Z> extends ProgressTarget<String, Z> {
    private final ArcProgressBar progressBar;

    public ArcProgressTarget(Target<Z> target, ArcProgressBar progressBar) {
        super(target);
        this.progressBar = progressBar;
    }

    @Override
    protected void onProgressUpdate(long bytesRead, long expectedLength) {

        // The fraction of the body read so far, for example 512 of 2048 bytes gives 0.25.
        float f = (float)bytesRead/expectedLength;

        progressBar.setProgress(f);
    }

    @Override
    protected void onProgressStart() {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    protected void onProgressHide() {

        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onProgressDone() {
    }
}
