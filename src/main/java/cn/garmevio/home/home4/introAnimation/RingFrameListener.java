/*
 * Relays the fade rings' alpha fraction to IntroListener.onRingProgress, doing nothing while no
 * listener is set.
 */
package cn.garmevio.home.home4.introAnimation;

class RingFrameListener implements FadeRingAnimator.RingProgressListener {
	final IntroAnimator owner;

	RingFrameListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onProgress(float progress) {
		// 圆环减淡进度
		if (owner.listener != null) {
			owner.listener.onRingProgress(progress);
		}
	}
}
