/*
 * Draws makeup overlays and hair onto Android bitmaps, positioned from face landmarks held as a
 * flat float array of x,y pairs scaled to 0..1 (callers multiply x by the image width and y by the
 * height). The static Get/Set helpers copy fixed index groups out of, and back into, that landmark
 * array. The brow, shadow, lash and liner classes turn landmarks into pixel targets and clone
 * their mask control points. They call abswarp to scale, mirror and warp the mask into a padded
 * bitmap and to report a rotation angle. The result is then either drawn straight onto the source,
 * rotated about its anchor, or passed to makeupCom for native compositing.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class PocoMakeUp {
    /**
     * Returns three brow points as six floats. For the left side these are landmark 2, the
     * midpoint of landmarks 4 and 5, and landmark 0. The right side uses landmarks 1, the midpoint
     * of 6 and 7, and 3. Index 4,5 of the result is the anchor that abswarp and the draw code line
     * up.
     */
    public static float[] GetEyebrowPos(float[] features, boolean isRight) {
        float[] browpos = new float[6];
        if (!isRight) {
            browpos[0] = features[4];
            browpos[1] = features[5];
            // The middle point is the average of two landmarks, so it is halfway between
            // features[8,9] and features[10,11].
            browpos[2] = (features[8] + features[10]) / 2;
            browpos[3] = (features[9] + features[11]) / 2;
            browpos[4] = features[0];
            browpos[5] = features[1];
        } else  //right
        {
            browpos[0] = features[2];
            browpos[1] = features[3];
            browpos[2] = (features[12] + features[14]) / 2;
            browpos[3] = (features[13] + features[15]) / 2;
            browpos[4] = features[6];
            browpos[5] = features[7];
        }
        return browpos;
    }

    /**
     * Returns four eye points as eight floats, in the order landmark 10, 12, 8, 13 for the left
     * side and 9, 14, 11, 15 for the right. Points 0 and 2 span the eye and act as the scale and
     * angle baseline in abswarp.
     */
    public static float[] GetEyelashlineshadowPos(float[] features, boolean isRight) {
        float[] eyepos = new float[8];
        if (!isRight) {
            eyepos[0] = features[20];
            eyepos[1] = features[21];
            eyepos[2] = features[24];
            eyepos[3] = features[25];
            eyepos[4] = features[16];
            eyepos[5] = features[17];
            eyepos[6] = features[26];
            eyepos[7] = features[27];
        } else  //right
        {
            eyepos[0] = features[18];
            eyepos[1] = features[19];
            eyepos[2] = features[28];
            eyepos[3] = features[29];
            eyepos[4] = features[22];
            eyepos[5] = features[23];
            eyepos[6] = features[30];
            eyepos[7] = features[31];
        }

        return eyepos;
    }

    /**
     * Picks landmark 16 for the left side or 17 for the right side. Both the eye contact and blush
     * code treat these two as the pair that gives the head tilt.
     */
    public static float[] GetEyeContactPos(float[] features, boolean isRight) {
        float[] contactpos = new float[2];

        if (!isRight) {
            contactpos[0] = features[32];
            contactpos[1] = features[33];
        } else {
            contactpos[0] = features[34];
            contactpos[1] = features[35];
        }

        return contactpos;
    }

    /**
     * Copies landmarks 22 to 27 (indices 44 to 55) as six lip points. Lipstick reads point 0 and 1
     * for its width and points 2 and 5 for its height.
     */
    public static float[] GetLipPos(float[] features) {
        float[] lippos = new float[]{features[44], features[45], features[46], features[47], features[48], features[49],
                features[50], features[51], features[52], features[53], features[54], features[55]};
        return lippos;
    }

    /**
     * Computes a blush centre in the same 0..1 units as features. It starts from a point beside
     * each eye and moves down along the face's tilt by a share of that point's distance to a lip
     * line. Blush.selfdraw repeats the same math and also returns the size and angle.
     */
    public static float[] GetBlushpos(float[] features, boolean isRight) {
        float[] blushpos = new float[2];

        // Eye widths are the distances between the corner landmarks 8 and 10 (left) and 9 and 11
        // (right).
        double ldis_w = Math.sqrt((features[20] - features[16]) * (features[20] - features[16]) + (features[21] - features[17]) * (features[21] - features[17]));
        double rdis_w = Math.sqrt((features[22] - features[18]) * (features[22] - features[18]) + (features[23] - features[19]) * (features[23] - features[19]));

        // The left reference point is moved outward by width/2.5 to smaller x, and the right one
        // to larger x. For example, left corners at x 0.30 and 0.40 give a width of 0.1 and leyex
        // = 0.35 - 0.04 = 0.31.
        double leyex = (features[20] + features[16]) / 2 - ldis_w / 2.5;
        double leyey = (features[21] + features[17]) / 2;
        double reyex = (features[22] + features[18]) / 2 + rdis_w / 2.5;
        double reyey = (features[23] + features[19]) / 2;

        // The y difference is taken as absolute, so the angle is never negative. When landmark 17
        // is right of landmark 16, it lies between 0 and 90 degrees. kxie is the slope of the line
        // joining the two contact landmarks.
        double eyeangle = Math.atan2(Math.abs(features[35] - features[33]), (features[34] - features[32]));
        double kxie = (features[35] - features[33]) / (features[34] - features[32]);

        double AB = Math.sqrt(kxie * kxie + 1);
        // This is the perpendicular distance from the eye reference point to a line through a lip
        // point with slope kxie. For a level face, with kxie 0 and AB 1, it reduces to the
        // vertical gap |leyey - features[45]|.
        double ldis_h = Math.abs((leyex - features[44]) * kxie - (leyey - features[45])) / AB;
        double rdis_h = Math.abs((reyex - features[46]) * kxie - (reyey - features[47])) / AB;

        if (!isRight) {
            // The left contact y being larger means the face tilts one way, and the horizontal
            // shift is mirrored to follow that tilt. With a level face, sin is 0 and both branches
            // give the same x.
            if (features[33] > features[35]) {
                blushpos[0] = (float) (leyex + ldis_h / 2 * Math.sin(eyeangle));
            } else {
                blushpos[0] = (float) (leyex - ldis_h / 2 * Math.sin(eyeangle));
            }

            // The vertical move uses /2.2 rather than /2. In the level example, with a distance of
            // 0.30, the centre lands at 0.40 + 0.136 = 0.536.
            blushpos[1] = (float) (leyey + ldis_h / 2.2 * Math.cos(eyeangle));
        } else {
            if (features[33] > features[35]) {
                blushpos[0] = (float) (reyex + rdis_h / 2 * Math.sin(eyeangle));
            } else {
                blushpos[0] = (float) (reyex - rdis_h / 2 * Math.sin(eyeangle));
            }

            blushpos[1] = (float) (reyey + rdis_h / 2.2 * Math.cos(eyeangle));
        }

        return blushpos;
    }

    /**
     * Inverse of GetEyebrowPos. The single middle point is written into both landmarks 4 and 5 (or
     * 6 and 7), so after a Set, a Get returns that same point and the two original landmarks are
     * no longer distinct.
     */
    public static void SetEyebrowPos(float[] features, float[] fixBrowPos, boolean isRight) {

        if (!isRight) {
            features[4] = fixBrowPos[0];
            features[5] = fixBrowPos[1];
            features[8] = fixBrowPos[2];
            features[9] = fixBrowPos[3];
            features[10] = fixBrowPos[2];
            features[11] = fixBrowPos[3];
            features[0] = fixBrowPos[4];
            features[1] = fixBrowPos[5];
        } else  //right
        {
            features[2] = fixBrowPos[0];
            features[3] = fixBrowPos[1];
            features[12] = fixBrowPos[2];
            features[13] = fixBrowPos[3];
            features[14] = fixBrowPos[2];
            features[15] = fixBrowPos[3];
            features[6] = fixBrowPos[4];
            features[7] = fixBrowPos[5];
        }
    }

    /**
     * Writes the eight values back to the same indices GetEyelashlineshadowPos reads, in the same
     * order, so a Get followed by a Set of the unchanged array leaves features as it was.
     */
    public static void SetEyelashlineshadowPos(float[] features, float[] fixEyePos, boolean isRight) {
        if (!isRight) {
            features[20] = fixEyePos[0];
            features[21] = fixEyePos[1];
            features[24] = fixEyePos[2];
            features[25] = fixEyePos[3];
            features[16] = fixEyePos[4];
            features[17] = fixEyePos[5];
            features[26] = fixEyePos[6];
            features[27] = fixEyePos[7];
        } else  //right
        {
            features[18] = fixEyePos[0];
            features[19] = fixEyePos[1];
            features[28] = fixEyePos[2];
            features[29] = fixEyePos[3];
            features[22] = fixEyePos[4];
            features[23] = fixEyePos[5];
            features[30] = fixEyePos[6];
            features[31] = fixEyePos[7];
        }
    }

    /**
     * Mirror of GetEyeContactPos: overwrites landmark 16 or 17.
     */
    public static void SetEyeContactPos(float[] features, float[] fixContactPos, boolean isRight) {
        if (!isRight) {
            features[32] = fixContactPos[0];
            features[33] = fixContactPos[1];
        } else {
            features[34] = fixContactPos[0];
            features[35] = fixContactPos[1];
        }
    }

    /**
     * Writes the twelve lip values back to indices 44 to 55, in the order GetLipPos read them.
     */
    public static void SetLipPos(float[] features, float[] fixLipPos) {
        features[44] = fixLipPos[0];
        features[45] = fixLipPos[1];
        features[46] = fixLipPos[2];
        features[47] = fixLipPos[3];
        features[48] = fixLipPos[4];
        features[49] = fixLipPos[5];
        features[50] = fixLipPos[6];
        features[51] = fixLipPos[7];
        features[52] = fixLipPos[8];
        features[53] = fixLipPos[9];
        features[54] = fixLipPos[10];
        features[55] = fixLipPos[11];
    }

    /**
     * Scales the mask so its control points 0 and 2 are as far apart as dstpts points 0 and 2,
     * pads it by a quarter of its size on every side, and hands it to native pbwarp with the
     * remaining targets. Returns null when the scale or size is out of range. ctrpts is rewritten
     * in place to the warped bitmap's coordinates, with points 0 and 2 swapped for the right side.
     * degree[0] receives the rotation still needed to align the result with dstpts.
     */
    public static Bitmap abswarp(Bitmap mask, boolean isRight, int[] ctrpts, int[] dstpts, float[] degree) {
        Paint pt = new Paint();
        Matrix mx = new Matrix();
        Canvas cs = new Canvas();
        cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        int nlen = ctrpts.length;
        int mwidth = mask.getWidth();
        int mheight = mask.getHeight();

        //mirror the mask and its control points for the right side
        if (isRight)
        {
            // Mirrors every control point's x about the mask width, the same mapping as the -1
            // scale about the centre: x becomes mwidth - x.
            for (int i = 0; i < nlen / 2; i++) {
                ctrpts[i * 2] = mwidth - ctrpts[i * 2];
            }

            // After mirroring, points 0 and 2 are swapped as whole x,y pairs, so index 0 and index
            // 4 keep their roles as the two ends of the baseline on the flipped mask.
            int tempv = ctrpts[5];
            ctrpts[5] = ctrpts[1];
            ctrpts[1] = tempv;
            tempv = ctrpts[0];
            ctrpts[0] = ctrpts[4];
            ctrpts[4] = tempv;
            mx.postScale(-1, 1, mwidth / 2.0f, mheight / 2.0f);
        }

        //scale and angle between the target points and the control points
        double eyedis = Math.sqrt((double) (dstpts[0] - dstpts[4]) * (dstpts[0] - dstpts[4]) + (dstpts[1] - dstpts[5]) * (dstpts[1] - dstpts[5]));
        double ctrdis = Math.sqrt((double) (ctrpts[0] - ctrpts[4]) * (ctrpts[0] - ctrpts[4]) + (ctrpts[1] - ctrpts[5]) * (ctrpts[1] - ctrpts[5]));
        // Both angles are of the vector from point 2 to point 0. Their difference is how far the
        // scaled mask must still turn to match the target.
        double eyeagl = Math.atan2(dstpts[1] - dstpts[5], dstpts[0] - dstpts[4]);
        double ctragl = Math.atan2(ctrpts[1] - ctrpts[5], ctrpts[0] - ctrpts[4]);
        double difagl = eyeagl - ctragl;
        // Returned to the caller in degrees because Matrix.postRotate takes degrees.
        degree[0] = (float) Math.toDegrees(difagl);

        // Example: control points 160 px apart and targets 80 px apart give scale 0.5. A 200x100
        // mask then becomes 100x50 before padding.
        float scale = (float) (eyedis / ctrdis);
        int swidth = (int) (mwidth * scale + 0.5f);
        int sheight = (int) (mheight * scale + 0.5f);

        //scalemask
        int offsetx = mwidth >> 2;
        int offsety = mheight >> 2;
        // Padding is a quarter of the original, unscaled mask size on each side, so the 200x100
        // example grows to 200x100 again (100+2*50 by 50+2*25). This leaves room for the warp to
        // push pixels outward.
        swidth += offsetx * 2;
        sheight += offsety * 2;
        // Rejects scales below 0.001 or above 100, and output areas over 4096*1024 pixels, before
        // any bitmap is allocated.
        if (scale < 0.001f || scale > 100.0f || swidth * sheight > 4096 * 1024)
        {
            return null;
        }

        Bitmap warpbmp = Bitmap.createBitmap(swidth, sheight, Bitmap.Config.ARGB_8888);
        cs.setBitmap(warpbmp);
        // post operations apply after the optional mirror. The mask is flipped in its own frame
        // first, then scaled, then moved by the padding.
        mx.postScale(scale, scale);
        mx.postTranslate(offsetx, offsety);
        pt.setAntiAlias(true);
        pt.setFilterBitmap(true);
        cs.drawBitmap(mask, mx, pt);
        int[] alignpts = new int[nlen];
        // Control points go through the same scale and offset as the pixels. In the example,
        // (20,50) becomes (60,50) and (180,50) becomes (140,50).
        for (int i = 0; i < nlen / 2; i++) {
            ctrpts[i * 2] = (int) (ctrpts[i * 2] * scale + offsetx);
            ctrpts[i * 2 + 1] = (int) (ctrpts[i * 2 + 1] * scale + offsety);
        }

        // Points 0 and 2 already sit at the target spacing after scaling, so they stay fixed in
        // the warp.
        alignpts[0] = ctrpts[0];
        alignpts[1] = ctrpts[1];
        alignpts[4] = ctrpts[4];
        alignpts[5] = ctrpts[5];
        // The target point 1 is taken relative to target point 2 and rotated by -difagl into the
        // mask's unrotated frame, then placed relative to control point 2. The later rotation by
        // degree[0] turns it back onto the face.
        alignpts[2] = (int) (ctrpts[4] + (dstpts[2] - dstpts[4]) * Math.cos(-1.0 * difagl) - (dstpts[3] - dstpts[5]) * Math.sin(-1.0 * difagl));
        alignpts[3] = (int) (ctrpts[5] + (dstpts[2] - dstpts[4]) * Math.sin(-1.0 * difagl) + (dstpts[3] - dstpts[5]) * Math.cos(-1.0 * difagl));

        // A fourth target point is only used when eight control values are given. For six values,
        // only three align points are filled.
        if (nlen / 2 > 3) {
            alignpts[6] = (int) (ctrpts[4] + (dstpts[6] - dstpts[4]) * Math.cos(-1.0 * difagl) - (dstpts[7] - dstpts[5]) * Math.sin(-1.0 * difagl));
            alignpts[7] = (int) (ctrpts[5] + (dstpts[6] - dstpts[4]) * Math.sin(-1.0 * difagl) + (dstpts[7] - dstpts[5]) * Math.cos(-1.0 * difagl));
        }
        // Warps the padded bitmap in place, using the scaled control points and the align points
        // just computed.
        PocoNativeFilter.pbwarp(warpbmp, ctrpts, alignpts);

        return warpbmp;
    }

    /**
     * Rotates the warped mask by degree[0] into a bitmap just big enough to hold it. It then hands
     * that bitmap to native composite, placed so that control point 2 lands on target point 2
     * (dstpts[4,5]), with strength ncom given in percent. The temporary bitmap is recycled before
     * returning.
     */
    public static void makeupCom(Bitmap src, Bitmap warp, float[] degree, int[] ctrpts, int[] dstpts, int comop, int ncom) {
        Paint pt = new Paint();
        Matrix mx = new Matrix();
        Canvas cs = new Canvas();
        cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        int wwidth = warp.getWidth();
        int wheight = warp.getHeight();

        int srcX1 = 0;
        int srcY1 = 0;
        int srcX2 = wwidth - 1;
        int srcY2 = 0;
        int srcX3 = 0;
        int srcY3 = wheight - 1;
        int srcX4 = wwidth - 1;
        int srcY4 = wheight - 1;
        // Each corner of the warp is rotated about the origin to find how wide and tall the turned
        // rectangle is.
        double fSin = Math.sin(Math.toRadians(degree[0]));
        double fCos = Math.cos(Math.toRadians(degree[0]));
        double tranX1 = srcX1 * fCos + srcY1 * fSin;
        double tranY1 = -fSin * srcX1 + srcY1 * fCos;
        double tranX2 = srcX2 * fCos + srcY2 * fSin;
        double tranY2 = -fSin * srcX2 + srcY2 * fCos;
        double tranX3 = srcX3 * fCos + srcY3 * fSin;
        double tranY3 = -fSin * srcX3 + srcY3 * fCos;
        double tranX4 = srcX4 * fCos + srcY4 * fSin;
        double tranY4 = -fSin * srcX4 + srcY3 * fCos;
        // Each span is the wider of the two diagonals' extents. For a 200x100 warp at 90 degrees,
        // this gives max(99,99)+1.5 = 100 wide and max(199,199)+1.5 = 200 high.
        int outWidth = (int) (Math.max(Math.abs(tranX4 - tranX1), Math.abs(tranX3 - tranX2)) + 1.5);
        int outHeight = (int) (Math.max(Math.abs(tranY4 - tranY1), Math.abs(tranY3 - tranY2)) + 1.5);
        Bitmap rotate = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        // The rotation is about the centre of the output bitmap, and the turned warp's centre is
        // moved onto that centre by whole pixels. Control point 2 is sent through the same matrix
        // to find where the anchor ends up.
        mx.postRotate(degree[0], (float)(outWidth / 2.0), (float)(outHeight / 2.0));
        float[] centre = {wwidth / 2.0f, wheight / 2.0f};
        mx.mapPoints(centre);
        mx.postTranslate(Math.round(outWidth / 2.0f - centre[0]), Math.round(outHeight / 2.0f - centre[1]));
        float[] srcrotat = new float[2];
        srcrotat[0] = ctrpts[4];
        srcrotat[1] = ctrpts[5];
        float[] dstrotat = new float[2];
        // Sends control point 2 through the final matrix, so dstrotat is its position inside the
        // rotated bitmap.
        mx.mapPoints(dstrotat, srcrotat);

        cs.setBitmap(rotate);
        pt.setAntiAlias(true);
        pt.setFilterBitmap(true);
        cs.drawBitmap(warp, mx, pt);
        // The placement offset subtracts the anchor's rotated position from its target pixel, so
        // the anchor lands exactly on dstpts[4,5]. ncom is turned from percent into 0..255; for
        // example, 50 gives 127.
        PocoNativeFilter.composite(src, rotate, (int) (dstpts[4] - dstrotat[0]), (int) (dstpts[5] - dstrotat[1]), outWidth, outHeight, 0, 0, outWidth, outHeight, 7, comop, (int) (ncom * 255 / 100.0f));

        // The rotated copy is only needed for the composite call, so it is freed here. The caller
        // still owns and recycles warp.
        rotate.recycle();
    }

    /**
     * Scales the hair bitmap to fit the face using two separate axis scales, warps it so its
     * points match the destination points, and draws it onto dst at ptdst point 0's offset. Both
     * faceorg and ptsrc need at least five points. dst is drawn into and returned as the same
     * object. In one branch, ptdst is also written to.
     */
    public static Bitmap hair(Bitmap dst, Bitmap hair, int[] faceorg, int[] ptsrc, int[] ptdst) {
        int i, len = ptsrc.length / 2;

        // The head width is the distance between face points 0 and 3. The same span measured on
        // ptsrc gives hairdis.
        int headis = (int) Math.sqrt((double) (faceorg[6] - faceorg[0]) * (faceorg[6] - faceorg[0]) + (faceorg[7] - faceorg[1]) * (faceorg[7] - faceorg[1]));
        // The sum is divided as an int before the 0.5f is added, so xB and yB are the truncated
        // midpoint of face points 1 and 2.
        int xB = (int) ((faceorg[4] + faceorg[2]) / 2 + 0.5f);
        int yB = (int) ((faceorg[5] + faceorg[3]) / 2 + 0.5f);
        int B4dis = (int) Math.sqrt((double) (faceorg[8] - xB) * (faceorg[8] - xB) + (faceorg[9] - yB) * (faceorg[9] - yB));

        int hairdis = (int) Math.sqrt((double) (ptsrc[6] - ptsrc[0]) * (ptsrc[6] - ptsrc[0]) + (ptsrc[7] - ptsrc[1]) * (ptsrc[7] - ptsrc[1]));
        int xD = (int) ((ptsrc[4] + ptsrc[2]) / 2 + 0.5f);
        int yD = (int) ((ptsrc[5] + ptsrc[3]) / 2 + 0.5f);
        int D4dis = (int) Math.sqrt((double) (ptsrc[8] - xD) * (ptsrc[8] - xD) + (ptsrc[9] - yD) * (ptsrc[9] - yD));

        //new hair
        float xscale = (float) headis / hairdis;
        // The horizontal scale compares the point 0 to 3 spans. This vertical one compares the
        // distances from point 4 to the midpoint of points 1 and 2. For example, a head span of
        // 200 against a hair span of 100 doubles the width.
        float yscale = (float) B4dis / D4dis;
        int w = hair.getWidth();
        int h = hair.getHeight();
        int nw = (int) (w * xscale);//xscale
        int nh = (int) (h * yscale);//yscale
        // nw and nh are truncated, so the scaled hair may lose up to one pixel on each axis.
        Bitmap newhair = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(newhair);
        cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        Matrix mx = new Matrix();
        Paint pt = new Paint();
        pt.setAntiAlias(true);
        mx.postScale(xscale, yscale);
        cs.drawBitmap(hair, mx, pt);

        // The scaled source points are rounded to the nearest pixel and kept in a copy, so ptsrc
        // itself is left unchanged.
        int[] t_ptsrc = ptsrc.clone();
        for (i = 0; i < len; i++) {
            t_ptsrc[i * 2] = (int) (ptsrc[i * 2] * xscale + 0.5f);
            t_ptsrc[i * 2 + 1] = (int) (ptsrc[i * 2 + 1] * yscale + 0.5f);
        }

        //faces and hairs
        int[] alignpos = new int[len * 2];

        // flag stays true only when every ptdst point from index 5 on is (0,0), meaning only the
        // first five destination points were supplied.
        boolean flag = true;
        for (i = 5; i < len; i++) {
            if (ptdst[i * 2] != 0 || ptdst[i * 2 + 1] != 0) {
                flag = false;
            }
        }
        final float offx = (faceorg[0] - t_ptsrc[0]);
        final float offy = (faceorg[1] - t_ptsrc[1]);
        // With only five targets, the destination shape is translated so its point 0 coincides
        // with the hair's scaled point 0, and those five points are aligned to it.
        if (flag) {
            for (i = 0; i < 5; i++) {
                alignpos[i * 2] = t_ptsrc[0] + ptdst[i * 2] - ptdst[0];
                alignpos[i * 2 + 1] = t_ptsrc[1] + ptdst[i * 2 + 1] - ptdst[1];
            }

            for (i = 5; i < len; i++) {
                alignpos[i * 2] = t_ptsrc[i * 2];
                alignpos[i * 2 + 1] = t_ptsrc[i * 2 + 1];
                // The extra points keep the hair's own shape, so no warp happens there. Their
                // positions, moved into destination space, are written back into ptdst, and the
                // caller sees this.
                ptdst[i * 2] = alignpos[i * 2] - t_ptsrc[0] + ptdst[0];
                ptdst[i * 2 + 1] = alignpos[i * 2 + 1] - t_ptsrc[1] + ptdst[1];
            }
        } else {
            // With a full set of targets, every destination point is moved by the gap between face
            // point 0 and the hair's scaled point 0, then truncated to int.
            for (i = 0; i < len; i++) {
                alignpos[i * 2] = (int) (ptdst[i * 2] - offx);
                alignpos[i * 2 + 1] = (int) (ptdst[i * 2 + 1] - offy);
            }
        }
        PocoNativeFilter.pbwarp(newhair, t_ptsrc, alignpos);

        // The canvas was built on newhair and now switches to dst, so dst must be a mutable
        // bitmap.
        cs.setBitmap(dst);

        mx.reset();
        // In the five-point case this offset is ptdst0 - t_ptsrc0. In the other case, it works out
        // to faceorg0 - t_ptsrc0, up to int truncation.
        mx.postTranslate(ptdst[0] - alignpos[0], ptdst[1] - alignpos[1]);
        cs.drawBitmap(newhair, mx, null);

        newhair.recycle();
        return dst;
    }

    /**
     * Base for one makeup layer. Each layer keeps mask control points, the optional alpha
     * coefficients, a compositing operator code and a strength percentage. The constructor stores
     * the arrays as given without copying them. For this reason, subclasses clone m_ctrpts before
     * passing it to abswarp, which rewrites it.
     */
    public static abstract class MakeUp {
        /**
         * Control points in mask pixels as x,y pairs. EyeBrow, EyeLashUp, EyeLashDown and both
         * liners require 6 values, and EyeShadow requires 8.
         */
        public int[] m_ctrpts;
        /**
         * Only EyeLashUp reads this. It needs four values: a multiplier and offset for each of its
         * two masks.
         */
        public float[] m_alpha;
        /**
         * Passed as comop to makeupCom by EyeShadow, EyeLashUp and EyeLashDown. The other classes
         * blend with Paint alpha instead.
         */
        public int m_comoperator;
        /**
         * Strength as a percentage; subclasses scale it by 255/100 for alpha. Most draw paths
         * return early when it is 0.
         */
        public int m_com;

        public MakeUp(int[] ctrpts, float[] alpha, int comoperator, int com) {
            m_ctrpts = ctrpts;
            m_alpha = alpha;
            m_comoperator = comoperator;
            m_com = com;
        }

        /**
         * Draws this layer onto src and returns src. features are 0..1 landmarks, and isRight
         * selects the right-side landmarks and a mirrored mask.
         */
        public abstract Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features);
    }

    static public class Hair extends MakeUp {
        public Hair(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            return null;
        }
    }

    /**
     * Warps the brow mask onto the three brow points, then paints it with Paint alpha rather than
     * the native composite.
     */
    static public class EyeBrow extends MakeUp {
        public EyeBrow(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            // Returns src unchanged unless there is a mask, exactly three control points,
            // landmarks, and non-zero strength.
            if (src == null || masks[0] == null || m_ctrpts == null || 6 != m_ctrpts.length || features == null || m_com == 0) {
                return src;
            }

            int width = src.getWidth();
            int height = src.getHeight();
            int[] browpos = new int[6];

            float[] browposf = GetEyebrowPos(features, isRight);
            // Landmarks are turned into pixels by truncation. For example, x 0.345 on a 1000 px
            // wide image becomes 345.
            for (int i = 0; i < 3; i++) {
                browpos[i * 2] = (int) (browposf[i * 2] * width);
                browpos[i * 2 + 1] = (int) (browposf[i * 2 + 1] * height);
            }

            float[] degree = new float[1];
            // abswarp rewrites this copy into warped-bitmap coordinates, and the draw below reads
            // it back. Using m_ctrpts directly would corrupt it for the next call.
            int[] t_ctrpts = m_ctrpts.clone();
            Bitmap warp = abswarp(masks[0], isRight, t_ctrpts, browpos, degree);
            if (warp != null) {
                Paint pt = new Paint();
                Matrix mx = new Matrix();
                Canvas cs = new Canvas();
                cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                cs.setBitmap(src);

                // Rotates about control point 2 in the warped bitmap, then moves that point onto
                // brow point 2. For the right side, abswarp has swapped the points, so this is the
                // mirror of the mask's first point.
                mx.postRotate(degree[0], t_ctrpts[4], t_ctrpts[5]);
                mx.postTranslate(browpos[4] - t_ctrpts[4], browpos[5] - t_ctrpts[5]);
                // Example: m_com 60 gives alpha (int)153.0 = 153.
                pt.setAlpha((int) (m_com * 255 / 100.0f));
                pt.setAntiAlias(true);
                pt.setFilterBitmap(true);
                cs.drawBitmap(warp, mx, pt);

                warp.recycle();
            }
            return src;
        }
    }

    /**
     * Places a contact-lens mask centred on the eye contact landmark. It is sized from the eye
     * width and tilted by the line between both contact landmarks. m_ctrpts is not used.
     */
    static public class EyeContact extends MakeUp {
        public EyeContact(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null || features == null || m_com == 0) {
                return src;
            }

            int[] eyepos = new int[8];
            int width = src.getWidth();
            int height = src.getHeight();
            int mwidth = masks[0].getWidth();
            int mheight = masks[0].getHeight();

            float[] eyeposf = GetEyelashlineshadowPos(features, isRight);
            for (int i = 0; i < 4; i++) {
                eyepos[i * 2] = (int) (eyeposf[i * 2] * width);
                eyepos[i * 2 + 1] = (int) (eyeposf[i * 2 + 1] * height);
            }

            int[] eyecontactpos = new int[2];
            float[] leyecontactposf = GetEyeContactPos(features, false);
            float[] reyecontactposf = GetEyeContactPos(features, true);

            if (isRight) {
                eyecontactpos[0] = (int) (reyecontactposf[0] * width);
                eyecontactpos[1] = (int) (reyecontactposf[1] * height);
            } else {
                eyecontactpos[0] = (int) (leyecontactposf[0] * width);
                eyecontactpos[1] = (int) (leyecontactposf[1] * height);
            }

            // The lens diameter is 47 percent of the distance between eye points 0 and 2. For
            // example, 100 px gives 47 px, and with a 94 px mask, scale 0.5.
            double eyecontactD = Math.sqrt((double) (eyepos[0] - eyepos[4]) * (eyepos[0] - eyepos[4]) + (eyepos[1] - eyepos[5]) * (eyepos[1] - eyepos[5])) * 0.47;
            int scalewidth = (int) (eyecontactD);

            float scale = (float) scalewidth / mwidth;

            // Eyes narrower than about 2.13 px give a diameter that truncates to 0, so nothing is
            // drawn.
            if (scale <= 0.0f) {
                return src;
            }

            // The angle is measured on the 0..1 coordinates. On a non-square image it is not
            // scaled by width and height the way the positions are.
            double angle = Math.atan2(reyecontactposf[1] - leyecontactposf[1], reyecontactposf[0] - leyecontactposf[0]);

            Paint pt = new Paint();
            Matrix mx = new Matrix();
            Canvas cs = new Canvas();
            cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

            // Every step pivots on the mask centre, and the final translate moves that centre onto
            // the contact pixel. The mirror comes after the scale, so the right lens is a flipped
            // copy.
            mx.postScale(scale, scale, mwidth / 2.0f, mheight / 2.0f);
            if (isRight) {
                mx.postScale(-1, 1, mwidth / 2.0f, mheight / 2.0f);
            }
            mx.postRotate((float) Math.toDegrees(angle), mwidth / 2.0f, mheight / 2.0f);

            cs.setBitmap(src);

            pt.setAntiAlias(true);
            pt.setFilterBitmap(true);

            pt.setAlpha((int) (m_com * 255 / 100.0f));
            mx.postTranslate(eyecontactpos[0] - mwidth / 2.0f, eyecontactpos[1] - mheight / 2.0f);
            cs.drawBitmap(masks[0], mx, pt);

            return src;
        }
    }

    /**
     * Warps a four-point eye shadow mask onto all four eye points and composites it natively with
     * the layer's operator and strength.
     */
    static public class EyeShadow extends MakeUp {
        public EyeShadow(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null || m_ctrpts == null || 8 != m_ctrpts.length || features == null || m_com == 0) {
                return src;
            }

            int[] eyepos = new int[8];
            int width = src.getWidth();
            int height = src.getHeight();

            float[] eyeposf = GetEyelashlineshadowPos(features, isRight);
            // All four eye points are converted, since the eight control values make abswarp align
            // a fourth point as well.
            for (int i = 0; i < 4; i++) {
                eyepos[i * 2] = (int) (eyeposf[i * 2] * width);
                eyepos[i * 2 + 1] = (int) (eyeposf[i * 2 + 1] * height);
            }

            int[] t_ctrpts = m_ctrpts.clone();
            float[] degree = new float[1];
            Bitmap warp = abswarp(masks[0], isRight, t_ctrpts, eyepos, degree);
            if (warp != null) {
                // makeupCom frees its own rotated copy, and this method frees the warp.
                makeupCom(src, warp, degree, t_ctrpts, eyepos, m_comoperator, m_com);
                warp.recycle();
            }

            return src;
        }
    }

    /**
     * Merges two lash masks into one layer, each with its own alpha derived from m_com. It warps
     * the merged layer onto the first three eye points, then composites it natively.
     */
    static public class EyeLashUp extends MakeUp {
        public EyeLashUp(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            // Needs both masks, three control points, four alpha coefficients, and a positive
            // strength.
            if (src == null || masks[0] == null || masks[1] == null || m_ctrpts == null || 6 != m_ctrpts.length || features == null || m_alpha == null || 4 != m_alpha.length || m_com <= 0) {
                return src;
            }

            int width = src.getWidth();
            int height = src.getHeight();

            int[] eyepos = new int[6];
            float[] eyeposf = GetEyelashlineshadowPos(features, isRight);
            for (int i = 0; i < 3; i++) {
                eyepos[i * 2] = (int) (eyeposf[i * 2] * width);
                eyepos[i * 2 + 1] = (int) (eyeposf[i * 2 + 1] * height);
            }

            int lwidth = masks[0].getWidth();
            int lheight = masks[0].getHeight();
            Bitmap lashlayer = Bitmap.createBitmap(lwidth, lheight, Bitmap.Config.ARGB_8888);

            // Each alpha is 255*(m_com*multiplier + offset)/100, clamped below to 0..255. For
            // example, m_com 80, multiplier 1 and offset 10 give 255*90/100 = 229.
            int alph1 = (int) (255 * (m_com * m_alpha[0] + m_alpha[1]) / 100.0f);
            int alph2 = (int) (255 * (m_com * m_alpha[2] + m_alpha[3]) / 100.0f);

            if (alph1 < 0) alph1 = 0;
            else if (alph1 > 255) alph1 = 255;

            if (alph2 < 0) alph2 = 0;
            else if (alph2 > 255) alph2 = 255;

            //merge both lash masks into one layer
            Paint pt = new Paint();
            Matrix mx = new Matrix();
            Canvas cs = new Canvas();
            cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

            cs.setBitmap(lashlayer);

            pt.setAntiAlias(true);
            pt.setFilterBitmap(true);
            pt.setAlpha(alph1);
            // Both masks are drawn with the identity matrix at the origin, on a layer the size of
            // masks[0]. Any part of masks[1] outside that size is cut off.
            cs.drawBitmap(masks[0], mx, pt);

            // reset clears the first alpha and flags, which is why anti-alias and filtering are
            // set again.
            pt.reset();
            pt.setAntiAlias(true);
            pt.setFilterBitmap(true);
            pt.setAlpha(alph2);
            cs.drawBitmap(masks[1], mx, pt);

            int[] t_ctrpts = m_ctrpts.clone();
            float[] degree = new float[1];
            Bitmap warp = abswarp(lashlayer, isRight, t_ctrpts, eyepos, degree);
            // abswarp has already drawn the layer into its own bitmap, so the layer can be freed
            // before compositing.
            lashlayer.recycle();
            if (warp != null) {
                // Strength is passed as 100, meaning full 255, because m_com is already baked into
                // the layer's alpha.
                makeupCom(src, warp, degree, t_ctrpts, eyepos, m_comoperator, 100);
                warp.recycle();
            }

            return src;
        }
    }

    /**
     * Warps a lower lash mask onto the two eye ends and the lower eyelid point, then composites it
     * natively.
     */
    static public class EyeLashDown extends MakeUp {
        public EyeLashDown(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null || m_ctrpts == null || 6 != m_ctrpts.length || features == null || m_com == 0) {
                return src;
            }

            int[] eyepos = new int[8];
            int width = src.getWidth();
            int height = src.getHeight();
            float[] eyeposf = GetEyelashlineshadowPos(features, isRight);

            for (int i = 0; i < 4; i++) {
                eyepos[i * 2] = (int) (eyeposf[i * 2] * width);
                eyepos[i * 2 + 1] = (int) (eyeposf[i * 2 + 1] * height);
            }

            // Target point 1 is replaced by point 3, which is landmark 13 or 15. The lash then
            // bends to the lower lid instead of the upper one.
            eyepos[2] = eyepos[6];
            eyepos[3] = eyepos[7];

            float[] degree = new float[1];
            int[] t_ctrpts = m_ctrpts.clone();
            // With six control values, abswarp reads only target points 0 to 2, so the copy left
            // in eyepos[6,7] is not used.
            Bitmap warp = abswarp(masks[0], isRight, t_ctrpts, eyepos, degree);

            if (warp != null) {
                makeupCom(src, warp, degree, t_ctrpts, eyepos, m_comoperator, m_com);
                warp.recycle();
            }

            return src;
        }
    }

    /**
     * Same placement as EyeBrow, but on eye points 0 to 2. It warps the upper liner and paints it
     * with Paint alpha.
     */
    static public class EyeLineUp extends MakeUp {
        public EyeLineUp(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null || m_ctrpts == null || 6 != m_ctrpts.length || features == null || m_com == 0) {
                return src;
            }

            int[] eyepos = new int[6];
            int width = src.getWidth();
            int height = src.getHeight();
            float[] eyeposf = GetEyelashlineshadowPos(features, isRight);

            for (int i = 0; i < 3; i++) {
                eyepos[i * 2] = (int) (eyeposf[i * 2] * width);
                eyepos[i * 2 + 1] = (int) (eyeposf[i * 2 + 1] * height);
            }

            int[] t_ctrpts = m_ctrpts.clone();
            float[] degree = new float[1];
            Bitmap warp = abswarp(masks[0], isRight, t_ctrpts, eyepos, degree);

            if (warp != null) {
                Paint pt = new Paint();
                Matrix mx = new Matrix();
                Canvas cs = new Canvas();
                cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

                cs.setBitmap(src);

                // Turns about the warped control point 2, then moves it onto eye point 2.
                mx.postRotate(degree[0], t_ctrpts[4], t_ctrpts[5]);
                mx.postTranslate(eyepos[4] - t_ctrpts[4], eyepos[5] - t_ctrpts[5]);
                pt.setAlpha((int) (m_com * 255 / 100.0f));
                pt.setAntiAlias(true);
                pt.setFilterBitmap(true);
                cs.drawBitmap(warp, mx, pt);

                warp.recycle();
            }
            return src;
        }
    }

    /**
     * Uses the lower eyelid point in place of point 1, like EyeLashDown, but paints with Paint
     * alpha like EyeLineUp.
     */
    static public class EyeLineDown extends MakeUp {
        public EyeLineDown(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null || m_ctrpts == null || 6 != m_ctrpts.length || features == null || m_com == 0) {
                return src;
            }

            int[] eyepos = new int[8];
            int width = src.getWidth();
            int height = src.getHeight();
            float[] eyeposf = GetEyelashlineshadowPos(features, isRight);

            for (int i = 0; i < 4; i++) {
                eyepos[i * 2] = (int) (eyeposf[i * 2] * width);
                eyepos[i * 2 + 1] = (int) (eyeposf[i * 2 + 1] * height);
            }

            // Target point 1 becomes the lower lid point, so the liner is warped along the lower
            // edge of the eye.
            eyepos[2] = eyepos[6];
            eyepos[3] = eyepos[7];
            int[] t_ctrpts = m_ctrpts.clone();
            float[] degree = new float[1];
            Bitmap warp = abswarp(masks[0], isRight, t_ctrpts, eyepos, degree);

            if (warp != null) {
                Paint pt = new Paint();
                Matrix mx = new Matrix();
                Canvas cs = new Canvas();
                cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

                cs.setBitmap(src);

                mx.postRotate(degree[0], t_ctrpts[4], t_ctrpts[5]);
                mx.postTranslate(eyepos[4] - t_ctrpts[4], eyepos[5] - t_ctrpts[5]);
                pt.setAlpha((int) (m_com * 255 / 100.0f));
                pt.setAntiAlias(true);
                pt.setFilterBitmap(true);
                cs.drawBitmap(warp, mx, pt);

                warp.recycle();
            }
            return src;
        }
    }

    /**
     * Stretches a blush mask to 1.5 eye widths by 0.9 of the eye-to-lip distance, tilts it with
     * the face, and centres it where GetBlushpos would. It paints with Paint alpha.
     */
    static public class Blush extends MakeUp {
        public Blush(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null || features == null || m_com == 0) {
                return src;
            }

            int width = src.getWidth();
            int height = src.getHeight();
            int mwidth = masks[0].getWidth();
            int mheight = masks[0].getHeight();
            float[] drawcenters = new float[2];

            //BrushMaskSize
            double ldis_w = Math.sqrt((features[20] - features[16]) * (features[20] - features[16]) + (features[21] - features[17]) * (features[21] - features[17]));
            double rdis_w = Math.sqrt((features[22] - features[18]) * (features[22] - features[18]) + (features[23] - features[19]) * (features[23] - features[19]));
            double bwidth, bheight;

            // Level example: corners at x 0.30 and 0.40, y 0.40, and lip point 0 at y 0.70. This
            // gives a width of 0.1, a reference point (0.31, 0.40) and ldis_h 0.30, so the centre
            // is (0.31, 0.536).
            double leyex = (features[20] + features[16]) / 2 - ldis_w / 2.5;
            double leyey = (features[21] + features[17]) / 2;
            double reyex = (features[22] + features[18]) / 2 + rdis_w / 2.5;
            double reyey = (features[23] + features[19]) / 2;
            double eyeangle = Math.atan2(Math.abs(features[35] - features[33]), (features[34] - features[32]));
            double kxie = (features[35] - features[33]) / (features[34] - features[32]);
            double AB = Math.sqrt(kxie * kxie + 1);
            double ldis_h = Math.abs((leyex - features[44]) * kxie - (leyey - features[45])) / AB;
            double rdis_h = Math.abs((reyex - features[46]) * kxie - (reyey - features[47])) / AB;

            if (!isRight) {
                if (features[33] > features[35]) {
                    drawcenters[0] = (float) (leyex + ldis_h / 2 * Math.sin(eyeangle));
                    // The rotation sign is flipped to follow the tilt. It is flipped after x is
                    // computed, and cos is even, so the centre matches GetBlushpos.
                    eyeangle *= -1.0;
                } else {
                    drawcenters[0] = (float) (leyex - ldis_h / 2 * Math.sin(eyeangle));
                }

                drawcenters[1] = (float) (leyey + ldis_h / 2.2 * Math.cos(eyeangle));

                // The size is still in 0..1 units. In the example, this gives bwidth 0.15 and
                // bheight 0.27.
                bwidth = 1.5 * ldis_w;
                bheight = 0.9 * ldis_h;
            } else {
                if (features[33] > features[35]) {
                    drawcenters[0] = (float) (reyex + rdis_h / 2 * Math.sin(eyeangle));
                    eyeangle *= -1.0;
                } else {
                    drawcenters[0] = (float) (reyex - rdis_h / 2 * Math.sin(eyeangle));
                }

                drawcenters[1] = (float) (reyey + rdis_h / 2.2 * Math.cos(eyeangle));

                bwidth = 1.5 * rdis_w;
                bheight = 0.9 * rdis_h;
            }

            drawcenters[0] *= width;
            drawcenters[1] *= height;

            // Normalised sizes are turned into pixels and divided by the mask size. On a 1000x1000
            // image with a 300x270 mask, the example gives xscale 0.5 and yscale 1.0.
            float xscale = (float) (width * bwidth / mwidth);
            float yscale = (float) (height * bheight / mheight);

            Paint pt = new Paint();
            Matrix mx = new Matrix();
            Canvas cs = new Canvas();
            cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            pt.setAntiAlias(true);
            pt.setFilterBitmap(true);
            // Scale, optional mirror and rotation all pivot on the mask centre, and the final
            // translate moves that centre onto drawcenters.
            mx.postScale(xscale, yscale, mwidth / 2.0f, mheight / 2.0f);

            if (isRight) {
                mx.postScale(-1, 1, mwidth / 2.0f, mheight / 2.0f);
            }

            mx.postRotate((float) Math.toDegrees(eyeangle), mwidth / 2.0f, mheight / 2.0f);
            mx.postTranslate(drawcenters[0] - mwidth / 2.0f, drawcenters[1] - mheight / 2.0f);
            pt.setAlpha((int) (m_com * 255 / 100.0f));
            cs.setBitmap(src);
            cs.drawBitmap(masks[0], mx, pt);

            return src;
        }
    }

    /**
     * Resizes the lip mask to a square slightly larger than the lip box, then hands it to native
     * lipstick_imga with the six lip pixels and an alpha derived from m_com.
     */
    static public class Lipstick extends MakeUp {
        public Lipstick(int[] ctrpts, float[] alpha, int comoperator, int com) {
            super(ctrpts, alpha, comoperator, com);
        }

        public Bitmap selfdraw(Bitmap src, Bitmap[] masks, boolean isRight, float[] features) {
            if (src == null || masks[0] == null) {
                return src;
            }

            // Both bitmaps must be ARGB_8888, otherwise src is returned untouched.
            if (src.getConfig() != Bitmap.Config.ARGB_8888 || masks[0].getConfig() != Bitmap.Config.ARGB_8888) {
                return src;
            }

            // m_com in percent becomes 0..255. For example, 100 gives 255.
            int com255 = (int) (m_com / 100.0f * 255);
            int width = src.getWidth();
            int height = src.getHeight();
            int mwidth = masks[0].getWidth();
            int mheight = masks[0].getHeight();

            int[] lipPos = new int[12];
            float[] lipPosf = GetLipPos(features);
            for (int i = 0; i < 6; i++) {
                lipPos[i * 2] = (int) (lipPosf[i * 2] * width);
                lipPos[i * 2 + 1] = (int) (lipPosf[i * 2 + 1] * height);
            }

            // The width runs from lip point 0 to point 1 in x. The height runs from point 2 to
            // point 5 in y.
            int mRectW = lipPos[2] - lipPos[0];
            int mRectH = lipPos[11] - lipPos[5];
            // Skips drawing when the lip box is empty, inverted, or at least as large as the
            // image.
            if (mRectW <= 0 || mRectW >= src.getWidth() || mRectH <= 0 || mRectH >= src.getHeight()) {
                return src;
            }
            // the mask is resized to a square slightly larger than the lip area
            final int MinSz = 32;
            // Example: a lip box of 120 by 60 gives a 152 px square.
            int nMin = Math.max(mRectW, mRectH);
            nMin += MinSz;

            // Only the mask width is compared. A mask already nMin wide is passed on unscaled.
            if (nMin != mwidth) {
                Bitmap lipRe = Bitmap.createBitmap(nMin, nMin, Bitmap.Config.ARGB_8888);
                Paint pt = new Paint();
                Matrix mx = new Matrix();
                Canvas cs = new Canvas();
                cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                cs.setBitmap(lipRe);

                // The x and y scales are separate, so a non-square mask is stretched to fill the
                // square.
                mx.postScale((float) nMin / mwidth, (float) nMin / mheight);
                pt.setAntiAlias(true);
                pt.setFilterBitmap(true);

                cs.drawBitmap(masks[0], mx, pt);

                int alphaChannel = com255;
                PocoNativeFilter.lipstick_imga(src, lipRe, alphaChannel, lipPos);
                // The resized copy is only needed for the native call, so it is freed straight
                // away.
                lipRe.recycle();
            } else {
                int alphaChannel = com255;
                PocoNativeFilter.lipstick_imga(src, masks[0], alphaChannel, lipPos);
            }

            return src;
        }
    }
}
