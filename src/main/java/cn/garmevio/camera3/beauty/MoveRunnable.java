/*
 * Per-frame close animation. As progress goes from 0 to 1, the panel moves from center toward
 * touchPos and shrinks and fades to nothing, while the background alpha drops from 153 to 0. It
 * re-posts itself until the tween finishes, then hides everything and reports the result.
 */
package cn.garmevio.camera3.beauty;

import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

class MoveRunnable implements Runnable
{
	final BeautyGuideView owner;

	MoveRunnable( BeautyGuideView owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Offsets from screen center, where translation 0 leaves the panel.
		float y = owner.touchPos[1] - ScreenUtils.screenHeight / 2f;
		float x = owner.touchPos[0] - ScreenUtils.screenWidth / 2f;
		final float progress = owner.tween.getCurrentValue();
		owner.panel.setTranslationY( 0f + progress * ( y - 0f ) );
		owner.panel.setTranslationX( 0f + progress * ( x - 0f ) );
		owner.panel.setScaleX( 1 - progress * 1 );
		owner.panel.setScaleY( 1 - progress * 1 );
		// For example, progress 0.5 gives (0.3 × 255) = 76.5, truncated to 76.
		owner.getBackground().setAlpha( ( int ) ( ( 0.6f - progress * 0.6f ) * 255 ) );
		owner.panel.setAlpha( ( 1 - progress * 1 ) );
		if ( !owner.tween.isFinished() ) {
			owner.post( this );
		} else {
			owner.panel.setVisibility( View.GONE );
			// Reset to hiddenOffset so a later slide-in starts above the screen.
			owner.panel.setTranslationY( owner.hiddenOffset );
			owner.overlay.setVisibility( View.GONE );
			owner.setVisibility( View.GONE );
			owner.setAnimating( false );
			if ( owner.listener != null ) {
				owner.listener.onCloseResult( owner.confirmed );
			}
		}
	}
}
