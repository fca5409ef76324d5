package cn.garmevio.image;

import com.elnenor.face.FaceActionInfo;

/**
 * One face's actions, frame by frame, from its 106 points (the contour 0 to 32, the brows 33 to
 * 42, the nose 43 to 51, the eyes' tops and bottoms 72, 73 and 75, 76, the inner lips 98 and 102),
 * each measured against the face's height (brows' middle to chin): the mouth or eyes open, a
 * blink (eyes shut after open), the brows raised above where they first were, the head nodded
 * (down then up again), raised, or turned left or right. It keeps what it first and last saw of
 * the face until resetAll.
 */
public class PocoFaceActionUtils
{
	private float mBrowBase = -1;
	private float mNoseBase = -1;
	private boolean mEyesWereOpen;
	private boolean mHeadWasDown;

	public void resetAll()
	{
		mBrowBase = -1;
		mNoseBase = -1;
		mEyesWereOpen = false;
		mHeadWasDown = false;
	}

	private static float dist(float[] p, int a, int b)
	{
		return (float)Math.hypot(p[a * 2] - p[b * 2], p[a * 2 + 1] - p[b * 2 + 1]);
	}

	public FaceActionInfo update(float[] p)
	{
		FaceActionInfo info = new FaceActionInfo();
		if(p == null || p.length < 106 * 2)
		{
			return info;
		}
		float h = dist(p, 16, 43);
		if(h <= 0)
		{
			return info;
		}
		info.openMouth = dist(p, 98, 102) / h > 0.12f;
		info.openEye = (dist(p, 72, 73) + dist(p, 75, 76)) / 2 / h > 0.04f;
		info.zhaYan = mEyesWereOpen && !info.openEye;
		mEyesWereOpen = info.openEye;
		float brow = (dist(p, 37, 72) + dist(p, 40, 75)) / 2 / h;
		float nose = (p[46 * 2 + 1] - p[43 * 2 + 1]) / h;
		if(mBrowBase < 0)
		{
			mBrowBase = brow;
			mNoseBase = nose;
		}
		info.tiaoMei = brow > mBrowBase * 1.15f;
		boolean down = nose > mNoseBase * 1.2f;
		info.raisedHead = nose < mNoseBase * 0.8f;
		info.nodHead = mHeadWasDown && !down;
		mHeadWasDown = down;
		float left = dist(p, 46, 0);
		float right = dist(p, 46, 32);
		info.turnLeft = left < right * 0.6f;
		info.turnRight = right < left * 0.6f;
		return info;
	}
}
