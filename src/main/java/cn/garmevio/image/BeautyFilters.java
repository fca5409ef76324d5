/*
 * Wraps native beauty filters so Java callers can pass a bitmap plus detected face data and get
 * back the same bitmap object, holding whatever the native call leaves in it. The per-feature
 * filters read one face's pose array as fractions of the bitmap size. They multiply those by width
 * or height and pass pixel boxes and a level. The presets, realtime and micro-adjust methods
 * instead use FaceBeautyFilter.scalePointsToPixels to turn 10 pose and 86 landmark values into int
 * pixels, or pass zeros when there is no face. Video and cached paths also build file paths under
 * external storage, create their parent folder, and hand those paths to native code. Many methods
 * share the beautyStyle_firstSP.img path, and all of these calls read the static modelType.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

public class BeautyFilters
{

	/**
	 * Read afresh on every preset, realtime and micro-adjust call rather than captured, so
	 * assigning it changes the model argument of every later call from anywhere in the app; it
	 * starts at 1.
	 */
	public static int modelType = 1;


	/**
	 * Returns the input untouched when the bitmap is null or not ARGB_8888, faces is null, level
	 * is 0, or getPose returns null. Otherwise the native call works on this bitmap, and the same
	 * reference is returned.
	 */
	public static Bitmap applyBaseHno(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();
				// Pose entries are fractions of the bitmap size, scaled by the matching dimension
				// and truncated toward zero; e.g. pose[4] = 0.25 on a 640-wide bitmap gives left =
				// 160, and 0.2519 still gives 161 only once the product reaches 161.0.
				int top = (int) (bmHeight * pose[5]);
				int left = (int) (bmWidth * pose[4]);
				// Indices 6-7 and 8-9 give two right/bottom pairs that share the left/top from
				// 4-5, so the pose must hold at least 10 values or these reads throw
				// ArrayIndexOutOfBoundsException.
				int rightHno = (int) (bmWidth * pose[6]);
				int bottomHno = (int) (bmHeight * pose[7]);
				int right = (int) (bmWidth * pose[8]);
				int bottom = (int) (bmHeight * pose[9]);

				// Level is forwarded unchanged here, unlike the star filters, which scale it down.
				PocoNativeFilter.BaseHno(bitmap, left, top, rightHno, bottomHno, right, bottom, level);
			}
		}

		return bitmap;
	}

	/**
	 * Same guards and return behaviour as applyBaseHno, but only pose indices 4 to 7 are read,
	 * forming a single left/top/right/bottom box in pixels.
	 */
	public static Bitmap applyBigEye(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();
				int top = (int) (bmHeight * pose[5]);
				int left = (int) (bmWidth * pose[4]);
				int right = (int) (bmWidth * pose[6]);
				int bottom = (int) (bmHeight * pose[7]);
				// The result lives in the bitmap passed here; the method returns that same object.
				PocoNativeFilter.bigeye(bitmap, left, top, right, bottom, level);
			}
		}

		return bitmap;
	}

	/**
	 * Identical flow to applyBigEye: one box from pose indices 4 to 7, with the level passed
	 * through; only the native entry point differs.
	 */
	public static Bitmap applyBrightEye(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();
				int top = (int) (bmHeight * pose[5]);
				int left = (int) (bmWidth * pose[4]);
				int right = (int) (bmWidth * pose[6]);
				int bottom = (int) (bmHeight * pose[7]);
				PocoNativeFilter.brightEye(bitmap, left, top, right, bottom, level);
			}
		}

		return bitmap;
	}

	/**
	 * Identical flow to applyBigEye, one pixel box from pose indices 4 to 7 and an unchanged
	 * level, sent to a different native entry point.
	 */
	public static Bitmap applyRemoveCircle(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();
				int top = (int) (bmHeight * pose[5]);
				int left = (int) (bmWidth * pose[4]);
				int right = (int) (bmWidth * pose[6]);
				int bottom = (int) (bmHeight * pose[7]);
				PocoNativeFilter.remove_circle(bitmap, left, top, right, bottom, level);
			}
		}

		return bitmap;
	}

	/**
	 * Uses the six-coordinate layout of applyBaseHno, indices 4 to 9, with the level passed
	 * unchanged to its own native entry point.
	 */
	public static Bitmap applySmile(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();
				int top = (int) (bmHeight * pose[5]);
				int left = (int) (bmWidth * pose[4]);
				int rightHno = (int) (bmWidth * pose[6]);
				int bottomHno = (int) (bmHeight * pose[7]);
				int right = (int) (bmWidth * pose[8]);
				int bottom = (int) (bmHeight * pose[9]);

				PocoNativeFilter.smile(bitmap, left,	top,	rightHno,	bottomHno,	right,	bottom,	level);
			}
		}

		return bitmap;
	}

	/**
	 * Unlike the other per-feature filters, this runs FaceBeautyFilter.normalizePoints on the pose
	 * first, reads all ten entries, and passes a reduced level.
	 */
	public static Bitmap applyStarCircle(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				// Runs before any index is read, so the coordinates below come from whatever
				// values it leaves in this pose array.
				FaceBeautyFilter.normalizePoints(pose);

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();

				// Indices 0-3 and 4-7 form two boxes, and 8 and 9 give one x and one y; each is
				// multiplied by its matching dimension and truncated, e.g. 0.5 on a height of 480
				// gives 240.
				int lEyeLeft = (int) (pose[0] * bmWidth);
				int lEyeTop = (int) (pose[1] * bmHeight);
				int lEyeRight= (int) (pose[2] * bmWidth);
				int lEyeBottom= (int) (pose[3] * bmHeight);
				int rEyeLeft = (int) (pose[4] * bmWidth);
				int rEyeTop = (int) (pose[5] * bmHeight);
				int rEyeRight = (int) (pose[6] * bmWidth);
				int rEyeBottom = (int) (pose[7] * bmHeight);
				int mouthLeft = (int) (pose[8] * bmWidth);
				int mouthBottom = (int) (pose[9] * bmHeight);

				// The level becomes (int)(level/5f + 0.5), which rounds to the nearest whole step
				// for non-negative levels. Level 12 gives 2.9 and passes 2, level 13 gives 3.1 and
				// passes 3, and level 100 passes 20.
				PocoNativeFilter.star_circle(bitmap,
						lEyeLeft,
						lEyeTop,
						lEyeRight,
						lEyeBottom,

						rEyeLeft,
						rEyeTop,
						rEyeRight,
						rEyeBottom,

						mouthLeft,
						mouthBottom,
						(int)((level/5f) + 0.5));
			}
		}

		return bitmap;
	}

	/**
	 * Same normalize, ten-index and level/5 rounding flow as applyStarCircle; only the native
	 * entry point differs.
	 */
	public static Bitmap applyStarOval(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				FaceBeautyFilter.normalizePoints(pose);

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();

				int lEyeLeft = (int) (pose[0] * bmWidth);
				int lEyeTop = (int) (pose[1] * bmHeight);
				int lEyeRight= (int) (pose[2] * bmWidth);
				int lEyeBottom= (int) (pose[3] * bmHeight);
				int rEyeLeft = (int) (pose[4] * bmWidth);
				int rEyeTop = (int) (pose[5] * bmHeight);
				int rEyeRight = (int) (pose[6] * bmWidth);
				int rEyeBottom = (int) (pose[7] * bmHeight);
				int mouthLeft = (int) (pose[8] * bmWidth);
				int mouthBottom = (int) (pose[9] * bmHeight);

				PocoNativeFilter.star_oval(bitmap,
						lEyeLeft,
						lEyeTop,
						lEyeRight,
						lEyeBottom,

						rEyeLeft,
						rEyeTop,
						rEyeRight,
						rEyeBottom,

						mouthLeft,
						mouthBottom,
						(int)((level/5f) + 0.5));
			}
		}

		return bitmap;
	}

	/**
	 * Same normalize, ten-index and level/5 rounding flow as applyStarCircle, sent to the star_v
	 * native entry point.
	 */
	public static Bitmap applyStarV(Bitmap bitmap, FaceLandmarks faces, int level)
	{
		if (bitmap != null
				&& Bitmap.Config.ARGB_8888 == bitmap.getConfig()
				&& faces != null)
		{
			{
				if (level == 0)
				{
					return bitmap;
				}

				float[] pose = faces.getPose();
				if (pose == null)
				{
					return bitmap;
				}

				FaceBeautyFilter.normalizePoints(pose);

				int bmWidth = bitmap.getWidth();
				int bmHeight = bitmap.getHeight();

				int lEyeLeft = (int) (pose[0] * bmWidth);
				int lEyeTop = (int) (pose[1] * bmHeight);
				int lEyeRight= (int) (pose[2] * bmWidth);
				int lEyeBottom= (int) (pose[3] * bmHeight);
				int rEyeLeft = (int) (pose[4] * bmWidth);
				int rEyeTop = (int) (pose[5] * bmHeight);
				int rEyeRight = (int) (pose[6] * bmWidth);
				int rEyeBottom = (int) (pose[7] * bmHeight);
				int mouthLeft = (int) (pose[8] * bmWidth);
				int mouthBottom = (int) (pose[9] * bmHeight);

				PocoNativeFilter.star_v(bitmap,
						lEyeLeft,
						lEyeTop,
						lEyeRight,
						lEyeBottom,

						rEyeLeft,
						rEyeTop,
						rEyeRight,
						rEyeBottom,

						mouthLeft,
						mouthBottom,
						(int)((level/5f) + 0.5));
			}
		}

		return bitmap;
	}

	/**
	 * Returns null, not the input, for a null or non-ARGB_8888 bitmap. It has no level; it always
	 * builds both cache paths and runs the native default with needCache as 1 or 0.
	 */
	public static Bitmap applyCrazyBeauty(Bitmap bitmap, FaceLandmarks[] faces, boolean needCache)
	{
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;
		// Fixed-size buffers of 10 pose and 86 landmark ints; native code always receives both,
		// whether or not a face was found.
		int[] pose = new int[10];
		int[] landmarks = new int[86];
		// A null or empty faces array leaves both buffers all zero, and the native call still runs
		// with that zero face data.
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				// Only faces[0] contributes, and any further faces are ignored; the float values
				// are converted into the int buffers using this bitmap's width and height.
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		// The parent folder is created so that the path handed to native code sits in an existing
		// directory. When the folder already exists, mkdirs simply returns false.
		String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"crazy_beauty_file_all.img";
		File fileShort = new File(fileSave);
		File parentFile = fileShort.getParentFile();
		if (parentFile != null)
			parentFile.mkdirs();

		// Both paths share one beautify folder, so this second mkdirs finds it already made; this
		// is the beautyStyle_firstSP.img path that most methods here also pass.
		String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
		File silentfileShort = new File(silentShortcut);
		File silentparentFile = silentfileShort.getParentFile();
		if (silentparentFile != null)
			silentparentFile.mkdirs();
		// needCache is mapped to 1 or 0 for the native int parameter.
		PocoNativeFilter.crazyBeautyDefault(bitmap, silentShortcut,fileSave, pose, landmarks, modelType, needCache?1:0);

		return bitmap;
	}

	/**
	 * Returns the input bitmap itself on bad input, where the other presets return null. The photo
	 * branch passes only points, while the video branch also passes two file paths.
	 */
	public static Bitmap applyLittleBeauty(Bitmap bitmap, FaceLandmarks[] faces, boolean isVideo)
	{

		//参数检测
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return bitmap;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		//照片模式
		if (!isVideo){
			// The photo branch touches no files, so no directories are created on this path.
			PocoNativeFilter.littleAndroid(bitmap, pose, landmarks, modelType);
		}
		//视频模式
		else
		{
			// Video mode uses its own beautyStyle_little.img alongside the shared firstSP file.
			String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_little.img";
			File fileShort = new File(fileSave);
			File parentFile = fileShort.getParentFile();
			if (parentFile != null)
				parentFile.mkdirs();

			String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
			File silentfileShort = new File(silentShortcut);
			File silentparentFile = silentfileShort.getParentFile();
			if (silentparentFile != null)
				silentparentFile.mkdirs();
			PocoNativeFilter.littleAndroidF(bitmap, silentShortcut,fileSave, pose, landmarks, modelType);
		}

		//最后返回处理的图像
		return bitmap;

	}

	/**
	 * Same shape as applyLittleBeauty, but it returns null on a null or non-ARGB_8888 bitmap and
	 * its video branch uses beautyStyle_midd.img.
	 */
	public static Bitmap applyMiddBeauty(Bitmap bitmap, FaceLandmarks[] faces, boolean isVideo)
	{

		//参数检测
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		//照片模式
		if (!isVideo){
			PocoNativeFilter.middAndroid(bitmap, pose, landmarks, modelType);
		}
		//视频模式
		else
		{
			String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_midd.img";
			File fileShort = new File(fileSave);
			File parentFile = fileShort.getParentFile();
			if (parentFile != null)
				parentFile.mkdirs();

			String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
			File silentfileShort = new File(silentShortcut);
			File silentparentFile = silentfileShort.getParentFile();
			if (silentparentFile != null)
				silentparentFile.mkdirs();
			PocoNativeFilter.middAndroidF(bitmap, silentShortcut,fileSave, pose, landmarks, modelType);
		}

		//最后返回处理的图像
		return bitmap;
	}

	/**
	 * Like the other presets, but three caller-chosen strengths, smooth, highlight and shadow, are
	 * forwarded unchanged in both photo and video mode.
	 */
	public static Bitmap applyUserBeauty(Bitmap bitmap, FaceLandmarks[] faces, int smooth, int highlight, int shadow, boolean isVideo)
	{

		//参数检测
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		//照片模式
		if (!isVideo){
			PocoNativeFilter.userAndroid(bitmap, smooth, highlight, shadow, pose, landmarks, modelType);
		}
		//视频模式
		else
		{
			// Here the shared firstSP path is the first file argument, followed by two
			// user-specific files; all three sit in one folder, so only the first mkdirs can
			// actually create it.
			String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
			File fileShort = new File(fileSave);
			File parentFile = fileShort.getParentFile();
			if (parentFile != null)
				parentFile.mkdirs();

			String userFileSaveLow = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_user_low.img";
			File userfileLow = new File(userFileSaveLow);
			File parentFileUserLow = userfileLow.getParentFile();
			if (parentFileUserLow != null)
				parentFileUserLow.mkdirs();

			String userFileSaveBack = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_user_back.img";
			File userfileBack = new File(userFileSaveBack);
			File parentFileUserBack = userfileBack.getParentFile();
			if (parentFileUserBack != null)
				parentFileUserBack.mkdirs();

			// Argument order matters: the strengths come first, then the three paths in the order
			// built above, then the points and modelType.
			PocoNativeFilter.userAndroidF(bitmap, smooth, highlight, shadow, fileSave, userFileSaveLow, userFileSaveBack, pose, landmarks, modelType);
		}

		//最后返回处理的图像
		return bitmap;
	}

	/**
	 * Same photo/video split as applyMiddBeauty, with beautyStyle_moonlight.img as the
	 * video-specific file.
	 */
	public static Bitmap applyMoonlightBeauty(Bitmap bitmap, FaceLandmarks[] faces, boolean isVideo)
	{

		//参数检测
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		//照片模式
		if (!isVideo){
			PocoNativeFilter.moonlightAndroid(bitmap, pose, landmarks, modelType);
		}
		//视频模式
		else
		{
			String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_moonlight.img";
			File fileShort = new File(fileSave);
			File parentFile = fileShort.getParentFile();
			if (parentFile != null)
				parentFile.mkdirs();

			String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
			File silentfileShort = new File(silentShortcut);
			File silentparentFile = silentfileShort.getParentFile();
			if (silentparentFile != null)
				silentparentFile.mkdirs();
			PocoNativeFilter.moonlightAndroidF(bitmap, silentShortcut,fileSave, pose, landmarks, modelType);
		}

		//最后返回处理的图像
		return bitmap;

	}

	/**
	 * Same photo/video split as applyMiddBeauty, with beautyStyle_normal.img as the video-specific
	 * file.
	 */
	public static Bitmap applyNormalBeauty(Bitmap bitmap, FaceLandmarks[] faces, boolean isVideo)
	{

		//参数检测
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		//照片模式
		if (!isVideo){
			PocoNativeFilter.normalAndroid(bitmap, pose, landmarks, modelType);
		}
		//视频模式
		else
		{
			String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_normal.img";
			File fileShort = new File(fileSave);
			File parentFile = fileShort.getParentFile();
			if (parentFile != null)
				parentFile.mkdirs();

			String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
			File silentfileShort = new File(silentShortcut);
			File silentparentFile = silentfileShort.getParentFile();
			if (silentparentFile != null)
				silentparentFile.mkdirs();
			PocoNativeFilter.normalAndroidF(bitmap, silentShortcut,fileSave, pose, landmarks, modelType);
		}

		//最后返回处理的图像
		return bitmap;
	}

	/**
	 * Works from srcBmp into dstBmp and checks neither bitmap's config. A null bitmap gives null,
	 * and with a level of 100 or more dstBmp comes back as given, without any native call.
	 */
	public static Bitmap applyRealtimeMicroAdjust(Bitmap srcBmp, Bitmap dstBmp, FaceLandmarks[] faces, int level, boolean needCache)
	{
		if (srcBmp == null || dstBmp == null )
			return null;

		// Any level of 100 or more short-circuits; e.g. level 120 returns dstBmp with its current
		// content.
		if (100 <= level )
			return dstBmp;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				// Points are scaled by srcBmp's width and height, not dstBmp's.
				FaceBeautyFilter.scalePointsToPixels(srcBmp.getWidth(), srcBmp.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(srcBmp.getWidth(), srcBmp.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
		File silentfileShort = new File(silentShortcut);
		File silentparentFile = silentfileShort.getParentFile();
		if (silentparentFile != null)
			silentparentFile.mkdirs();
		// Only the shared firstSP path is created and passed; needCache is sent as 1 or 0.
		PocoNativeFilter.realtimeBeautyMicroAdjust(srcBmp, dstBmp, level, silentShortcut, pose, landmarks,modelType, needCache?1:0);

		return dstBmp;
	}

	/**
	 * Only a level of exactly 100 skips native work, so 101 or more still reaches
	 * moreBeauteMicroAdjust, unlike applyRealtimeMicroAdjust. This method also has no cache flag.
	 */
	public static Bitmap applyMoreBeauteMicroAdjust(Bitmap srcBmp, Bitmap dstBmp, FaceLandmarks[] faces, int level)
	{
		if (srcBmp == null || dstBmp == null)
			return null;

		if (100 == level)
			return dstBmp;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(srcBmp.getWidth(), srcBmp.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(srcBmp.getWidth(), srcBmp.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
		File silentfileShort = new File(silentShortcut);
		File silentparentFile = silentfileShort.getParentFile();
		if (silentparentFile != null)
			silentparentFile.mkdirs();
		PocoNativeFilter.moreBeauteMicroAdjust(srcBmp, dstBmp, level, silentShortcut, pose, landmarks, modelType);

		return dstBmp;

	}

	public static Bitmap applyAutoRemoveBlemish(Bitmap bitmap, FaceLandmarks[] faces)
	{
		// An empty or null faces array returns the bitmap untouched, whereas the presets run
		// native code with zero points.
		if (bitmap == null
				|| Bitmap.Config.ARGB_8888 != bitmap.getConfig()
				|| faces == null || faces.length <= 0)
			return bitmap;

		float[] pose;
		int maxIndex = 0;
		// Float.MIN_VALUE is the smallest positive float, so a face is chosen only when its
		// pose[2]*pose[3] product exceeds it. If none does, e.g. all products are zero, index 0 is
		// used.
		float maxSquare = Float.MIN_VALUE;
		for (int i= 0;i < faces.length;i ++)
		{
			pose = faces[i].getPose();
			// Poses that are null or not exactly 10 long are skipped in the size search but can
			// still end up chosen through the default index 0.
			if (pose != null && pose.length == 10)
			{
				// Strict greater-than keeps the earlier face on a tie; e.g. products 0.04, 0.09,
				// 0.09 pick index 1.
				if (pose[2] * pose[3] > maxSquare)
				{
					maxSquare = pose[2] * pose[3];
					maxIndex = i;
				}
			}
		}

		float[] landmarks = faces[maxIndex].getLandmarks();
		pose = faces[maxIndex].getPose();
		// If the chosen face lacks landmarks or pose, the native call is skipped and the bitmap is
		// returned as is.
		if (landmarks != null && pose != null)
		{
			int[] intPose = new int[10];
			int[] intLandmarks = new int[86];

			FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), intPose, pose, 10);
			FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), intLandmarks, landmarks, 86);

			// Receives pixel-space points of the single largest face only.
			PocoNativeFilter.autoRemoveBlemsh(bitmap, intPose, intLandmarks);
		}

		return bitmap;
	}

	/**
	 * Same guards and flow as applyRealtimeMicroAdjust, with a null for a missing bitmap, a skip
	 * for level 100 or more, srcBmp-based scaling and the shared firstSP path, sent to
	 * crazyBeautyMicroAdjust.
	 */
	public static Bitmap applyCrazyBeautyMicroAdjust(Bitmap srcBmp, Bitmap dstBmp, FaceLandmarks[] faces, int level, boolean needCache)
	{
		if (srcBmp == null || dstBmp == null )
			return null;

		if (100 <= level )
			return dstBmp;

		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(srcBmp.getWidth(), srcBmp.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(srcBmp.getWidth(), srcBmp.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
		File silentfileShort = new File(silentShortcut);
		File silentparentFile = silentfileShort.getParentFile();
		if (silentparentFile != null)
			silentparentFile.mkdirs();
		PocoNativeFilter.crazyBeautyMicroAdjust(srcBmp, dstBmp, level, silentShortcut, pose, landmarks, modelType, needCache?1:0);

		return dstBmp;
	}

	/**
	 * Same flow as applyCrazyBeauty, with null on bad input and faces[0] only, but its second file
	 * is realtime_beauty_file_all.img.
	 */
	public static Bitmap applyRealtimeBeautyDefault(Bitmap bitmap, FaceLandmarks[] faces, boolean needCache)
	{
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;
		int[] pose = new int[10];
		int[] landmarks = new int[86]; 
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{
				float[] tempPose = faces[0].getPose();
				float[] tempLandmarks = faces[0].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"realtime_beauty_file_all.img";
		File fileShort = new File(fileSave);
		File parentFile = fileShort.getParentFile();
		if (parentFile != null)
			parentFile.mkdirs();

		String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
		File silentfileShort = new File(silentShortcut);
		File silentparentFile = silentfileShort.getParentFile();
		if (silentparentFile != null)
			silentparentFile.mkdirs();
		PocoNativeFilter.realtimeBeautyDefault(bitmap, silentShortcut,fileSave, pose, landmarks, modelType, needCache?1:0);

		return bitmap;
	}

	/**
	 * Needs only landmarks from faces[0]; no pose is read, and an absent face returns the bitmap
	 * untouched.
	 */
	public static Bitmap applyAutoShrinkFace(Bitmap bitmap, FaceLandmarks[] faces)
    {
        if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return bitmap;

        if (faces == null || faces.length <= 0)
            return bitmap;

        int[] landmarks = new int[86];
        float[] tempLandmarks = faces[0].getLandmarks();
        FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks, tempLandmarks, 86);

        // The constant 12 is always passed as the last argument; the level cannot be chosen by
        // callers.
        PocoNativeFilter.AutoShrinkFace(bitmap, landmarks, 12);

        return bitmap;
    }

	/**
	 * Returns the input on bad input, picks the largest face as applyAutoRemoveBlemish does, and
	 * uses its own CameraSmooth files instead of the shared firstSP path. It also forwards level
	 * and the cache flag.
	 */
	public static Bitmap applyRealtimeBeautyV2(Bitmap bitmap, FaceLandmarks[] faces, int level, boolean needCache)
	{
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return bitmap;
		int[] pose = new int[10];
		int[] landmarks = new int[86];
		if (faces == null)
		{
			Arrays.fill(pose,0);
			Arrays.fill(landmarks,0);
		}
		else
		{
			if(faces.length > 0)
			{

				int maxIndex = 0;
				float maxSquare = Float.MIN_VALUE;
				float[] tempPose;
				for (int i= 0;i < faces.length;i ++)
				{
					tempPose = faces[i].getPose();
					if (tempPose != null && tempPose.length == 10)
					{
						if (tempPose[2] * tempPose[3] > maxSquare)
						{
							maxSquare = tempPose[2] * tempPose[3];
							maxIndex = i;
						}
					}
				}
				// The pose is fetched again for the chosen index because tempPose still holds the
				// last face the loop examined.
				tempPose = faces[maxIndex].getPose();
				float[] tempLandmarks = faces[maxIndex].getLandmarks();
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), pose, tempPose, 10);
				FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), landmarks,tempLandmarks, 86);
			}
			else
			{
				Arrays.fill(pose,0);
				Arrays.fill(landmarks,0);
			}
		}

		String fileSave = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"CameraSmooth_all.img";
		File fileShort = new File(fileSave);
		File parentFile = fileShort.getParentFile();
		if (parentFile != null)
			parentFile.mkdirs();

		String silentShortcut = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "zaldeZo" + File.separator+"appdata"+File.separator+"beautify"+File.separator+"CameraSmooth_firstSP.img";
		File silentfileShort = new File(silentShortcut);
		File silentparentFile = silentfileShort.getParentFile();
		if (silentparentFile != null)
			silentparentFile.mkdirs();
		// Level comes after modelType in this native signature, and needCache is mapped to 1 or 0.
		PocoNativeFilter.realtimeBeautyV2(bitmap, silentShortcut,fileSave, pose, landmarks, modelType, level, needCache?1:0);

		return bitmap;
	}

	/**
	 * Uses a caller-supplied mask instead of face points. It returns the bitmap untouched when the
	 * bitmap is null or not ARGB_8888, the level is zero or negative, or the mask is null.
	 */
	public static Bitmap applyCameraSkinBeauty(Bitmap bitmap, byte[] mask, int level)
	{
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888 || level <= 0)
			return bitmap;

		if (mask == null)
			return bitmap;

		// The level is halved and rounded half up: 7 gives 3.5 + 0.5 = 4.0 and passes 4, 1 passes
		// 1, and 100 passes 50.
		PocoNativeFilter.CameraSkinBeauty(bitmap, mask, (int)((level * 0.5) + 0.5));

		return bitmap;
	}

}
