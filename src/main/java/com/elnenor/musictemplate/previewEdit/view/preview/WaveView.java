/*
 * Shows a frame animation stretched to its bounds: startWave makes the view visible and starts the
 * animation, and stopWave hides the view with GONE and stops it.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.elnenor.videotemplatelibs.R;

@SuppressLint("AppCompatCustomView")
public class WaveView extends ImageView {
    AnimationDrawable animation;

    public WaveView(Context context) {
        super(context);
        this.initDrawable();
    }

    private void initDrawable() {
        this.setImageResource(R.drawable.wavefrom);
        this.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast needs wavefrom to be an animation-list drawable; any other drawable type fails
        // here with ClassCastException.
        this.animation = (AnimationDrawable)this.getDrawable();
    }

    public void startWave() {
        this.setVisibility(VISIBLE);
        this.animation.start();
    }

    public void stopWave() {
        this.setVisibility(GONE);
        this.animation.stop();
    }
}
