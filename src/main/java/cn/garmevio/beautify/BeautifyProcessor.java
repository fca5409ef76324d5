/*
 * Runs face beautification and makeup over Android bitmaps by picking a filter chain from a
 * numeric style or makeup type and handing the work to BeautyFilters, FaceCompositor,
 * FaceBeautyFilter and FaceWarpUtil. Face landmarks are not passed in by callers: they come from
 * the static FaceTrackCache, so a face track must have been stored there before these methods run
 * for the face-dependent steps to get landmarks. The style methods and the blend methods read the
 * cache only when faceDetected is set, and otherwise pass null landmarks. The mask and makeup
 * methods instead need faces to be non-null and index it directly with faceIndex. Most branches
 * draw into the bitmap they are given, and some return a new one, so callers should always use the
 * returned bitmap.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import cn.garmevio.geometry.TexturedVertex;
import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.image.FaceCompositor;
import cn.garmevio.image.FaceWarpUtil;
import cn.garmevio.makeup.MakeupHelper;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.utils.AssetUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * All members are static and keep no fields, so any state shared between calls lives in
 * FaceTrackCache or in the bitmaps and resources the caller passes in.
 */
public class BeautifyProcessor {
    /**
     * 每个美化统一处理方法
     * @param params 传递style, 参数
     */
    public static Bitmap applyStyle(Context context, boolean isHub, Bitmap bitmap, int ...params) {
        // With a null context or bitmap the bitmap comes back as given and params is not read;
        // otherwise params must hold at least one value or params[0] throws
        // ArrayIndexOutOfBoundsException.
        if (context != null && bitmap != null) {
            FaceLandmarks []landmarks = null;
            // When no face is detected the filters below still run, but with null landmarks.
            if (FaceTrackCache.faceDetected) {
                landmarks = FaceTrackCache.faces;
            }

            switch (params[0] /* style */) {
                case 8320:
                    //nothing to do;
                    break;
                case 8321: // little
                    // The return value is dropped here, so this style only takes effect through
                    // changes the filter makes to bitmap itself.
                    BeautyFilters.applyLittleBeauty(bitmap, landmarks, false);
                    break;
                case 8322:
                    // These styles return the filter's result at once instead of falling through
                    // to the shared return at the end.
                    return BeautyFilters.applyMoonlightBeauty(bitmap, landmarks, false);
                case 8337: // crazy
                    return BeautyFilters.applyCrazyBeauty(bitmap, landmarks, false);
                case 8341: // realtime default
                    return  BeautyFilters.applyRealtimeBeautyDefault(bitmap, landmarks, false);
                case 9216: // middle
                     // Middle and normal styles keep the filter's result in bitmap, which the
                     // shared return then hands back.
                     bitmap = BeautyFilters.applyMiddBeauty(bitmap, landmarks, false);
                    break;
                case 9219: // normal
                     bitmap = BeautyFilters.applyNormalBeauty(bitmap, landmarks, false);
                    break;
                case 8329:
                    // Needs params to hold at least four values: params[1], params[2] and
                    // params[3] go on as the table, realtime and distort levels of
                    // applyTableEffects.
                    byte [] table = AssetUtils.readTableBytes(context, "skinStyle/level_table_1");
                    bitmap = applyTableEffects(bitmap, landmarks, table, false, params[1] , params[2], params[3] /* level */);
                    break;
                case 9220:
                    // Missing values fall back to defaults: params {9220} gives table level 75 and
                    // light level 60, while {9220, 80} gives 80 and 60.
                    int tableLevel = 75;
                    if (params.length > 1) {
                        tableLevel = params[1];
                    }
                    int lightlevel = 60;
                    if (params.length > 2) {
                        lightlevel = params[2];
                    }

                    byte [] cameraskin = AssetUtils.readTableBytes(context, "skinStyle/level_table_1");
                    // The skin table pass runs first and the realtime pass then works on the same
                    // bitmap; both return values are dropped, so only in-place changes are kept.
                    BeautyFilters.applyCameraSkinBeauty(bitmap, cameraskin, tableLevel);
                    BeautyFilters.applyRealtimeBeautyV2(bitmap, landmarks, lightlevel, false);
                    break;
                default:
                    break;
            }
        }
        return bitmap;
    }

    /**
     * 经过美化后所有美化style都与原图进行alpha混合
     * @param history 原图
     * @param current 美化后经过alpha混合的结果
     */
    public static Bitmap blendWithAlpha(Bitmap history, Bitmap current, int alpha, boolean isHub) {

        // Any alpha outside 0..100 becomes 100, not the nearest bound: -5 and 140 both give 100.
        if( alpha < 0 || alpha > 100)
            alpha = 100;
        FaceLandmarks []landmarks = null;
        if (FaceTrackCache.faceDetected) {
            landmarks = FaceTrackCache.faces;
        }

        // The original and the styled bitmap go on together with the cached landmarks, and the
        // result of that call is returned as is.
        return BeautyFilters.applyCrazyBeautyMicroAdjust(history, current, landmarks, alpha, isHub);
    }

    /**
     * Converts each vertex into a liquefy stroke: x and y give the start point, texU and texV the
     * end point, and z, a fraction of the bitmap width, gives the stroke size. A null or empty
     * list returns the bitmap unchanged; otherwise bitmap must be non-null because its width is
     * read.
     */
    public static Bitmap warpByPoints(Context context, Bitmap bitmap, ArrayList<TexturedVertex> glVertex) {
        if( glVertex != null ) {
            int length = glVertex.size();
            if( length > 0 ) {
                int count = length * 2;
                int [] lengthType = new int[length];
                float [] orgS = new float[count];
                float [] dstS = new float[count];
                int [] colorS = new int[length];
                for( int i = 0; i < length; ++i ) {
                    TexturedVertex v = glVertex.get(i);
                    // z is scaled by the width and truncated: z 0.05 on a 1000-pixel-wide bitmap
                    // gives 50, and z 0.0004 gives 0.
                    lengthType[i] =  (int)(v.z * bitmap.getWidth());
                    // Point arrays are interleaved x,y pairs, so vertex i fills slots 2i and 2i+1;
                    // vertex 3 uses slots 6 and 7.
                    int index = i << 1;
                    orgS[index] = v.x;
                    orgS[index+1] = v.y;
                    dstS[index] = v.texU;
                    dstS[index+1] = v.texV;
                    colorS[i] = 0x04;
                }
                // liquefy gets the vertex count and its result replaces bitmap.
                bitmap = FaceBeautyFilter.liquefy(bitmap, lengthType, orgS, dstS, colorS, length);
            }
        }
        return bitmap;
    }

    /**
     * 取色板调用方法
     * @param landmarks 为空时使用已检测到的人脸
     */
    public static Bitmap applySkinTable(Bitmap bitmap, FaceLandmarks []landmarks, byte []table, int level, boolean isHub) {

        // Landmarks passed by the caller take precedence; only a null argument falls back to the
        // cache, and it stays null if no face is detected.
        if (landmarks == null && FaceTrackCache.faceDetected) {
            landmarks = FaceTrackCache.faces;
        }
        {
            // The table pass always uses level 75 here; the level argument only drives the
            // realtime pass that follows on the same bitmap.
            BeautyFilters.applyCameraSkinBeauty(bitmap, table, 75);
            BeautyFilters.applyRealtimeBeautyV2(bitmap, landmarks,  level, isHub);
        }
        return bitmap;
    }

    /**
     * 每个透明度调用方法
     * @param history 原始美化图
     * @param current 美化经过mask混合图
     */
    public static Bitmap blendWithMask(boolean isHub, Bitmap history, Bitmap current, int alpha) {
        // Same clamping as blendWithAlpha: any value outside 0..100 is treated as 100.
        if( alpha < 0 || alpha > 100)
            alpha = 100;

        FaceLandmarks []landmarks = null;
        if (FaceTrackCache.faceDetected) {
            landmarks = FaceTrackCache.faces;
        }

        return BeautyFilters.applyMoreBeauteMicroAdjust(history, current, landmarks, alpha);
    }

    /**
     * Draws foreground over bmp at its top-left corner and returns bmp itself. Canvas needs bmp to
     * be mutable, or the constructor throws IllegalStateException.
     */
    public static Bitmap drawWithAlpha(Bitmap bmp, Bitmap foreground, int alpha) {
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        // Maps a 0..100 percentage onto Paint's 0..255 alpha with truncation: 50 gives 127 and 100
        // gives 255. Unlike the blend methods, alpha is not clamped here.
        paint.setAlpha((int)(alpha / 100f * 255));
        canvas.drawBitmap(foreground, new Matrix(), paint);
        return bmp;
    }

    public static Bitmap blendWithMaskFlag(Bitmap history, Bitmap current, int alpha, boolean isHub) {
        // Same clamping as the other blend methods, with the result then coming from
        // applyRealtimeMicroAdjust.
        if( alpha < 0 || alpha > 100)
            alpha = 100;

        FaceLandmarks []landmarks = null;
        if (FaceTrackCache.faceDetected) {
            landmarks = FaceTrackCache.faces;
        }

        return BeautyFilters.applyRealtimeMicroAdjust(history, current, landmarks, alpha, isHub);
    }

    /**
     * 每个动态贴图调用方法
     * @param params params[0] 为效果类型, params[1] 为程度
     */
    public static Bitmap applyMaskEffect(Context context, int faceIndex, Bitmap bmp, int ...params) {
        // Only checks that faces is non-null, not faceDetected; faceIndex must be inside the faces
        // array, and params needs two values for the known effect types.
        if (bmp != null && null != FaceTrackCache.faces) {
            // Effect types other than the three below leave bmp untouched.
            switch (params[0]) {
                case 101:
                    // The filter's return value is not kept, so only changes it makes to bmp reach
                    // the caller.
                    BeautyFilters.applyStarCircle(bmp, FaceTrackCache.faces[faceIndex], params[1]);
                    break;
                case 102:
                    BeautyFilters.applyStarV(bmp, FaceTrackCache.faces[faceIndex], params[1]);
                    break;
                case 104:
                    BeautyFilters.applyStarOval(bmp, FaceTrackCache.faces[faceIndex], params[1]);
                    break;
            }
        }
        return bmp;
    }

    // params: table level, realtime level, distort level
    public static Bitmap applyTableEffects(Bitmap bitmap, FaceLandmarks []landmarks, byte [] table, boolean isHub, int ...params) {
        // A null or already recycled bitmap is returned as given and params is not read; otherwise
        // params needs three values.
        if (bitmap != null && !bitmap.isRecycled()) {
            // The table and realtime passes drop their results and work on bitmap in place, in
            // that order, before the distort step.
            BeautyFilters.applyCameraSkinBeauty(bitmap, table, params[0]);
            int realtimeLevel = params[1];
            BeautyFilters.applyRealtimeBeautyV2(bitmap, landmarks, realtimeLevel, false);
            int distort = params[2];
            // Only this last step's result replaces bitmap, so a new bitmap it returns is what the
            // caller receives.
            bitmap = BeautyFilters.applyUserBeauty(bitmap, landmarks, 0, 0 ,distort, false);
        }
        return bitmap;
    }

    /**
     * 每个imageGroup内的style调用
     * @param table 可以动态改变
     * @param params 传递style, 参数
     */
    public static Bitmap applyStyleWithTable(Context context, boolean isHub, Bitmap bitmap, @NonNull byte[] table, int... params) {
        // Follows the same style switch as applyStyle, but passes true to every filter and lets
        // 8329 use the caller's table instead of reading the level_table_1 asset.
        if (context != null && bitmap != null) {
            FaceLandmarks []landmarks = null;
            if (FaceTrackCache.faceDetected) {
                landmarks = FaceTrackCache.faces;
            }

            // There is no 9220 case and no default here, so those styles and any unlisted value
            // return the bitmap unchanged.
            switch (params[0] /* style */) {
                case 8320:
                    //nothing to do;
                    break;
                case 8321: // little
                    BeautyFilters.applyLittleBeauty(bitmap, landmarks, true);
                    break;
                case 8322:
                    return BeautyFilters.applyMoonlightBeauty(bitmap, landmarks, true);
                case 8337: // crazy
                    return BeautyFilters.applyCrazyBeauty(bitmap, landmarks, true);
                case 8341: // realtime default
                    return  BeautyFilters.applyRealtimeBeautyDefault(bitmap, landmarks, true);
                case 9216: // middle
                    bitmap = BeautyFilters.applyMiddBeauty(bitmap, landmarks, true);
                    break;
                case 9219: // normal
                    bitmap = BeautyFilters.applyNormalBeauty(bitmap, landmarks, true);
                    break;
                case 8329:
                    // Needs at least four params, as in applyStyle; table is the caller's array,
                    // which is why it may change between calls.
                    bitmap = applyTableEffects(bitmap, landmarks, table, true, params[1] , params[2], params[3] /* level */);
                    break;
            }
        }
        return bitmap;
    }

    public static Bitmap applyMakeup(Context context, int faceIndex, Bitmap bmp, ArrayList<MakeupRes.MakeupData> makeups, int[] params) {
        // Runs the plain path: no layered lips or paired cheek entries, and no layer index. The
        // returned value is ignored because applyMakeupLayers hands back the same bmp.
        applyMakeupLayers(context, faceIndex, bmp, makeups, params, false, false, -1);
        return bmp;
    }

    /**
     * Accepts a file path, a resource id, a ready Bitmap or a layered lip (its colour texture); any
     * other type, or null, gives null. A
     * Bitmap is returned as the same instance, and the makeup branches recycle whatever this
     * returns, so a Bitmap stored in m_res cannot be used again after one pass.
     */
    public static Bitmap decodeBitmap(Context context, Object res) {
        // BitmapFactory returns null when the file or resource cannot be decoded, so a bad path or
        // id also gives null.
        if (res instanceof String) {
            return BitmapFactory.decodeFile((String) res);
        } else if (res instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) res);
        } else if (res instanceof Bitmap) {
            return (Bitmap) res;
        } else if (res instanceof MakeupRes.LayerData) {
            // textures[0] is decoded by the same rules, so it may itself be a path, a resource id
            // or a Bitmap.
            return decodeBitmap(context, ((MakeupRes.LayerData) res).textures[0]);
        }
        return null;
    }

    /**
     * params 按类型保存程度: 0 eyebrow, 1 eye, 2 kohl, 3 eyelash up, 4 eyelash down,
     * 5 eyeliner up, 6 eyeliner down, 7 cheek, 8 lip, 9 foundation
     */
    public static Bitmap applyMakeupLayers(Context context, int faceIndex, Bitmap bmp, ArrayList<MakeupRes.MakeupData> makeups, int[] params, boolean withLayers, boolean overwriteLayerIndex, int layerIndex) {
        // Nothing is drawn when makeups or the cached faces are null; faceIndex must be inside the
        // faces array for every drawing branch.
        if (makeups != null && FaceTrackCache.faces != null) {
            int size = makeups.size();
            Bitmap[] bitmaps;
            // i can also advance inside the CHEEK_L branch, which consumes a second entry in
            // layered mode.
            for (int i = 0; i < size; ++i) {
                MakeupRes.MakeupData data = makeups.get(i);
                // Each entry is dispatched on its makeup type; types with no case below are
                // skipped.
                MakeupType type = MakeupType.GetType(data.m_makeupType);

                switch (type) {
                    case EYELINER_DOWN_L: {
                        // Entries without resources are skipped quietly, leaving bmp as it was for
                        // that makeup.
                        if (data.m_res != null && data.m_res.length >= 1) {
                            bitmaps = new Bitmap[1];
                            bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                            // Each filter gets its anchor points converted from the entry's m_pos
                            // and its strength from the params slot for its type.
                            FaceCompositor.EyeLineFilter eyeLineFilter = new FaceCompositor.EyeLineFilter(FaceTrackCache.toIntPoints(data.m_pos, 1, 1), null, 20, params[6]);
                            // Each filter is run twice on the same face, once with false and once
                            // with true.
                            eyeLineFilter.applyEyeLine(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                            eyeLineFilter.applyEyeLine(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                            // The decoded texture is recycled after both passes so each entry
                            // frees its own bitmap before the next one loads.
                            bitmaps[0].recycle();
                            bitmaps[0] = null;
                        }
                        break;
                    }
                    case EYELINER_UP_L: {
                        if (data.m_res != null && data.m_res.length >= 1) {
                            bitmaps = new Bitmap[1];
                            bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                            FaceCompositor.EyeShadowFilter eyeShadowFilter = new FaceCompositor.EyeShadowFilter(FaceTrackCache.toIntPoints(data.m_pos, 1, 1), null, 20, params[5]);
                            eyeShadowFilter.applyEyeShadow(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                            eyeShadowFilter.applyEyeShadow(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                            bitmaps[0].recycle();
                            bitmaps[0] = null;
                        }
                        break;
                    }
                    case EYELASH_DOWN_L: {
                        if (data.m_res != null && data.m_res.length >= 1) {
                            bitmaps = new Bitmap[1];
                            bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                            // m_ex must hold an Integer here, or the cast throws
                            // ClassCastException.
                            FaceCompositor.EyeLidFilter eyeLidFilter = new FaceCompositor.EyeLidFilter(FaceTrackCache.toIntPoints(data.m_pos, 1, 1), null, (Integer) data.m_ex, params[4]);
                            eyeLidFilter.applyEyeLid(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                            eyeLidFilter.applyEyeLid(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                            bitmaps[0].recycle();
                            bitmaps[0] = null;
                        }
                        break;
                    }
                    case EYELASH_UP_L: {
                        // This type needs two textures; an entry with only one resource is
                        // skipped.
                        if (data.m_res != null && data.m_res.length >= 2) {
                            bitmaps = new Bitmap[2];
                            bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                            bitmaps[1] = decodeBitmap(context, data.m_res[1]);
                            // m_params must be a float array and m_ex an Integer for this filter.
                            FaceCompositor.LayerBlendFilter layerBlendFilter = new FaceCompositor.LayerBlendFilter(FaceTrackCache.toIntPoints(data.m_pos, 1, 1), (float[]) data.m_params, (Integer) data.m_ex, params[3]);
                            layerBlendFilter.applyLayerBlend(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                            layerBlendFilter.applyLayerBlend(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                            bitmaps[0].recycle();
                            bitmaps[0] = null;
                            bitmaps[1].recycle();
                            bitmaps[1] = null;
                        }
                        break;
                    }
                    case EYEBROW_L: {
                        if (data.m_res != null && data.m_res.length >= 1) {
                            bitmaps = new Bitmap[1];
                            bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                            FaceCompositor.EyebrowFilter eyebrowFilter = new FaceCompositor.EyebrowFilter(FaceTrackCache.toIntPoints(data.m_pos, 1, 1), null, 20, params[0]);
                            eyebrowFilter.applyEyebrow(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                            eyebrowFilter.applyEyebrow(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                            bitmaps[0].recycle();
                            bitmaps[0] = null;
                        }
                        break;
                    }
                    case KOHL_L: {
                        if (data.m_res != null && data.m_res.length >= 1) {
                            bitmaps = new Bitmap[1];
                            bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                            FaceCompositor.EyeWarpFilter eyeWarpFilter = new FaceCompositor.EyeWarpFilter(FaceTrackCache.toIntPoints(data.m_pos, 1, 1), null, (Integer) data.m_ex, params[2]);
                            eyeWarpFilter.applyEyeWarp(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                            eyeWarpFilter.applyEyeWarp(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                            bitmaps[0].recycle();
                            bitmaps[0] = null;
                        }
                        break;
                    }
                    case EYE_L: {
                        if (data.m_res != null && data.m_res.length >= 1) {
                            // These three ids select the ad contact filter; every other eye id
                            // uses the plain contact filter, with the same texture handling.
                            if (data.m_id == 56688 || data.m_id == 56696 || data.m_id == 56704) {
                                bitmaps = new Bitmap[1];
                                bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                                FaceCompositor.EyeContactAdFilter eyeContactAdFilter = new FaceCompositor.EyeContactAdFilter(null, null, 0, params[1]);
                                eyeContactAdFilter.applyEyeContactAd(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                                eyeContactAdFilter.applyEyeContactAd(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                                bitmaps[0].recycle();
                                bitmaps[0] = null;
                            } else {
                                bitmaps = new Bitmap[1];
                                bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                                FaceCompositor.EyeContactFilter eyeContactFilter = new FaceCompositor.EyeContactFilter(null, null, 0, params[1]);
                                eyeContactFilter.applyEyeContact(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                                eyeContactFilter.applyEyeContact(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                                bitmaps[0].recycle();
                                bitmaps[0] = null;
                            }
                        }
                        break;
                    }
                    case CHEEK_L: {
                        // In layered mode a cheek entry holds the colour in m_ex and the default
                        // alpha, and the entry after it holds the texture and the area.
                        if (withLayers) {
                            // the following entry carries the texture and area for this cheek
                            if (i + 1 < size) {
                                MakeupRes.MakeupData next = makeups.get(i + 1);
                                if (next != null && next.m_res != null) {
                                    Bitmap bitmap = decodeBitmap(context, next.m_res[0]);
                                    int[] area = new int[next.m_pos.length];
                                    for (int j = 0; j < area.length; j++) {
                                        // Area values are truncated to ints: an m_pos value of
                                        // 12.7 becomes 12.
                                        area[j] = (int) next.m_pos[j];
                                    }
                                    int color = (Integer) data.m_ex;
                                    int offset = 0;
                                    // The default alpha is scaled by the cheek percentage:
                                    // m_defAlpha 80 with params[7] at 50 gives 40.
                                    int alpha = (int) (data.m_defAlpha * params[7] / 100.0F);
                                    int imageId = 1;
                                    FaceWarpUtil.applyFaceWarp(bmp, bitmap, area, color, FaceTrackCache.faces[faceIndex], offset, alpha, false, imageId);
                                    FaceWarpUtil.applyFaceWarp(bmp, bitmap, area, color, FaceTrackCache.faces[faceIndex], offset, alpha, true, imageId);
                                }
                                // The partner entry is skipped even when its resources were null,
                                // so it is never processed as a makeup of its own.
                                ++i;
                            }
                        } else {
                            if (data.m_res != null && data.m_res.length >= 1) {
                                bitmaps = new Bitmap[1];
                                bitmaps[0] = decodeBitmap(context, data.m_res[0]);
                                // Without layers, cheeks are drawn by the nose shadow filter,
                                // still using the cheek strength in params[7].
                                FaceCompositor.NoseShadowFilter noseShadowFilter = new FaceCompositor.NoseShadowFilter(null, null, 0, params[7]);
                                noseShadowFilter.applyNoseShadow(bmp, bitmaps, false, FaceTrackCache.faces[faceIndex]);
                                noseShadowFilter.applyNoseShadow(bmp, bitmaps, true, FaceTrackCache.faces[faceIndex]);
                                bitmaps[0].recycle();
                                bitmaps[0] = null;
                            }
                        }
                        break;
                    }
                    case FOUNDATION: {
                        // Foundation needs no texture, only an Integer colour in m_ex, so it runs
                        // even when m_res is empty.
                        FaceCompositor.applyFoundation(bmp, FaceTrackCache.faces[faceIndex], (Integer) data.m_ex, params[9]);
                        break;
                    }
                    case LIP: {
                        if (data.m_res != null && data.m_res.length >= 1) {
                            // The lip id is tested against the helper's categories in this order,
                            // and the first match decides how the lip is drawn.
                            if (MakeupHelper.IsLipType(data.m_id)) {
                                FaceCompositor.applyFogLipstick(bmp, context, MakeupHelper.GetLipColor(data.m_id), FaceTrackCache.faces[faceIndex], params[8]);
                            } else if (MakeupHelper.IsPairId(data.m_id)) {
                                FaceCompositor.applyBenefitMakeup(bmp, context, MakeupHelper.GetColorPair(data.m_id), FaceTrackCache.faces[faceIndex], params[8]);
                            } else if (MakeupHelper.IsMakeupCategory(data.m_id)) {
                                FaceCompositor.applyOygMakeup(bmp, context, MakeupHelper.GetGroupColor(data.m_id), FaceTrackCache.faces[faceIndex], params[8]);
                            } else if (MakeupHelper.IsLightType(data.m_id)) {
                                // In this branch every texture and level is looked up from the lip
                                // id rather than taken from m_res.
                                Bitmap main = MakeupHelper.getMainTexture(context, data.m_id);
                                int[] mainPos = MakeupHelper.GetColorsB(data.m_id);
                                int mainAlpha = MakeupHelper.GetOffset(data.m_id);
                                Bitmap noEdge = MakeupHelper.getNoEdgeTexture(context, data.m_id);
                                int[] noEdgeAlpha = MakeupHelper.GetTrackPointsB(data.m_id);
                                int noEdgeBlurRadius = MakeupHelper.GetStrengthDefault(data.m_id);
                                int noEdgeBlurNum = MakeupHelper.GetAlphaA(data.m_id);
                                Bitmap highlight1 = MakeupHelper.getHighlightTexture(context, data.m_id);
                                int[] highLightAlpha1 = MakeupHelper.GetTrackPointsA(data.m_id);
                                int highLightBlurRadius1 = MakeupHelper.GetDefaultAlpha(data.m_id);
                                int highLightBlurNum1 = MakeupHelper.GetAlphaB(data.m_id);
                                FaceWarpUtil.applyLipMakeup(bmp,
                                    main, mainPos, mainAlpha,
                                    params[8],
                                    null, 0, 0,
                                    noEdge, noEdgeAlpha, noEdgeBlurRadius, noEdgeBlurNum,
                                    highlight1, highLightAlpha1, highLightBlurRadius1, highLightBlurNum1,
                                    FaceTrackCache.faces[faceIndex],
                                    4);
                            } else if (MakeupHelper.IsGroupEffect(data.m_id)) {
                                // This branch uses fixed drawable textures and constant blur
                                // values; only the main colours depend on the lip id.
                                Bitmap main = BitmapFactory.decodeResource(context.getResources(), R.drawable.yls_needbmp);
                                int[] mainPos = MakeupHelper.GetColorsA(data.m_id);
                                int mainAlpha = 46;
                                Bitmap noEdge = BitmapFactory.decodeResource(context.getResources(), R.drawable.yls_ubmp);
                                int[] noEdgeAlpha = MakeupHelper.GetTrackPointsB(android.R.attr.id);
                                int noEdgeBlurRadius = 45;
                                int noEdgeBlurNum = 28;
                                Bitmap highlight1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yls_dbmp);
                                int[] hightLightAlpha1 = MakeupHelper.GetTrackPointsA(android.R.attr.id);
                                int hightLightBlurRadius1 = 45;
                                int hightLightBlurRadiu1 = 100;
                                FaceWarpUtil.applyLipMakeup(bmp,
                                    main, mainPos, mainAlpha,
                                    params[8],
                                    null, 0, 0,
                                    noEdge, noEdgeAlpha, noEdgeBlurRadius, noEdgeBlurNum,
                                    highlight1, hightLightAlpha1, hightLightBlurRadius1, hightLightBlurRadiu1,
                                    FaceTrackCache.faces[faceIndex],
                                    4);
                            } else {
                                // Layered mode draws only from LayerData and always leaves the
                                // case at the break below, so it never reaches the plain lipstick
                                // path.
                                if (withLayers) {
                                    Object res = null;
                                    // A single resource is used whatever layerIndex is; with four
                                    // resources layerIndex picks one and must already be in 0..3,
                                    // or nothing is drawn.
                                    if (data.m_res.length == 1) {
                                        res = data.m_res[0];
                                    } else if (data.m_res.length == 4 && layerIndex >= 0 && layerIndex < data.m_res.length) {
                                        res = data.m_res[layerIndex];
                                    }
                                    if (res instanceof MakeupRes.LayerData) {
                                        MakeupRes.LayerData layerData = (MakeupRes.LayerData) res;
                                        // Only a LayerData with exactly four textures is drawn;
                                        // anything else falls through to the break.
                                        if (layerData != null && layerData.textures != null && layerData.textures.length == 4) {
                                            if (overwriteLayerIndex) {
                                                // The reassigned layerIndex is the method parameter,
                                                // so it carries over to later lip entries in the
                                                // same loop.
                                                layerIndex = layerData.layerIndex;
                                            }
                                            // A negative index leaves the switch for this entry
                                            // only; the loop goes on with the next makeup.
                                            if (layerIndex < 0) {
                                                break;
                                            }
                                            // The textures are passed in the order main 0, then 3
                                            // with its level and blur count, then no-edge 1 and
                                            // highlight 2, each decoded anew on every call.
                                            FaceWarpUtil.applyLipMakeup(bmp,
                                                    decodeBitmap(context, layerData.textures[0]),
                                                    layerData.mainPos,
                                                    layerData.levels[0],
                                                    params[8],
                                                    decodeBitmap(context, layerData.textures[3]),
                                                    layerData.levels[3],
                                                    layerData.blurNums[3],
                                                    decodeBitmap(context, layerData.textures[1]),
                                                    layerData.noEdgeAlpha, layerData.levels[1], layerData.blurNums[1],
                                                    decodeBitmap(context, layerData.textures[2]),
                                                    layerData.highlightAlpha, layerData.levels[2], layerData.blurNums[2],
                                                    FaceTrackCache.faces[faceIndex],
                                                    layerIndex);
                                        }
                                    }
                                    break;
                                }
                                // Plain mode draws the first resource as a lipstick texture and
                                // then recycles it.
                                Bitmap[] temp = new Bitmap[1];
                                temp[0] = decodeBitmap(context, data.m_res[0]);
                                FaceCompositor.LipstickFilter lipstickFilter = new FaceCompositor.LipstickFilter(null, null, 0, params[8]);
                                // Unlike the other filters, the lipstick texture is applied once,
                                // with false only.
                                lipstickFilter.applyLipstickTexture(bmp, temp, false, FaceTrackCache.faces[faceIndex]);
                                temp[0].recycle();
                                temp[0] = null;
                            }
                        }
                        break;
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * Works like warpByPoints but keeps z as a raw float per vertex and hands the points to
     * thinBody, with no stroke type array. A null or empty list returns the bitmap unchanged.
     */
    public static Bitmap warpByPointsFloat(Context context, Bitmap bitmap, ArrayList<TexturedVertex> glVertex) {
        if( glVertex != null ) {
            int length = glVertex.size();
            if( length > 0 ) {
                float [] eyeWidthS = new float[length];
                int count = length * 2;
                float [] orgS = new float[count];
                float [] dstS = new float[count];
                for( int i = 0; i < length; ++i ) {
                    TexturedVertex v = glVertex.get(i);
                    // z is copied unscaled here, so callers give it in whatever units thinBody
                    // expects, not in pixels.
                    eyeWidthS[i] = v.z;
                    int index = i << 1;
                    orgS[index] = v.x;
                    orgS[index+1] = v.y;
                    dstS[index] = v.texU;
                    dstS[index+1] = v.texV;
                }
                // thinBody's result replaces bitmap, so it may be a different instance from the
                // one passed in.
                bitmap = FaceBeautyFilter.thinBody(bitmap, eyeWidthS, orgS, dstS, length);
            }
        }
        return bitmap;
    }
}
