/*
 * Source-only int constants for a sticker's download state, from not downloaded to done or failed.
 */
package cn.garmevio.dynamicSticker.v2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc 贴纸下载信息的状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StickerDownloadInfoStyle {
    int UNDOWNLOAD = 1;
    int DOWNLOAD = 2;
    int COMPLETE = 4;
    int FAIL = 8;
}
