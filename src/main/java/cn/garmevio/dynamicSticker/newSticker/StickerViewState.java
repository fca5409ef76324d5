/*
 * Mutually exclusive sticker icon states as source-only int constants, where NORMAL (0) means no
 * state.
 */
package cn.garmevio.dynamicSticker.newSticker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 此图标状态（功能）为互斥状态，如需添加状态，请注意标识
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StickerViewState {
	/**
	 * 锁定（需分享解锁）
	 */
	int UNLOCK = 1;
	/**
	 * 下载
	 */
	int DOWNLOAD = 2;
	/**
	 * 等待下载
	 */
	int DOWNLOAD_WAITING = 3;
	/**
	 * 已下载
	 */
	int AVAILABLE = 4;
	/**
	 * 无
	 */
	int NORMAL = 0;
	/**
	 * 限时
	 */
	int LIMIT = 5;


	/**
	 * Download progress, failure and newly-added states, numbered after LIMIT.
	 */
	int DOWNLOADING = 6;
	int DOWNLOAD_FAIL = 7;
	int NEW = 8;
}
