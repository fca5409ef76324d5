package com.velrivex.common.friendbytag;

/** Told that a page closes, and whether the page under it (the video cut page) closes too. */
public interface PageCloseListener {
	void close(boolean closeUnderPage);
}
