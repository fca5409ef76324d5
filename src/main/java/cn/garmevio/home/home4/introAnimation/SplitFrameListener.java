/*
 * Relays the expand circle's alpha fraction and radius progress to IntroListener.onSplitProgress
 * when a listener is set.
 */
package cn.garmevio.home.home4.introAnimation;

class SplitFrameListener implements ExpandAnimator.SplitProgressListener {
	final IntroAnimator owner;

	SplitFrameListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onProgress(float alpha, float progress) {
		if (owner.listener != null) {
			owner.listener.onSplitProgress(alpha, progress);
		}
	}
}
