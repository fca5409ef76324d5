package cn.garmevio.face;

import android.content.Context;
import android.graphics.Bitmap;

import com.elnenor.tracker.PocoFaceTracker;

import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.image.PocoFaceInfo;
import cn.garmevio.image.filter;

/**
 * The faces found on the picture being edited, shared by the beautify pages, the liquefy page and
 * the campaign pages. Raw points are fractions of the picture: a face position is ten values (box
 * x, y, width, height, left eye x, y, right eye x, y, mouth x, y), all points are the 43 makeup
 * points (86 values). RAW_FACE_POS and RAW_ALL_POS are the points of the face at sFaceIndex.
 * Ripe points (FACE_POS_MULTI) are the raw ones in pixels of the picture that Raw2Ripe is given.
 */
public class FaceDataV2
{
	public static boolean CHECK_FACE_SUCCESS = false;
	public static int sFaceIndex = 0;

	public static float[] RAW_FACE_POS;
	public static float[] RAW_ALL_POS;
	public static float[][] RAW_FACE_POS_MULTI;
	public static float[][] RAW_ALL_POS_MULTI;
	public static PocoFaceInfo[] RAW_POS_MULTI;

	public static float[][] FACE_POS_MULTI;

	/**
	 * Finds the faces of bmp through the still pictures' face tracker. Without a face the face
	 * position and points are the standard face's (in the middle of the picture), for the user to
	 * move.
	 */
	public static boolean CheckFace(Context context, Bitmap bmp)
	{
		ResetData();
		FaceLandmarks[] faces = null;
		if(context != null && bmp != null)
		{
			filter.preReadandWriteXML(context);
			faces = PocoFaceTracker.getInstance().detectFaceInfos(bmp);
		}
		int n = 0;
		for(int i = 0; faces != null && i < faces.length; i++)
		{
			if(faces[i] != null && faces[i].getPose() != null && faces[i].getLandmarks() != null) n++;
		}
		if(n > 0)
		{
			RAW_FACE_POS_MULTI = new float[n][];
			RAW_ALL_POS_MULTI = new float[n][];
			RAW_POS_MULTI = new PocoFaceInfo[n];
			int k = 0;
			for(int i = 0; i < faces.length; i++)
			{
				if(faces[i] == null || faces[i].getPose() == null || faces[i].getLandmarks() == null) continue;
				RAW_FACE_POS_MULTI[k] = faces[i].getPose();
				RAW_ALL_POS_MULTI[k] = faces[i].getLandmarks();
				PocoFaceInfo info = new PocoFaceInfo();
				info.initFaceinfo();
				info.setFaceRect(RAW_FACE_POS_MULTI[k]);
				info.setMakeUpFeatures(RAW_ALL_POS_MULTI[k]);
				RAW_POS_MULTI[k] = info;
				k++;
			}
			CHECK_FACE_SUCCESS = true;
		}
		else
		{
			RAW_FACE_POS_MULTI = new float[][]{GetDefaultFacePos()};
			RAW_ALL_POS_MULTI = new float[][]{FaceBeautyFilter.createDefaultFaceModels()[0].getLandmarks()};
			RAW_POS_MULTI = new PocoFaceInfo[]{new PocoFaceInfo()};
			RAW_POS_MULTI[0].initFaceinfo();
			RAW_POS_MULTI[0].setFaceRect(RAW_FACE_POS_MULTI[0]);
			RAW_POS_MULTI[0].setMakeUpFeatures(RAW_ALL_POS_MULTI[0]);
		}
		SelectFace(0);
		Raw2Ripe();
		return CHECK_FACE_SUCCESS;
	}

	/** As CheckFace, with the campaign's makeup on the biggest face found. */
	public static boolean CheckFaceAD(Context context, Bitmap bmp)
	{
		boolean ok = CheckFace(context, bmp);
		int biggest = 0;
		for(int i = 1; ok && i < RAW_FACE_POS_MULTI.length; i++)
		{
			float[] a = RAW_FACE_POS_MULTI[i];
			float[] b = RAW_FACE_POS_MULTI[biggest];
			if(a[2] * a[3] > b[2] * b[3]) biggest = i;
		}
		SelectFace(biggest);
		return ok;
	}

	private static void SelectFace(int index)
	{
		sFaceIndex = index;
		RAW_FACE_POS = RAW_FACE_POS_MULTI != null && index < RAW_FACE_POS_MULTI.length ? RAW_FACE_POS_MULTI[index] : null;
		RAW_ALL_POS = RAW_ALL_POS_MULTI != null && index < RAW_ALL_POS_MULTI.length ? RAW_ALL_POS_MULTI[index] : null;
	}

	/** The raw points (as the user left them) as fractions of the picture. */
	public static void Raw2Ripe()
	{
		Raw2Ripe(1, 1);
	}

	/**
	 * The raw points, with RAW_FACE_POS and RAW_ALL_POS taken in as the face at sFaceIndex, kept
	 * inside the picture and made pixels of a w x h picture in FACE_POS_MULTI.
	 */
	public static void Raw2Ripe(int w, int h)
	{
		if(RAW_FACE_POS != null)
		{
			if(RAW_FACE_POS_MULTI == null || sFaceIndex >= RAW_FACE_POS_MULTI.length)
			{
				sFaceIndex = 0;
				RAW_FACE_POS_MULTI = new float[1][];
			}
			RAW_FACE_POS_MULTI[sFaceIndex] = RAW_FACE_POS;
		}
		if(RAW_ALL_POS != null && RAW_ALL_POS_MULTI != null && sFaceIndex < RAW_ALL_POS_MULTI.length)
		{
			RAW_ALL_POS_MULTI[sFaceIndex] = RAW_ALL_POS;
		}
		if(RAW_FACE_POS_MULTI == null)
		{
			FACE_POS_MULTI = null;
			return;
		}
		FACE_POS_MULTI = new float[RAW_FACE_POS_MULTI.length][];
		for(int i = 0; i < RAW_FACE_POS_MULTI.length; i++)
		{
			float[] raw = RAW_FACE_POS_MULTI[i];
			if(raw == null) continue;
			filter.reFixedPosition_android(raw);
			float[] ripe = new float[raw.length];
			for(int j = 0; j < raw.length; j++)
			{
				ripe[j] = raw[j] * (j % 2 == 0 ? w : h);
			}
			FACE_POS_MULTI[i] = ripe;
		}
	}

	/** Forgets the faces, for the next picture. */
	public static void ResetData()
	{
		CHECK_FACE_SUCCESS = false;
		sFaceIndex = 0;
		RAW_FACE_POS = null;
		RAW_ALL_POS = null;
		RAW_FACE_POS_MULTI = null;
		RAW_ALL_POS_MULTI = null;
		RAW_POS_MULTI = null;
		FACE_POS_MULTI = null;
		filter.resetFace();
	}

	/** A face in the middle of the picture (the ten values of a face position). */
	public static float[] GetDefaultFacePos()
	{
		return new float[]{0.31f, 0.23f, 0.38f, 0.38f, 0.43f, 0.36f, 0.57f, 0.36f, 0.5f, 0.52f};
	}

	/** Pixels (x and y in turn) as fractions of a w x h picture. */
	public static float[] Physical2Logical(int[] p, int w, int h)
	{
		if(p == null) return null;
		float[] l = new float[p.length];
		for(int i = 0; i < p.length; i++)
		{
			l[i] = (float)p[i] / (i % 2 == 0 ? w : h);
		}
		return l;
	}

	/** Fractions (x and y in turn) as pixels of a w x h picture. */
	public static int[] Logical2Physical(float[] p, int w, int h)
	{
		if(p == null) return null;
		int[] l = new int[p.length];
		for(int i = 0; i < p.length; i++)
		{
			l[i] = (int)(p[i] * (i % 2 == 0 ? w : h));
		}
		return l;
	}
}
