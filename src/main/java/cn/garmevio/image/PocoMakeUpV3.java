/*
 * Applies lipstick, lip highlights and blush onto an ARGB_8888 bitmap in place, guided by face
 * landmarks that PocoFaceInfo supplies as fractions of image width and height. The Get*Pos helpers
 * pick landmark pairs, and callers scale them to pixels. abswarp_Tri or abswarp_blush then scales
 * and pads a template bitmap and warps it so its control points match the target shape, turned
 * back to the template's orientation. makeupCom or makeupCom_blush rotates that result by the
 * angle the warp step wrote into a one-element array, and blends it so template pair 2 lands on
 * target pair 2. The warp step rewrites the control point array in place, so callers pass a clone.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class PocoMakeUpV3 {
    /**
     * Lip style codes. MakeUpLipstick forwards its nType unchanged to the native lip routines and
     * does not check it against these values.
     */
    public static final int LIPMOIST = 0;
    public static final int LIPFOG = 1;
    public static final int LIPGRADIENT = 2;
    public static final int LIPFLASH = 3;
    public static final int LIPGEXING = 4;
    public PocoMakeUpV3()
    {
    }
    /**
     * Values for MakeUpBlush's nType: 0 blends through PocoMakeUpV2.makeupCom, 1 through
     * makeupCom_blush, and any other value draws nothing.
     */
    public class BlushType
    {
        public static final int BlushEffectOnlyMask = 0;
        public static final int BlushEffectMaskAndColor = 1;
    }

    /**
     * Copies 16 (x,y) pairs from indices 46 to 81, skipping 60, 61, 68 and 69, so faceFeatures
     * needs at least 82 entries. MakeUpLipstick relies on this order: the x values of pairs 0 and
     * 6 give the lip width, and the y values of pairs 3 and 8 give its height.
     */
    public static float[] GetLipPos(float[] faceFeatures)
    {
        float[] lipPos = new float[]{faceFeatures[46], faceFeatures[47], faceFeatures[48], faceFeatures[49]
                ,faceFeatures[50], faceFeatures[51], faceFeatures[52], faceFeatures[53]
                ,faceFeatures[54], faceFeatures[55], faceFeatures[56], faceFeatures[57]
                ,faceFeatures[58], faceFeatures[59], faceFeatures[62], faceFeatures[63]

                ,faceFeatures[64], faceFeatures[65], faceFeatures[66], faceFeatures[67]
                ,faceFeatures[70], faceFeatures[71], faceFeatures[72], faceFeatures[73]
                ,faceFeatures[74], faceFeatures[75], faceFeatures[76], faceFeatures[77]
                ,faceFeatures[78], faceFeatures[79], faceFeatures[80], faceFeatures[81]};

        return lipPos;
    }
    /**
     * Returns 10 pairs for the outer shape or 8 for the inner one. Pair 0 and pair 2 come from the
     * same landmarks in both cases, and abswarp_Tri uses them as its scale, angle and placement
     * anchors. With more than three pairs, pairs 1 and 3 set the vertical scale.
     */
    public static float[] GetMouthPos(float[] faceFeatures,boolean bInside)
    {
        float[] mouthPos = null;
        if(!bInside)
        {
            mouthPos = new float[]{faceFeatures[58], faceFeatures[59]
                    ,faceFeatures[52], faceFeatures[53]
                    ,faceFeatures[46], faceFeatures[47]
                    ,faceFeatures[72], faceFeatures[73]
                    ,faceFeatures[56], faceFeatures[57]
                    ,faceFeatures[54], faceFeatures[55]
                    ,faceFeatures[50], faceFeatures[51]
                    ,faceFeatures[48], faceFeatures[49]
                    ,faceFeatures[70], faceFeatures[71]
                    ,faceFeatures[74], faceFeatures[75]};
        }
        else
        {
            mouthPos = new float[]{faceFeatures[58], faceFeatures[59]
                    ,faceFeatures[78], faceFeatures[79]
                    ,faceFeatures[46], faceFeatures[47]
                    ,faceFeatures[64], faceFeatures[65]
                    ,faceFeatures[76], faceFeatures[77]
                    ,faceFeatures[80], faceFeatures[81]
                    ,faceFeatures[66], faceFeatures[67]
                    ,faceFeatures[62], faceFeatures[63]};
        }

        return mouthPos;
    }

    /**
     * Scales the template so the distance between its pairs 0 and 2 matches the target's, pads it
     * by a quarter of its size on each side, and warps the other points toward the target shape
     * with the target's rotation removed. It returns the new bitmap, writes the rotation in
     * degrees to angle[0], and overwrites mouthPos_ori with the template points in the new
     * bitmap's coordinates. mouthPos_ori needs at least three pairs, and its length must not
     * exceed mouthPos_dst's length.
     */
    public static Bitmap abswarp_Tri(Bitmap bmpIn,boolean bMouthHL, int [] mouthPos_ori,int [] mouthPos_dst,float [] angle) {
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas();
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);
        int mouthPos_num = mouthPos_ori.length;
        int width = bmpIn.getWidth();
        int height = bmpIn.getHeight();
        // The lengths from pair 0 to pair 2 in the target and in the template give the horizontal
        // scale s1. Their difference in direction gives corp_angle. Pairs 0 and 2 of the template
        // must differ, or lipLen is zero.
        double dstLen = Math.sqrt((double) (mouthPos_dst[0] - mouthPos_dst[4]) * (mouthPos_dst[0] - mouthPos_dst[4])
                + (mouthPos_dst[1] - mouthPos_dst[5]) * (mouthPos_dst[1] - mouthPos_dst[5]));
        double lipLen = Math.sqrt((double) (mouthPos_ori[0] - mouthPos_ori[4]) * (mouthPos_ori[0] - mouthPos_ori[4])
                + (mouthPos_ori[1] - mouthPos_ori[5]) * (mouthPos_ori[1] - mouthPos_ori[5]));
        //弧度
        double corp_angle = Math.atan2(mouthPos_dst[1] - mouthPos_dst[5], mouthPos_dst[0] - mouthPos_dst[4]) - Math.atan2(mouthPos_ori[1] - mouthPos_ori[5], mouthPos_ori[0] - mouthPos_ori[4]);
        //角度 的值
        angle[0] = (float) Math.toDegrees(corp_angle);
        //水平缩放倍数
        float s1 = (float) (dstLen / lipLen);
        // With only three pairs the scale stays uniform.
        float s2 = s1;
        // With more than three pairs, the ratio of the pair 1 to pair 3 distances sets the
        // vertical scale. If the template distance is zero, s2 stays equal to s1.
        if (mouthPos_num / 2 > 3) {
            double dstLen2 = Math.sqrt((mouthPos_dst[2] - mouthPos_dst[6]) * (mouthPos_dst[2] - mouthPos_dst[6])
                    + (mouthPos_dst[3] - mouthPos_dst[7]) * (mouthPos_dst[3] - mouthPos_dst[7]));
            double lipLen2 = Math.sqrt((mouthPos_ori[2] - mouthPos_ori[6]) * (mouthPos_ori[2] - mouthPos_ori[6])
                    + (mouthPos_ori[3] - mouthPos_ori[7]) * (mouthPos_ori[3] - mouthPos_ori[7]));
            if (lipLen2 > 0)
                s2 = (float) (dstLen2 / lipLen2);
        }

        //新建一个位图
        int offset = width >> 2;
        int offsety = height >> 2;
        // Example: a 200x100 template with s1 = s2 = 1.5 gives offsets 50 and 25 and an output of
        // 300+100 by 150+50, which is 400x200. The padding leaves room for points that the warp
        // moves past the scaled template.
        Bitmap out = Bitmap.createBitmap((int) (width * s1 + 0.5f) + offset * 2, (int) (s2 * height + 0.5f) + offsety * 2, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(out);
        //通过矩阵缩放
        matrix.postScale(s1, s2);
        // The scale is applied before the shift, so template pixel (x,y) is drawn at (x*s1+offset,
        // y*s2+offsety). The loop below applies the same mapping to the control points, truncating
        // the results.
        matrix.postTranslate(offset, offsety);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bmpIn, matrix, paint);//绘制并且变换
        //点对应坐标点也变化
        int[] mp_ori_v = new int[mouthPos_num];
        for (int i = 0; i < mouthPos_num / 2; i++) {
            mouthPos_ori[2 * i] = (int) (mouthPos_ori[2 * i] * s1 + offset);
            mouthPos_ori[2 * i + 1] = (int) (mouthPos_ori[2 * i + 1] * s2 + offsety);
        }

        // Pairs 0 and 2 are anchors and keep the positions the scaling gave them.
        mp_ori_v[0] = mouthPos_ori[0];
        mp_ori_v[1] = mouthPos_ori[1];
        mp_ori_v[4] = mouthPos_ori[4];
        mp_ori_v[5] = mouthPos_ori[5];

        //以第三个点为原点 计算口型关键点
        mp_ori_v[2] = (int) (mouthPos_ori[4] + (mouthPos_dst[2] - mouthPos_dst[4]) * Math.cos(-1 * corp_angle) - (mouthPos_dst[3] - mouthPos_dst[5]) * Math.sin(-1 * corp_angle));
        mp_ori_v[3] = (int) (mouthPos_ori[5] + (mouthPos_dst[2] - mouthPos_dst[4]) * Math.sin(-1 * corp_angle) + (mouthPos_dst[3] - mouthPos_dst[5]) * Math.cos(-1 * corp_angle));

        // Pairs 3 onward follow the same rule. With exactly three pairs, only pair 1 moves.
        if (mouthPos_num / 2 > 3) {
            for (int i = 3; i < mouthPos_num / 2; i++) {
                mp_ori_v[2 * i] = (int) (mouthPos_ori[4] + (mouthPos_dst[2 * i] - mouthPos_dst[4]) * Math.cos(-1 * corp_angle) - (mouthPos_dst[2 * i + 1] - mouthPos_dst[5]) * Math.sin(-1 * corp_angle));
                mp_ori_v[2 * i + 1] = (int) (mouthPos_ori[5] + (mouthPos_dst[2 * i] - mouthPos_dst[4]) * Math.sin(-1 * corp_angle) + (mouthPos_dst[2 * i + 1] - mouthPos_dst[5]) * Math.cos(-1 * corp_angle));
            }
        }

        // The native call warps out in place, moving its content from the points in mouthPos_ori
        // to those in mp_ori_v.
        PocoNativeFilter.pbwarpTri(out, mouthPos_ori, mp_ori_v);

        return out;
    }
    /**
     * Rotates the warped bitmap by angle[0] into a bitmap just large enough to hold it. It then
     * blends the result into bmpOut so that mp_ori_v pair 2 lands on mouthPos_dst pair 2. mp_ori_v
     * must hold the point coordinates that abswarp_Tri wrote into its mouthPos_ori array.
     */
    public static void makeupCom(Bitmap bmpOut,Bitmap bmpMouth,float []angle,int[] mp_ori_v,int[] mouthPos_dst,int nColor,int nOpacity)
    {
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas();
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);
        int width = bmpMouth.getWidth();
        int height = bmpMouth.getHeight();

        double angRad = Math.toRadians(angle[0]);
        double nSin = Math.sin(angRad);
        double nCos = Math.cos(angRad);
        double a = nCos * 0;
        double b = nSin * 0;
        double c = -1 * nSin * 0;
        double a2 = nCos * (width - 1);
        double c2 = -1 * nSin * (width - 1);
        double b3 = nSin * (height - 1);
        double d3 = nCos * (height - 1);
        // These are the spans of the rotated rectangle's two diagonals in x and in y, which give
        // the bounding box. Example: a 101x51 bitmap at 90 degrees gives spans of 50 and 100, so
        // newW = 51 and newH = 101. Adding 1.5 turns a span into a pixel count and rounds it.
        double n_w_tmp = Math.max(Math.abs(a2 + b3 - (a + b)), Math.abs(a + b3 - (a2 + b)));
        double n_h_tmp = Math.max(Math.abs(c2 + d3 - (c + a)), Math.abs(c + d3 - (c2 + a)));
        int newW = (int) (n_w_tmp + 1.5);
        int newH = (int) (n_h_tmp + 1.5);

        final Bitmap mouth = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        //实例化矩阵
        matrix.postRotate(angle[0], newW / 2f, newH / 2f);//旋转角度
        // The turned mouth's centre is moved onto the bitmap's centre by whole pixels.
        float[] centre = {width / 2f, height / 2f};
        matrix.mapPoints(centre);
        matrix.postTranslate(Math.round(newW / 2f - centre[0]), Math.round(newH / 2f - centre[1]));
        float[] pos2 = new float[2];
        // pos2 is where anchor pair 2 lands after rotation and centring. Subtracting it from the
        // target pair 2 gives the blend offset. Example: pos2 at (40,30) and target (500,600)
        // place the bitmap at (460,570).
        float[] left = {mp_ori_v[4], mp_ori_v[5]};
        matrix.mapPoints(pos2, left);

        canvas.setBitmap(mouth);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bmpMouth, matrix, paint);//绘制并且变换
        // Converts the percentage to 0..255, truncating, so 60 becomes 153.
        int alpha = (int) (nOpacity * 255 / 100.0f);

        // Blends the whole rotated bitmap at that offset, tinted with nColor and weighted by the
        // computed alpha.
        PocoNativeFilter.composite(bmpOut, mouth, (int) (mouthPos_dst[4] - pos2[0]), (int) (mouthPos_dst[5] - pos2[1]), newW, newH, 0, 0, newW, newH, 255, nColor, alpha);

        // Only the temporary rotated bitmap is released; bmpOut keeps the result.
        mouth.recycle();
    }

    /**
     * Draws one highlight template onto disBmp in place and always returns disBmp itself. If
     * either bitmap is missing or not ARGB_8888, or if there is no face info or no features,
     * disBmp is returned untouched. bInside chooses the 8-pair or the 10-pair target shape.
     * startPoint holds template pixel coordinates in the same pair order, at least three pairs and
     * no more than the chosen shape has.
     */
    public static Bitmap LipstickHighLight(Bitmap disBmp,Bitmap highLightBmp,int[] startPoint,int nColor,int nOpacity,PocoFaceInfo pocoFaceInfo,boolean bInside)
    {
        if(disBmp != null && highLightBmp != null && disBmp.getConfig() == Bitmap.Config.ARGB_8888 && highLightBmp.getConfig() == Bitmap.Config.ARGB_8888 )
        {
            if(pocoFaceInfo != null)
            {
                float[] faceFeatures = pocoFaceInfo.getFaceFeaturesMakeUp();
                if(faceFeatures != null)
                {
                    int dstWidth = disBmp.getWidth();
                    int dstHeight = disBmp.getHeight();

                    float[] mouthPos_float = GetMouthPos(faceFeatures,bInside);
                    int[] mouthPos_dst = new int[mouthPos_float.length];
                    for(int i = 0; i < mouthPos_float.length / 2 ; i++)
                    {
                        // Turns fractions into pixels by truncation. For example, 0.45 of an
                        // 800-pixel width is 360.
                        mouthPos_dst[2 * i] = (int)(mouthPos_float[2 * i] * dstWidth);
                        mouthPos_dst[2 * i + 1] = (int)(mouthPos_float[2 * i + 1] * dstHeight);
                    }
                    float[] angle = new float[]{0};
                    // A clone is needed because abswarp_Tri overwrites its point array. The
                    // caller's startPoint stays reusable, while the modified copy carries the
                    // warped-space points into makeupCom.
                    int[] headMouthCor = startPoint.clone();
                    Bitmap bmpMouth = abswarp_Tri(highLightBmp, false,headMouthCor, mouthPos_dst, angle);
                    if(null == bmpMouth)
                    {
                        return disBmp;
                    }

                    makeupCom(disBmp,bmpMouth,angle,headMouthCor,mouthPos_dst,nColor,nOpacity);
                    // The warped intermediate bitmap is no longer needed once it has been blended.
                    bmpMouth.recycle();

                }
            }
        }

        return disBmp;
    }
    /**
     * Paints the lips in up to four stages on disBmp: a colour fill (plain or textured with
     * srcBmp), a mask texture, an outer highlight and a middle highlight. It returns disBmp, or
     * disBmp unchanged when the bitmap is unusable, nOpacity is 0, there is no face data, or the
     * lip box is degenerate.
     */
    public static Bitmap MakeUpLipstick(Bitmap disBmp, Bitmap srcBmp,int[] color,int nType,int nOpacity,Bitmap lipBmp,int nBlend,int nTexAlpha,Bitmap bHighLightPattern,int[] hightlightPos,int midhightlightlightnColor,int midhightlightnOpacity,Bitmap hlBmp2,int[] hightlightPos2,int hightlight2nColor,int hightlight2nOpacity,PocoFaceInfo faceInfo,int nMixAlpha)
    {
        if(disBmp == null || disBmp.getConfig() != Bitmap.Config.ARGB_8888)
        {
            return disBmp;
        }
        if(nOpacity==0)
            return disBmp;
        if(faceInfo != null)
        {
            float[] faceFeatures = faceInfo.getFaceFeaturesMakeUp();
            if(faceFeatures != null)
            {
                // nLevel, on a 0..255 scale, goes only to the texture fill. The plain colour fill
                // receives the raw percentage.
                int nLevel = (int)(nOpacity * 255/100.0f);//透明度
                int dstWidth = disBmp.getWidth();
                int dstHeight = disBmp.getHeight();
                // Holds 16 pairs in GetLipPos order, converted to pixels.
                int[] lipPos = new int[32];
                float[] lipPos_float = GetLipPos(faceFeatures);
                for(int i = 0 ; i < 16; i++)
                {
                    lipPos[2 * i] = (int)(dstWidth * lipPos_float[2 * i]);
                    lipPos[2 * i + 1] = (int)(dstHeight * lipPos_float[2 * i + 1]);
                }

                //口红w h
                int lipw = lipPos[12] - lipPos[0];
                int liph = lipPos[17] - lipPos[7];
                // Stops if the lip box has no size or is not smaller than the image. For example,
                // a width of 120 and height of 60 in an 800x600 image proceeds.
                if(lipw <= 0 || lipw >= disBmp.getWidth() || liph <= 0 || liph >= disBmp.getHeight())
                    return disBmp;
                // When color is null the fill is skipped, but the mask texture and highlights
                // still run.
                if(color != null)
                {
                    if(srcBmp == null)
                    {
                        PocoNativeFilter.MakeUpLipsColor(disBmp,color,lipPos,nMixAlpha,nType,nOpacity);//涂口红

                    }
                    else
                    {
                        PocoNativeFilter.MakeUpLipsTexture(disBmp,srcBmp,color,lipPos,nMixAlpha,nType,nLevel);
                    }
                }
                if(lipBmp != null && nTexAlpha >0)
                {
                    int temp_width = lipBmp.getWidth();
                    int temp_height = lipBmp.getHeight();
                    // The mask is used as a square of the larger lip dimension plus 32. Example:
                    // 120x60 lips give 152, so a 256x256 lipBmp is scaled by 0.59375 both ways.
                    // Only the width is compared, so a bitmap already 152 wide is passed as is.
                    int fixWidth = Math.max(lipw,liph) + 32;
                    if(fixWidth != temp_width)
                    {
                        Bitmap tmp = Bitmap.createBitmap(fixWidth, fixWidth, Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint();
                        Matrix matrix = new Matrix();
                        Canvas canvas = new Canvas();
                        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        canvas.setDrawFilter(drawFilter);
                        canvas.setBitmap(tmp);
                        matrix.postScale((float)fixWidth / temp_width,(float)fixWidth / temp_height);
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(lipBmp, matrix, paint);//绘制并且变换
                        PocoNativeFilter.MakeUpLipsMask(disBmp,tmp,lipPos,nBlend,nTexAlpha);//涂口红
                        // The scaled copy is released once the mask has been applied.
                        tmp.recycle();
                    }
                    else
                    {
                        PocoNativeFilter.MakeUpLipsMask(disBmp,lipBmp,lipPos,nBlend,nTexAlpha);//涂口红
                    }
                }
                // LipstickHighLight returns its input, so mid remains disBmp throughout.
                Bitmap mid = disBmp;
                //口红高光
                if(bHighLightPattern != null)
                {
                    // Highlight opacity is scaled by the overall opacity; 80 and 50 give 40. The
                    // outer highlight uses the 10-pair outer shape, and the middle one below uses
                    // the 8-pair inner shape.
                    mid = LipstickHighLight(disBmp,bHighLightPattern,hightlightPos,midhightlightlightnColor,midhightlightnOpacity*nOpacity/100,faceInfo,false);
                }

                //口红中间高光
                if(hlBmp2 != null)
                {
                    mid = LipstickHighLight(mid,hlBmp2,hightlightPos2,hightlight2nColor,hightlight2nOpacity*nOpacity/100 ,faceInfo,true);
                }
                return mid;
            }
        }
        return disBmp;
    }
    /**
     * Picks six landmark pairs for one cheek, with bLeft selecting the side. As in the mouth
     * shapes, pairs 0 and 2 are the warp anchors, and pairs 1 and 3 set the vertical scale.
     */
    public static float[] GetBlushBXPos(float[] faceFeatures,boolean bLeft)
    {
        float [] retPos = null;
        retPos = new float[12];
        if(!bLeft)
        {
            retPos[0] = faceFeatures[26];
            retPos[1] = faceFeatures[27];
            retPos[2] = faceFeatures[28];
            retPos[3] = faceFeatures[29];
            retPos[4] = faceFeatures[22];
            retPos[5] = faceFeatures[23];

            retPos[6] = faceFeatures[0];
            retPos[7] = faceFeatures[1];

            retPos[8] = faceFeatures[46];
            retPos[9] = faceFeatures[47];
            retPos[10] = faceFeatures[40];
            retPos[11] = faceFeatures[41];
        }
        else
        {
            retPos[0] = faceFeatures[30];
            retPos[1] = faceFeatures[31];
            retPos[2] = faceFeatures[36];
            retPos[3] = faceFeatures[37];
            retPos[4] = faceFeatures[34];
            retPos[5] = faceFeatures[35];

            retPos[6] = faceFeatures[4];
            retPos[7] = faceFeatures[5];

            retPos[8] = faceFeatures[58];
            retPos[9] = faceFeatures[59];
            retPos[10] = faceFeatures[44];
            retPos[11] = faceFeatures[45];
        }
        return retPos;
    }
    /**
     * Gives 14 triangles as triples of point indices 0 to 9. Indices 0 to 5 are the blush points
     * and 6 to 9 are the corners that abswarp_blush appends. A null argument throws on unboxing.
     */
    public static int[] getBlushTriParam(Boolean bLeft)
    {
        int[] tri;
        if(!bLeft)
        {
            tri = new int[]{0,1,8,  1,2,8,  2,6,8, 2,3,6,
                    1,2,3,  1,3,5,   0,1,5, 0,5,8,
                    5,8,9,  5,4,9, 3,4,5,  3,6,7,
                    3,4,7,  4,7,9};
        }
        else
        {
            tri = new int[]{0,1,6,  1,2,6,  0,6,8, 0,3,8,
                    1,0,3,  1,3,5,  2,1,5,   5,6,7,
                    3,8,9, 5,4,7,  3,4,5,   5,2,6,
                    3,4,9, 4,7,9};
        }
        return tri.clone();
    }


    /**
     * Works like abswarp_Tri, with three differences. It can mirror the template first, it moves
     * every non-anchor pair, and it warps with the given triangle list. It also pins the four
     * corners of the output so the image edges stay in place.
     */
    public static Bitmap abswarp_blush(Bitmap bmpIn,boolean bMouthHL, int [] mouthPos_ori,int [] mouthPos_dst,float [] angle,int[] tri) {

        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas();
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);

        int mouthPos_num = mouthPos_ori.length;
        int width = bmpIn.getWidth();
        int height = bmpIn.getHeight();
        // Mirrors the point x values as width minus x, which matches the mirror matrix below,
        // since that maps x to width minus x. Pairs 0 and 2 are then exchanged, so the anchors
        // used for angle, scale and placement are the mirrored former pair 2 and pair 0. The later
        // postScale composes after the mirror.
        if(true == bMouthHL)
        {
            for (int i = 0; i < mouthPos_num / 2; i++)
            {
                mouthPos_ori[2 * i] = width - mouthPos_ori[2 * i];
            }
            int tmp = 0;
            tmp = mouthPos_ori[5];
            mouthPos_ori[5] = mouthPos_ori[1];
            mouthPos_ori[1] = tmp;
            tmp = mouthPos_ori[0];
            mouthPos_ori[0] = mouthPos_ori[4];
            mouthPos_ori[4] = tmp;
            matrix.postScale(-1, 1, width / 2f, height / 2f);//水平镜像
        }

        double dstLen = Math.sqrt((double)(mouthPos_dst[0] - mouthPos_dst[4]) * (mouthPos_dst[0] - mouthPos_dst[4])
                + (mouthPos_dst[1] - mouthPos_dst[5]) * (mouthPos_dst[1] - mouthPos_dst[5]));
        double lipLen = Math.sqrt((double)(mouthPos_ori[0] - mouthPos_ori[4]) * (mouthPos_ori[0] - mouthPos_ori[4])
                + (mouthPos_ori[1] - mouthPos_ori[5]) * (mouthPos_ori[1] - mouthPos_ori[5]));
        double corp_angle = Math.atan2(mouthPos_dst[1] - mouthPos_dst[5],mouthPos_dst[0] - mouthPos_dst[4])
                -Math.atan2(mouthPos_ori[1] - mouthPos_ori[5], mouthPos_ori[0] - mouthPos_ori[4]);
        angle[0] = (float)Math.toDegrees(corp_angle);
        float s1 = (float)(dstLen / lipLen);
        float s2 = s1;
        if(mouthPos_num / 2 > 3)
        {
            double dstLen2 = Math.sqrt((mouthPos_dst[2] - mouthPos_dst[6]) * (mouthPos_dst[2] - mouthPos_dst[6])
                    + (mouthPos_dst[3] - mouthPos_dst[7]) * (mouthPos_dst[3] - mouthPos_dst[7]));
            double lipLen2 = Math.sqrt((mouthPos_ori[2] - mouthPos_ori[6]) * (mouthPos_ori[2] - mouthPos_ori[6])
                    + (mouthPos_ori[3] - mouthPos_ori[7]) * (mouthPos_ori[3] - mouthPos_ori[7]));
            if(lipLen2 > 0)
                s2 = (float)(dstLen2 /lipLen2);
        }

        int offset = width >> 2;
        int offsety = height >> 2;
        Bitmap out = Bitmap.createBitmap((int)(width * s1 + 0.5f)+offset*2, (int)(s2 * height + 0.5f)+offsety*2, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(out);
        matrix.postScale(s1,s2);
        matrix.postTranslate(offset,offsety);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bmpIn,matrix, paint);//绘制并且变换
        int [] mp_ori_v = new int[mouthPos_num];
        for(int i = 0; i < mouthPos_num / 2; i++)
        {
            mouthPos_ori[2 * i] = (int)(mouthPos_ori[2 * i] * s1 + offset);
            mouthPos_ori[2 * i + 1] = (int)(mouthPos_ori[2 * i + 1] * s2+offsety);
        }

        mp_ori_v[0] = mouthPos_ori[0];
        mp_ori_v[1] = mouthPos_ori[1];
        mp_ori_v[4] = mouthPos_ori[4];
        mp_ori_v[5] = mouthPos_ori[5];

        // Every pair except anchors 0 and 2 is moved toward its rotated target offset, using the
        // same formula as abswarp_Tri.
        for(int i = 0; i < mouthPos_num / 2; i++)
        {
            if(i == 2 || i == 0) continue;
            mp_ori_v[2*i] = (int)(mouthPos_ori[4] + (mouthPos_dst[2*i] - mouthPos_dst[4]) * Math.cos(-1 * corp_angle) - (mouthPos_dst[2 *i + 1] - mouthPos_dst[5]) * Math.sin(-1 * corp_angle));
            mp_ori_v[2*i+1] = (int)(mouthPos_ori[5] + (mouthPos_dst[2*i] - mouthPos_dst[4]) * Math.sin(-1 * corp_angle) + (mouthPos_dst[2 * i + 1] - mouthPos_dst[5]) * Math.cos(-1 * corp_angle));
        }

        // The four extra pairs are the corners (0,0), (0,h-1), (w-1,0) and (w-1,h-1) of out, with
        // identical source and target. With six blush pairs they become points 6 to 9 of the
        // triangle list.
        int[] mp_ori_add = new int[mouthPos_ori.length + 8];
        int[] mp_ori_v_add = new int[mp_ori_v.length + 8];
        for(int i = 0; i < mouthPos_ori.length; i++)
        {
            mp_ori_add[i] = mouthPos_ori[i];
            mp_ori_v_add[i] = mp_ori_v[i];
        }

        mp_ori_v_add[mp_ori_v.length + 1] = mp_ori_add[mouthPos_ori.length + 1] = 0;
        mp_ori_v_add[mp_ori_v.length] = mp_ori_add[mouthPos_ori.length] = 0;

        mp_ori_v_add[mp_ori_v.length + 2] = mp_ori_add[mouthPos_ori.length + 2] = 0;

        mp_ori_v_add[mp_ori_v.length + 3] = mp_ori_add[mouthPos_ori.length + 3] = out.getHeight()-1;
        mp_ori_v_add[mp_ori_v.length + 4] = mp_ori_add[mouthPos_ori.length + 4] = out.getWidth()-1;

        mp_ori_v_add[mp_ori_v.length + 5] = mp_ori_add[mouthPos_ori.length + 5] = 0;

        mp_ori_v_add[mp_ori_v.length + 6] = mp_ori_add[mouthPos_ori.length + 6] = out.getWidth() -1;
        mp_ori_v_add[mp_ori_v.length + 7] = mp_ori_add[mouthPos_ori.length + 7] = out.getHeight() -1;

        // Warps out in place over the given triangles, from the mp_ori_add points to the
        // mp_ori_v_add points.
        PocoNativeFilter.pbwarpTriByArray(out, mp_ori_add, mp_ori_v_add,tri);

        return out;
    }
    /**
     * Rotates and places the warped blush in the same way as makeupCom, then blends it as a mask
     * tinted with the packed RGB colour. Example: 0xFF8040 splits into 255, 128 and 64. nOpacity
     * becomes 0..255 by the same truncating conversion.
     */
    public static void makeupCom_blush(Bitmap bmpOut,Bitmap bmpBush,int color,float []angle,int[] blush_ori_v,int[] blush_dst,int alpha,int nOpacity)
    {
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas();
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);

        int width = bmpBush.getWidth();
        int height = bmpBush.getHeight();

        double angRad = Math.toRadians(angle[0]);
        double nSin = Math.sin(angRad);
        double nCos = Math.cos(angRad);
        double a = nCos * 0;
        double b = nSin * 0;
        double c = -1 * nSin * 0;
        double a2 = nCos * (width - 1);
        double c2 = -1 * nSin * (width - 1);
        double b3 = nSin * (height - 1);
        double d3 = nCos * (height - 1);
        double n_w_tmp = Math.max(Math.abs(a2 + b3 - (a + b)), Math.abs(a + b3 - (a2 + b)));
        double n_h_tmp = Math.max(Math.abs(c2 + d3 - (c + a)), Math.abs(c + d3 - (c2 + a)));
        int newW = (int) (n_w_tmp + 1.5);
        int newH = (int) (n_h_tmp + 1.5);

        final Bitmap blush = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        matrix.postRotate(angle[0],newW/2f,newH/2f);
        // The turned blush's centre is moved onto the bitmap's centre by whole pixels.
        float[] centre = {width / 2f, height / 2f};
        matrix.mapPoints(centre);
        matrix.postTranslate(Math.round(newW / 2f - centre[0]), Math.round(newH / 2f - centre[1]));
        float [] pos2 = new float[2];
        float[] left = { blush_ori_v[4], blush_ori_v[5]};
        matrix.mapPoints(pos2, left);

        canvas.setBitmap(blush);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bmpBush, matrix, paint);//绘制并且变换


        PocoNativeFilter.compositeColorByMask(bmpOut, blush, (color>>16)&0xff,(color>>8)&0xff,color&0xff, (int) (blush_dst[4] - pos2[0]), (int) (blush_dst[5] - pos2[1]), newW, newH, 0, 0, newW, newH, 255, alpha, (int)(nOpacity* 255 / 100.0f));

        blush.recycle();
    }

    /**
     * 腮红
     * **/
    public static Bitmap MakeUpBlush(Bitmap disBmp, Bitmap bmpBlush,int[] blush_ori,int color,PocoFaceInfo pocoFaceInfo,int alpha,int nOpacity,boolean blushLeft,int nType)
    {
        // Draws one cheek's blush onto disBmp in place and always returns disBmp. Both bitmaps
        // must be ARGB_8888, and nOpacity 0 or missing face data leaves the image unchanged.
        if(disBmp == null || disBmp.getConfig() != Bitmap.Config.ARGB_8888
                || bmpBlush == null || bmpBlush.getConfig() != Bitmap.Config.ARGB_8888)
        {
            return disBmp;
        }
        if(pocoFaceInfo != null && nOpacity!=0)
        {
            float[] faceFeatures = pocoFaceInfo.getFaceFeaturesMakeUp();
            if(faceFeatures != null)
            {
                int dstWidth = disBmp.getWidth();
                int dstHeight = disBmp.getHeight();

                // blushLeft selects the cheek points and the triangle list. It is also passed to
                // abswarp_blush as bMouthHL, so the template is mirrored for that side.
                float[] blushPos_float = GetBlushBXPos(faceFeatures,blushLeft);
                int[] blushPos_dst = new int[blushPos_float.length];
                for(int i = 0; i < blushPos_float.length / 2 ; i++)
                {
                    blushPos_dst[2 * i] = (int)(blushPos_float[2 * i] * dstWidth);
                    blushPos_dst[2 * i + 1] = (int)(blushPos_float[2 * i + 1] * dstHeight);
                }
                float[] angle = new float[]{0};
                int[] blush_tri = getBlushTriParam(blushLeft);
                // A clone is needed because abswarp_blush rewrites the points; the rewritten copy
                // then supplies the anchor to the blend step.
                int[] blushCor = blush_ori.clone();
                Bitmap bmpMouth_out = abswarp_blush(bmpBlush, blushLeft,blushCor, blushPos_dst,angle,blush_tri);
                if(null == bmpMouth_out)
                {
                    return disBmp;
                }
                // Only the first case ignores color; it passes alpha and nOpacity on to
                // PocoMakeUpV2.makeupCom.
                switch (nType)
                {
                    case BlushType.BlushEffectOnlyMask:
                        PocoMakeUpV2.makeupCom(disBmp,bmpMouth_out,angle,blushCor,blushPos_dst,alpha,nOpacity);
                        break;
                    case BlushType.BlushEffectMaskAndColor:
                        makeupCom_blush(disBmp,bmpMouth_out,color,angle,blushCor,blushPos_dst,alpha,nOpacity);
                        break;
                    default:
                        break;
                }

                // The warped blush is released after blending, whichever case ran, including one
                // that drew nothing.
                bmpMouth_out.recycle();
            }
        }
        return disBmp;
    }
}
