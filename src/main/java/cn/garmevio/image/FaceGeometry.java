/*
 * Turns raw landmark coordinates into normalized face models and gesture flags, then rescales or
 * rotates those models. buildFaceModel and normalizePoints choose a coordinate mapping by
 * srcFormat. Formats 1 and 2 divide x by width and y by height. Format 0 swaps the axes, flips
 * them according to camera facing and may reorder point indices through one of the two remap
 * tables. buildFaceModel also fits a square face rect and turns degree angles into radians rotated
 * by roll. buildFaceData reads a built model through GestureDetector2, while scaleFaceData and
 * rotateFaceData work on copies of FaceFeatures in normalized [0, 1] space.
 */
package cn.garmevio.image;

import android.graphics.RectF;

import com.elnenor.face.FaceAction;

/**
 * Every member is static and the class keeps no fields; each call works only on its arguments and
 * on the arrays it is handed, several of which it changes in place.
 */
public class FaceGeometry
{
    /**
     * Fits a square face rect around the points that lie inside the image,
     * then normalizes it to the image size.
     */
    private static void fitRectToPoints(RectF rect, float[] points, int length, int height)
    {
        // Bounds start at the int extremes so the first accepted point sets them; each float
        // coordinate is cast to int, so fractions are truncated.
        int min_x = Integer.MAX_VALUE;
        int min_y = Integer.MAX_VALUE;
        int max_x = Integer.MIN_VALUE;
        int max_y = Integer.MIN_VALUE;
        // Only the first points.length / 2 - 8 points are scanned, so the last eight never affect
        // the rect. A point counts only if its x lies strictly between 0 and height and its y
        // strictly between 0 and length, so points on the border or outside are ignored.
        for(int i = 0; i < (points.length / 2 - 8); ++i)
        {
            if((points[2 * i] > 0) && (points[2 * i] < height))
            {
                if((points[2 * i + 1] > 0) && (points[2 * i + 1] < length))
                {
                    min_x = (int)Math.min(min_x, points[2 * i]);
                    max_x = (int)Math.max(max_x, points[2 * i]);
                    min_y = (int)Math.min(min_y, points[2 * i + 1]);
                    max_y = (int)Math.max(max_y, points[2 * i + 1]);
                }
            }
        }
        if(rect == null)
        {
            rect = new RectF();
        }
        // The side l is the mean of the box width and height, and the square is centered on the
        // box center. Example: x 100..300 and y 150..250 give l = 150, center (200, 200), half_l =
        // 75 and a rect of 125..275 on both axes.
        int l = (max_x - min_x + max_y - min_y) / 2;
        int cx = (max_x + min_x) / 2;
        int cy = (max_y + min_y) / 2;
        // Integer halving means that for odd l the centered case spans 2 * half_l = l - 1, while
        // the clamped cases below span the full l.
        int half_l = l / 2;
        int iTmp;
        iTmp = cx - half_l;
        // A rect that would start before 0 is pinned to [0, l], and one that would pass height - 1
        // is pinned to end there; otherwise it stays centered, so the side is kept rather than
        // shrunk at the edges.
        if(iTmp < 0)
        {
            rect.left = 0;
            rect.right = l;
        }
        else
        {
            iTmp = cx + half_l;
            if(iTmp > (height - 1))
            {
                rect.right = (height - 1);
                rect.left = height - 1 - l;
            }
            else
            {
                rect.left = cx - half_l;
                rect.right = cx + half_l;
            }
        }
        // The vertical axis repeats the same clamping against length - 1.
        iTmp = cy - half_l;
        if(iTmp < 0)
        {
            rect.top = 0;
            rect.bottom = l;
        }
        else
        {
            iTmp = cy + half_l;
            if(iTmp > (length - 1))
            {
                rect.bottom = (length - 1);
                rect.top = length - 1 - l;
            }
            else
            {
                rect.top = cy - half_l;
                rect.bottom = cy + half_l;
            }
        }
        // Pixel bounds become fractions, x over height and y over length, matching the limits the
        // points were checked against, so the rect lands in the same [0, 1] space as the
        // normalized points.
        rect.left /= height;
        rect.right /= height;
        rect.top /= length;
        rect.bottom /= length;
    }

    /**
     * Swaps the symmetric landmark pairs in place.
     */
    private static void remapLandmarksMirror(float[] dest_landmarks)
    {
        // Every write reads from this untouched copy; swapping in place without it would make the
        // second write of each pair copy back the value just written. The highest float index
        // touched is 267, so the array must hold at least 134 points, and points after 133 keep
        // their values.
        float[] tmpLandmarks = new float[dest_landmarks.length];
        System.arraycopy(dest_landmarks, 0, tmpLandmarks, 0, dest_landmarks.length);
        // Points 0-21 trade places with points 22-43, keeping their order: point i with point i +
        // 22.
        for(int i = 0; i < 22; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (i + 22) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
            dest_landmarks[x_index2] = tmpLandmarks[x_index1];
            dest_landmarks[y_index2] = tmpLandmarks[y_index1];
        }

        // Points 44-56 trade with points 57-69, point i with point i + 13.
        for(int i = 44; i < 57; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (i + 13) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
            dest_landmarks[x_index2] = tmpLandmarks[x_index1];
            dest_landmarks[y_index2] = tmpLandmarks[y_index1];
        }

        // Reversed pairs: 70-77 swap with 86 down to 79, and 87-94 with 103 down to 96. Points 78
        // and 95 sit in the middle of these runs and are not written.
        for(int i = 0; i < 8; ++i)
        {
            int x_index1 = (i + 70) << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (86 - i) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
            dest_landmarks[x_index2] = tmpLandmarks[x_index1];
            dest_landmarks[y_index2] = tmpLandmarks[y_index1];

            x_index1 = (i + 87) << 1;
            y_index1 = x_index1 + 1;
            x_index2 = (103 - i) << 1;
            y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
            dest_landmarks[x_index2] = tmpLandmarks[x_index1];
            dest_landmarks[y_index2] = tmpLandmarks[y_index1];
        }

        // Same scheme for 104-110 with 118 down to 112 and for 119-125 with 133 down to 127;
        // points 111 and 126 stay put.
        for(int i = 0; i < 7; ++i)
        {
            int x_index1 = (i + 104) << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (118 - i) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
            dest_landmarks[x_index2] = tmpLandmarks[x_index1];
            dest_landmarks[y_index2] = tmpLandmarks[y_index1];

            x_index1 = (i + 119) << 1;
            y_index1 = x_index1 + 1;
            x_index2 = (133 - i) << 1;
            y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
            dest_landmarks[x_index2] = tmpLandmarks[x_index1];
            dest_landmarks[y_index2] = tmpLandmarks[y_index1];
        }
    }

    /**
     * Reorders the landmarks in place into their mirrored index order.
     */
    private static float[] remapLandmarksBack(float[] dest_landmarks)
    {
        // All reads come from this copy, so the order of the assignments below does not matter.
        // The highest float index written is 211, so the array needs at least 106 points.
        float[] tmpLandmarks = new float[dest_landmarks.length];
        System.arraycopy(dest_landmarks, 0, tmpLandmarks, 0, dest_landmarks.length);
        // Points 0-32 are reversed, so 0 takes 32 and 32 takes 0, and point 16 maps onto itself.
        for(int i = 0; i < 33; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (32 - i) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        // Points 33-37 take 42 down to 38, and the next loop gives 38-42 the values of 37 down to
        // 33, so the two runs swap with their order reversed.
        for(int i = 33; i <= 37; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (37 + 5 - (i - 33)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        for(int i = 38; i <= 42; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (37 - (i - 38)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }

        // Point 47 (floats 94 and 95) swaps with point 51, and point 48 swaps with point 50. Point
        // 49 and points 43-46 are never written and keep their values.
        dest_landmarks[94] = tmpLandmarks[102];
        dest_landmarks[95] = tmpLandmarks[103];
        dest_landmarks[96] = tmpLandmarks[100];
        dest_landmarks[97] = tmpLandmarks[101];

        dest_landmarks[100] = tmpLandmarks[96];
        dest_landmarks[101] = tmpLandmarks[97];
        dest_landmarks[102] = tmpLandmarks[94];
        dest_landmarks[103] = tmpLandmarks[95];

        // Points 52-55 take 61 down to 58. With the lines and loop below, 56 takes 63, 57 takes
        // 62, 58-61 take 55 down to 52, 62 takes 57 and 63 takes 56.
        for(int i = 52; i <= 55; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (61 - (i - 52)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        dest_landmarks[112] = tmpLandmarks[126];
        dest_landmarks[113] = tmpLandmarks[127];
        dest_landmarks[114] = tmpLandmarks[124];
        dest_landmarks[115] = tmpLandmarks[125];
        for(int i = 58; i <= 61; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (55 - (i - 58)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        dest_landmarks[124] = tmpLandmarks[114];
        dest_landmarks[125] = tmpLandmarks[115];
        dest_landmarks[126] = tmpLandmarks[112];
        dest_landmarks[127] = tmpLandmarks[113];

        // Points 64-67 and 68-71 swap in reverse, so 64 takes 71 and 71 takes 64.
        for(int i = 64; i <= 67; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (67 + 4 - (i - 64)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        for(int i = 68; i <= 71; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (67 - (i - 68)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        // Points 72-74 and 75-77 swap in order, shifted by three, without reversal.
        for(int i = 72; i <= 74; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (i + 3) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        for(int i = 75; i <= 77; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (i - 3) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }

        // Neighbouring pairs 78/79, 80/81 and 82/83 swap.
        dest_landmarks[156] = tmpLandmarks[158];
        dest_landmarks[157] = tmpLandmarks[159];
        dest_landmarks[158] = tmpLandmarks[156];
        dest_landmarks[159] = tmpLandmarks[157];
        dest_landmarks[160] = tmpLandmarks[162];
        dest_landmarks[161] = tmpLandmarks[163];
        dest_landmarks[162] = tmpLandmarks[160];
        dest_landmarks[163] = tmpLandmarks[161];
        dest_landmarks[164] = tmpLandmarks[166];
        dest_landmarks[165] = tmpLandmarks[167];
        dest_landmarks[166] = tmpLandmarks[164];
        dest_landmarks[167] = tmpLandmarks[165];

        // Points 84-86 take 90 down to 88, and points 88-90 take 86 down to 84; point 87 is not
        // written.
        for(int i = 84; i <= 86; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (90 - (i - 84)) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        for(int i = 88; i <= 90; ++i)
        {
            int x_index1 = i << 1;
            int y_index1 = x_index1 + 1;
            int x_index2 = (90 - (i - 88) - 4) << 1;
            int y_index2 = x_index2 + 1;
            dest_landmarks[x_index1] = tmpLandmarks[x_index2];
            dest_landmarks[y_index1] = tmpLandmarks[y_index2];
        }
        // The x values (even floats) of pairs 91/95, 92/94, 96/100, 97/99, 101/103 and 104/105
        // swap here, and their y values swap in the next block. Points 93, 98 and 102 keep their
        // values.
        dest_landmarks[182] = tmpLandmarks[190];
        dest_landmarks[184] = tmpLandmarks[188];
        dest_landmarks[188] = tmpLandmarks[184];
        dest_landmarks[190] = tmpLandmarks[182];
        dest_landmarks[192] = tmpLandmarks[200];
        dest_landmarks[194] = tmpLandmarks[198];
        dest_landmarks[198] = tmpLandmarks[194];
        dest_landmarks[200] = tmpLandmarks[192];
        dest_landmarks[202] = tmpLandmarks[206];
        dest_landmarks[206] = tmpLandmarks[202];
        dest_landmarks[208] = tmpLandmarks[210];
        dest_landmarks[210] = tmpLandmarks[208];

        dest_landmarks[183] = tmpLandmarks[191];
        dest_landmarks[185] = tmpLandmarks[189];
        dest_landmarks[189] = tmpLandmarks[185];
        dest_landmarks[191] = tmpLandmarks[183];
        dest_landmarks[193] = tmpLandmarks[201];
        dest_landmarks[195] = tmpLandmarks[199];
        dest_landmarks[199] = tmpLandmarks[195];
        dest_landmarks[201] = tmpLandmarks[193];
        dest_landmarks[203] = tmpLandmarks[207];
        dest_landmarks[207] = tmpLandmarks[203];
        dest_landmarks[209] = tmpLandmarks[211];
        dest_landmarks[211] = tmpLandmarks[209];
        // The same array is returned; buildFaceModel ignores the return value and relies on the
        // in-place change.
        return dest_landmarks;
    }

    /**
     * Returns null for a null or empty landmark array. For any srcFormat other than 0, 1 or 2, it
     * returns a FaceLandmarks on which nothing was set. math_dir matters only for format 1, and
     * isFront and camera_dir only for format 0.
     */
    public static FaceLandmarks buildFaceModel(float[] source_landmarks, float yaw, float pitch, float roll,
                                               boolean isFront, int srcWidth, int srcHeight, int math_dir, int srcFormat, int camera_dir)
    {
        FaceLandmarks faceModel = null;
        if((source_landmarks != null) && (source_landmarks.length > 0))
        {
            faceModel = new FaceLandmarks();
            switch(srcFormat)
            {
                case 2:
                    // The point count is half the array length. An odd trailing float is never
                    // written, so it stays 0 in the output array.
                    faceModel.setPointCount(source_landmarks.length / 2);
                    float[] renderPoints_actde = new float[source_landmarks.length];
                    faceModel.setPoints(renderPoints_actde);
                    for(int i = 0; i < (source_landmarks.length / 2); ++i)
                    {
                        // Format 2 keeps x and y on their own axes, dividing by width and height.
                        // With float division, a zero size yields infinity or NaN rather than
                        // throwing.
                        renderPoints_actde[2 * i] = source_landmarks[2 * i] / srcWidth;
                        renderPoints_actde[2 * i + 1] = source_landmarks[2 * i + 1] / srcHeight;
                    }

                    // Unlike fitRectToPoints, this bounding box takes every point, with no
                    // in-image filter and no skipping of the last eight.
                    int minx = Integer.MAX_VALUE;
                    int miny = Integer.MAX_VALUE;
                    int maxx = Integer.MIN_VALUE;
                    int maxy = Integer.MIN_VALUE;
                    for(int i = 0; i < (source_landmarks.length / 2); ++i)
                    {
                        minx = (int)Math.min(minx, source_landmarks[2 * i]);
                        maxx = (int)Math.max(maxx, source_landmarks[2 * i]);
                        miny = (int)Math.min(miny, source_landmarks[2 * i + 1]);
                        maxy = (int)Math.max(maxy, source_landmarks[2 * i + 1]);
                    }
                    RectF rect = new RectF();
                    // Same square fit as fitRectToPoints, but x is clamped against srcWidth - 1
                    // and y against srcHeight - 1, since the axes are not swapped here.
                    int l = (maxx - minx + maxy - miny) / 2;
                    int cx = (minx + maxx) / 2;
                    int cy = (miny + maxy) / 2;
                    int half_l = l / 2;
                    int iTmp;
                    iTmp = cx - half_l;
                    if(iTmp < 0)
                    {
                        rect.left = 0;
                        rect.right = l;
                    }
                    else
                    {
                        iTmp = cx + half_l;
                        if(iTmp > (srcWidth - 1))
                        {
                            rect.right = (srcWidth - 1);
                            rect.left = srcWidth - 1 - l;
                        }
                        else
                        {
                            rect.left = cx - half_l;
                            rect.right = cx + half_l;
                        }
                    }
                    iTmp = cy - half_l;
                    if(iTmp < 0)
                    {
                        rect.top = 0;
                        rect.bottom = l;
                    }
                    else
                    {
                        iTmp = cy + half_l;
                        if(iTmp > (srcHeight - 1))
                        {
                            rect.bottom = (srcHeight - 1);
                            rect.top = srcHeight - 1 - l;
                        }
                        else
                        {
                            rect.top = cy - half_l;
                            rect.bottom = cy + half_l;
                        }
                    }
                    rect.left /= srcWidth;
                    rect.right /= srcWidth;
                    rect.top /= srcHeight;
                    rect.bottom /= srcHeight;
                    faceModel.setFaceRect(rect);
                    // Roll is offset by 90 degrees before conversion; 3.1415927f / 180 is the
                    // degree-to-radian factor.
                    faceModel.setRoll((roll + 90.0f) * 3.1415927f / 180.0f);
                    // Both angle lines read the roll back from the model, so setRoll must come
                    // first. The (pitch, yaw) pair is rotated by that roll with pitch negated.
                    // Example: roll 0 gives r = pi/2, sin 1 and cos about 0, so pitch becomes
                    // -pitch and yaw stays yaw, in radians.
                    float pitchRad=(float)(-pitch*3.1415927f/180.0f*Math.sin(faceModel.getRoll())-yaw*3.1415927f/180.0f*Math.cos(faceModel.getRoll()));
                    faceModel.setPitch(pitchRad);
                    float yawRad=(float)(-pitch*3.1415927f/180.0f*Math.cos(faceModel.getRoll())+yaw*3.1415927f/180.0f*Math.sin(faceModel.getRoll()));
                    faceModel.setYaw(yawRad);
                    // Extra points hold the normalized rect as left, top, width and height, then
                    // points 104 and 105, then the midpoint of points 98 and 102. Reading float
                    // 211 needs at least 106 points. rotateFaceData relies on this layout of a
                    // rect in the first four slots followed by x/y pairs.
                    float[] extra_points = new float[10];
                    extra_points[0] = rect.left;
                    extra_points[1] = rect.top;
                    extra_points[2] = rect.width();
                    extra_points[3] = rect.height();
                    extra_points[4] = renderPoints_actde[208];
                    extra_points[5] = renderPoints_actde[209];
                    extra_points[6] = renderPoints_actde[210];
                    extra_points[7] = renderPoints_actde[211];
                    extra_points[8] = (renderPoints_actde[196] + renderPoints_actde[204]) / 2;
                    extra_points[9] = (renderPoints_actde[197] + renderPoints_actde[205]) / 2;
                    faceModel.setExtraPoints(extra_points);
                    break;
                // Format 1 reuses the locals declared under case 2, which Java allows inside one
                // switch block as long as each is assigned before use. Moving this case above case
                // 2, or wrapping case 2 in braces, would break compilation.
                case 1:
                    faceModel.setPointCount(source_landmarks.length / 2);
                    float[] renderPoints_act = new float[source_landmarks.length];
                    faceModel.setPoints(renderPoints_act);
                    for(int i = 0; i < (source_landmarks.length / 2); ++i)
                    {
                        renderPoints_act[2 * i] = source_landmarks[2 * i] / srcWidth;
                        renderPoints_act[2 * i + 1] = source_landmarks[2 * i + 1] / srcHeight;
                    }

                    minx = Integer.MAX_VALUE;
                    miny = Integer.MAX_VALUE;
                    maxx = Integer.MIN_VALUE;
                    maxy = Integer.MIN_VALUE;
                    for(int i = 0; i < (source_landmarks.length / 2); ++i)
                    {
                        minx = (int)Math.min(minx, source_landmarks[2 * i]);
                        maxx = (int)Math.max(maxx, source_landmarks[2 * i]);
                        miny = (int)Math.min(miny, source_landmarks[2 * i + 1]);
                        maxy = (int)Math.max(maxy, source_landmarks[2 * i + 1]);
                    }
                    rect = new RectF();
                    l = (maxx - minx + maxy - miny) / 2;
                    cx = (minx + maxx) / 2;
                    cy = (miny + maxy) / 2;
                    half_l = l / 2;
                    iTmp = cx - half_l;
                    if(iTmp < 0)
                    {
                        rect.left = 0;
                        rect.right = l;
                    }
                    else
                    {
                        iTmp = cx + half_l;
                        if(iTmp > (srcWidth - 1))
                        {
                            rect.right = (srcWidth - 1);
                            rect.left = srcWidth - 1 - l;
                        }
                        else
                        {
                            rect.left = cx - half_l;
                            rect.right = cx + half_l;
                        }
                    }
                    iTmp = cy - half_l;
                    if(iTmp < 0)
                    {
                        rect.top = 0;
                        rect.bottom = l;
                    }
                    else
                    {
                        iTmp = cy + half_l;
                        if(iTmp > (srcHeight - 1))
                        {
                            rect.bottom = (srcHeight - 1);
                            rect.top = srcHeight - 1 - l;
                        }
                        else
                        {
                            rect.top = cy - half_l;
                            rect.bottom = cy + half_l;
                        }
                    }
                    rect.left /= srcWidth;
                    rect.right /= srcWidth;
                    rect.top /= srcHeight;
                    rect.bottom /= srcHeight;
                    faceModel.setFaceRect(rect);
                    // Pitch is negated before rotation, and the roll offset depends on math_dir: 0
                    // degrees for 1, 180 for 3 and 90 otherwise.
                    pitchRad=-pitch*3.1415927f/180;
                    yawRad=yaw*3.1415927f/180;
                    if(math_dir == 1)
                    {
                        faceModel.setRoll(roll * 3.1415927f / 180.0f);
                    }
                    else if(math_dir == 3)
                    {
                        faceModel.setRoll((roll + 180.0f) * 3.1415927f / 180.0f);
                    }
                    else
                    {
                        faceModel.setRoll((roll + 90.0f) * 3.1415927f / 180.0f);
                    }
                    // Example: math_dir 1 with roll 0 gives r = 0, so pitch becomes -yaw and yaw
                    // becomes -pitch. With the default 90-degree offset, the result matches format
                    // 2.
                    faceModel.setPitch((float)(pitchRad*Math.sin(faceModel.getRoll())-yawRad*Math.cos(faceModel.getRoll())));
                    faceModel.setYaw((float)(pitchRad*Math.cos(faceModel.getRoll())+(yawRad)*Math.sin(faceModel.getRoll())));
                    extra_points = new float[10];
                    extra_points[0] = rect.left;
                    extra_points[1] = rect.top;
                    extra_points[2] = rect.width();
                    extra_points[3] = rect.height();
                    extra_points[4] = renderPoints_act[208];
                    extra_points[5] = renderPoints_act[209];
                    extra_points[6] = renderPoints_act[210];
                    extra_points[7] = renderPoints_act[211];
                    extra_points[8] = (renderPoints_act[196] + renderPoints_act[204]) / 2;
                    extra_points[9] = (renderPoints_act[197] + renderPoints_act[205]) / 2;
                    faceModel.setExtraPoints(extra_points);
                    break;
                // Format 0 puts the source y into x and the source x into y, so render x runs over
                // srcHeight and render y over srcWidth. That is why the later divisions and the
                // rect fit use the sizes swapped.
                case 0:
                    faceModel.setPointCount(source_landmarks.length / 2);
                    float[] renderPoints = new float[source_landmarks.length];
                    faceModel.setPoints(renderPoints);
                    if(isFront)
                    {
                        // A front camera not at 180 degrees flips both axes: (x, y) becomes (H -
                        // y, W - x). For example, with W 640 and H 480, (100, 50) becomes (430,
                        // 540).
                        if(camera_dir != 180)
                        {
                            for(int i = 0; i < (source_landmarks.length / 2); ++i)
                            {
                                float tmpy = source_landmarks[2 * i + 1];
                                float tmpx = source_landmarks[2 * i];
                                renderPoints[2 * i] = srcHeight - tmpy;
                                renderPoints[2 * i + 1] = srcWidth - tmpx;
                            }
                        }
                        else
                        {
                            // At 180 degrees the axes are only swapped, not flipped.
                            for(int i = 0; i < (source_landmarks.length / 2); ++i)
                            {
                                renderPoints[2 * i] = source_landmarks[2 * i + 1];
                                renderPoints[2 * i + 1] = source_landmarks[2 * i];
                            }
                        }
                        // Front-camera points are then reordered in place by remapLandmarksBack,
                        // which needs at least 106 points.
                        remapLandmarksBack(renderPoints);
                    }
                    else
                    {
                        // For the back camera, (x, y) becomes (H - y, x), a quarter turn with no
                        // index reordering.
                        for(int i = 0; i < (source_landmarks.length / 2); ++i)
                        {
                            renderPoints[2 * i] = srcHeight - source_landmarks[2 * i + 1];
                            renderPoints[2 * i + 1] = source_landmarks[2 * i];
                        }
                    }
                    // The model's rect is filled in place by fitRectToPoints; a new RectF is made
                    // if the model has none.
                    rect = faceModel.getFaceRect();
                    if(rect == null)
                    {
                        rect = new RectF();
                    }
                    faceModel.setFaceRect(rect);
                    // The fit runs on pixel coordinates before the division below, because it
                    // keeps only points strictly between 0 and the image size. Passing length =
                    // srcWidth and height = srcHeight matches the swapped axes.
                    FaceGeometry.fitRectToPoints(rect, renderPoints, srcWidth, srcHeight);
                    for(int i = 0; i < (source_landmarks.length / 2); ++i)
                    {
                        renderPoints[2 * i] /= srcHeight;
                        renderPoints[2 * i + 1] /= srcWidth;
                    }
                    // Format 0 sets no extra points. A front camera keeps the pitch sign and
                    // negates the roll, adding 180 degrees first when camera_dir is 180.
                    if(isFront)
                    {
                        pitchRad=pitch*3.1415927f/180;
                        yawRad=yaw*3.1415927f/180;
                        if(camera_dir == 180)
                        {
                            faceModel.setRoll((roll + 180.0f) * -3.1415927f / 180.0f);
                        }
                        else
                        {
                            faceModel.setRoll(roll * -3.1415927f / 180.0f);
                        }
                        faceModel.setPitch((float)(pitchRad*Math.sin(faceModel.getRoll())-yawRad*Math.cos(faceModel.getRoll())));
                        faceModel.setYaw((float)(pitchRad*Math.cos(faceModel.getRoll())+(yawRad)*Math.sin(faceModel.getRoll())));
                    }
                    else
                    {
                        // For the back camera, the roll is used as given and pitch is negated.
                        // Example: roll 0 gives r = 0, so pitch becomes -yaw and yaw becomes
                        // -pitch, in radians.
                        pitchRad=-pitch*3.1415927f/180;
                        yawRad=yaw*3.1415927f/180;
                        faceModel.setRoll(roll * 3.1415927f / 180.0f);
                        faceModel.setPitch((float)(pitchRad*Math.sin(faceModel.getRoll())-yawRad*Math.cos(faceModel.getRoll())));
                        faceModel.setYaw((float)(pitchRad*Math.cos(faceModel.getRoll())+(yawRad)*Math.sin(faceModel.getRoll())));
                    }
                    break;
            }
        }
        return faceModel;
    }

    /**
     * Returns null for null input. For a srcFormat other than 0, 1 or 2, it returns a zero-filled
     * array of the same length. Unlike buildFaceModel, it accepts an empty array, and it produces
     * neither a rect nor angles.
     */
    public static float[] normalizePoints(float[] points, boolean isFront, int srcWidth, int srcHeight, int math_dir, int srcFormat, int camera_dir)
    {
        float[] ret_points = null;
        if(points != null)
        {
            ret_points = new float[points.length];
            int landmarks_count = points.length / 2;
            switch(srcFormat)
            {
                case 1:
                case 2:
                {
                    for(int i = 0; i < landmarks_count; ++i)
                    {
                        // Formats 1 and 2 divide by width and height on their own axes, as
                        // buildFaceModel does.
                        ret_points[2 * i] = points[2 * i] / srcWidth;
                        ret_points[2 * i + 1] = points[2 * i + 1] / srcHeight;
                    }
                    break;
                }
                case 0:
                {
                    if(isFront)
                    {
                        // Format 0 swaps axes as buildFaceModel does but normalizes in one step. A
                        // front camera at 180 degrees gives a plain swap; otherwise a front camera
                        // gives (1 - y/H, 1 - x/W) and the back camera gives (1 - y/H, x/W).
                        if(camera_dir == 180)
                        {
                            for(int i = 0; i < landmarks_count; ++i)
                            {
                                ret_points[2 * i] = points[2 * i + 1] / srcHeight;
                                ret_points[2 * i + 1] = points[2 * i] / srcWidth;
                            }
                        }
                        else
                        {
                            for(int i = 0; i < landmarks_count; ++i)
                            {
                                ret_points[2 * i] = 1.0f - points[2 * i + 1] / srcHeight;
                                ret_points[2 * i + 1] = 1.0f - points[2 * i] / srcWidth;
                            }
                        }
                        // remapLandmarksMirror touches points up to 133, so front-camera input
                        // needs at least 134 points here.
                        remapLandmarksMirror(ret_points);
                    }
                    else
                    {
                        for(int i = 0; i < landmarks_count; ++i)
                        {
                            ret_points[2 * i] = 1.0f - points[2 * i + 1] / srcHeight;
                            ret_points[2 * i + 1] = points[2 * i] / srcWidth;
                        }
                    }
                }
                break;
            }
        }
        return ret_points;
    }

    public static FaceAction buildFaceData(FaceLandmarks srcLandmarks, GestureDetector2 gestureDetector, int src_w, int src_h, int math_dir, int srcFormat)
    {
        // A FaceAction is always returned. When the landmarks or their points are null, nothing is
        // set on it. gestureDetector is used only when points exist, and it must be non-null then.
        FaceAction faceData = new FaceAction();
        if((srcLandmarks != null) && (srcLandmarks.getPoints() != null))
        {
            float[] srcPoints = srcLandmarks.getPoints();
            // GestureDetector2 measures on the 106 points: isEyeClosed the mouth (84-90 against
            // 98-102), isHeadTurning brow to eye, isMouthOpen and isBlinking the eyelids.
            switch(srcFormat)
            {
                case 1:
                case 2:
                {
                    // For formats 1 and 2, point x stays on the source width, so the sizes go in
                    // as (src_w, src_h).
                    faceData.setMouthOpen(gestureDetector.isEyeClosed(srcPoints, src_w, src_h));
                    faceData.setEyebrowRaise(gestureDetector.isHeadTurning(srcPoints, src_w, src_h));
                    faceData.setPout(gestureDetector.isMouthOpen(srcPoints, src_w, src_h));
                    faceData.setBlink(gestureDetector.isBlinking(srcPoints, src_w, src_h));
                    break;
                }
                case 0:
                {
                    // Format 0 points carry the source y in x after the axis swap, so the sizes
                    // are passed swapped.
                    faceData.setMouthOpen(gestureDetector.isEyeClosed(srcPoints, src_h, src_w));
                    faceData.setEyebrowRaise(gestureDetector.isHeadTurning(srcPoints, src_h, src_w));
                    faceData.setPout(gestureDetector.isMouthOpen(srcPoints, src_h, src_w));
                    faceData.setBlink(gestureDetector.isBlinking(srcPoints, src_h, src_w));
                }
                break;
            }
            // The head flags use only yaw and pitch, so they are set for any srcFormat, including
            // ones the switch skips; math_dir is never read.
            faceData.setHeadMotion(gestureDetector.isFrontFacing(srcLandmarks.getYaw(), srcLandmarks.getPitch()));
            faceData.setHeadTurnLeft(gestureDetector.isHeadLeft(srcLandmarks.getYaw()));
            faceData.setHeadTurnRight(gestureDetector.isHeadRight(srcLandmarks.getYaw()));
            faceData.setHeadRaise(gestureDetector.isNodding(srcLandmarks.getPitch()));
            faceData.setHeadLower(gestureDetector.isHeadDown(srcLandmarks.getPitch()));
        }
        return faceData;
    }

    /**
     * Maps a coordinate from the range [width, 1 - width] to [0, 1].
     */
    private static float normalizeCoord(float value, float width)
    {
        // Example: width 0.1 maps 0.1 to 0, 0.5 to 0.5 and 0.9 to 1, and values outside that band
        // fall below 0 or above 1. The caller keeps width below 0.5 so the divisor stays positive.
        return (value - width) / (1.0f - 2 * width);
    }

    public static FaceFeatures scaleFaceData(FaceFeatures srcFaceData, float width)
    {
        // Null input or a width outside [0, 0.5) returns the very same object, not a copy; at 0.5
        // the divisor in normalizeCoord would be zero.
        if((srcFaceData == null) || (width < 0) || (width >= 0.5f))
            return srcFaceData;
        FaceFeatures dst = new FaceFeatures(srcFaceData);
        if(dst.landmarks != null)
        {
            float[] landmarks = dst.landmarks.getPoints();
            if(landmarks != null)
            {
                // Both axes go through the same map, since one width is used for x and y alike.
                for(int i = 0, size = landmarks.length / 2; i < size; ++i)
                {
                    landmarks[2 * i] = normalizeCoord(landmarks[2 * i], width);
                    landmarks[2 * i + 1] = normalizeCoord(landmarks[2 * i + 1], width);
                }
            }
            RectF dstFaceRect = dst.landmarks.getFaceRect();
            if(dstFaceRect != null)
            {
                dstFaceRect.left = normalizeCoord(dstFaceRect.left, width);
                dstFaceRect.right = normalizeCoord(dstFaceRect.right, width);
                dstFaceRect.top = normalizeCoord(dstFaceRect.top, width);
                dstFaceRect.bottom = normalizeCoord(dstFaceRect.bottom, width);
            }
            // refreshFaceData runs after the points and rect are rescaled and before the extra
            // points are.
            dst.refreshFaceData();
            float[] extra_points = dst.landmarks.getExtraPoints();
            if(extra_points != null)
            {
                // Each entry of the extra array is mapped one by one with the same width, and the
                // array is stored back on the model.
                for(int i = 0; i < extra_points.length; ++i)
                    extra_points[i] = normalizeCoord(extra_points[i], width);
                dst.landmarks.setExtraPoints(extra_points);
            }
        }
        // The three extra point arrays are mapped entry by entry in place, each only when present.
        if(dst.extraPoints1 != null)
        {
            for(int i = 0; i < dst.extraPoints1.length; ++i)
                dst.extraPoints1[i] = normalizeCoord(dst.extraPoints1[i], width);
        }
        if(dst.extraPoints2 != null)
        {
            for(int i = 0; i < dst.extraPoints2.length; ++i)
                dst.extraPoints2[i] = normalizeCoord(dst.extraPoints2[i], width);
        }
        if(dst.extraPoints3 != null)
        {
            for(int i = 0; i < dst.extraPoints3.length; ++i)
                dst.extraPoints3[i] = normalizeCoord(dst.extraPoints3[i], width);
        }
        return dst;
    }

    /**
     * Rotates a normalized rect by 90, 180 or 270 with the same maps rotatePoints applies to
     * points, so the rect stays aligned with rotated points. Any other angle leaves it unchanged.
     */
    private static void rotateRect(RectF rect, int angle)
    {
        switch(angle)
        {
            case 90:
            {
                // At 90, left is saved before being overwritten, bottom is read before it is
                // replaced, and right is set from top before top changes. Example: left 0.1, top
                // 0.2, right 0.4, bottom 0.6 becomes left 0.4, top 0.1, right 0.8, bottom 0.4.
                float tmp = rect.left;
                rect.left = 1.0f - rect.bottom;
                rect.bottom = rect.right;
                rect.right = 1.0f - rect.top;
                rect.top = tmp;
            }
            break;
            case 180:
            {
                // At 180, both axes are mirrored, so left and right trade roles, as do top and
                // bottom.
                float tmp = rect.left;
                rect.left = 1.0f - rect.right;
                rect.right = 1.0f - tmp;
                tmp = rect.top;
                rect.top = 1.0f - rect.bottom;
                rect.bottom = 1.0f - tmp;
            }
            break;
            case 270:
            {
                // At 270, (x, y) becomes (y, 1 - x): the new horizontal span is the old top to
                // bottom, and the new vertical span is 1 - right to 1 - left.
                float tmp = rect.left;
                rect.left = rect.top;
                rect.top = 1.0f - rect.right;
                rect.right = rect.bottom;
                rect.bottom  = 1.0f - tmp;
            }
            break;
        }
    }

    /**
     * Rotates interleaved x/y pairs in [0, 1] space in place: 90 maps (x, y) to (1 - y, x), 180 to
     * (1 - x, 1 - y) and 270 to (y, 1 - x). Example at 90: (0.2, 0.3) becomes (0.7, 0.2). For
     * these angles an odd-length array would index past its end.
     */
    private static void rotatePoints(float[] points, int angle)
    {
        for(int i = 0; i < points.length; i += 2)
        {
            switch(angle)
            {
                case 90:
                {
                    // x is saved first because it is still needed after points[i] is overwritten.
                    float tmp = points[i];
                    points[i] = 1.0f - points[i + 1];
                    points[i + 1] = tmp;
                }
                break;
                case 180:
                {
                    points[i] = 1.0f - points[i];
                    points[i + 1] = 1.0f - points[i + 1];
                }
                break;
                case 270:
                {
                    float tmp = points[i];
                    points[i] = points[i + 1];
                    points[i + 1] = 1.0f - tmp;
                }
                break;
            }
        }
    }

    public static FaceFeatures rotateFaceData(FaceFeatures srcFaceData, int angle)
    {
        // Angle 0 or null input returns the same object. Other angles act on a copy, and values
        // other than 90, 180 and 270 leave that copy's coordinates unchanged.
        if((srcFaceData == null) || angle == 0)
            return srcFaceData;
        FaceFeatures dst = new FaceFeatures(srcFaceData);
        if(dst.landmarks != null)
        {
            float[] landmarks = dst.landmarks.getPoints();
            if(landmarks != null)
                rotatePoints(landmarks, angle);
            RectF dstFaceRect = dst.landmarks.getFaceRect();
            if(dstFaceRect != null)
                rotateRect(dstFaceRect, angle);
            // refreshFaceData runs after the points and rect are rotated and before the extra
            // points are.
            dst.refreshFaceData();
            float[] extra_points = dst.landmarks.getExtraPoints();
            if(extra_points != null)
            {
                // The first four extra values are left, top, width and height, so they are turned
                // into corners, rotated as a rect and stored back; a 90 or 270 turn swaps width
                // and height. Arrays shorter than four are stored back unrotated.
                if(extra_points.length >= 4)
                {
                    RectF extraRect = new RectF(extra_points[0], extra_points[1], extra_points[0] + extra_points[2], extra_points[1] + extra_points[3]);
                    rotateRect(extraRect, angle);
                    extra_points[0] = extraRect.left;
                    extra_points[1] = extraRect.top;
                    extra_points[2] = extraRect.width();
                    extra_points[3] = extraRect.height();
                    // Everything after the rect is rotated as x/y pairs through a temporary copy,
                    // since rotatePoints works on a whole array. The tail must therefore have even
                    // length; the layout from buildFaceModel gives six floats, three points.
                    float[] tail = new float[extra_points.length - 4];
                    System.arraycopy(extra_points, 4, tail, 0, tail.length);
                    rotatePoints(tail, angle);
                    System.arraycopy(tail, 0, extra_points, 4, tail.length);
                }
                dst.landmarks.setExtraPoints(extra_points);
            }
        }
        // Each of the three extra arrays, when present, is rotated in place as x/y pairs.
        if(dst.extraPoints1 != null)
        {
            rotatePoints(dst.extraPoints1, angle);
        }
        if(dst.extraPoints2 != null)
        {
            rotatePoints(dst.extraPoints2, angle);
        }
        if(dst.extraPoints3 != null)
        {
            rotatePoints(dst.extraPoints3, angle);
        }
        return dst;
    }
}
