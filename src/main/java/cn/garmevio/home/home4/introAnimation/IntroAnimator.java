/*
 * Builds and runs the intro as one AnimatorSet of five circle animators that start together but
 * with staggered delays, all drawing onto one View. Each animator's start and end listeners flip
 * the package-private visibility flags here, and draw checks those flags on every frame, so only
 * the current stage's shapes are painted. Fade and expand progress, plus the set's own start and
 * end, are relayed to one optional IntroListener. Call setListener before start, and call draw
 * from the view's onDraw.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * 引导动画：多个圆形动画按各自延时同时播放，绘制到指定 View 上
 */
public class IntroAnimator {
	private final View view;

	// 动画实体
	private AnimatorSet animatorSet;
	private RingAnimator ringAnim;
	private FadeRingAnimator fadeAnim;
	private SplitAnimator splitAnim;
	private GrowAnimator growAnim;
	private ExpandAnimator expandAnim;

	// 标记动画对象可见性
	boolean ringVisible = false;
	boolean fadeRingVisible = false;
	boolean splitVisible = false;
	boolean growVisible = false;
	boolean expandVisible = false;

	/**
	 * May stay null; every forwarding listener checks it before calling.
	 */
	IntroListener listener;

	public IntroAnimator(View v) {
		view = v;
		setupAnimators();
	}

	// 初始化动画集
	private void setupAnimators() {
		animatorSet = new AnimatorSet();
		// Delays count from the set's start. The ring runs 0–500 ms, split starts at 500, grow
		// runs 900–1300, the fade rings run 1200–1700 and expand runs 1400–1900.
		long splitStartTime = 500;
		long growStartTime = 900;
		long fadeRingStartTime = 1200;
		long expandStartTime = 1400;

		// The ring has no start delay, so it begins the moment the set starts.
		ringAnim = new RingAnimator(view);
		ringAnim.addListener(new RingStartListener(this));

		splitAnim = new SplitAnimator(view);
		splitAnim.setStartDelay(splitStartTime);
		splitAnim.addListener(new SplitStartListener(this));

		fadeAnim = new FadeRingAnimator(view);
		fadeAnim.setStartDelay(fadeRingStartTime);
		fadeAnim.addListener(new FadeStartListener(this));

		growAnim = new GrowAnimator(view);
		growAnim.setStartDelay(growStartTime);
		growAnim.addListener(new GrowStartListener(this));

		expandAnim = new ExpandAnimator(view);
		expandAnim.setStartDelay(expandStartTime);
		expandAnim.addListener(new ExpandStartListener(this));

		// Progress listeners read the listener field at callback time, so wiring them here does
		// not require an IntroListener yet.
		fadeAnim.setProgressListener(new RingFrameListener(this));
		expandAnim.setProgressListener(new SplitFrameListener(this));

		animatorSet.addListener(new CallbackListener2(this));
		// playTogether starts all five at once; their start delays alone produce the sequence.
		animatorSet.playTogether(ringAnim, splitAnim,
				growAnim, fadeAnim, expandAnim);
	}

	// 绘制当前可见的动画对象
	public void draw(Canvas canvas, Paint paint) {
		// Shapes drawn later appear on top, so the expand circle covers the others.
		if (ringVisible) ringAnim.draw(canvas, paint);
		if (fadeRingVisible) fadeAnim.draw(canvas, paint);
		if (splitVisible) splitAnim.draw(canvas, paint);
		if (growVisible) growAnim.draw(canvas, paint);
		if (expandVisible) expandAnim.draw(canvas, paint);
	}

	// 设置回调监听器
	public void setListener(IntroListener l) { listener = l; }

	// 启动动画集
	public void start() { animatorSet.start(); }

	/**
	 * Plays the intro as the home's enter animation and tells callback when it is over.
	 */
	public void start(final AnimatorHolder.Callback callback) {
		// A new listener is added per call and removes itself on end, so repeated starts do not
		// pile up callbacks.
		animatorSet.addListener(new AnimatorListenerAdapter() {
			boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				// Android calls onAnimationEnd after a cancel, so this flag keeps a cancelled run
				// from also reporting a normal end.
				cancelled = true;
				callback.onAnimationCancel();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animatorSet.removeListener(this);
				if (!cancelled) callback.onAnimationEnd();
			}
		});
		start();
	}

	// 动画回调接口
	public interface IntroListener {
		void onExpandStart();
		/**
		 * Despite the names, onRingProgress receives the fade rings' alpha fraction, and
		 * onSplitProgress receives the expand circle's alpha and radius progress.
		 */
		void onRingProgress(float progress);
		void onSplitProgress(float alpha, float progress);
		void onFadeStart();
		void onAnimationEnd();
		void onAnimationStart();
	}
}
