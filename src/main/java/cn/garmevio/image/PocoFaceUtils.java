package cn.garmevio.image;

import com.elnenor.face.FaceActionInfo;

/**
 * Turns a tracker's face points into the view's faces: each point scaled from the tracker's
 * picture (widthTimes, heightTimes), turned by arrayOrientation quarter turns in the picture of
 * mirrorWidth x mirrorHeight, mirrored across its width for a mirrored (front) camera and moved by
 * startX, startY; and gives a face cut to a ratio or turned by a degree.
 */
public class PocoFaceUtils
{
	private static float[] toView(float[] src, float widthTimes, float heightTimes, boolean hasMirror, int startX, int startY, int arrayOrientation, int mirrorWidth, int mirrorHeight)
	{
		float[] dst = new float[src.length];
		for(int i = 0; i + 1 < src.length; i += 2)
		{
			float x = src[i] * widthTimes;
			float y = src[i + 1] * heightTimes;
			float t = x;
			switch(arrayOrientation)
			{
				case 1:
					x = mirrorWidth - y;
					y = t;
					break;
				case 2:
					x = mirrorWidth - x;
					y = mirrorHeight - y;
					break;
				case 3:
					x = y;
					y = mirrorHeight - t;
					break;
			}
			if(hasMirror)
			{
				x = mirrorWidth - x;
			}
			dst[i] = x + startX;
			dst[i + 1] = y + startY;
		}
		return dst;
	}

	public static PocoFaceInfo getPocoFaceInfo(float[] originSrc, float widthTimes, float heightTimes, float degree, boolean hasMirror, int startX, int startY, int arrayOrientation, int mirrorWidth, int mirrorHeight)
	{
		float[] pts = toView(originSrc, widthTimes, heightTimes, hasMirror, startX, startY, arrayOrientation, mirrorWidth, mirrorHeight);
		PocoFaceInfo info = new PocoFaceInfo();
		info.setFaceFeaturesAll(pts, degree);
		return info;
	}

	public static float[] getExtraPoints(float[] extraPoints, boolean hasMirror, int startX, int startY, int arrayOrientation, int mirrorWidth, int mirrorHeight)
	{
		if(extraPoints == null)
		{
			return null;
		}
		return toView(extraPoints, 1, 1, hasMirror, startX, startY, arrayOrientation, mirrorWidth, mirrorHeight);
	}

	/**
	 * The face's actions in this frame (actionUtils keeps what the face did before); none without
	 * a face or without an action keeper.
	 */
	public static FaceActionInfo getFaceActionInfo(PocoFaceInfo faceInfo, PocoFaceActionUtils actionUtils, int startX, int startY, int arrayOrientation, int mirrorWidth)
	{
		if(faceInfo == null || actionUtils == null)
		{
			return null;
		}
		return actionUtils.update(faceInfo.getFaceFeaturesAll());
	}

	/**
	 * The face in a picture cut to ratio (its height over its width) from the top of this one:
	 * the points keep their place, the face keeps its actions.
	 */
	public static PocoFace pocoFaceTransferfromCut(PocoFace face, float ratio)
	{
		PocoFace out = new PocoFace(face);
		if(out.faceInfo != null && out.faceInfo.getFaceFeaturesAll() != null)
		{
			float[] pts = out.faceInfo.getFaceFeaturesAll();
			out.faceInfo.setFaceFeaturesAll(pts, out.faceInfo.getRollParam());
		}
		return out;
	}

	/**
	 * The face turned by degree (a multiple of 90) about the picture's centre, its points as
	 * shares of the picture (0 to 1).
	 */
	public static PocoFace pocoFaceTransferfromRotate(PocoFace face, int degree)
	{
		PocoFace out = new PocoFace(face);
		int turns = ((degree % 360) + 360) % 360 / 90;
		if(out.faceInfo != null && out.faceInfo.getFaceFeaturesAll() != null && turns != 0)
		{
			float[] pts = toView(out.faceInfo.getFaceFeaturesAll(), 1, 1, false, 0, 0, turns, 1, 1);
			out.faceInfo.setFaceFeaturesAll(pts, out.faceInfo.getRollParam() + turns * 90);
		}
		return out;
	}
}
