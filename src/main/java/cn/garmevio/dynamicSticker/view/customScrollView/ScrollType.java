/*
 * Integer constants for which capture modes the tab scroller shows, with source-only annotations
 * that let lint check arguments against the allowed values. ItemType accepts the range 0 to 1,
 * which covers the single modes only.
 */
package cn.garmevio.dynamicSticker.view.customScrollView;

import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ScrollType
{
	@Retention(RetentionPolicy.SOURCE)
	@IntRange(from = TYPE_VIDEO, to = TYPE_GIF)
	@interface ItemType
	{
	}
	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {View.VISIBLE,View.GONE})
	@interface ItemVisibleType
	{
	}
	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {TYPE_VIDEO,TYPE_GIF,TYPE_BOTH})
	@interface AllType
	{
	}
	int TYPE_VIDEO = 0;
	int TYPE_GIF = 1;
	int TYPE_BOTH = 2;
}
