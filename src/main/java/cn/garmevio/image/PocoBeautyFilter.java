/*
 * Applies face beautification effects to ARGB_8888 bitmaps by turning face data into pixel
 * coordinates and passing them, with a strength or percent value, to static methods of the native
 * filter class. The bitmap given in is handed to that call and then returned, so any change it
 * gets is made in place and no new bitmap is created. Single-face methods read one face rect,
 * multiply its x entries by the bitmap width and its y entries by the height, and truncate the
 * results to ints. Multi-face methods pick one face from the array, convert its 10 rect values and
 * 86 key-point values through the filter helper into int arrays, and fall back to all-zero arrays
 * when there is no face. Many methods also build fixed file paths under the external storage root,
 * create the parent folder, and pass the paths to native code; several of them use one shared file
 * path. The public static beautyAutoIsOn flag is forwarded by many of the native calls.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * Has only static members and is used without instances, so every caller, on any thread, shares
 * the same beautyAutoIsOn value.
 */
public class PocoBeautyFilter {

    /**
     * Read each time a method forwards it to native code, so a change applies from the next call
     * on. It is public, static and not final, so any code can change it, and nothing here
     * synchronizes access to it.
     */
    public static int beautyAutoIsOn = 1;//是否开启自动调整算法 1:开启自动调整算法  0：不进行自动调整调用原来的接口

    /**
     *
     * @param bitmap：处理的bitmap
     * @param info：人脸信息点
     * @param extend ：去红圈强度
     * @return
     */
    public static Bitmap remove_circle(Bitmap bitmap, PocoFaceInfo info, int extend) {
        // Each guard below returns the input as is, so the return value does not show whether
        // processing happened; a null bitmap simply comes back as null.
        if ( bitmap == null )
            return bitmap;
        // Only ARGB_8888 is accepted; a bitmap in any other config, such as RGB_565, is returned
        // untouched without an error.
        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;

        // A strength of exactly 0 skips the native call; negative values are not filtered here and
        // are passed on.
        if ( info == null || extend == 0)
            return bitmap;

        float faceregion[] = info.getFaceRect();

        if ( faceregion == null ) return bitmap;

        // Rect entries 4 to 7 are scaled, even indices by the width and odd indices by the height,
        // then truncated toward zero; e.g. a width of 1000 and rect[4] = 0.4567 give x = 456. The
        // rect needs at least 8 entries, or an ArrayIndexOutOfBoundsException is thrown.
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[4] 是左下角点在原图中的坐标值
        // imageWidth * faceRection[5] 是左下角点在原图中的坐标值
        int posLeftX = (int)(imageWidth * faceregion[4] );
        int posLeftY = (int)(imageHeight * faceregion[5] );
        int posRightx = (int)(imageWidth * faceregion[6] );
        int posRightY = (int)(imageHeight * faceregion[7] );

        // Only the bitmap, these two points and the strength reach native code; the rest of the
        // face data is not used.
        PocoNativeFilter.remove_circle(bitmap,  posLeftX, posLeftY, posRightx, posRightY, extend);

        return bitmap;
    }

    /**
     *
     * @param bitmap：处理的bitmap
     * @param info：人脸信息点
     * @param extend ：亮眼强度
     * @return
     */
    public static Bitmap brightEye(Bitmap bitmap, PocoFaceInfo info, int extend) {
        // Uses the same guards and the same mapping of rect entries 4 to 7 as remove_circle; only
        // the native entry point differs.
        if ( bitmap == null )
            return bitmap;
        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;

        if ( info == null ||   extend == 0)
            return bitmap;
        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;

        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[4] 是左下角点在原图中的坐标值
        // imageWidth * faceRection[5] 是左下角点在原图中的坐标值
        int posLeftX = (int)(imageWidth * faceregion[4] );
        int posLeftY = (int)(imageHeight * faceregion[5] );
        int posRightx = (int)(imageWidth * faceregion[6] );
        int posRightY = (int)(imageHeight * faceregion[7] );

        // extend is forwarded unchanged, so its range is whatever the native brightEye accepts.
        PocoNativeFilter.brightEye(bitmap,  posLeftX, posLeftY, posRightx, posRightY, extend);

        return bitmap;
    }

    /**
     *
     * @param bitmap：处理的bitmap
     * @param info：人脸信息点
     * @param whitenStrength ：美白强度
     * @return
     */
    public static Bitmap BaseHno(Bitmap bitmap, PocoFaceInfo info, int whitenStrength) {

        // The guards run in this order: bitmap, config, face info, strength. Each one returns the
        // input bitmap when it fails.
        if (bitmap == null)
            return bitmap;

        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;
        if ( info == null)
            return bitmap;

        if ( 0 == whitenStrength)
            return bitmap;

        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;

        // Six rect entries, 4 through 9, are used here, so the array must hold at least 10 values;
        // e.g. on an 800x600 bitmap, rect[8] = 0.75 and rect[9] = 0.5 give the point (600, 300).
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[6]是最小矩形左上角点的x坐标值
        // imageWidth * faceRection[7]是最小矩形左上角点的y坐标值
        // imageWidth * faceRection[8]是最小矩形右下角点的x坐标值
        // imageWidth * faceRection[9]是最小矩形右下角点的y坐标值
        int posLeftX = (int)(imageWidth * faceregion[4] );
        int posLeftY = (int)(imageHeight * faceregion[5] );
        int posLeftUpX = (int)(imageWidth * faceregion[6] );
        int posLeftUpY = (int)(imageHeight * faceregion[7] );
        int posRightDownx = (int)(imageWidth * faceregion[8] );
        int posRightDowny = (int)(imageHeight * faceregion[9] );

        // Three points are passed in the order rect 4/5, then 6/7, then 8/9, followed by the
        // strength.
        PocoNativeFilter.BaseHno(bitmap,  posLeftX, posLeftY, posLeftUpX, posLeftUpY, posRightDownx, posRightDowny, whitenStrength);

        return bitmap;
    }

    /**
     *
     * @param bitmap：处理的bitmap
     * @param info：人脸信息点
     * @param strength ：微笑强度
     * @return
     */
    public static Bitmap smile(Bitmap bitmap, PocoFaceInfo info, int strength) {

        // Follows the same checks and the same six-point mapping as BaseHno, with strength taking
        // the place of whitenStrength.
        if ( bitmap == null )
            return bitmap;

        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;

        if (  info == null)
            return bitmap;

        if ( 0 == strength)
            return bitmap;

        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;

        // Truncation can move a point by almost one pixel; e.g. 0.999 of a width of 100 gives 99.
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[6]是最小矩形左上角点的x坐标值
        // imageWidth * faceRection[7]是最小矩形左上角点的y坐标值
        // imageWidth * faceRection[8]是最小矩形右下角点的x坐标值
        // imageWidth * faceRection[9]是最小矩形右下角点的y坐标值
        int posLeftX = (int)(imageWidth * faceregion[4] );
        int posLeftY = (int)(imageHeight * faceregion[5] );
        int posLeftUpX = (int)(imageWidth * faceregion[6] );
        int posLeftUpY = (int)(imageHeight * faceregion[7] );
        int posRightDownx = (int)(imageWidth * faceregion[8] );
        int posRightDowny = (int)(imageHeight * faceregion[9] );

        // The argument layout matches the BaseHno call, so the same face rect feeds both effects.
        PocoNativeFilter.smile(bitmap,  posLeftX, posLeftY, posLeftUpX, posLeftUpY, posRightDownx, posRightDowny, strength);

        return bitmap;
    }

    /**
     *
     * @param bitmap：处理的bitmap
     * @param info：人脸信息点
     * @param strength ：大眼强度
     * @return
     */
    public static Bitmap bigeye(Bitmap bitmap, PocoFaceInfo info, int strength) {
        // Same guards as remove_circle: a null or non-ARGB_8888 bitmap, null face info or a
        // strength of 0 returns the input.
        if ( bitmap == null )
            return bitmap;
        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;

        if (  info == null || strength == 0)
            return bitmap;

        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;

        // Only rect entries 4 to 7 are read, so an 8-entry rect is enough for this method.
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[4] 是左下角点在原图中的坐标值
        // imageWidth * faceRection[5] 是左下角点在原图中的坐标值
        int posLeftX = (int)(imageWidth * faceregion[4] );
        int posLeftY = (int)(imageHeight * faceregion[5] );
        int posRightx = (int)(imageWidth * faceregion[6] );
        int posRightY = (int)(imageHeight * faceregion[7] );



        // strength goes to native code without any scaling, unlike the face-stretch methods, which
        // divide theirs by 5.
        PocoNativeFilter.bigeye(bitmap,  posLeftX, posLeftY, posRightx, posRightY, strength);

        return bitmap;
    }

    /**
     * 大小脸
     * @param bitmap：处理的bitmap
     * @param info：人脸信息点
     * @param faceStrech ：大小脸参数
     * @return
     */
    public static Bitmap starFace_oval(Bitmap bitmap, PocoFaceInfo info, int faceStrech) {
        // A null bitmap, a wrong config, null face info or a faceStrech of 0 returns the input
        // untouched.
        if ( bitmap == null )
            return bitmap;
        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;
        if ( info == null || faceStrech == 0)
            return bitmap;

        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;
        // The helper receives the rect array before any scaling, and the array is read again
        // afterwards, so any in-place change the helper makes to its values appears in the ten
        // coordinates below.
        filter.reFixedPosition_android(faceregion);
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[0]是人脸矩形双眼中心的x坐标值
        // imageWidth * faceRection[1]是人脸矩形双眼中心的y坐标值
        // imageWidth * faceRection[2]是人脸矩形左下角点的x坐标值
        // imageWidth * faceRection[3]是人脸矩形左下角点的y坐标值
        // imageWidth * faceRection[4]是人脸矩形大小脸局部区域的x坐标值
        // imageWidth * faceRection[5]是人脸矩形大小脸局部区域的y坐标值
        // imageWidth * faceRection[6]是最小矩形左上角点的x坐标值
        // imageWidth * faceRection[7]是最小矩形左上角点的y坐标值
        // imageWidth * faceRection[8]是最小矩形右下角点的x坐标值
        // imageWidth * faceRection[9]是最小矩形右下角点的y坐标值
        int centerEyesX = (int)(imageWidth * faceregion[0] );
        int centerEyesY = (int)(imageHeight * faceregion[1] );
        int posLeftDownX = (int)(imageWidth * faceregion[2] );
        int posLeftDownY = (int)(imageHeight * faceregion[3] );
        int partStarX = (int)(imageWidth * faceregion[4] );
        int partStarY = (int)(imageHeight * faceregion[5] );
        int smallfacePosLefttopX = (int)(imageWidth * faceregion[6] );
        int smallfacePosLefttopY = (int)(imageHeight * faceregion[7] );
        int smallfacePosRightdownX  = (int)(imageWidth * faceregion[8] );
        int smallfacePosRightdownY = (int)(imageHeight * faceregion[9] );

        // The strength is divided by 5 and rounded half up for positive values. For example, 12
        // gives 2.4 + 0.5 = 2.9, cast to 2, and 13 gives 3.1, cast to 3. The cast truncates toward
        // zero, so Math.round is used instead, which gives the same results for positive values
        // and rounds -12 (-2.4) to -2. Inputs 1 and 2 pass the zero check above
        // but still give a stretch of 0.
        int stretch = Math.round(faceStrech / 5.0F);
        // The rounded stretch is passed, not faceStrech; e.g. 25 becomes 5.
        PocoNativeFilter.star_oval(bitmap, centerEyesX, centerEyesY, posLeftDownX, posLeftDownY, partStarX,
                partStarY, smallfacePosLefttopX, smallfacePosLefttopY , smallfacePosRightdownX , smallfacePosRightdownY, stretch);

        return bitmap;
    }

    /**
     * Same flow as starFace_oval, with the same helper step, ten coordinates and divide-by-five
     * stretch, but it calls the native star_v entry point.
     */
    public static Bitmap starFace_v(Bitmap bitmap, PocoFaceInfo info, int faceStrech) {
        if ( bitmap == null )
            return bitmap;
        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;
        if ( info == null || faceStrech == 0)
            return bitmap;

        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;
        // As in starFace_oval, the helper runs on the rect before it is scaled.
        filter.reFixedPosition_android(faceregion);
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[0]是人脸矩形双眼中心的x坐标值
        // imageWidth * faceRection[1]是人脸矩形双眼中心的y坐标值
        // imageWidth * faceRection[2]是人脸矩形左下角点的x坐标值
        // imageWidth * faceRection[3]是人脸矩形左下角点的y坐标值
        // imageWidth * faceRection[4]是人脸矩形大小脸局部区域的x坐标值
        // imageWidth * faceRection[5]是人脸矩形大小脸局部区域的y坐标值
        // imageWidth * faceRection[6]是最小矩形左上角点的x坐标值
        // imageWidth * faceRection[7]是最小矩形左上角点的y坐标值
        // imageWidth * faceRection[8]是最小矩形右下角点的x坐标值
        // imageWidth * faceRection[9]是最小矩形右下角点的y坐标值
        int centerEyesX = (int)(imageWidth * faceregion[0] );
        int centerEyesY = (int)(imageHeight * faceregion[1] );
        int posLeftDownX = (int)(imageWidth * faceregion[2] );
        int posLeftDownY = (int)(imageHeight * faceregion[3] );
        int partStarX = (int)(imageWidth * faceregion[4] );
        int partStarY = (int)(imageHeight * faceregion[5] );
        int smallfacePosLefttopX = (int)(imageWidth * faceregion[6] );
        int smallfacePosLefttopY = (int)(imageHeight * faceregion[7] );
        int smallfacePosRightdownX  = (int)(imageWidth * faceregion[8] );
        int smallfacePosRightdownY = (int)(imageHeight * faceregion[9] );

        // The rounding is the same as in starFace_oval: 7 gives 1.4, which rounds to 1, and 8
        // gives 1.6, which rounds to 2.
        int stretch = Math.round(faceStrech / 5.0F);
        PocoNativeFilter.star_v(bitmap, centerEyesX, centerEyesY, posLeftDownX, posLeftDownY, partStarX,
                partStarY, smallfacePosLefttopX, smallfacePosLefttopY , smallfacePosRightdownX , smallfacePosRightdownY, stretch);

        return bitmap;
    }

    /**
     * Same flow as starFace_oval, sending the same ten points and the rounded stretch to the
     * native star_circle entry point.
     */
    public static Bitmap starFace_circle(Bitmap bitmap, PocoFaceInfo info, int faceStrech) {
        if ( bitmap == null )
            return bitmap;
        if ( Bitmap.Config.ARGB_8888 != bitmap.getConfig())
            return bitmap;
        if ( info == null ||faceStrech == 0)
            return bitmap;

        float faceregion[] = info.getFaceRect();
        if ( faceregion == null ) return bitmap;

        // The helper has to run before the rect is scaled; moving it below the scaling would let
        // any change it makes miss the coordinates.
        filter.reFixedPosition_android(faceregion);
        int imageWidth = bitmap.getWidth ();
        int imageHeight = bitmap.getHeight ();

        // imageWidth * faceRection[0]是人脸矩形双眼中心的x坐标值
        // imageWidth * faceRection[1]是人脸矩形双眼中心的y坐标值
        // imageWidth * faceRection[2]是人脸矩形左下角点的x坐标值
        // imageWidth * faceRection[3]是人脸矩形左下角点的y坐标值
        // imageWidth * faceRection[4]是人脸矩形大小脸局部区域的x坐标值
        // imageWidth * faceRection[5]是人脸矩形大小脸局部区域的y坐标值
        // imageWidth * faceRection[6]是最小矩形左上角点的x坐标值
        // imageWidth * faceRection[7]是最小矩形左上角点的y坐标值
        // imageWidth * faceRection[8]是最小矩形右下角点的x坐标值
        // imageWidth * faceRection[9]是最小矩形右下角点的y坐标值
        int centerEyesX = (int)(imageWidth * faceregion[0] );
        int centerEyesY = (int)(imageHeight * faceregion[1] );
        int posLeftDownX = (int)(imageWidth * faceregion[2] );
        int posLeftDownY = (int)(imageHeight * faceregion[3] );
        int partStarX = (int)(imageWidth * faceregion[4] );
        int partStarY = (int)(imageHeight * faceregion[5] );
        int smallfacePosLefttopX = (int)(imageWidth * faceregion[6] );
        int smallfacePosLefttopY = (int)(imageHeight * faceregion[7] );
        int smallfacePosRightdownX  = (int)(imageWidth * faceregion[8] );
        int smallfacePosRightdownY = (int)(imageHeight * faceregion[9] );

        // faceStrech values of 1 and 2 still round to 0 here, so native code is called with a zero
        // stretch.
        int stretch = Math.round(faceStrech / 5.0F);
        PocoNativeFilter.star_circle(bitmap, centerEyesX, centerEyesY, posLeftDownX, posLeftDownY, partStarX,
                partStarY, smallfacePosLefttopX, smallfacePosLefttopY , smallfacePosRightdownX , smallfacePosRightdownY, stretch);

        return bitmap;
    }

    /**
     * 人脸优化(小清新效果)
     * @param bitmap
     * @param cache
     * @return
     */
    public static Bitmap moreBeauteLittleCache(Bitmap bitmap, PocoFaceInfo[] cache, boolean hasInitParam) {
        // A null or non-ARGB_8888 bitmap is returned as is. There is no strength argument, so
        // nothing else can skip the native call.
        if ( bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888 )
            return bitmap;
        // The fixed lengths, 10 for the rect and 86 for the key points, are also passed to the
        // helper as the number of values to fill.
        int[] faceregion = new int[10];
        int[]faceKeyPoints = new int[86];
        // With no face info, both arrays stay at zero; new Java int arrays are already zeroed, so
        // these fill calls only make that explicit.
        if ( cache == null )
        {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        }
        else
        {
            // Only the first face is used, even when several are given; an empty array falls back
            // to zeros, the same as null.
            if(cache.length > 0 ) {
                float[] regionRelp =  cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                // The helper gets the bitmap width and height together with the source float array
                // and the target int array. A null array from a getter is passed on unchanged.
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }

        }

		// true selects the F variant, which also receives two file paths; false calls the variant
		// without paths, with the same face arrays and flag.
		if(hasInitParam == true)
		{
			String progBmpPath, errorPath;
			{
				// Built from the external storage root, fixed folders and a style-specific file
				// name; among the four style methods, only this file name differs.
				progBmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_little.img";

				// The parent folder is created before native code gets the path, so a file can be
				// opened in it; when the folder already exists, mkdirs leaves it alone.
				File  file = new File(progBmpPath);
				File fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();

				// This second path is the same in all four style methods and in several other
				// methods here, so they all point at one file on disk.
				errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
				file = new File(errorPath);
				fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();
			}

			// errorPath is passed before progBmpPath in the argument list.
			PocoNativeFilter.littleAndroidF(bitmap, errorPath, progBmpPath, faceregion, faceKeyPoints, beautyAutoIsOn);
		}
		else
		{
			PocoNativeFilter.littleAndroid(bitmap, faceregion, faceKeyPoints, beautyAutoIsOn);
		}

        return bitmap;

    }


    /**
     * 人脸优化(甜美效果)
     * @param bitmap
     * @param cache
     * @return
     */
    public static Bitmap moreBeauteMiddCache(Bitmap bitmap,
                                             PocoFaceInfo[] cache,boolean hasInitParam) {
        // Unlike the little-style method, a null bitmap or a wrong config returns null here rather
        // than the input.
        Bitmap btmp = null;
        if (null == bitmap || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return btmp;
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            // As in the other style methods, only cache[0] is used and an empty array gives zeroed
            // face data.
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }

        }

		if(hasInitParam == true)
		{
			String progBmpPath, errorPath;
			{
				// Only this file name differs from the other style methods; the folder and the
				// shared second path are the same.
				progBmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_midd.img";

				File  file = new File(progBmpPath);
				File fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();

				errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
				file = new File(errorPath);
				fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();
			}

			// The F variant gets errorPath first and then progBmpPath, the same order as in the
			// little-style call.
			PocoNativeFilter.middAndroidF(bitmap, errorPath, progBmpPath, faceregion, faceKeyPoints, beautyAutoIsOn);
		}
		else
		{
			PocoNativeFilter.middAndroid(bitmap, faceregion, faceKeyPoints, beautyAutoIsOn);
		}

        // On success the input bitmap object is returned, so callers see the native changes on the
        // same instance.
        btmp = bitmap;
        return btmp;
    }

    /**
     * 人脸优化
     * @param bitmap
     * @param cache
     * @return
     */
    public static Bitmap moreBeauteNormalCache(Bitmap bitmap,
                                               PocoFaceInfo[] cache,boolean hasInitParam) {
        // Same structure as the sweet-style method: null for bad input, otherwise the input bitmap
        // after the native call.
        Bitmap btmp = null;
        if (null == bitmap || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return btmp;
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }

        }

		if(hasInitParam == true)
		{
			String progBmpPath, errorPath;
			{
				// Only this file name differs from the other style methods.
				progBmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_normal.img";

				File  file = new File(progBmpPath);
				File fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();

				errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
				file = new File(errorPath);
				fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();
			}

			// The two paths and both face arrays follow the same argument order as the other style
			// variants.
			PocoNativeFilter.normalAndroidF(bitmap, errorPath, progBmpPath, faceregion, faceKeyPoints, beautyAutoIsOn);
		}
		else
		{
			PocoNativeFilter.normalAndroid(bitmap, faceregion, faceKeyPoints, beautyAutoIsOn);
		}


        btmp = bitmap;
        return btmp;
    }


    /**
     * 人脸优化（月光）
     * @param bitmap
     * @param cache
     * @return
     */
    public static Bitmap moreBeauteMoonlightCache(Bitmap bitmap,
                                                  PocoFaceInfo[] cache, boolean hasInitParam) {
        // Same structure as the sweet-style method: null for bad input, otherwise the same bitmap
        // returned after the native call.
        Bitmap btmp = null;
        if (null == bitmap || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return btmp;
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }

		if(hasInitParam == true)
		{
			String progBmpPath, errorPath;
			{
				// Only this file name differs from the other style methods.
				progBmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_moonlight.img";

				File  file = new File(progBmpPath);
				File fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();

				errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
				file = new File(errorPath);
				fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();
			}

			PocoNativeFilter.moonlightAndroidF(bitmap, errorPath, progBmpPath, faceregion, faceKeyPoints, beautyAutoIsOn);
		}
		else
		{
			// The path-less variant gets the bitmap, both face arrays and the flag.
			PocoNativeFilter.moonlightAndroid(bitmap, faceregion, faceKeyPoints, beautyAutoIsOn);
		}

        btmp = bitmap;
        return btmp;
    }


    /**
     * 自定义磨皮、亮度、天真化
     * @param bitmap
     * @param cache
     * @param level1
     * @param level2
     * @param level3
     * @return
     */
    public static Bitmap moreBeuateUserCache(Bitmap bitmap,
                                             PocoFaceInfo[] cache, int level1, int level2, int level3, boolean hasInitParam) {
        // Returns null, not the input, when the bitmap is null or not ARGB_8888.
        Bitmap btmp = null;
        if (null == bitmap || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return null;
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }

		if(hasInitParam == true)
		{
            // Three paths are used here. The shared firstSP file goes in the first slot, while the
            // style methods pass it in the slot before their style file.
            String progBmpPath = null, bmpByteBufferPath = null, errorPath = null;
			{
                progBmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";

				File  file = new File(progBmpPath);
				File fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();

                bmpByteBufferPath= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_user_low.img";
                file = new File(bmpByteBufferPath);
                fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();

				errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_user_back.img";
				file = new File(errorPath);
				fatherFile = file.getParentFile();
				if(fatherFile != null)
					fatherFile.mkdirs();
			}

			// level1 to level3 are forwarded unchanged; there is no range check or zero skip for
			// them in Java.
			PocoNativeFilter.userAndroidF(bitmap, level1, level2, level3, progBmpPath, bmpByteBufferPath, errorPath, faceregion, faceKeyPoints, beautyAutoIsOn);
		}
		else
		{
			// Without init paths, the three levels still come before the face arrays, in the same
			// order as in the F variant.
			PocoNativeFilter.userAndroid(bitmap, level1, level2, level3,  faceregion, faceKeyPoints, beautyAutoIsOn);
		}

		btmp = bitmap;

        return btmp;
    }

    /**
     * Blends by percent in native code. Face data is scaled to originalBmp's size, so the
     * coordinates match currentBmp only when both bitmaps have the same size.
     */
    public static Bitmap blendBmp(Bitmap originalBmp, Bitmap currentBmp, PocoFaceInfo[] cache, int percent){
        Bitmap btmp = null;

        // Either bitmap being null returns null; there is no config check on either bitmap here.
        if(null == originalBmp || null == currentBmp)
            return null;
        // Only exactly 100 returns currentBmp early; values above 100 or below 0 still reach
        // native code, whereas crazyBeautyMicroAdjust stops at any value of 100 or more.
        if(100 == percent)
            return currentBmp;

        // Face selection and the zero fallback are the same as in the style methods: only the
        // first face is used.
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(originalBmp.getWidth(), originalBmp.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(originalBmp.getWidth(), originalBmp.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }


        {
            String version1Path ;
            // This is the same shared file path used by the style methods.
            version1Path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";

            File  file1 = new File(version1Path);
            File fatherFile = file1.getParentFile();
            if(fatherFile != null)
                fatherFile.mkdirs();

            // percent is passed before the path, followed by the face arrays and the flag.
            PocoNativeFilter.moreBeauteMicroAdjust(originalBmp, currentBmp, percent, version1Path, faceregion, faceKeyPoints, beautyAutoIsOn);
        }

        // currentBmp is the result, so the blend is read from that object after the call.
        btmp = currentBmp;

        return btmp;
    }


    /**
     * 磨皮、亮度、天真化组合功能，该接口只传一张图，两张图由内部处理
     * 需要传初始化参数：用来标志是否是第一次初始化
     * @param bitmap
     * @param cache
     * @param hasInitParam：是否需要传初始化参数，0：不需要；非0：需要
     * @return
     */
    public static Bitmap crazyBeautyDefault(Bitmap bitmap, PocoFaceInfo[] cache, boolean hasInitParam) {
        // Returns null for a null or non-ARGB_8888 bitmap; otherwise the input object is returned
        // after processing.
        Bitmap btmp = null;
        if (null == bitmap || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return null;
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];

        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(bitmap.getWidth(), bitmap.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }

        {
            String userBackPath = null, version1Path = null;
            {
                // This file name is used only by this method among those shown.
                userBackPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"crazy_beauty_file_all.img";

                File  file = new File(userBackPath);
                File fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();

                version1Path= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
                file = new File(version1Path);
                fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();
            }

            // Unlike the style methods, there is one native call either way; the boolean is
            // converted to 1 or 0 and passed along instead of choosing between two variants.
            PocoNativeFilter.crazyBeautyDefault(bitmap, version1Path, userBackPath, faceregion, faceKeyPoints, beautyAutoIsOn, hasInitParam?1:0);
        }

        btmp = bitmap;
        return btmp;
    }

    /**
     * 磨皮、亮度、天真化组合功能-使用保存的两张图，依据到的参数做二次算法
     * 需要传初始化参数：用来标志是否是第一次初始化
     * @param originalBmp
     * @param currentBmp
     * @param cache
     * @param percent：滑块百分比
     * @param hasInitParam：是否需要传初始化参数，0：不需要；非0：需要
     * @return
     */
    public static Bitmap crazyBeautyMicroAdjust(Bitmap originalBmp, Bitmap currentBmp, PocoFaceInfo[] cache, int percent, boolean hasInitParam){
        // Two bitmaps: originalBmp sets the coordinate scale, and currentBmp is the one returned.
        Bitmap btmp = null;

        if(null == originalBmp || null == currentBmp)
            return null;
        // Any percent of 100 or more returns currentBmp with no native call, so e.g. 120 behaves
        // like 100.
        if(100 <= percent)
            return currentBmp;

        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                // Coordinates scale to originalBmp's width and height, not currentBmp's.
                filter.convertRelp2Absp(originalBmp.getWidth(), originalBmp.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(originalBmp.getWidth(), originalBmp.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }


        {
            String version1Path ;
            version1Path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";

            File  file1 = new File(version1Path);
            File fatherFile = file1.getParentFile();
            if(fatherFile != null)
                fatherFile.mkdirs();

            // The init flag is converted to 1 or 0 and passed last, after beautyAutoIsOn.
            PocoNativeFilter.crazyBeautyMicroAdjust(originalBmp, currentBmp, percent, version1Path, faceregion, faceKeyPoints, beautyAutoIsOn, hasInitParam?1:0);
        }

        btmp = currentBmp;
        return btmp;
    }

    /**
     * 磨皮、亮度、天真化组合功能，该接口只传一张图，两张图由内部处理（只适应于实时美颜）
     * 需要传初始化参数：用来标志是否是第一次初始化
     * @param curBmp 预览流
     * @param cache 人脸信息
     * @param hasInitParam：是否需要传初始化参数，0：不需要；非0：需要
     * @return
     */
    public static Bitmap RealTimeBeautyDefault(Bitmap curBmp, PocoFaceInfo[] cache, boolean hasInitParam) {
        // Returns null for a null or non-ARGB_8888 frame.
        Bitmap btmp = null;
        if (null == curBmp || curBmp.getConfig() != Bitmap.Config.ARGB_8888){
            return null;
        }
        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];

        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(curBmp.getWidth(), curBmp.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(curBmp.getWidth(), curBmp.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }

        {
            String userBackPath = null, version1Path = null;
            {
                // This method has its own file, separate from the crazy-beauty file, but it still
                // uses the shared firstSP path below.
                userBackPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"realtime_beauty_file_all.img";

                File  file = new File(userBackPath);
                File fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();

                version1Path= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";
                file = new File(version1Path);
                fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();
            }

            // Same argument layout as crazyBeautyDefault, with the boolean converted to 1 or 0.
            PocoNativeFilter.realtimeBeautyDefault(curBmp, version1Path, userBackPath, faceregion, faceKeyPoints, beautyAutoIsOn, hasInitParam?1:0);
        }

        btmp = curBmp;
        return btmp;
    }

    /**
     * 磨皮、亮度、天真化组合功能-使用保存的两张图，依据到的参数做二次算法（只适应于实时美颜）
     * 需要传初始化参数：用来标志是否是第一次初始化
     * @param curBmp 预览流
     * @param originalBmp 原始导图
     * @param cache 人脸信息
     * @param percent：滑块百分比
     * @param hasInitParam：是否需要传初始化参数，0：不需要；非0：需要
     * @return
     */
    public static Bitmap realtimeBeautyMicroAdjust(Bitmap curBmp, Bitmap originalBmp, PocoFaceInfo[] cache, int percent, boolean hasInitParam){
        // The argument order is curBmp then originalBmp, the reverse of crazyBeautyMicroAdjust.
        Bitmap btmp = null;

        if(null == curBmp || null == originalBmp)
            return null;
        // At 100 or more, originalBmp is returned with no native call; originalBmp is also the
        // result after the call below, while crazyBeautyMicroAdjust returns its current bitmap.
        if(100 <= percent)
            return originalBmp;

        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        if (cache == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            if(cache.length > 0) {
                float[] regionRelp = cache[0].getFaceRect();
                float[] keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
                // Coordinates scale to curBmp, the first bitmap argument.
                filter.convertRelp2Absp(curBmp.getWidth(), curBmp.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(curBmp.getWidth(), curBmp.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }


        {
            String version1Path ;
            version1Path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"beautyStyle_firstSP.img";

            File  file1 = new File(version1Path);
            File fatherFile = file1.getParentFile();
            if(fatherFile != null)
                fatherFile.mkdirs();

            PocoNativeFilter.realtimeBeautyMicroAdjust(curBmp, originalBmp, percent, version1Path, faceregion, faceKeyPoints, beautyAutoIsOn, hasInitParam?1:0);
        }

        // The second bitmap argument is returned as the result.
        btmp = originalBmp;
        return btmp;
    }

    /**
     * 瘦脸
     * @param targetBmp
     * @param cache
     * @return
     */
    public static Bitmap AutoShrinkFace(Bitmap targetBmp, PocoFaceInfo[] cache){
        // A null or non-ARGB_8888 bitmap is returned unchanged.
        if ( targetBmp == null || targetBmp.getConfig() != Bitmap.Config.ARGB_8888 )
            return targetBmp;

        // At least one face is needed; without one, the bitmap comes back unchanged instead of
        // being processed with zeroed data.
        if(cache == null || cache.length <= 0){
            return targetBmp;
        }

        // faceKeyPoints只考虑关键点
        int[] faceKeyPoints = new int[86];

        // Only the first face's key points are converted; no face rect is built or passed here.
        float[]keyPointsRelp = cache[0].getFaceFeaturesMakeUp();
        filter.convertRelp2Absp(targetBmp.getWidth(), targetBmp.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);


        // The intensity is fixed at 12, so callers cannot change it.
        int intensity = 12;
        PocoNativeFilter.AutoShrinkFace(targetBmp, faceKeyPoints, intensity);

        return targetBmp;
    }

    /**
     * 拍照界面的美颜功能，该方法只传一张图，两张图由保存历史记录的方式在内部区分
     * @param curSrcBmp
     * @param faceInfo
     * @param percent
     * @return
     */
    public static Bitmap CameraSmoothBeauty(Bitmap curSrcBmp, PocoFaceInfo[] faceInfo, int percent, boolean hasInitParam){
        // A null or non-ARGB_8888 bitmap is returned as is, not replaced with null.
        if((null == curSrcBmp) || curSrcBmp.getConfig() != Bitmap.Config.ARGB_8888){
            return curSrcBmp;
        }

        int[] faceregion = new int[10];
        int[] faceKeyPoints = new int[86];
        // Null face info leaves both arrays at zero, as in the other multi-face methods.
        if (faceInfo == null) {
            Arrays.fill(faceregion, 0);
            Arrays.fill(faceKeyPoints, 0);
        } else {
            // 取面积最大的那个人脸
            int targetId = 0;
            // Float.MIN_VALUE is the smallest positive float, not the most negative, so a face can
            // be chosen only when entry 2 times entry 3 is above zero. Rects that are null or not
            // exactly 10 long are skipped. If nothing qualifies, targetId stays 0; e.g. products
            // 0.04, 0.09 and 0.06 pick index 1.
            float maxFacePos = Float.MIN_VALUE;
            if(faceInfo.length > 0) {
                for (int i = 0; i < faceInfo.length; ++i) {
                    float[] faceFeaturesInfo = faceInfo[i].getFaceRect();
                    if (faceFeaturesInfo != null) {
                        if (faceFeaturesInfo.length == 10) {
                            // The test is strict, so when two faces tie, the earlier one is kept.
                            if ((faceFeaturesInfo[2] * faceFeaturesInfo[3]) > maxFacePos) {
                                maxFacePos = faceFeaturesInfo[2] * faceFeaturesInfo[3];
                                targetId = i;
                            }
                        }
                    }
                }
            }

            if(faceInfo.length > 0) {
                // The chosen face supplies both the rect and the key points, so the two always
                // describe the same face.
                float[] regionRelp = faceInfo[targetId].getFaceRect();
                float[] keyPointsRelp = faceInfo[targetId].getFaceFeaturesMakeUp();
                filter.convertRelp2Absp(curSrcBmp.getWidth(), curSrcBmp.getHeight(), faceregion, regionRelp, faceregion.length);
                filter.convertRelp2Absp(curSrcBmp.getWidth(), curSrcBmp.getHeight(), faceKeyPoints, keyPointsRelp, faceKeyPoints.length);
            }else{
                Arrays.fill(faceregion, 0);
                Arrays.fill(faceKeyPoints, 0);
            }
        }

        {
            String userBackPath = null, version1Path = null;
            {
                // Uses its own two files, not the shared firstSP path of the other beauty methods.
                userBackPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"CameraSmooth_all.img";

                File  file = new File(userBackPath);
                File fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();

                version1Path= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"zaldeZo"+File.separator+"appdata"+File.separator+"beautify"+File.separator+"CameraSmooth_firstSP.img";
                file = new File(version1Path);
                fatherFile = file.getParentFile();
                if(fatherFile != null)
                    fatherFile.mkdirs();
            }

            // percent goes to native code unchanged, after the face arrays and the flag, and the
            // init boolean is converted to 1 or 0.
            PocoNativeFilter.realtimeBeautyV2(curSrcBmp, version1Path, userBackPath, faceregion, faceKeyPoints, beautyAutoIsOn, percent, hasInitParam?1:0);
        }
        return curSrcBmp;
    }

    /**
     * 美白：拍照界面的美颜功能
     * @param curSrcBmp
     * @param extraInfo
     * @param percent
     * @return
     */
    public static Bitmap CameraSkinBeauty(Bitmap curSrcBmp, byte[] extraInfo, int percent){
        // A null or non-ARGB_8888 bitmap is returned unchanged.
        if((null == curSrcBmp) || curSrcBmp.getConfig() != Bitmap.Config.ARGB_8888){
            return curSrcBmp;
        }

        // A percent of 0 or below, or null extra data, skips the call and returns the input.
        if((percent <= 0) || null == extraInfo){
            return curSrcBmp;
        }

        // Halves the percent and rounds half up: 50 gives 25.5, which truncates to 25; 51 gives
        // 26.0, which is 26; 100 gives 50.5, which is 50. So 1 to 100 maps to 1 to 50.
        PocoNativeFilter.CameraSkinBeauty(curSrcBmp, extraInfo, (int)(percent*0.5 + 0.5));

        return curSrcBmp;
    }

    public static Bitmap autoRemoveBlemish(Bitmap curSrcBmp, PocoFaceInfo[] faceInfoArray){
        if ((curSrcBmp == null) || Bitmap.Config.ARGB_8888 != curSrcBmp.getConfig()){
            return curSrcBmp;
        }

        // Needs at least one face; otherwise the bitmap is returned without processing.
        if ((faceInfoArray == null) || (faceInfoArray.length <= 0)){
            return curSrcBmp;
        }

        // 取面积最大的那个人脸
        int targetId = 0;
        // Uses the same largest-product selection as CameraSmoothBeauty: only a positive product
        // can win, ties keep the earlier face, and index 0 is the fallback.
        float maxFacePos = Float.MIN_VALUE;
        for (int i=0; i<faceInfoArray.length; i++){
            float[] faceRect = faceInfoArray[i].getFaceRect();
            if((faceRect != null)  && (faceRect.length == 10)){
                if ((faceRect[2] * faceRect[3]) > maxFacePos){
                    maxFacePos = faceRect[2] * faceRect[3];
                    targetId = i;
                }
            }
        }

        // The key points go through the same helper conversion as the rect below, even though the
        // variable name differs from the other methods.
        float[] keyPointsAbs = faceInfoArray[targetId].getFaceFeaturesMakeUp();
        float[] faceRectRel = faceInfoArray[targetId].getFaceRect();
        // Unlike the other multi-face methods, a missing rect or missing key points returns the
        // bitmap here instead of reaching the helper.
        if((keyPointsAbs == null) || (faceRectRel == null)){
            return curSrcBmp;
        }
        int[] faceRect = new int[10];
        int[] faceKeyPoints = new int[86];
        filter.convertRelp2Absp(curSrcBmp.getWidth(), curSrcBmp.getHeight(), faceRect, faceRectRel, faceRect.length);
        filter.convertRelp2Absp(curSrcBmp.getWidth(), curSrcBmp.getHeight(), faceKeyPoints, keyPointsAbs, faceKeyPoints.length);

        // Only the bitmap and the two converted arrays are passed; no flag or strength is used.
        PocoNativeFilter.autoRemoveBlemsh(curSrcBmp, faceRect, faceKeyPoints);

        return curSrcBmp;
    }
}
