/*
 * Caches face data for one image in static fields shared by the whole process: detectFaces runs
 * the tracker only while no faces are cached, or setFaces installs faces supplied by the caller,
 * and both then call extractFeatures. extractFeatures copies chosen pose values and landmark
 * coordinates of every face into per-face arrays, and adds two square boxes per face around
 * computed points. applyFeatures later writes the copied values back into each face. The cache
 * lasts until reset clears it, so a new image needs reset or setFaces before detectFaces will run
 * the tracker again. Most methods lock on the class, but the fields are public and are also read
 * directly, as MakeupConfig.applyMakeup does with faceIndex.
 */
package cn.garmevio.makeup2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.image.FaceCompositor;
import cn.garmevio.tianutils.MathUtils;

import com.elnenor.tracker.PocoFaceTracker;

public class FaceTrackCache
{
	/**
	 * Returns whether the tracker found faces, but runs the tracker only while faces is null. With
	 * faces already cached it just recomputes faceIndex and the feature arrays and returns the
	 * earlier faceDetected. When detection yields null and canUseDefault is true, default face
	 * models fill the cache while faceDetected stays false, so callers can tell a real detection
	 * from the fallback. bmp must be non-null, since its size is read on every call.
	 */
	public static synchronized boolean detectFaces(Context context, Bitmap bmp, boolean canUseDefault)
	{
		if(faces == null)
		{
			PocoFaceTracker ft = PocoFaceTracker.getInstance();
			faces = ft.detectFaceInfos(bmp);
			if(faces == null)
			{
				faceDetected = false;
				if(canUseDefault)faces = FaceBeautyFilter.createDefaultFaceModels();
			}
			else
			{
				faceDetected = true;
			}
		}
		// faceIndex picks a face only when exactly one exists: one face gives 0, while zero faces,
		// several faces or a null array give -1.
		if(faces != null && faces.length == 1)
		{
			faceIndex = 0;
		}
		else
		{
			faceIndex = -1;
		}
		// Runs even when faces came from the cache, passing the bitmap's width and height on for
		// the box computation.
		extractFeatures(bmp.getWidth(), bmp.getHeight());
		return faceDetected;
	}

	/**
	 * Reverses extractFeatures: pose values 4 to 9 come back from baseFeatures columns 0 to 5, and
	 * each landmark slot comes back from the same array position it was read from. Every array
	 * needs at least one row per face, as extractFeatures builds them.
	 */
	public static synchronized void applyFeatures()
	{
		float[] poses;
		float[] landmarks;

		// The pose is restored even when the landmark arrays are missing, because this block
		// checks only faces and baseFeatures. baseFeatures columns 6 to 9, copies of pose values 0
		// to 3, are not written back.
		if(faces!= null && baseFeatures != null)
		{
			for(int i = 0; i < faces.length; i++)
			{
				poses = faces[i].getPose();
				poses[4] = baseFeatures[i][0];
				poses[5] = baseFeatures[i][1];
				poses[6] = baseFeatures[i][2];
				poses[7] = baseFeatures[i][3];
				poses[8] = baseFeatures[i][4];
				poses[9] = baseFeatures[i][5];
				faces[i].setPose(poses);
			}
		}

		// Landmarks are restored only when every extracted array is present. Only eyeRegions
		// columns 0 to 3 return to the face; the boxes in columns 4 to 11 stay in the cache.
		if(faces!= null && baseFeatures != null && detailFeatures != null && contourFeatures != null && eyeRegions != null && facePoints != null && mouthPoints != null && chinPoints != null)
		{
			for(int i = 0; i < faces.length; i++)
			{
				// 把缓存的点写回每张脸的特征点
				landmarks = faces[i].getLandmarks();
				// Slots are written in the same shuffled order extractFeatures read them, e.g.
				// detailFeatures columns 8 and 9 return to slots 18 and 19, so the two methods
				// must change together.
				landmarks[6] = detailFeatures[i][0];
				landmarks[7] = detailFeatures[i][1];
				landmarks[8] = detailFeatures[i][2];
				landmarks[9] = detailFeatures[i][3];
				landmarks[10] = detailFeatures[i][4];
				landmarks[11] = detailFeatures[i][5];
				landmarks[12] = detailFeatures[i][6];
				landmarks[13] = detailFeatures[i][7];
				landmarks[18] = detailFeatures[i][8];
				landmarks[19] = detailFeatures[i][9];
				landmarks[16] = detailFeatures[i][10];
				landmarks[17] = detailFeatures[i][11];
				landmarks[14] = detailFeatures[i][12];
				landmarks[15] = detailFeatures[i][13];
				landmarks[20] = detailFeatures[i][14];
				landmarks[21] = detailFeatures[i][15];

				landmarks[22] = contourFeatures[i][0];
				landmarks[23] = contourFeatures[i][1];
				landmarks[24] = contourFeatures[i][2];
				landmarks[25] = contourFeatures[i][3];
				landmarks[26] = contourFeatures[i][4];
				landmarks[27] = contourFeatures[i][5];
				landmarks[28] = contourFeatures[i][6];
				landmarks[29] = contourFeatures[i][7];
				landmarks[82] = contourFeatures[i][8];
				landmarks[83] = contourFeatures[i][9];
				landmarks[34] = contourFeatures[i][10];
				landmarks[35] = contourFeatures[i][11];
				landmarks[32] = contourFeatures[i][12];
				landmarks[33] = contourFeatures[i][13];
				landmarks[30] = contourFeatures[i][14];
				landmarks[31] = contourFeatures[i][15];
				landmarks[36] = contourFeatures[i][16];
				landmarks[37] = contourFeatures[i][17];
				landmarks[84] = contourFeatures[i][18];
				landmarks[85] = contourFeatures[i][19];

				landmarks[0] = eyeRegions[i][0];
				landmarks[1] = eyeRegions[i][1];
				landmarks[4] = eyeRegions[i][2];
				landmarks[5] = eyeRegions[i][3];

				landmarks[46] = facePoints[i][0];
				landmarks[47] = facePoints[i][1];
				landmarks[48] = facePoints[i][2];
				landmarks[49] = facePoints[i][3];
				landmarks[50] = facePoints[i][4];
				landmarks[51] = facePoints[i][5];
				landmarks[52] = facePoints[i][6];
				landmarks[53] = facePoints[i][7];
				landmarks[54] = facePoints[i][8];
				landmarks[55] = facePoints[i][9];
				landmarks[56] = facePoints[i][10];
				landmarks[57] = facePoints[i][11];
				landmarks[58] = facePoints[i][12];
				landmarks[59] = facePoints[i][13];
				landmarks[62] = facePoints[i][14];
				landmarks[63] = facePoints[i][15];
				landmarks[64] = facePoints[i][16];
				landmarks[65] = facePoints[i][17];
				landmarks[66] = facePoints[i][18];
				landmarks[67] = facePoints[i][19];
				landmarks[70] = facePoints[i][20];
				landmarks[71] = facePoints[i][21];
				landmarks[72] = facePoints[i][22];
				landmarks[73] = facePoints[i][23];
				landmarks[74] = facePoints[i][24];
				landmarks[75] = facePoints[i][25];
				landmarks[76] = facePoints[i][26];
				landmarks[77] = facePoints[i][27];
				landmarks[78] = facePoints[i][28];
				landmarks[79] = facePoints[i][29];
				landmarks[80] = facePoints[i][30];
				landmarks[81] = facePoints[i][31];

				landmarks[40] = mouthPoints[i][0];
				landmarks[41] = mouthPoints[i][1];
				landmarks[44] = mouthPoints[i][2];
				landmarks[45] = mouthPoints[i][3];

				landmarks[2] = chinPoints[i][0];
				landmarks[3] = chinPoints[i][1];

				faces[i].setLandmarks(landmarks);
			}
		}
	}

	/**
	 * Installs caller-supplied faces instead of running the tracker. reset runs first, so
	 * faceDetected and ready end false even for a non-empty array, and a null array leaves every
	 * feature array null. width and height are used only by extractFeatures for the boxes.
	 */
	public static synchronized void setFaces(FaceLandmarks[] faces, int width, int height)
	{
		reset();
		FaceTrackCache.faces = faces;
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length == 1)
		{
			faceIndex = 0;
		}
		else
		{
			faceIndex = -1;
		}
		extractFeatures(width, height);
	}

	public static synchronized boolean detectFaces(Context context, Bitmap bmp)
	{
		return detectFaces(context,bmp,true);
	}

	/**
	 * Rebuilds every cached array from the current faces, one row per face, and leaves them all
	 * null when faces is null. Each face's pose must have at least 10 values and its landmarks at
	 * least 86, as the highest indices read are 9 and 85.
	 */
	public static synchronized void extractFeatures(int width, int height)
	{
		float[] poses=null;
		float[] landmarks=null;

		baseFeatures = null;
		if(faces != null)
		{
			// Columns 0 to 5 hold pose values 4 to 9, and columns 6 to 9 hold pose values 0 to 3.
			baseFeatures = new float[faces.length][10];
			for(int i = 0; i < faces.length; i++)
			{
				poses = faces[i].getPose();
				baseFeatures[i][0] = poses[4];
				baseFeatures[i][1] = poses[5];
				baseFeatures[i][2] = poses[6];
				baseFeatures[i][3] = poses[7];
				baseFeatures[i][4] = poses[8];
				baseFeatures[i][5] = poses[9];
				baseFeatures[i][6] = poses[0];
				baseFeatures[i][7] = poses[1];
				baseFeatures[i][8] = poses[2];
				baseFeatures[i][9] = poses[3];
			}
		}

		detailFeatures = null;
		contourFeatures = null;
		eyeRegions = null;
		facePoints = null;
		mouthPoints = null;
		chinPoints = null;
		if(faces != null)
		{
			detailFeatures = new float[faces.length][16];
			contourFeatures = new float[faces.length][20];
			// eyeRegions has 12 columns: four copied landmark values, then two boxes of four
			// values each as min x, min y, max x, max y.
			eyeRegions = new float[faces.length][12];
			facePoints = new float[faces.length][32];
			mouthPoints = new float[faces.length][4];
			chinPoints = new float[faces.length][2];
			for(int i = 0; i < faces.length; i++)
			{
				landmarks = faces[i].getLandmarks();

				detailFeatures[i][0] = landmarks[6];
				detailFeatures[i][1] = landmarks[7];
				detailFeatures[i][2] = landmarks[8];
				detailFeatures[i][3] = landmarks[9];
				detailFeatures[i][4] = landmarks[10];
				detailFeatures[i][5] = landmarks[11];
				detailFeatures[i][6] = landmarks[12];
				detailFeatures[i][7] = landmarks[13];
				detailFeatures[i][8] = landmarks[18];
				detailFeatures[i][9] = landmarks[19];
				detailFeatures[i][10] = landmarks[16];
				detailFeatures[i][11] = landmarks[17];
				detailFeatures[i][12] = landmarks[14];
				detailFeatures[i][13] = landmarks[15];
				detailFeatures[i][14] = landmarks[20];
				detailFeatures[i][15] = landmarks[21];

				contourFeatures[i][0] = landmarks[22];
				contourFeatures[i][1] = landmarks[23];
				contourFeatures[i][2] = landmarks[24];
				contourFeatures[i][3] = landmarks[25];
				contourFeatures[i][4] = landmarks[26];
				contourFeatures[i][5] = landmarks[27];
				contourFeatures[i][6] = landmarks[28];
				contourFeatures[i][7] = landmarks[29];
				contourFeatures[i][8] = landmarks[82];
				contourFeatures[i][9] = landmarks[83];
				contourFeatures[i][10] = landmarks[34];
				contourFeatures[i][11] = landmarks[35];
				contourFeatures[i][12] = landmarks[32];
				contourFeatures[i][13] = landmarks[33];
				contourFeatures[i][14] = landmarks[30];
				contourFeatures[i][15] = landmarks[31];
				contourFeatures[i][16] = landmarks[36];
				contourFeatures[i][17] = landmarks[37];
				contourFeatures[i][18] = landmarks[84];
				contourFeatures[i][19] = landmarks[85];

				eyeRegions[i][0] = landmarks[0];
				eyeRegions[i][1] = landmarks[1];
				eyeRegions[i][2] = landmarks[4];
				eyeRegions[i][3] = landmarks[5];
				// 以两个计算点为中心，取两点距离的三分之一为半边长的方框
				float[] npt1 = FaceCompositor.computeNosePoint(landmarks, width, height, false);
				float nx = npt1[0];
				float ny = npt1[1];
				// n_dis is a third of the distance between landmark points (26, 27) and (34, 35).
				// E.g. a distance of 30 and a computed point (100, 50) give n_dis 10 and the box
				// (90, 40, 110, 60).
				float n_dis = Math.abs(MathUtils.distance(landmarks[26] - landmarks[34], landmarks[27] - landmarks[35]) / 3);
				eyeRegions[i][4] = nx - n_dis;
				eyeRegions[i][5] = ny - n_dis;
				eyeRegions[i][6] = nx + n_dis;
				eyeRegions[i][7] = ny + n_dis;
				// The second box centres on the point computeNosePoint returns with the flag true,
				// and reuses the half-side n_dis of the first.
				float[] npt2 = FaceCompositor.computeNosePoint(landmarks, width, height, true);
				nx = npt2[0];
				ny = npt2[1];
				eyeRegions[i][8] = nx - n_dis;
				eyeRegions[i][9] = ny - n_dis;
				eyeRegions[i][10] = nx + n_dis;
				eyeRegions[i][11] = ny + n_dis;

				facePoints[i][0] = landmarks[46];
				facePoints[i][1] = landmarks[47];
				facePoints[i][2] = landmarks[48];
				facePoints[i][3] = landmarks[49];
				facePoints[i][4] = landmarks[50];
				facePoints[i][5] = landmarks[51];
				facePoints[i][6] = landmarks[52];
				facePoints[i][7] = landmarks[53];
				facePoints[i][8] = landmarks[54];
				facePoints[i][9] = landmarks[55];
				facePoints[i][10] = landmarks[56];
				facePoints[i][11] = landmarks[57];
				facePoints[i][12] = landmarks[58];
				facePoints[i][13] = landmarks[59];
				facePoints[i][14] = landmarks[62];
				facePoints[i][15] = landmarks[63];
				facePoints[i][16] = landmarks[64];
				facePoints[i][17] = landmarks[65];
				facePoints[i][18] = landmarks[66];
				facePoints[i][19] = landmarks[67];
				facePoints[i][20] = landmarks[70];
				facePoints[i][21] = landmarks[71];
				facePoints[i][22] = landmarks[72];
				facePoints[i][23] = landmarks[73];
				facePoints[i][24] = landmarks[74];
				facePoints[i][25] = landmarks[75];
				facePoints[i][26] = landmarks[76];
				facePoints[i][27] = landmarks[77];
				facePoints[i][28] = landmarks[78];
				facePoints[i][29] = landmarks[79];
				facePoints[i][30] = landmarks[80];
				facePoints[i][31] = landmarks[81];

				mouthPoints[i][0] = landmarks[40];
				mouthPoints[i][1] = landmarks[41];
				mouthPoints[i][2] = landmarks[44];
				mouthPoints[i][3] = landmarks[45];

				chinPoints[i][0] = landmarks[2];
				chinPoints[i][1] = landmarks[3];
			}
		}
	}

	/**
	 * Scales interleaved x, y values to whole pixels: even indices are multiplied by width, odd
	 * ones by height, and the cast drops the fraction toward zero. E.g. {0.5, 0.25} at 640 by 480
	 * gives {320, 120}. A null input returns null; no lock is taken because no shared state is
	 * read.
	 */
	public static int[] toIntPoints(float[] pts1, int width, int height)
	{
		int[] pts = null;
		if(pts1 != null)
		{
			pts = new int[pts1.length];
			for(int i = 0; i < pts.length; i++)
			{
				if(i % 2 == 0)
				{
					pts[i] = (int)(pts1[i] * width);
				}
				else
				{
					pts[i] = (int)(pts1[i] * height);
				}
			}
		}
		return pts;
	}

	/**
	 * Returns all cached state to its starting values, including ready, so the next detectFaces
	 * call runs the tracker again.
	 */
	public static synchronized void reset()
	{
		ready = false;
		faceDetected = false;
		baseFeatures = null;
		detailFeatures = null;
		contourFeatures = null;
		eyeRegions = null;
		facePoints = null;
		mouthPoints = null;
		chinPoints = null;
		faces = null;
		faceIndex = -1;
	}

	/**
	 * ready starts false and is cleared by reset; nothing in this class sets it true.
	 */
	public static boolean ready = false;
	public static boolean faceDetected = false;

	/**
	 * Each array below has one row per face in the order of faces and is rebuilt whenever
	 * extractFeatures runs.
	 */
	public static float[][] baseFeatures;
	public static float[][] detailFeatures;
	public static float[][] contourFeatures;
	public static float[][] eyeRegions;

	public static float[][] facePoints;
	public static float[][] mouthPoints;
	public static float[][] chinPoints;

	/**
	 * faceIndex is 0 when exactly one face is cached and -1 otherwise; MakeupConfig.applyMakeup
	 * uses it to pick a strengths slot.
	 */
	public static FaceLandmarks[] faces;
	public static int faceIndex = -1;
}
