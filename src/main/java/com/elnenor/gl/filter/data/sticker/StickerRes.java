package com.elnenor.gl.filter.data.sticker;

import com.elnenor.gl.filter.data.filter.IColorFilterRes;

import java.util.ArrayList;

/**
 * A live sticker as its package describes it (dynamicSticker.parser.StickerParser reads it): its
 * layers' pictures in drawing order, the face action that sets it off (a TriggerType value, 0 none),
 * its sounds, and its own colour filter with the layer that the filter is drawn under.
 */
public class StickerRes
{
	public ArrayList<String> mOrderStickerRes = new ArrayList<String>();
	public int mAction;
	public IStickerSound mStickerSoundRes;
	public Integer mFilterPos;
	public IColorFilterRes mColorFilterRes;

	public ArrayList<String> getOrderStickerRes()
	{
		return mOrderStickerRes;
	}

	public int getAction()
	{
		return mAction;
	}

	public IStickerSound getSoundRes()
	{
		return mStickerSoundRes;
	}

	public Integer getFilterPos()
	{
		return mFilterPos;
	}

	public IColorFilterRes getColorFilterRes()
	{
		return mColorFilterRes;
	}
}
