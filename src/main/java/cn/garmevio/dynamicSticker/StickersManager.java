package cn.garmevio.dynamicSticker;

import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.VideoFaceRes;

import java.util.ArrayList;

/**
 * The live sticker of the older camera pages, which their GL renderer lays on the faces: the
 * sticker picked (its id and VideoFaceRes) and the faces found in the last preview frame.
 */
public class StickersManager
{
	private static StickersManager sInstance;

	private int mStickerId;
	private VideoFaceRes mStickerRes;
	private final ArrayList<PocoFace> mFaces = new ArrayList<>();

	public static synchronized StickersManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new StickersManager();
		}
		return sInstance;
	}

	/**
	 * True when the sticker changed (the renderer then drops the last one's frames); a null
	 * sticker is none (id 0).
	 */
	public synchronized boolean setStickerRes(int id, VideoFaceRes res)
	{
		int newId = res != null ? id : 0;
		boolean changed = newId != mStickerId || res != mStickerRes;
		mStickerId = newId;
		mStickerRes = res;
		return changed;
	}

	public synchronized int getStickerId()
	{
		return mStickerId;
	}

	public synchronized void setFaceData(PocoFace face)
	{
		mFaces.clear();
		if(face != null)
		{
			mFaces.add(face);
		}
	}

	public synchronized void setFacesData(ArrayList<PocoFace> faces)
	{
		mFaces.clear();
		if(faces != null)
		{
			mFaces.addAll(faces);
		}
	}

	public synchronized void clearAll()
	{
		mStickerId = 0;
		mStickerRes = null;
		mFaces.clear();
	}
}
