/*
 * Sets the clip settings that the inherited video clip configuration reads: frame strip size and
 * count, skin colour, seconds-style durations, clip length limits, and a hidden centre label.
 */
package com.velrivex.ctrls.cutvideoview;

import com.elnenor.videosupportlibs.videoclip.configuration.TimeDurationFormat;
import com.elnenor.videosupportlibs.videoclip.configuration.VideoClipConfiguration;
import com.velrivex.utils.Utils;

public class CutVideoConfig extends VideoClipConfiguration {

	public CutVideoConfig(){
		mBitmapFrameHeight = Utils.getRealPixel( 120 );
		mFrameCount = 20;
		mColorNormal = Utils.GetSkinColor();
		mDurationFormat = TimeDurationFormat.SecondsStyle;
		mMinimumClipTime = 2000;
		mMaximumClipTime = 180000;
		mIsShowClipMoment = false;
		// The top (alpha) byte is zero, so the centre text is drawn fully transparent even though
		// its RGB part is white.
		mCenterTextColor = 0x00FFFFFF;
	}
}
