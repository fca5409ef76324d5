package com.elnenor.gl.filter.sticker;

import com.elnenor.gl.filter.data.sticker.StickerRes;

/**
 * Stand-in for the GL renderer's live sticker holder (the renderer draws nothing here): it keeps
 * the sticker that the renderer is to draw and the face shape that goes with it.
 */
public class StickerDrawHelper
{
	private static final StickerDrawHelper sInstance = new StickerDrawHelper();
	int stickerId = -1;
	StickerRes stickerRes;
	int shapeTypeId;
	/** The sticker's pieces changed: the renderer takes them again. */
	public boolean mResIsChange;

	public static StickerDrawHelper getInstance()
	{
		return sInstance;
	}

	public synchronized void setShapeTypeId(int id)
	{
		shapeTypeId = id;
	}

	/** Takes the sticker of this id (-1: none); false when it already holds that one. */
	public synchronized boolean setStickerRes(int id, StickerRes res)
	{
		if(id == stickerId && res == stickerRes)
		{
			return false;
		}
		stickerId = id;
		stickerRes = res;
		return true;
	}
}
