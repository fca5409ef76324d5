package com.velrivex.common.mypage;

/**
 * Told that a job of a page (a publish) has finished.
 */
public interface OnCompleteListener {
	void onComplete();
}
