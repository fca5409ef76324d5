/*
 * Static helpers for face geometry and for processing ARGB_8888 bitmaps. Landmarks arrive as 86
 * normalized floats (43 x,y pairs) and are scaled by the image size. computeFaceFrame derives
 * three frame points from them. getFeatureRegion turns the points into a center, angle and size
 * per part, and getPartRect turns that into two segment ends as fractions of the image. On the
 * image side, applyLookAndFilters runs a lookup table, overlay composites and a face-avoiding
 * light effect on the bitmap in place, using cropAndScaleBitmap to fit each overlay.
 * processFaceBeauty and the apply* methods fill a BeautyParams and hand it to a new
 * BitmapRenderer, which is released after a single processBitmap call.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import cn.garmevio.resource.FilterRes;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.rslibs.FilterUtil;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so no state is shared between calls.
 */
public class BeautyImageHelper
{
    // ========== 人脸几何计算工具 ==========

    public static PointF midPoint(PointF p1, PointF p2) {
        PointF pt = new PointF();
        pt.x = (p1.x + p2.x) / 2;
        pt.y = (p1.y + p2.y) / 2;
        return pt;
    }

    public static float distance(PointF p1, PointF p2) {
        // Plain Euclidean distance; e.g. (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(((p1.x - p2.x) * (p1.x - p2.x)) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    public static float angle(PointF p1, PointF p2) {
        float x = p2.x - p1.x;
        float y = p2.y - p1.y;
        // Direction from p1 to p2 in radians, in the range -π..π; e.g. p1=(0,0), p2=(0,1) gives
        // π/2.
        return (float) Math.atan2(y, x);
    }

    public static PointF[] computeFaceFrame(PointF[] point) {
        // Needs at least 43 points, since indices up to 42 are read; all three frame points start
        // at (0,0) and are each overwritten below.
        PointF[] frame = new PointF[3];
        for (int i = 0; i < 3; i++) {
            frame[i] = new PointF();
            frame[i].x = 0;
            frame[i].y = 0;
        }

        // The 41→42 direction sets the rotation used for every offset below; the 41/42 midpoint is
        // the anchor for frame[1].
        double angle = Math.atan2(point[42].y - point[41].y, point[42].x - point[41].x);
        float center_x = (point[41].x + point[42].x) / 2;
        float center_y = (point[41].y + point[42].y) / 2;
        PointF center = new PointF(center_x, center_y);
        double eye_d = distance(center, point[26]);
        double mouth_d = distance(point[13], point[11]);
        double nose_d = distance(point[17], point[15]);

        // Mouth distance as a share of eye_d, scaled by 0.4/1.2, clamped to 0..0.4, then shifted
        // to 0.7..1.1; e.g. mouth_d = 0.6·eye_d gives 0.5·0.4 = 0.2, so the result is 0.9. If
        // eye_d is 0 the ratio is infinite and clamps to 0.4, or it is NaN and passes both tests
        // unchanged.
        double fix_mouth_d = mouth_d / eye_d;
        fix_mouth_d /= 1.2;
        fix_mouth_d *= 0.4;
        double max = 0.4;
        double min = 0;
        if (fix_mouth_d > max) {
            fix_mouth_d = max;
        } else if (fix_mouth_d < min) {
            fix_mouth_d = min;
        }
        fix_mouth_d += 0.7;

        // Same scaling and clamping as the mouth factor, applied to the 17–15 distance.
        double fix_nose_d = nose_d / eye_d;
        fix_nose_d /= 1.2;
        fix_nose_d *= 0.4;
        max = 0.4;
        min = 0;
        if (fix_nose_d > max) {
            fix_nose_d = max;
        } else if (fix_nose_d < min) {
            fix_nose_d = min;
        }
        fix_nose_d += 0.7;

        double eye_dl = 1.2 * eye_d;
        double nose_dl = fix_nose_d * eye_d;
        double mouth_dl = fix_mouth_d * eye_d;
        // Each frame point moves from its anchor by its length along (sin a, −cos a),
        // perpendicular to the 41→42 direction; e.g. angle 0 moves it straight toward smaller y.
        // frame[0] is anchored on point 11, frame[2] on point 15 and frame[1] on the 41/42
        // midpoint, so the array order differs from the anchor order.
        frame[0].x = (float) (point[11].x + (mouth_dl * Math.sin(angle)));
        frame[0].y = (float) (point[11].y - (mouth_dl * Math.cos(angle)));
        frame[2].x = (float) (point[15].x + nose_dl * Math.sin(angle));
        frame[2].y = (float) (point[15].y - nose_dl * Math.cos(angle));
        frame[1].x = (float) (center_x + eye_dl * Math.sin(angle));
        frame[1].y = (float) (center_y - eye_dl * Math.cos(angle));

        return frame;
    }

    /**
     * 获取人脸关键点特征点位数组
     * 0  框中心x坐标
     * 1  框中心y坐标
     * 2  角度
     * 3  框大小（长度）
     *
     * @param w    图片宽度
     * @param h    图片高度
     * @param face 人脸参数
     * @param type 部位
     * @return 特征点位数组
     */
    public static float[] getFeatureRegion(int w, int h, FaceLandmarks face, String type)
    {
        // A null face gives null rather than an empty region.
        if (face == null) return null;

        float[] landmarks = face.getLandmarks();
        // Only exactly 86 floats (43 x,y pairs) are accepted; any other count gives null.
        if (landmarks == null || landmarks.length != 86) return null;

        float[] pos;

        pos = new float[4];
        PointF[] point;
        point = new PointF[landmarks.length / 2];

        for (int i = 0; i < landmarks.length / 2; i++) {
            point[i] = new PointF();
            // Landmarks are fractions of the image, so multiplying by w and h gives pixel
            // coordinates; e.g. 0.5 on a 1000‑wide image is x=500.
            point[i].x = landmarks[i * 2] * w;
            point[i].y = landmarks[i * 2 + 1] * h;
        }

        // The 11→15 angle is shared by every part type and is the only slot filled when type
        // matches none of the branches; center and size then stay 0.
        pos[2] = BeautyImageHelper.angle(point[11], point[15]);

        PointF[] frame = BeautyImageHelper.computeFaceFrame(point);

        // type must not be null, because equals is called on it.
        if (type.equals("head")) {
            // The head spans frame[2] to frame[0]; its center is their midpoint and its size their
            // distance.
            float headSize = BeautyImageHelper.distance(frame[2], frame[0]);
            PointF center = BeautyImageHelper.midPoint(frame[2], frame[0]);
            pos[0] = center.x;
            pos[1] = center.y;
            pos[3] = headSize;
        } else if (type.equals("eye")) {
            pos[0] = ((point[15].x + point[11].x) / 2);
            pos[1] = ((point[15].y + point[11].y) / 2);
            pos[3] = BeautyImageHelper.distance(point[15], point[11]);
        } else if (type.equals("nose")) {
            float noseSize = BeautyImageHelper.distance(point[22], point[20]);
            PointF center = BeautyImageHelper.midPoint(point[22], point[20]);
            pos[0] = center.x;
            pos[1] = center.y;
            pos[3] = noseSize;
        } else if (type.equals("mouth")) {
            PointF point1 = BeautyImageHelper.midPoint(point[29], point[23]);
            pos[0] = point1.x;
            pos[1] = point1.y;
            pos[3] = BeautyImageHelper.distance(point[29], point[23]);
        } else if (type.equals("shoulder")) {
            PointF shoulderPoint = new PointF();
            shoulderPoint.x = (point[20].x + point[22].x) / 2;
            shoulderPoint.y = (point[20].y + point[22].y) / 2;
            // The distance from the 20/22 midpoint down to point 1 sets how far below that
            // midpoint the shoulder center lies.
            float shoulder = BeautyImageHelper.distance(shoulderPoint, point[1]);
            // The shoulder size is 3.8 times the head size computed in the head branch.
            float headSize = BeautyImageHelper.distance(frame[2], frame[0]) * 3.8f;
            pos[0] = (point[0].x + point[2].x) / 2;
            pos[1] = (point[20].y + point[22].y) / 2 + shoulder * 1.7f;
            pos[3] = headSize;
        }

        return pos;
    }

    /**
     * The part's line (getFeatureRegion's size across its angle) as its two ends x0, y0, x1, y1,
     * fractions of the picture; null as getFeatureRegion.
     */
    public static float[] getPartRect(int w, int h, FaceLandmarks face, String type)
    {
        float[] pos = getFeatureRegion(w, h, face, type);
        if (pos == null) return null;
        // Half the size is split into x and y parts along the angle; e.g. center (100,50), angle
        // 0, size 40 gives dx=20, dy=0, so the ends are (80,50) and (120,50) before division by w
        // and h.
        float dx = (float) Math.cos(pos[2]) * pos[3] / 2;
        float dy = (float) Math.sin(pos[2]) * pos[3] / 2;
        return new float[]{(pos[0] - dx) / w, (pos[1] - dy) / h, (pos[0] + dx) / w, (pos[1] + dy) / h};
    }

    // ========== 图片处理基础设施 ==========

    /**
     * 裁剪至任意比例
     *
     * @param src_bmp     原图
     * @param out_width   输出宽
     * @param out_height  输出高
     * @param adjust_type 1取右侧, 2取左侧, 3取下方, 4取上方, 5水平居中, 6垂直居中, 12完整缩放, 其它返回null
     * @return 成图
     */
    public static Bitmap cropAndScaleBitmap(Bitmap src_bmp, int out_width, int out_height, int adjust_type)
    {
        // Invalid input is returned as is, not as null, so callers detect it by comparing
        // identity.
        if (src_bmp == null || src_bmp.getConfig() != Bitmap.Config.ARGB_8888 || src_bmp.isRecycled()) {
            return src_bmp;
        }

        int src_w = src_bmp.getWidth();
        int src_h = src_bmp.getHeight();
        int longSide = Math.max(out_width, out_height);
        int shortSide = Math.min(out_width, out_height);
        // ratio is short side over long side of the output and is always ≤ 1, whichever way the
        // output is oriented.
        float ratio = shortSide / (float) longSide;

        Bitmap out_bmp = null;
        if (adjust_type == 1 || adjust_type == 2 || adjust_type == 3 || adjust_type == 4 || adjust_type == 5 || adjust_type == 6) {
            Matrix matrix = new Matrix();
            // k maps the longer source side onto the longer output side.
            float k = longSide / (float) Math.max(src_w, src_h);
            matrix.setScale(k, k);

            // 裁剪长度均按原图宽度计算
            int length;
            int x = 0, y = 0;
            int width = src_w, height = src_h;
            switch (adjust_type) {
                case 1:
                    length = (int) (src_w * ratio + 0.5f);
                    x = width - length;
                    width = length;
                    break;
                case 2:
                    length = (int) (src_w * ratio + 0.5f);
                    width = length;
                    break;
                case 3:
                    length = (int) (src_w * ratio + 0.5f);
                    y = height - length;
                    height = length;
                    break;
                case 4:
                    length = (int) (src_w * ratio + 0.5f);
                    height = length;
                    break;
                case 5:
                    length = (int) (src_w * ratio + 0.5f);
                    // Example: a 1000×800 source for a 1080×1920 output gives ratio 0.5625 and
                    // length 563. x = (1000−563)/2 rounded = 219, and the 563×800 crop is scaled
                    // by 1.92 to about 1081×1536.
                    x = (int) ((src_w - length) / 2d + 0.5f);
                    width = length;
                    break;
                case 6:
                    length = (int) (src_w * ratio + 0.5f);
                    y = (int) ((src_h - length) / 2d + 0.5f);
                    height = length;
                    break;
            }

            // The crop rectangle and scale are applied in one step, with bilinear filtering on.
            out_bmp = Bitmap.createBitmap(src_bmp, x, y, width, height, matrix, true);
        } else if (12 == adjust_type) {
            Matrix matrix = new Matrix();
            float k = longSide / (float) Math.max(src_w, src_h);
            matrix.setScale(k, k);
            out_bmp = Bitmap.createBitmap(src_bmp, 0, 0, src_w, src_h, matrix, true);
        }

        // Any adjust_type other than 1–6 or 12 leaves out_bmp null.
        return out_bmp;
    }

    /**
     * 应用颜色变换（光照变换+素材贴图）
     */
    public static Bitmap applyLookAndFilters(Context context, Bitmap bitmap,
                                             Bitmap light, Bitmap[] dst,
                                             int[] tr_x, int[] tr_y,
                                             FaceLandmarks[] faces,
                                             boolean avoidFaces) {
        if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888 || bitmap.isRecycled()) {
            return bitmap;
        }

        int img_w = bitmap.getWidth();
        int img_h = bitmap.getHeight();

        // 1.光照
        if (light != null && !light.isRecycled()) {
            // The lookup table is applied to bitmap in place before any overlay is drawn.
            FilterUtil.LookTable_RS(bitmap, light, context);
        }

        // 预分配facedata_mask
        Bitmap facedata_mask = null;
        if (avoidFaces) {
            // The mask copy is taken after the lighting step but before the composites, so it
            // holds the lit image without overlays.
            facedata_mask = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // 2.贴图
        if (dst != null) {
            int size = dst.length;

            for (int i = 0; i < size; i++) {
                int adjust_type = 0;
                // Landscape bases center each overlay vertically (6), portrait bases center it
                // horizontally (5), and square bases scale it whole (12).
                if (img_w > img_h) {
                    adjust_type = 6;
                } else if (img_h > img_w) {
                    adjust_type = 5;
                } else {
                    adjust_type = 12;
                }
                Bitmap dst_crop = cropAndScaleBitmap(dst[i], img_w, img_h, adjust_type);
                if (dst_crop != null) {
                    // tr_x and tr_y are indexed by the overlay's position, so each must have at
                    // least dst.length entries.
                    FilterUtil.Composite_RS(bitmap, dst_crop, tr_x[i], tr_y[i], context);
                    // When dst[i] is null, recycled or not ARGB_8888, or the crop keeps it whole,
                    // cropAndScaleBitmap hands back dst[i] itself, which is left to the caller.
                    if (dst_crop != dst[i]) {
                        dst_crop.recycle();
                    }
                }
            }
        }

        // 3.光影遮罩（avoidFaces == true才执行）
        if (avoidFaces && faces != null && faces.length > 0) {
            int length = faces.length;
            // Ten ints per face: the pixel positions of landmark pairs 41, 42, 0 and 2, then
            // rects[0]+rects[2]/2 and rects[1]+rects[3]/2 scaled by width and height.
            int[] facedata = new int[length * 10];
            for (int i = 0; i < length; i++) {
                float[] landmarks = faces[i].getLandmarks();
                float[] rects = faces[i].getPose();
                // A face skipped here keeps ten zeros in its slot, yet it is still counted in
                // length.
                if (landmarks == null || landmarks.length != 86) continue;

                int offset = i * 10;
                facedata[offset] = (int) (landmarks[82] * img_w);
                facedata[offset + 1] = (int) (landmarks[83] * img_h);
                facedata[offset + 2] = (int) (landmarks[84] * img_w);
                facedata[offset + 3] = (int) (landmarks[85] * img_h);
                facedata[offset + 4] = (int) (landmarks[0] * img_w);
                facedata[offset + 5] = (int) (landmarks[1] * img_h);
                facedata[offset + 6] = (int) (landmarks[4] * img_w);
                facedata[offset + 7] = (int) (landmarks[5] * img_h);
                facedata[offset + 8] = (int) ((rects[0] + rects[2] / 2) * img_w);
                facedata[offset + 9] = (int) ((rects[1] + rects[3] / 2) * img_h);
            }
            // The effect reads the face data and the earlier mask copy while writing into bitmap.
            PocoNativeFilter.LightEffectAvoidFace(bitmap, facedata_mask, facedata, length);
        }

        // The mask is recycled whenever it was made, even if the face step did not run because
        // faces were missing.
        if (facedata_mask != null) {
            facedata_mask.recycle();
        }

        return bitmap;
    }

    /**
     * 综合美颜处理
     */
    public static Bitmap processFaceBeauty(Context context, FaceLandmarks[] faceLandmarks, Bitmap srcBmp,
                                            @Nullable FilterRes res, int mFaceColorFilterIndex,
                                            boolean is_shade, boolean glasses_flag,
                                            @Nullable IShapeData shapeData, @Nullable IBeautyData beautyData,
                                            float strength, boolean intensityEnabled,
                                            boolean adjustBlemishes, boolean filterEnabled, float scale) {
        if (!isValidBitmap(srcBmp)) {
            return srcBmp;
        }
        if (adjustBlemishes) {
            // Blemish removal edits srcBmp directly, before the renderer pass below.
            BeautyFilters.applyAutoRemoveBlemish(srcBmp, faceLandmarks);
        }

        ArrayList<FaceData> faces = null;
        if (faceLandmarks != null && faceLandmarks.length > 0) {
            faces = new ArrayList<>();
            // Each FaceLandmarks is wrapped in a FaceFeatures and added to the list as FaceData;
            // with no landmarks the list stays null.
            FaceFeatures[] array = new FaceFeatures[faceLandmarks.length];
            for (int i = 0; i < array.length; i++) {
                array[i] = new FaceFeatures();
                array[i].landmarks = faceLandmarks[i];
                faces.add(array[i]);
            }
        }

        int w = srcBmp.getWidth();
        int h = srcBmp.getHeight();
        BitmapRenderer renderer = new BitmapRenderer(context, w, h);
        BeautyParams params = new BeautyParams();
        params.faces = faces;
        // Without intensityEnabled, strength, scale and both switches keep BeautyParams defaults.
        if (intensityEnabled) {
            params.strength = strength;
            params.scale = scale;
            params.scaleEnabled = true;
            params.exposureEnabled = true;
        }
        if (shapeData != null) {
            params.shapeEnabled = true;
            params.shapeData = shapeData;
            // filterEnabled only reaches the renderer when shapeData is present.
            params.filterEnabled = filterEnabled;
        }
        if (beautyData != null) {
            params.beautyEnabled = true;
            params.beautyData = beautyData;
        }
        if (res != null || is_shade || glasses_flag) {
            params.colorFilterEnabled = true;
            params.colorFilterRes = res;
            params.lipstickEnabled = is_shade;
            params.glassesType = glasses_flag ? 1 : 0;
            // Filter alpha is forced to 0 only when intensity is off and the resource id is 0;
            // otherwise it is mFaceColorFilterIndex.
            if (!intensityEnabled && res != null && res.m_id == 0) {
                params.filterAlpha = 0;
            } else {
                params.filterAlpha = mFaceColorFilterIndex;
            }
        }
        renderer.processBitmap(srcBmp, params);
        // A renderer is created and released on every call and is never reused.
        renderer.release();
        return srcBmp;
    }


    /**
     * 从原图中心裁出按比例缩小的区域
     *
     * @param src_bmp      原图
     * @param warping_size 每边裁掉的比例
     * @return 输出图
     */
    public static Bitmap shrinkBitmapCentered(Bitmap src_bmp, float warping_size)
    {
        if (src_bmp == null || src_bmp.isRecycled()) {
            return src_bmp;
        }
        Bitmap swap_bitmap = null;

        // Each side loses warping_size of its length twice; e.g. 0.1 keeps 0.8, so 1000×500
        // becomes 800×400, drawn shifted by (−100,−50) to keep the center.
        float zoom_p = 1.f - 2 * warping_size;

        // Any throwable, such as a zero or negative size when warping_size ≥ 0.5, is swallowed,
        // and the result may then be null.
        try {
            int w = (int) (src_bmp.getWidth() * zoom_p);
            int h = (int) (src_bmp.getHeight() * zoom_p);
            swap_bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Matrix m = new Matrix();
            m.postTranslate(-(src_bmp.getWidth() - w) / 2f, -(src_bmp.getHeight() - h) / 2f);

            Canvas canvas = new Canvas(swap_bitmap);
            // The draw filter adds anti-alias and bitmap-filter flags to every draw on this
            // canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            canvas.drawBitmap(src_bmp, m, paint);
        } catch (Throwable ex) {
        }

        return swap_bitmap;
    }

    // ========== 单项处理函数 ==========

    /**
     * 仅开启filterEnabled进行处理
     *
     * @param bitmap         图片（原地修改）
     * @param filterEnabled  开关，为false时不处理
     * @return 返回传入的bitmap
     */
    public static Bitmap applyFlagEffect(Context context, Bitmap bitmap, boolean filterEnabled) {
        if (!isValidBitmap(bitmap)) return bitmap;
        if (!filterEnabled) return bitmap;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        BitmapRenderer renderer = new BitmapRenderer(context, w, h);

        BeautyParams params = new BeautyParams();
        // Only the filter switch is set; no faces or other effects are passed.
        params.filterEnabled = filterEnabled;

        renderer.processBitmap(bitmap, params);
        renderer.release();

        return bitmap;
    }

    /**
     * 仅应用美颜数据
     *
     * @param context     上下文
     * @param faces       人脸数据列表
     * @param bitmap      图片（原地修改）
     * @param beautyData  美颜参数（为null则不处理）
     * @return 返回传入的bitmap
     */
    public static Bitmap applyBeautyData(Context context, ArrayList<FaceData> faces,
                                          Bitmap bitmap, IBeautyData beautyData) {
        if (!isValidBitmap(bitmap)) return bitmap;
        if (beautyData == null) return bitmap;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        BitmapRenderer renderer = new BitmapRenderer(context, w, h);

        BeautyParams params = new BeautyParams();
        // The renderer gets its own list, so later edits to the caller's list do not change it.
        params.faces = copyFaceList(faces);
        params.beautyEnabled = true;
        params.beautyData = beautyData;

        renderer.processBitmap(bitmap, params);
        renderer.release();

        return bitmap;
    }

    /**
     * 仅应用形象变形(shapeData)
     *
     * @param context        上下文
     * @param bitmap         图片（原地修改）
     * @param faces          人脸数据列表
     * @param shapeData      形象变形参数（为null且filterEnabled为false时不处理）
     * @param filterEnabled  随shapeData一起设置的开关
     * @return 返回传入的bitmap
     */
    public static Bitmap applyShapeData(Context context, Bitmap bitmap, ArrayList<FaceData> faces,
                                         IShapeData shapeData, boolean filterEnabled) {
        if (!isValidBitmap(bitmap)) return bitmap;
        // With shapeData null and filterEnabled true the renderer still runs, but with only faces
        // set.
        if (shapeData == null && !filterEnabled) return bitmap;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        BeautyParams params = new BeautyParams();
        params.faces = copyFaceList(faces);

        if (shapeData != null) {
            params.shapeEnabled = true;
            params.shapeData = shapeData;
            params.filterEnabled = filterEnabled;
        }

        BitmapRenderer renderer = new BitmapRenderer(context, w, h);
        renderer.processBitmap(bitmap, params);
        renderer.release();

        return bitmap;
    }

    /**
     * 应用强度和缩放参数
     *
     * @param context   上下文
     * @param bitmap    图片（原地修改）
     * @param strength  强度
     * @param scale     缩放
     * @return 返回传入的bitmap
     */
    public static Bitmap applyIntensity(Context context, Bitmap bitmap,
                                         float strength, float scale) {
        if (!isValidBitmap(bitmap)) return bitmap;

        BeautyParams params = new BeautyParams();
        // Exposure and scale are switched on together; no faces are passed.
        params.strength = strength;
        params.exposureEnabled = true;
        params.scale = scale;
        params.scaleEnabled = true;

        BitmapRenderer renderer = new BitmapRenderer(context, bitmap.getWidth(), bitmap.getHeight());
        renderer.processBitmap(bitmap, params);
        renderer.release();

        return bitmap;
    }

    /**
     * 仅应用颜色滤镜/唇彩/眼镜效果
     *
     * @param context            上下文
     * @param bitmap             图片（原地修改）
     * @param faces              人脸数据列表
     * @param filterRes          颜色滤镜资源
     * @param filterDegree       颜色滤镜强度
     * @param lipstickEnabled    唇彩开关
     * @param glassesEnabled     眼镜开关
     * @param faceColorFilterOff 为false且滤镜id为0时强度置0
     * @return 返回传入的bitmap
     */
    public static Bitmap applyFilterRes(Context context, Bitmap bitmap, ArrayList<FaceData> faces,
                                         FilterRes filterRes, int filterDegree,
                                         boolean lipstickEnabled, boolean glassesEnabled,
                                         boolean faceColorFilterOff) {
        if (!isValidBitmap(bitmap)) return bitmap;
        // The pass runs if any of filter, lipstick or glasses is requested; colorFilterEnabled is
        // set even when filterRes is null.
        if (filterRes == null && !lipstickEnabled && !glassesEnabled) return bitmap;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        BeautyParams params = new BeautyParams();
        params.faces = copyFaceList(faces);
        params.lipstickEnabled = lipstickEnabled;
        params.glassesType = glassesEnabled ? 1 : 0;

        // Alpha is 0 only when faceColorFilterOff is false and the resource id is 0.
        if (!faceColorFilterOff && filterRes != null && filterRes.m_id == 0) {
            params.filterAlpha = 0;
        } else {
            params.filterAlpha = filterDegree;
        }

        params.colorFilterEnabled = true;
        params.colorFilterRes = filterRes;

        BitmapRenderer renderer = new BitmapRenderer(context, w, h);
        renderer.processBitmap(bitmap, params);
        renderer.release();

        return bitmap;
    }

    // ========== 内部工具 ==========

    /**
     * 拷贝人脸数据列表，空列表返回null
     */
    private static ArrayList<FaceData> copyFaceList(ArrayList<FaceData> faces) {
        // An empty or null list gives null, so the renderer sees null rather than an empty list
        // for "no faces".
        if (faces == null || faces.size() == 0) return null;
        // Shallow copy: the list is new, but the FaceData elements are shared with the caller.
        return new ArrayList<>(faces);
    }

    /**
     * 校验Bitmap是否有效
     */
    private static boolean isValidBitmap(Bitmap bitmap) {
        // The null check comes first, so the later calls never run on null.
        return bitmap != null && !bitmap.isRecycled()
                && bitmap.getConfig() == Bitmap.Config.ARGB_8888;
    }
}
