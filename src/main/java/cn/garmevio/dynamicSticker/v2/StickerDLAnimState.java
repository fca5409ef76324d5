/*
 * Source-only int constants for the phase of the simulated download-progress animation.
 */
package cn.garmevio.dynamicSticker.v2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc 贴纸下载动画状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StickerDLAnimState {
    int IDLE = 1;
    int START = 2;
    int END = 4;
}
