/*
 * Declares static JNI entry points into the native PocoImage library; there is no Java logic, and
 * every method's work happens in native code. The static initializer loads the library once, when
 * the class is initialized, before any of these methods can run. Callers pass Android Bitmaps
 * together with int or float arrays, coordinates, strengths and, for some methods, String paths.
 * Each method returns an int, except getPoints1, which returns an int array.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;

public class PocoNativeFilter
{
    /**
     * Runs once per class loader when the class is first initialized. If the library cannot be
     * found, loadLibrary throws UnsatisfiedLinkError and the class fails to initialize, so later
     * uses see NoClassDefFoundError.
     */
    static
    {
        // On Android this name maps to libPocoImage.so in the app's native library directory.
        System.loadLibrary("PocoImage");
    }

    /**
     * Each native method binds by a JNI name built from package, class and method name, for
     * example Java_cn_garmevio_image_PocoNativeFilter_whiteTeeth. Renaming the method, class or
     * package breaks the link at the first call with UnsatisfiedLinkError, and any change to
     * parameter types or order must be matched on the native side.
     */
    public static native int whiteTeeth(Bitmap bmp, Bitmap mask, int beg_x, int beg_y,
                                        int end_x, int end_y, int[] spec, int smuth_strength);

    /**
     * len is passed alongside points; nothing in the declaration ties it to points.length.
     */
    public static native int RealtimeBigEye(Bitmap src, int[] points, int len, int alpha);

    public static native int RealtimeSmallFace(Bitmap src, int[] points, int len, int alpha);

    public static native int realtimeBeautyDefaultNoCache(Bitmap src, int[] rect, int[] points, int autoOn, int alpha);

    public static native int PaintingTextureMask(Bitmap src, Bitmap buffer, Bitmap mask);

    public static native int CameraSkinBeauty(Bitmap bmp, byte[] other, int other2);

    public static native int composite(Bitmap src1, Bitmap des, int scale_x, int scale_y, int scale_width, int scale_height, int orgin_x, int orgin_y, int shift_x,
                                       int shift_y, int dir, int width, int height);

    public static native int compositeColorByMask(Bitmap src1, Bitmap src2, int src1_y_data_len, int src1_y_data_height,
                                                  int src1_u_data_len, int src1_u_data_height, int src1_v_data_len, int src1_v_data_height, int src2_y_data_len, int src2_y_data_height,
                                                  int region_width, int region_height, int opacity, int src_box_w, int dst_right, int dst_bottom);

    public static native int compositeNoMaskAlpha(Bitmap src1, Bitmap des, int beg_x, int beg_y,
                                                  int end_x, int end_y, int sacle_width, int sacle_height, int opacity, int angle, int shift_x, int shift_y, int dir);

    public static native int fakeGlassBeauty(Bitmap bmp, int other, int other2);

    public static native int BaseHno(Bitmap bmp, int other, int other2, int other3, int other4, int other5, int other6, int other7);

    public static native int AutoShrinkFace(Bitmap src, int[] arr,int other);

    /**
     * Underscores in method names are escaped as _1 in the JNI symbol, so remove_circle binds to
     * Java_cn_garmevio_image_PocoNativeFilter_remove_1circle.
     */
    public static native int remove_circle(Bitmap src, int nStartX, int nStartY, int nEndX, int nEndY,int nRadius);
    /**
     * star_v, star_oval and star_circle share one signature: a rectangle rx, ry, rw, rh, start and
     * end points, nRadius, nStarRadius and nStarRotatedDegree.
     */
    public static native int star_v(Bitmap src, int rx, int ry, int rw, int rh,int nStartX, int nStartY, int nEndX, int nEndY,int nRadius,int nStarRadius, int nStarRotatedDegree);
    public static native int star_oval(Bitmap src, int rx, int ry, int rw, int rh,int nStartX, int nStartY, int nEndX, int nEndY,int nRadius,int nStarRadius, int nStarRotatedDegree);
    public static native int star_circle(Bitmap src, int rx, int ry, int rw, int rh,int nStartX, int nStartY, int nEndX, int nEndY,int nRadius,int nStarRadius, int nStarRotatedDegree);

    /**
     * Unlike most methods here, this takes its key points as float[] and its strength as a float.
     */
    public static native int shrinkNose(Bitmap src,float[] keyPoint,float nStrength);
    public static native int bigeye(Bitmap src,int cx,int cy,int radiusX,int radiusY,int strength);
    public static native int smile(Bitmap src,int cx,int cy,int width,int height,int orgin_x,int orgin_y,int strength);

    public static native int lipstick_imga(Bitmap src,Bitmap des,int nWBase,int []pPointData);

    public static native int circleBlurCompositeV2(Bitmap src, int[] circles, int factor);

    public static native int brightEye(Bitmap src, int nPozitionCloneStampX, int nPozitionCloneStampY, int nPozitionCloneStampTranslateX,
                           int nPozitionCloneStampTranslateY, int nWidth);

    public static native int userAndroid(Bitmap src, int degree, int w, int h, int[] img, int[] img2, int pstart);

    /**
     * Takes the same arguments as userAndroid, with three Strings (pMaskPath, filter and
     * extraPath) inserted after h.
     */
    public static native int userAndroidF(Bitmap src, int degree, int w, int h, String pMaskPath, String filter, String extraPath, int[] img, int[] img2, int pstart);

    public static native int MosaicEffect(Bitmap bitmap, int mosaic_size);

    /**
     * eyeContactwidth and eyeContactwidthAd share one signature, so calling one in place of the
     * other compiles without complaint.
     */
    public static native int eyeContactwidth(Bitmap cButtonImage, int[] pCombinePoint, int[] fCorrectionMatrix);
    public static native int eyeContactwidthAd(Bitmap cButtonImage, int[] pCombinePoint, int[] fCorrectionMatrix);
    public static native int eyeContactCombine(Bitmap cButtonImage, Bitmap cButtonImage2, int[] pLightEffectPara);

    /**
     * pLightEffectParaLen is passed separately from pLightEffectPara, as len is in RealtimeBigEye.
     */
    public static native int LightEffectAvoidFace(Bitmap src,Bitmap dst, int[] pLightEffectPara, int pLightEffectParaLen);
    /**
     * The only method here that returns an array; its length is decided natively, not by this
     * declaration.
     */
    public static native int[] getPoints1(int width,int height,int pstart);
    public static native int pbwarp(Bitmap cButtonImage, int[] pCombinePoint, int[] fCorrectionMatrix);
    public static native int littleAndroid(Bitmap src, int[] img, int[]img2, int pstart);
    public static native int middAndroid(Bitmap _dstimg, int[] img, int[]img2, int pstart);
    public static native int moonlightAndroid(Bitmap src, int[] img, int[]img2, int pstart);
    public static native int normalAndroid(Bitmap src, int[] img, int[]img2, int pstart);
    /**
     * Each F variant takes the same arguments as its plain counterpart above, with pMaskPath and
     * filter Strings inserted after src.
     */
    public static native int littleAndroidF(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart);
    public static native int middAndroidF(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart);
    public static native int moonlightAndroidF(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart);
    public static native int normalAndroidF(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart);
    public static native int realtimeBeautyDefault(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart,int nBmpBase);
    /**
     * Differs from realtimeBeautyDefault only by the trailing int type.
     */
    public static native int realtimeBeautyV2(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart,int nBmpBase, int type);
    /**
     * The MicroAdjust variants take a second Bitmap dst and a type but no pMaskPath;
     * moreBeauteMicroAdjust also drops nBmpBase.
     */
    public static native int realtimeBeautyMicroAdjust(Bitmap src, Bitmap dst, int type, String filter, int[]img, int[]img2, int pstart,int nBmpBase);
    public static native int crazyBeautyDefault(Bitmap src, String pMaskPath, String filter, int[]img, int[]img2, int pstart,int nBmpBase);
    public static native int crazyBeautyMicroAdjust(Bitmap src, Bitmap dst, int type, String filter, int[]img, int[]img2, int pstart,int nBmpBase);
    public static native int moreBeauteMicroAdjust(Bitmap src, Bitmap dst, int type, String filter, int[]img, int[]img2, int pstart);

    public static native int eyebrow_resize(Bitmap cButtonImage, int[] iRect_withShade, int lean);
    public static native int PaintingMask(Bitmap obj, int width, int height, int index);

    public static native int manualThinBodyContinuous(Bitmap _dstimg, int[] img, int[] img2, int[] img3, int degree);

    /**
     * pbwarpTri matches pbwarp's signature; pbwarpTriByArray adds combinArray.
     */
    public static native int pbwarpTri(Bitmap cButtonImage, int[] pCombinePoint, int[] fCorrectionMatrix);
    public static native int pbwarpTriByArray(Bitmap cButtonImage, int[] pCombinePoint, int[] fCorrectionMatrix, int[] combinArray);

    public static native int liquefyContinuous(Bitmap _dstimg, int[] sImgArray, int[] pCombinePoint1, int[] pCombinePoint2, int[] fCorrectionMatrix, int nLieft);

    public static native int remove_blemish_continuous(Bitmap obj, int[] rect_info, int[] flag_info, int point_count);

    /**
     * Takes no arguments, so whatever it clears can only be state held inside the native library.
     */
    public static native int clearPoints();

    /**
     * ncf_point_info_len and cf_window_info_len are passed separately from the arrays they
     * describe.
     */
    public static native int makeupFundataion(Bitmap src_bitmap,int[]cf_point_info,int[]cf_window_info,int ncf_point_info_len,int cf_window_info_len,int orgLen);

    /**
     * The four MakeUpLips methods share src and points. Benefit and Texture add a second Bitmap,
     * while Mask takes width and height instead of colors, type, alpha and strength.
     */
    public static native int MakeUpBenefitLips(Bitmap src, Bitmap mask, int[] points, int[] colors, int type, int alpha, int strength);
    public static native int MakeUpLipsColor(Bitmap src, int[] points, int[] colors, int type, int alpha, int strength);
    public static native int MakeUpLipsMask(Bitmap src, Bitmap mask, int[] points, int width, int height);
    public static native int MakeUpLipsTexture(Bitmap src, Bitmap texture, int[] points, int[] colors, int type, int alpha, int strength);

    public static native int OilmaskgetAngle(int x,int y);

    public static native int PaintingMask01(Bitmap obj,Bitmap bgImage,Bitmap overlayColr_image_data, int brush_position_x,int brush_position_y,int angle,int    blender_flag1, int flag_1);
    public static native int PaintingMask02(Bitmap in,Bitmap bg,Bitmap overlayColr_image_data1,int mask_width, int mask_height, int  orgin_x,int  orgin_y, int  aAngle);

    public static native int autoRemoveBlemsh(Bitmap cButtonImage, int[] _spec, int[]bmpinfo);
    /**
     * Arguments reach native code by position only, so the twelve ints after narray must keep
     * their order.
     */
    public static native int shapeAll(Bitmap obj, int[]narray, int base_width,int base_height,int FileNum,int width,int height,int wtl_pos_val,int shhead_val,int etwidth_val,int  bigeye_val,int nalength_val,int brnum_val,int flag);

}
