/*
 * When an animation ends, clears any animation left on the view and passes the compare view and
 * the face switch button to page.updateView with false; the start callback does nothing.
 */
package cn.garmevio.noseAndtooth.abs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;

class PageAnimEndListener extends AnimatorListenerAdapter {
    final AbsNoseAndToothPage page;
    final View view;

    PageAnimEndListener(AbsNoseAndToothPage page, View view) {
        super();
        this.page = page;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.view != null) {
            this.view.clearAnimation();
        }
        // The compare view is updated only when it exists and showCompare is set; the face button
        // additionally needs a non-negative faceIndex and a non-null faces array.
        if (this.page.compareView != null && this.page.showCompare != false) {
            this.page.updateView(this.page.compareView, false);
        }
        // the face switch button only matters when several faces were found
        if (this.page.multiFaceBtn != null && FaceTrackCache.faceIndex >= 0 && FaceTrackCache.faces != null && FaceTrackCache.faces.length > 1) {
            this.page.updateView(this.page.multiFaceBtn, false);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
