/*
 * Integer shutter modes in pairs: each even value is a base mode and the next odd value is its GIF
 * variant.
 */
package cn.garmevio.dynamicSticker.view;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ShutterType
{
	int MODE_NORMAL = 0;
	int MODE_NORMAL_GIF = 1;

	int MODE_UNFOLD_RESOURCE = 2;
	int MODE_UNFOLD_RESOURCE_GIF = 3;

	int MODE_VIDEO = 4; //录视频
	int MODE_VIDEO_GIF = 5;

	int MODE_UNFOLD_FILTER = 6;
	int MODE_UNFOLD_FILTER_GIF = 7;

	/**
	 * Source-only range check that limits ResetType to 0–3, the normal and unfolded-resource modes
	 * with their GIF forms.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntRange(from = 0, to = 3)
	@interface ResetType
	{
	}

	@Retention(RetentionPolicy.SOURCE)
	@IntRange(from = 0, to = 7)
	@interface AllType
	{
	}
}
