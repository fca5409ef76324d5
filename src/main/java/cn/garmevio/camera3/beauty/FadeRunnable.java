/*
 * Per-frame step that slides the guide panel from hiddenOffset down to 0 and dims the background.
 * It re-posts itself until the tween finishes, then calls onDismissed.
 */
package cn.garmevio.camera3.beauty;

class FadeRunnable implements Runnable
{
	final BeautyGuideView owner;

	FadeRunnable( BeautyGuideView owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		int start = owner.hiddenOffset;
		int end = 0;
		float progress = owner.tween.getCurrentValue();

		owner.panel.setTranslationY( ( start + ( end - start ) * progress ) );
		// only the background alpha is clamped to the end value
		float alphaProgress = progress >= 1 ? 1 : progress;
		// 153 is 60% of 255; for example, progress 0.5 gives 76.
		owner.getBackground().setAlpha( ( int ) ( 153f * alphaProgress ) );
		if ( !owner.tween.isFinished() ) {
			owner.post( this );
		} else {
			owner.setAnimating( false );
			if ( owner.listener != null ) {
				owner.listener.onDismissed();
			}
		}
	}
}
