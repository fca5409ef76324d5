/*
 * Warps an overlay bitmap so its own key points line up with face landmarks of a target bitmap,
 * then blends the result into that target in place. The landmarks arrive as a float array of x,y
 * pairs that are treated as fractions of the target size; the pick methods copy fixed pairs out of
 * it, and callers multiply them into pixels. Each warp call first scales the overlay onto a
 * bordered canvas. It rewrites the caller's key-point array to canvas coordinates, warps through
 * native triangle code, and writes the rotation it measured into a one-element array. The
 * composite methods then turn the canvas by that rotation and paste it so the third key point
 * lands on its target pixel, which is why the same mutated array and rotation must be handed from
 * warp to composite.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class FaceWarpUtil
{
    /**
     * Returns 16 x,y pairs in order: input pairs 23 to 29, 31 to 33 and 35 to 40, skipping pairs
     * 30 and 34. The input must hold at least 82 floats.
     */
    public static float[] pickFacePoints(float[] dstFacePoints)
    {
        float[] landmarks = new float[32];
        landmarks[0] = dstFacePoints[46];
        landmarks[1] = dstFacePoints[47];
        landmarks[2] = dstFacePoints[48];
        landmarks[3] = dstFacePoints[49];
        landmarks[4] = dstFacePoints[50];
        landmarks[5] = dstFacePoints[51];
        landmarks[6] = dstFacePoints[52];
        landmarks[7] = dstFacePoints[53];
        landmarks[8] = dstFacePoints[54];
        landmarks[9] = dstFacePoints[55];
        landmarks[10] = dstFacePoints[56];
        landmarks[11] = dstFacePoints[57];
        landmarks[12] = dstFacePoints[58];
        landmarks[13] = dstFacePoints[59];
        landmarks[14] = dstFacePoints[62];
        landmarks[15] = dstFacePoints[63];
        landmarks[16] = dstFacePoints[64];
        landmarks[17] = dstFacePoints[65];
        landmarks[18] = dstFacePoints[66];
        landmarks[19] = dstFacePoints[67];
        landmarks[20] = dstFacePoints[70];
        landmarks[21] = dstFacePoints[71];
        landmarks[22] = dstFacePoints[72];
        landmarks[23] = dstFacePoints[73];
        landmarks[24] = dstFacePoints[74];
        landmarks[25] = dstFacePoints[75];
        landmarks[26] = dstFacePoints[76];
        landmarks[27] = dstFacePoints[77];
        landmarks[28] = dstFacePoints[78];
        landmarks[29] = dstFacePoints[79];
        landmarks[30] = dstFacePoints[80];
        landmarks[31] = dstFacePoints[81];
        return landmarks;
    }

    /**
     * Without mirror, returns 10 pairs taken from input pairs 29, 26, 23, 36, 28, 27, 25, 24, 35,
     * 37. With mirror, it returns 8 pairs from 29, 39, 23, 32, 38, 40, 33, 31. Callers must supply
     * overlay key points of the matching count and order.
     */
    public static float[] pickEyePoints(float[] dstFacePoints,boolean mirror)
    {
        float[] landmarks;
        if(!mirror) {
            landmarks = new float[20];
            landmarks[0] = dstFacePoints[58];
            landmarks[1] = dstFacePoints[59];
            landmarks[2] = dstFacePoints[52];
            landmarks[3] = dstFacePoints[53];
            landmarks[4] = dstFacePoints[46];
            landmarks[5] = dstFacePoints[47];
            landmarks[6] = dstFacePoints[72];
            landmarks[7] = dstFacePoints[73];
            landmarks[8] = dstFacePoints[56];
            landmarks[9] = dstFacePoints[57];
            landmarks[10] = dstFacePoints[54];
            landmarks[11] = dstFacePoints[55];
            landmarks[12] = dstFacePoints[50];
            landmarks[13] = dstFacePoints[51];
            landmarks[14] = dstFacePoints[48];
            landmarks[15] = dstFacePoints[49];
            landmarks[16] = dstFacePoints[70];
            landmarks[17] = dstFacePoints[71];
            landmarks[18] = dstFacePoints[74];
            landmarks[19] = dstFacePoints[75];
        } else {
            landmarks = new float[16];
            landmarks[0] = dstFacePoints[58];
            landmarks[1] = dstFacePoints[59];
            landmarks[2] = dstFacePoints[78];
            landmarks[3] = dstFacePoints[79];
            landmarks[4] = dstFacePoints[46];
            landmarks[5] = dstFacePoints[47];
            landmarks[6] = dstFacePoints[64];
            landmarks[7] = dstFacePoints[65];
            landmarks[8] = dstFacePoints[76];
            landmarks[9] = dstFacePoints[77];
            landmarks[10] = dstFacePoints[80];
            landmarks[11] = dstFacePoints[81];
            landmarks[12] = dstFacePoints[66];
            landmarks[13] = dstFacePoints[67];
            landmarks[14] = dstFacePoints[62];
            landmarks[15] = dstFacePoints[63];
        }
        return landmarks;
    }

    /**
     * Scales srcBitmap so the distance from key point 2 to key point 0 matches the target's, and
     * draws it on a canvas bordered by a quarter of the source size. It then moves the remaining
     * points to the target layout relative to point 2, with the rotation undone, and warps them
     * through native triangles. srcFaceFeature is overwritten with canvas coordinates. rotate[0]
     * receives the angle in degrees, and compositeRotated needs both. The mirror argument is not
     * read.
     */
    public static Bitmap similarWarp(Bitmap srcBitmap,boolean mirror,int[] srcFaceFeature,int[] dstFaceFeature,float[] rotate)
    {
        Paint paint = new Paint();
        Matrix m = new Matrix();
        Canvas canvas = new Canvas();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        int len = srcFaceFeature.length;
        int dx,dy;
        double a, rad, moveX, moveY;

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        // Baseline length between pair 0 (entries 0,1) and pair 2 (entries 4,5), for the target
        // and for the source.
        double baseLine = Math.sqrt((double)(dstFaceFeature[0]-dstFaceFeature[4]) * (dstFaceFeature[0]-dstFaceFeature[4]) + (dstFaceFeature[1]-dstFaceFeature[5]) * (dstFaceFeature[1]-dstFaceFeature[5]));
        double srcLine = Math.sqrt((double)(srcFaceFeature[0]-srcFaceFeature[4]) * (srcFaceFeature[0]-srcFaceFeature[4]) + (srcFaceFeature[1]-srcFaceFeature[5]) * (srcFaceFeature[1]-srcFaceFeature[5]));

        // Difference of the two baseline directions; atan2 of y over x works in the image's y-down
        // coordinates.
        rad = Math.atan2(dstFaceFeature[1]-dstFaceFeature[5],dstFaceFeature[0]-dstFaceFeature[4]) - Math.atan2(srcFaceFeature[1]-srcFaceFeature[5],srcFaceFeature[0]-srcFaceFeature[4]);
        rotate[0] = (float)Math.toDegrees(rad);

        // Uniform scale by default; with a fourth point present, the vertical scale is instead
        // taken from the pair 1 to pair 3 distance.
        float scaleW= (float)(baseLine / srcLine);
        float scaleH= scaleW;

        if(len/2 > 3)
        {
            dx = dstFaceFeature[2]-dstFaceFeature[6];
            dy = dstFaceFeature[3]-dstFaceFeature[7];
            baseLine = Math.sqrt(dx*dx + dy*dy);

            dx = srcFaceFeature[2]-srcFaceFeature[6];
            dy = srcFaceFeature[3]-srcFaceFeature[7];
            srcLine = Math.sqrt(dx*dx + dy*dy);

            // A zero source distance leaves scaleH equal to scaleW rather than dividing by zero.
            if(srcLine > 0)
                scaleH= (float)(baseLine / srcLine);
        }

        final int borderFactorDiv = 4;
        final int borderFactorMul = 2;

        // Example: a 200x100 source at scale 1.5 gets borders 50 and 25, giving a 300+100 by
        // 150+50, so 400x200, canvas; the border leaves room for the warp to push pixels outward.
        int borderW = srcWidth / borderFactorDiv;
        int borderH = srcHeight / borderFactorDiv;
        int dstWidth = (int)(srcWidth * scaleW + 0.5f) + borderFactorMul * borderW;
        int dstHeight = (int)(srcHeight * scaleH + 0.5f) + borderFactorMul * borderH;

        Bitmap finalBmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(finalBmp);

        // Scale first, then shift by the border, so a source pixel (x,y) lands at
        // (x*scaleW+borderW, y*scaleH+borderH), the same mapping the loop below applies to the key
        // points.
        m.postScale(scaleW, scaleH);
        m.postTranslate(borderW,borderH);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(srcBitmap, m, paint);

        int[] targetFeature = new int[len];

        // Key points are rewritten in place with truncation, so from here on they index pixels of
        // finalBmp, not of srcBitmap.
        for(int i = 0;i<len / 2; i++)
        {
            double px = srcFaceFeature[2 * i] * scaleW + borderW;
            double py = srcFaceFeature[2 * i + 1] * scaleH + borderH;

            srcFaceFeature[2 * i] = (int)px;
            srcFaceFeature[2 * i +1] = (int)py;
        }

        // Points 0 and 2 are their own targets, so the baseline stays fixed and only the other
        // points move.
        targetFeature[0] = srcFaceFeature[0];
        targetFeature[1] = srcFaceFeature[1];

        targetFeature[4] = srcFaceFeature[4];
        targetFeature[5] = srcFaceFeature[5];

        // Target offset of point 1 from point 2, rotated by -rad into the source orientation and
        // anchored at the source point 2. Because the source was scaled to the target baseline,
        // these target-pixel offsets need no further scaling.
        dx = dstFaceFeature[2]-dstFaceFeature[4];
        dy = dstFaceFeature[3]-dstFaceFeature[5];

        moveX = srcFaceFeature[4] + dx*Math.cos(-1*rad) - dy*Math.sin(-1*rad);
        moveY = srcFaceFeature[5] + dx*Math.sin(-1*rad) + dy*Math.cos(-1*rad);

        targetFeature[2] = (int)moveX;
        targetFeature[3] = (int)moveY;

        // Points 3 and above get the same anchored, unrotated offsets; with exactly three points
        // only point 1 moves.
        if(len/2 > 3)
        {
            for(int i= 3;i<len/2; i++)
            {
                dx = dstFaceFeature[i*2]-dstFaceFeature[4];
                dy = dstFaceFeature[i*2 +1]-dstFaceFeature[5];

                a = rad*1;
                moveX = srcFaceFeature[4] + dx*Math.cos(-1*a) - dy*Math.sin(-1*a);
                moveY = srcFaceFeature[5] + dx*Math.sin(-1*a) + dy*Math.cos(-1*a);

                targetFeature[i*2] = (int)moveX;
                targetFeature[i*2 +1] = (int)moveY;
            }
        }

        // Warps finalBmp in place, moving each source point toward its target.
        PocoNativeFilter.pbwarpTri(finalBmp, srcFaceFeature, targetFeature);

        return finalBmp;
    }

    /**
     * Rotates the warped canvas by rotate[0] degrees into a new bitmap just large enough to hold
     * it. The bitmap is blended into dstBitmap at the offset that puts the overlay's point 2 on
     * the target's point 2. srcFaceFeature must already be in canvas coordinates as left by the
     * warp. alpha is a percentage.
     */
    public static void compositeRotated(Bitmap dstBitmap,Bitmap srcBitmap,float[] rotate,int[] srcFaceFeature,int[] dstFaceFeature,int blendMode,int alpha)
    {
        Paint paint = new Paint();
        Matrix m = new Matrix();
        Canvas canvas = new Canvas();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        int srcX = 0;
        int srcY = 0;
        int x1 = w-1;
        int y1 = h-1;
        double upLeftX, upLeftY, upRightX, upRightY, downLeftX, downLeftY, downRightX, downRightY;
        int dx, dy, dstWidth, dstHeight;

        double sin = Math.sin(Math.toRadians(rotate[0]));
        double cos = Math.cos(Math.toRadians(rotate[0]));

        // 旋转后四角的坐标，用于计算包围尺寸
        upLeftX = cos*srcX + sin*srcY;
        upLeftY = -sin*srcX + cos*srcY;
        upRightX = cos*x1 + sin*srcY;
        upRightY = -sin*x1 + cos*srcY;
        downLeftX = cos*srcX + sin*y1;
        downLeftY = -sin*srcX + cos*y1;
        downRightX = cos*x1 + sin*y1;
        downRightY = -sin*x1 + cos*y1;

        // The extent is the larger span of the two diagonals; the corners sit at w-1 and h-1, so 1
        // is added for the end pixel plus 0.5 for rounding. Example: 100x50 at 90 degrees gives
        // spans 49 and 99, so a 50x100 bitmap.
        dstWidth = (int)(Math.max(Math.abs(downRightX-upLeftX), Math.abs(downLeftX-upRightX)) + 1.5);
        dstHeight = (int)(Math.max(Math.abs(downRightY-upLeftY), Math.abs(downLeftY-upRightY)) + 1.5);

        Bitmap finalBmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        // Rotation is about the centre of the new bitmap; the turned source's centre is moved
        // onto it by whole pixels.
        m.postRotate(rotate[0],dstWidth/2.0f, dstHeight/2.0f);
        float[] centre = {w/2.0f, h/2.0f};
        m.mapPoints(centre);
        m.postTranslate(Math.round(dstWidth/2.0f - centre[0]), Math.round(dstHeight/2.0f - centre[1]));

        // Maps the overlay's point 2 through the same matrix, so dx,dy is where the new bitmap's
        // top-left corner must go in dstBitmap for that point to meet the target's point 2; (int)
        // truncates toward zero.
        float[] sP = new float[]{srcFaceFeature[4], srcFaceFeature[5]};
        float[] dP = new float[2];
        m.mapPoints(dP, sP);
        dx = (int) (dstFaceFeature[4] - dP[0]);
        dy = (int) (dstFaceFeature[5] - dP[1]);

        canvas.setBitmap(finalBmp);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(srcBitmap, m, paint);

        // The whole rotated bitmap is the source rectangle; the percentage alpha becomes 0 to 255,
        // so 50 becomes 127.
        PocoNativeFilter.composite(dstBitmap, finalBmp, dx, dy, dstWidth, dstHeight, 0, 0, dstWidth, dstHeight, 255, blendMode, (int)(alpha * 255 / 100.0f));
        // Only the temporary rotated bitmap is recycled; the caller still owns srcBitmap.
        finalBmp.recycle();
    }

    /**
     * 脸型变形
     *
     * @param dstBitmap 目标图片
     *
     * @param srcBitmap 源图片
     *
     */
    public static Bitmap warpFaceRegion(Bitmap dstBitmap, Bitmap srcBitmap, int[] srcFaceFeature, int blendMode, int alpha, FaceLandmarks faceInfo, boolean mirror)
    {
        // Both bitmaps must be ARGB_8888 and face info present; otherwise dstBitmap is returned
        // untouched. When the checks pass, dstBitmap is changed in place and returned.
        if(dstBitmap != null && srcBitmap != null && Bitmap.Config.ARGB_8888 == dstBitmap.getConfig() && Bitmap.Config.ARGB_8888 == srcBitmap.getConfig() && faceInfo != null)
        {
            // Landmark values are multiplied by the target size below, so they are taken as
            // fractions of the width and height.
            float[] oriFacePoints = faceInfo.getLandmarks();
            if(oriFacePoints == null) return dstBitmap;

            int dstWidth = dstBitmap.getWidth();
            int dstHeight = dstBitmap.getHeight();

            // mirror picks 8 or 10 target points here, but the warp itself is always run
            // unmirrored. srcFaceFeature must hold the same number of pairs in the same order.
            float[] rightEye = pickEyePoints(oriFacePoints,mirror);
            int[] dstFaceFeature = new int[rightEye.length];
            for(int i =0;i<rightEye.length/2;i++)
            {
                // Fraction to pixel by truncation, e.g. 0.42 on a 1000-pixel-wide image gives x
                // 420.
                dstFaceFeature[2 * i] = (int)(rightEye[2 * i] * dstWidth);
                dstFaceFeature[2 * i + 1] = (int)(rightEye[2 * i +1] * dstHeight);
            }

            // The warp rewrites the key points it is given, so a copy keeps the caller's array
            // unchanged. The rewritten copy is then passed on to the composite.
            int[] srcOld = srcFaceFeature.clone();
            float[] rotate = new float[1];
            rotate[0] = 0;
            // rotate is a one-slot output the warp fills with the measured angle for the composite
            // step.
            Bitmap warpBitmap = similarWarp(srcBitmap,false,srcOld,dstFaceFeature,rotate);
            if(warpBitmap == null) return dstBitmap;
            compositeRotated(dstBitmap,warpBitmap,rotate,srcOld,dstFaceFeature,blendMode,alpha);
            warpBitmap.recycle();
            return dstBitmap;
        }
        return dstBitmap;
    }

    /**
     * 口红
     *
     * @param dstBitmap 目标图片
     *
     * @param color 口红颜色
     *
     * @param lipMakeup 口红等级
     *
     * @return 目标图片
     */
    public static Bitmap applyLipMakeup(Bitmap dstBitmap, Bitmap texture,int[] srcFaceFeature, int color, int lipMakeup, Bitmap mask, int lightness, int contrast,
                                  Bitmap flicker,int[] flickerFaceFeature,int flickerBlend,int flickerAlpha,
                                  Bitmap glossy,int[] glossyFaceFeature,int glossyBlend,int glossyAlpha,
                                  FaceLandmarks faceInfo, int detailsLevel
    ) {
        // Every guard returns dstBitmap unchanged. A lipMakeup of zero means no effect, so all
        // native work is skipped.
        if(faceInfo == null) return dstBitmap;
        if (dstBitmap == null) return dstBitmap;
        if(Bitmap.Config.ARGB_8888 != dstBitmap.getConfig()) return dstBitmap;
        if(lipMakeup == 0) return dstBitmap;

        float[] oriFacePoints = faceInfo.getLandmarks();
        if(oriFacePoints == null) return dstBitmap;

        // Percentage to 0 to 255, e.g. 60 gives 153. Only the texture path uses this value; the
        // plain colour path passes lipMakeup as given.
        int alpha = (int)(lipMakeup * 255 / 100.0f);

        int dstWidth = dstBitmap.getWidth();
        int dstHeight = dstBitmap.getHeight();

        {
            int[] facePoints = new int[32];

            // The 16 picked pairs become pixel coordinates for all native lip calls below.
            float[] landmarks = pickFacePoints(oriFacePoints);

            for(int i=0; i<16; ++i) {
                facePoints[i*2] = (int) (landmarks[i*2] * dstWidth);
                facePoints[i*2+1] = (int) (landmarks[i*2+1] * dstHeight);
            }

            // Width is x of pair 6 minus x of pair 0, and height is y of pair 8 minus y of pair 3.
            // Empty, inverted or image-sized spans stop the whole effect, including mask, flicker
            // and glossy.
            int lipWidth = facePoints[12] - facePoints[0];
            int lipHeight = facePoints[17] - facePoints[7];
            if(lipWidth <= 0 || lipWidth >= dstBitmap.getWidth()) return dstBitmap;
            if(lipHeight <=0 || lipHeight >= dstBitmap.getHeight()) return dstBitmap;

            // Colour or texture is applied only when overlay key points are given; the mask,
            // flicker and glossy steps run either way.
            if(srcFaceFeature != null) {
                if(texture == null) {
                    PocoNativeFilter.MakeUpLipsColor(dstBitmap, srcFaceFeature, facePoints, detailsLevel, color, lipMakeup);
                }
                else {
                    PocoNativeFilter.MakeUpLipsTexture(dstBitmap, texture, srcFaceFeature, facePoints, detailsLevel, color, alpha);
                }
            }
            if(mask != null && contrast > 0){
                int maskW = mask.getWidth();
                int maskH = mask.getHeight();
                // The mask is used as a square 32 pixels larger than the larger lip span, e.g.
                // spans 120 and 60 give 152. Only the width is compared, so a mask of matching
                // width is passed through whatever its height.
                int maskDim = Math.max(lipWidth, lipHeight) + 32;
                if(maskDim != maskW) {
                    Bitmap newMask = Bitmap.createBitmap(maskDim, maskDim, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint();
                    Matrix m = new Matrix();
                    Canvas canvas = new Canvas();

                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
                    canvas.setBitmap(newMask);

                    // Independent x and y factors stretch any mask shape into the square, e.g. 256
                    // to 152 gives 0.59375.
                    float scaleX = maskDim *1.0f / maskW;
                    float scaleY = maskDim *1.0f / maskH;
                    m.postScale(scaleX,scaleY);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(mask, m, paint);

                    PocoNativeFilter.MakeUpLipsMask(dstBitmap, newMask, facePoints, lightness, contrast);
                    // The resized copy is a temporary and is recycled at once; the caller's mask
                    // is never recycled here.
                    newMask.recycle();
                }
                else{
                    PocoNativeFilter.MakeUpLipsMask(dstBitmap, mask, facePoints, lightness, contrast);
                }
            }

            // Overlay alpha is scaled by lipMakeup with integer division, e.g. 80*50/100 = 40.
            // Unmirrored point picking expects 10 key pairs in flickerFaceFeature.
            if(flicker != null) {
                warpFaceRegion(dstBitmap,flicker,flickerFaceFeature,flickerBlend,flickerAlpha * lipMakeup / 100,faceInfo,false);
            }

            // Passing true makes warpFaceRegion pick the 8-point set, so glossyFaceFeature must
            // hold 8 pairs.
            if(glossy != null) {
                warpFaceRegion(dstBitmap,glossy,glossyFaceFeature,glossyBlend,glossyAlpha * lipMakeup / 100,faceInfo,true);
            }
        }

        return dstBitmap;
    }

    /**
     * Returns 6 pairs: input pairs 13, 14, 11, 0, 23, 20 without mirror, or 15, 18, 17, 2, 29, 22
     * with it. Their order is the vertex order 0 to 5 used by getTriangleIndices.
     */
    public static float[] pickNosePoints(float[] dstFacePoints,boolean mirror)
    {
        float[] landmarks = new float[12];
        if(!mirror){
            landmarks[0] = dstFacePoints[26];
            landmarks[1] = dstFacePoints[27];
            landmarks[2] = dstFacePoints[28];
            landmarks[3] = dstFacePoints[29];
            landmarks[4] = dstFacePoints[22];
            landmarks[5] = dstFacePoints[23];
            landmarks[6] = dstFacePoints[0];
            landmarks[7] = dstFacePoints[1];
            landmarks[8] = dstFacePoints[46];
            landmarks[9] = dstFacePoints[47];
            landmarks[10] = dstFacePoints[40];
            landmarks[11] = dstFacePoints[41];
        } else {
            landmarks[0] = dstFacePoints[30];
            landmarks[1] = dstFacePoints[31];
            landmarks[2] = dstFacePoints[36];
            landmarks[3] = dstFacePoints[37];
            landmarks[4] = dstFacePoints[34];
            landmarks[5] = dstFacePoints[35];
            landmarks[6] = dstFacePoints[4];
            landmarks[7] = dstFacePoints[5];
            landmarks[8] = dstFacePoints[58];
            landmarks[9] = dstFacePoints[59];
            landmarks[10] = dstFacePoints[44];
            landmarks[11] = dstFacePoints[45];
        }
        return landmarks;
    }


    /**
     * Gives 14 triangles as vertex-index triples over 10 vertices. Vertices 0 to 5 are the picked
     * key points and 6 to 9 the canvas corners added by warpWithMesh: top-left, bottom-left,
     * top-right, bottom-right. Each call returns a new array.
     */
    public static int[] getTriangleIndices(Boolean mirror){
        return mirror ? new int[]{
                0,1,6,
                1,2,6,
                0,6,8,
                0,3,8,
                1,0,3,
                1,3,5,
                2,1,5,
                5,6,7,
                3,8,9,
                5,4,7,
                3,4,5,
                5,2,6,
                3,4,9,
                4,7,9}.clone() : new int[]{
                0,1,8,
                1,2,8,
                2,6,8,
                2,3,6,
                1,2,3,
                1,3,5,
                0,1,5,
                0,5,8,
                5,8,9,
                5,4,9,
                3,4,5,
                3,6,7,
                3,4,7,
                4,7,9}.clone();
    }

    /**
     * Same scaling, bordering and target placement as similarWarp, but it can mirror the overlay
     * and warps with an explicit triangle mesh. The mesh includes four fixed canvas corners so the
     * image edges stay put. srcFaceFeature is overwritten with canvas coordinates and rotate[0]
     * receives the angle, both needed by the composite methods.
     */
    public static Bitmap warpWithMesh(Bitmap srcBitmap,boolean mirror,int[] srcFaceFeature,int[] dstFaceFeature,float[] rotate,int[] triangleIndices)
    {
        Paint paint = new Paint();
        Matrix m = new Matrix();
        Canvas canvas = new Canvas();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        int len = srcFaceFeature.length;
        int dx,dy;
        double a, rad, moveX, moveY;

        if(true == mirror)
        {
            // Key-point x values are mirrored as width minus x, the same mapping the flip matrix
            // below applies to pixels.
            for(int i = 0;i< len / 2; i ++)
                srcFaceFeature[i * 2] = srcBitmap.getWidth() - srcFaceFeature[i * 2];

            // Swaps pairs 0 and 2 whole, so the baseline used for scale and angle runs between the
            // swapped points after the flip.
            int t= srcFaceFeature[5];
            srcFaceFeature[5]= srcFaceFeature[1];
            srcFaceFeature[1]= t;
            t= srcFaceFeature[0];
            srcFaceFeature[0]= srcFaceFeature[4];
            srcFaceFeature[4]= t;

            // The flip is put in the matrix first, so the scale and border added later act on the
            // already mirrored image.
            m.postScale(-1,1, srcBitmap.getWidth()/2.0f, srcBitmap.getHeight()/2.0f);
        }

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        double baseLine = Math.sqrt((double)(dstFaceFeature[0]-dstFaceFeature[4]) * (dstFaceFeature[0]-dstFaceFeature[4]) + (dstFaceFeature[1]-dstFaceFeature[5]) * (dstFaceFeature[1]-dstFaceFeature[5]));
        double srcLine = Math.sqrt((double)(srcFaceFeature[0]-srcFaceFeature[4]) * (srcFaceFeature[0]-srcFaceFeature[4]) + (srcFaceFeature[1]-srcFaceFeature[5]) * (srcFaceFeature[1]-srcFaceFeature[5]));

        rad = Math.atan2(dstFaceFeature[1]-dstFaceFeature[5],dstFaceFeature[0]-dstFaceFeature[4]) - Math.atan2(srcFaceFeature[1]-srcFaceFeature[5],srcFaceFeature[0]-srcFaceFeature[4]);
        rotate[0] = (float)Math.toDegrees(rad);

        float scaleW= (float)(baseLine / srcLine);
        float scaleH= scaleW;

        if(len/2 > 3)
        {
            dx = dstFaceFeature[2]-dstFaceFeature[6];
            dy = dstFaceFeature[3]-dstFaceFeature[7];
            baseLine = Math.sqrt(dx*dx + dy*dy);

            dx = srcFaceFeature[2]-srcFaceFeature[6];
            dy = srcFaceFeature[3]-srcFaceFeature[7];
            srcLine = Math.sqrt(dx*dx + dy*dy);

            if(srcLine > 0)
                scaleH= (float)(baseLine / srcLine);
        }

        final int borderFactorDiv = 4;
        final int borderFactorMul = 2;

        int borderW = srcWidth / borderFactorDiv;
        int borderH = srcHeight / borderFactorDiv;
        int dstWidth = (int)(srcWidth * scaleW + 0.5f) + borderFactorMul * borderW;
        int dstHeight = (int)(srcHeight * scaleH + 0.5f) + borderFactorMul * borderH;

        Bitmap finalBmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(finalBmp);

        m.postScale(scaleW, scaleH);
        m.postTranslate(borderW,borderH);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(srcBitmap, m, paint);

        int[] targetFeature = new int[len];

        // From here key points index finalBmp pixels, as in similarWarp.
        for(int i = 0;i<len / 2; i++)
        {
            double px = srcFaceFeature[2 * i] * scaleW + borderW;
            double py = srcFaceFeature[2 * i + 1] * scaleH + borderH;

            srcFaceFeature[2 * i] = (int)px;
            srcFaceFeature[2 * i +1] = (int)py;
        }

        targetFeature[0] = srcFaceFeature[0];
        targetFeature[1] = srcFaceFeature[1];

        targetFeature[4] = srcFaceFeature[4];
        targetFeature[5] = srcFaceFeature[5];

        // Every point except the fixed baseline points 0 and 2 gets its target: the target offset
        // from point 2, rotated by -rad and anchored at source point 2. Unlike similarWarp, point
        // 1 is handled by the same loop.
        for(int i= 0;i<len/2; i++)
        {
            if(i==2 || i==0 )
                continue;

            dx = dstFaceFeature[i*2]-dstFaceFeature[4];
            dy = dstFaceFeature[i*2 +1]-dstFaceFeature[5];

            a = rad*1;
            moveX = srcFaceFeature[4] + dx*Math.cos(-1*a) - dy*Math.sin(-1*a);
            moveY = srcFaceFeature[5] + dx*Math.sin(-1*a) + dy*Math.cos(-1*a);

            targetFeature[i*2] = (int)moveX;
            targetFeature[i*2 +1] = (int)moveY;
        }

        // Four extra pairs are appended with identical source and target values, so the mesh's
        // outer triangles pin each canvas corner in place. With 6 key pairs they become vertices 6
        // to 9 in getTriangleIndices.
        int[] src = new int[srcFaceFeature.length +8];
        int[] dst = new int[targetFeature.length +8];
        for(int i = 0;i<srcFaceFeature.length;i++){
            src[i] = srcFaceFeature[i];
            dst[i] = targetFeature[i];
        }

        //左上
        dst[targetFeature.length] = src[srcFaceFeature.length] = 0;
        dst[targetFeature.length +1] = src[srcFaceFeature.length +1] = 0;

        //左下
        dst[targetFeature.length +2] = src[srcFaceFeature.length +2] = 0;
        dst[targetFeature.length +3] = src[srcFaceFeature.length +3] = finalBmp.getHeight() -1;

        //右上
        dst[targetFeature.length +4] = src[srcFaceFeature.length +4] = finalBmp.getWidth() -1;
        dst[targetFeature.length +5] = src[srcFaceFeature.length +5] = 0;

        //右下
        dst[targetFeature.length +6] = src[srcFaceFeature.length +6] = finalBmp.getWidth() -1;
        dst[targetFeature.length +7] = src[srcFaceFeature.length +7] = finalBmp.getHeight() -1;

        // triangleIndices must refer only to vertices 0 to 9 here; the native call warps finalBmp
        // in place.
        PocoNativeFilter.pbwarpTriByArray(finalBmp, src,dst,triangleIndices);

        return finalBmp;
    }

    /**
     * Follows the same rotate-and-place steps as compositeRotated, but hands the native call a
     * solid colour along with the rotated canvas, so the colour is blended where the canvas
     * allows. alpha is a percentage.
     */
    public static void compositeColorByMask(Bitmap dstBitmap,Bitmap srcBitmap,int uiColor,float[] rotate,int[] srcFaceFeature,int[] dstFaceFeature,int blendMode,int alpha)
    {
        // Only the red, green and blue bytes are used; the top byte is dropped. Example:
        // 0xFFCC3366 gives 204, 51, 102.
        int r = 0xff & (uiColor >> 16);
        int g = 0xff & (uiColor >> 8);
        int b = 0xff & uiColor;

        Paint paint = new Paint();
        Matrix m = new Matrix();
        Canvas canvas = new Canvas();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        int srcX = 0;
        int srcY = 0;
        int x1 = w-1;
        int y1 = h-1;
        double upLeftX, upLeftY, upRightX, upRightY, downLeftX, downLeftY, downRightX, downRightY;
        int dx, dy, dstWidth, dstHeight;

        double sin = Math.sin(Math.toRadians(rotate[0]));
        double cos = Math.cos(Math.toRadians(rotate[0]));

        // 旋转后四角的坐标，用于计算包围尺寸
        upLeftX = cos*srcX + sin*srcY;
        upLeftY = -sin*srcX + cos*srcY;
        upRightX = cos*x1 + sin*srcY;
        upRightY = -sin*x1 + cos*srcY;
        downLeftX = cos*srcX + sin*y1;
        downLeftY = -sin*srcX + cos*y1;
        downRightX = cos*x1 + sin*y1;
        downRightY = -sin*x1 + cos*y1;

        dstWidth = (int)(Math.max(Math.abs(downRightX-upLeftX), Math.abs(downLeftX-upRightX)) + 1.5);
        dstHeight = (int)(Math.max(Math.abs(downRightY-upLeftY), Math.abs(downLeftY-upRightY)) + 1.5);

        Bitmap finalBmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        m.postRotate(rotate[0],dstWidth/2.0f, dstHeight/2.0f);
        float[] centre = {w/2.0f, h/2.0f};
        m.mapPoints(centre);
        m.postTranslate(Math.round(dstWidth/2.0f - centre[0]), Math.round(dstHeight/2.0f - centre[1]));

        float[] sP = new float[]{srcFaceFeature[4], srcFaceFeature[5]};
        float[] dP = new float[2];
        m.mapPoints(dP, sP);
        dx = (int) (dstFaceFeature[4] - dP[0]);
        dy = (int) (dstFaceFeature[5] - dP[1]);

        canvas.setBitmap(finalBmp);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(srcBitmap, m, paint);

        // Placement and alpha conversion match compositeRotated: dx,dy puts point 2 on the target,
        // and the percentage becomes 0 to 255.
        PocoNativeFilter.compositeColorByMask(dstBitmap, finalBmp, r, g, b, dx, dy, dstWidth, dstHeight, 0, 0, dstWidth, dstHeight, 255, blendMode, (int)(alpha * 255 / 100.0f));
        finalBmp.recycle();
    }

    /**
     * 按关键点变形后叠加到目标图片
     *
     * @param dstBitmap 目标图片
     *
     * @param srcBitmap 源图片
     *
     * @param color 颜色
     *
     * @param blendMode 混合模式
     *
     * @param alpha 透明度
     *
     * @param faceInfo 人脸信息
     *
     * @param mode 叠加方式（0: 旋转后叠加, 1: 按遮罩叠加颜色）
     *
     * @return 目标图片
     */
    public static Bitmap applyFaceWarp(Bitmap dstBitmap, Bitmap srcBitmap, int[] srcFaceFeature, int color, FaceLandmarks faceInfo, int blendMode, int alpha, boolean mirror, int mode)
    {
        // Zero alpha or a missing or non-ARGB_8888 bitmap returns dstBitmap untouched; otherwise
        // dstBitmap is blended in place.
        if(dstBitmap != null && Bitmap.Config.ARGB_8888 == dstBitmap.getConfig() && srcBitmap != null && Bitmap.Config.ARGB_8888 == srcBitmap.getConfig() && faceInfo != null && alpha != 0)
        {
            float[] oriFacePoints = faceInfo.getLandmarks();
            if(oriFacePoints == null) return dstBitmap;

            int dstWidth = dstBitmap.getWidth();
            int dstHeight = dstBitmap.getHeight();

            // Six target pairs, picked differently when mirrored. srcFaceFeature must hold the
            // matching six pairs in the same order.
            float[] rightEye = pickNosePoints(oriFacePoints,mirror);
            int[] dstFaceFeature = new int[rightEye.length];
            for(int i =0;i<rightEye.length/2;i++)
            {
                dstFaceFeature[2 * i] = (int)(rightEye[2 * i] * dstWidth);
                dstFaceFeature[2 * i + 1] = (int)(rightEye[2 * i +1] * dstHeight);
            }

            float[] rotate = new float[1];
            rotate[0] = 0;
            // The triangle set must match the same mirror flag as the picked points and the warp,
            // or vertex indices would join the wrong points.
            int[] indices = getTriangleIndices(mirror);
            // The copy is mirrored, scaled and rewritten by the warp, then passed unchanged to the
            // composite so placement uses canvas coordinates.
            int[] srcOld = srcFaceFeature.clone();
            Bitmap warpBitmap = warpWithMesh(srcBitmap,mirror,srcOld,dstFaceFeature,rotate,indices);
            if(warpBitmap == null) return dstBitmap;

            // Mode 0 pastes the warped pixels, and mode 1 blends the colour through them. Any
            // other mode blends nothing, but the warp is still computed and its bitmap freed.
            switch(mode){
                case 0:
                    compositeRotated(dstBitmap,warpBitmap,rotate,srcOld,dstFaceFeature,blendMode,alpha);
                    break;
                case 1://ColorOnly
                    compositeColorByMask(dstBitmap,warpBitmap,color,rotate,srcOld,dstFaceFeature,blendMode,alpha);
                    break;
            }

            // The warped canvas belongs to this method and is recycled after compositing.
            warpBitmap.recycle();
            return dstBitmap;
        }
        return dstBitmap;
    }
}
