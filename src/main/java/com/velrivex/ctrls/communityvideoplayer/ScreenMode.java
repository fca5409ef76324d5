/*
 * Screen layouts for the player: standard and full screen.
 */
package com.velrivex.ctrls.communityvideoplayer;

public enum ScreenMode {
	/**
     * 标准模式
     */
    Normal,
    /**
     * 全屏模式
     */
    Full,
}
