/*
 * Per-frame update for the lip transform animation. Both recyclers' vertical translations and the
 * logo's two image alphas are eased linearly from their captured start values to their end values,
 * and the logo is redrawn after each step.
 */
package cn.garmevio.makeup.makeup_rl;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.TransformView;

class LipAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    final MakeupLipRecyclerLayout layout;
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

    LipAnimatorUpdate(MakeupLipRecyclerLayout layout,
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
        // The animator comes from ValueAnimator.ofFloat(0, 1), so the animated value is a Float in
        // the range [0, 1].
        float progress = (float) animation.getAnimatedValue();
        // Example: dragStartY = 0 and dragEndY = H at progress 0.25 put the list recycler at H/4.
        recyclerView.setTranslationY(recyclerStartY + (recyclerEndY-recyclerStartY)*progress);
        dragRecycler.setTranslationY(dragStartY +(dragEndY - dragStartY)*progress);
        // Both alphas are fractions multiplied by 255 and truncated to int. With logoAlphaStart 1
        // and logoAlphaEnd 0, progress 0.5 gives 127.
        int alpha1 = (int)((alphaStart + (alphaEnd-alphaStart)*progress) *255);
        int logoAlpha = (int)((logoAlphaStart + (logoAlphaEnd-logoAlphaStart)*progress) * 255);
        transformView.setImageAlpha(alpha1,logoAlpha);
        // The view is refreshed after the alphas are set so each frame shows the interpolated
        // images.
        transformView.refresh();
    }
}
