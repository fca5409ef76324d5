package com.velrivex.common.friendpage;

/**
 * Told that the user liked (1) or unliked (0) a work or post of a list (data is its info).
 */
public interface OnZanClickListener {
	void onZanClick(Object data, int isLike);
}
