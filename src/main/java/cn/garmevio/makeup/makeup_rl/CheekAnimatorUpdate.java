/*
 * Drives one frame of the cheek transform. It reads the animator's fraction and linearly
 * interpolates two recycler translations and two image alphas between the start and end values
 * captured at construction. Then it repaints the transform logo.
 */
package cn.garmevio.makeup.makeup_rl;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.TransformView;

class CheekAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    final MakeupCheekRecyclerLayout layout;
    final RecyclerView recyclerView;
    final int recyclerStartY;
    final int recyclerEndY;
    final RecyclerView dragRecycler;
    final int dragStartY;
    final int dragEndY;
    final float alphaStart;
    final float alphaEnd;
    final float logoAlphaStart;
    final float logoAlphaEnd;
    final TransformView transformView;

    CheekAnimatorUpdate(MakeupCheekRecyclerLayout layout,
                        RecyclerView recyclerView,
                        int recyclerStartY,
                        int recyclerEndY,
                        RecyclerView dragRecycler,
                        int dragStartY,
                        int dragEndY,
                        float alphaStart,
                        float alphaEnd,
                        float logoAlphaStart,
                        float logoAlphaEnd,
                        TransformView transformView) {
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.recyclerStartY = recyclerStartY;
        this.recyclerEndY = recyclerEndY;
        this.dragRecycler = dragRecycler;
        this.dragStartY = dragStartY;
        this.dragEndY = dragEndY;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
        this.logoAlphaStart = logoAlphaStart;
        this.logoAlphaEnd = logoAlphaEnd;
        this.transformView = transformView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator; animateTransform uses
        // ValueAnimator.ofFloat(0, 1), so progress runs from 0 to 1.
        float progress = (float) animation.getAnimatedValue();
        // Linear interpolation. With recyclerStartY = -H and recyclerEndY = 0, progress 0.5 gives
        // -H/2, and progress 1 lands exactly on 0.
        recyclerView.setTranslationY(recyclerStartY + (recyclerEndY-recyclerStartY)*progress);
        dragRecycler.setTranslationY(dragStartY +(dragEndY - dragStartY)*progress);
        // Alphas are fractions scaled to 0–255 and truncated. Going from 0 to 1 at progress 0.5
        // gives (int)127.5 = 127.
        int alpha1 = (int)((alphaStart + (alphaEnd-alphaStart)*progress) *255);
        int logoAlpha = (int)((logoAlphaStart + (logoAlphaEnd-logoAlphaStart)*progress) * 255);
        transformView.setImageAlpha(alpha1,logoAlpha);

        // setImageAlpha only stores the values, so refresh is needed for the new alphas to be
        // drawn on this frame.
        transformView.refresh();
    }
}
