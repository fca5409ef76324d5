/*
 * Source-only int constants 0 to 6 naming a sticker's states, which StickerItemView.setState turns
 * into a state icon and progress.
 */
package cn.garmevio.dynamicSticker.newSticker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StickerInfoStyle
{
	int NORMAL = 0;
	int NEED_DOWNLOAD = 1;
	int LOADING = 2;
	int WAIT = 3;
	int FAIL = 4;
	int AVAILABLE = 5;
	int NEW = 6;
}
