package cn.garmevio.dynamicSticker;

import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.BaseRes;

import java.util.ArrayList;

/**
 * The live sticker of the older camera pages, which their GL renderer lays on the faces: the
 * sticker picked (its id and VideoFaceRes, or the camera2 pages' VideoStickerRes) and the faces
 * found in the last preview frame; for the camera2 pages also the mode (a gif's or a video's),
 * the frame's top padding (a gif's) and the screen's turn (0 to 3, quarter turns).
 */
public class StickersManager
{
	private static StickersManager sInstance;

	private int mStickerId;
	private BaseRes mStickerRes;
	private boolean mGifMode;
	private int mTopPadding;
	private int mScreenOrientation;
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
	public synchronized boolean setStickerRes(int id, BaseRes res)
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

	/** clearAll, and the mode, padding and turn back to a video's at the top, upright. */
	public synchronized void resetAll()
	{
		clearAll();
		mGifMode = false;
		mTopPadding = 0;
		mScreenOrientation = 0;
	}

	public synchronized void setMode(boolean gifMode)
	{
		mGifMode = gifMode;
	}

	public synchronized void setFrameTopPadding(int padding)
	{
		mTopPadding = padding;
	}

	public synchronized void setScreenOrientation(int orientation)
	{
		mScreenOrientation = orientation;
	}

	/** Back from a pause: the faces found before it are gone. */
	public synchronized void onResume()
	{
		mFaces.clear();
	}
}
