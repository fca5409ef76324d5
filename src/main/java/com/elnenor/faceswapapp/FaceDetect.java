/*
 * Finds face landmarks in a bitmap and draws them. detectFaceInfoSingle shrinks an ARGB_8888
 * bitmap so that its shorter side is at most 480 px, then runs the detector on that copy. It takes
 * the first face's features as interleaved x,y values relative to the image size and scales them
 * to pixel coordinates of the original. drawFacePoints then plots such an array as yellow points
 * onto a bitmap.
 */
package com.elnenor.faceswapapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.garmevio.image.PocoDetector;
import cn.garmevio.image.PocoFaceInfo;

/**
 * 人脸识别功能类
 */

public class FaceDetect {

    /**
     * 本地人脸识别
     * @param destBmp
     * @return
     */
    public static float[] detectFaceInfoSingle(Context context, Bitmap destBmp){
        float[] points = null;
        // The result stays null for a null bitmap, any other pixel config, or when no face is
        // found.
        if (destBmp != null && Bitmap.Config.ARGB_8888 == destBmp.getConfig() ) {
            //创建detector
            PocoDetector detector = new PocoDetector(context);
            //缩放比例
            Matrix m = new Matrix();
            float ratio = 1;
            int w = destBmp.getWidth();
            int h = destBmp.getHeight();
            int length = 480;
            int len = Math.min(w, h);
            if (len > length) {
                // For example, a 1920x1080 image gives len 1080, ratio 480/1080 ≈ 0.444, and a
                // copy of about 853x480.
                ratio = ((float)length) / len;
            }
            m.setScale(ratio, ratio);
            Bitmap tempBmp = Bitmap.createBitmap(destBmp,0,0,w,h,m,true);
            //检测人脸
            PocoFaceInfo[] faceInfos = detector.detectFace4SF(tempBmp);
            // createBitmap can return the source itself when nothing changes, so only a separate
            // copy is recycled and the caller's bitmap is left intact.
            if (tempBmp != destBmp) {
                tempBmp.recycle();
            }
            //取第一个人脸信息
            if (faceInfos != null && faceInfos.length > 0) {
                PocoFaceInfo faceinfo = faceInfos[0];
                float[] temp = faceinfo.getFaceFeaturesAll();
                for (int i = 0; i < temp.length / 2; i++) {
                    // Multiplying by the original size, not the scaled copy, maps the points back
                    // onto destBmp.
                    temp[i * 2] = temp[i * 2] * destBmp.getWidth();//x
                    temp[i * 2 + 1] = temp[i * 2 + 1] * destBmp.getHeight();//y
                }
                points = temp;
            }
        }
        return points;
    }


    /**
     * 画出人脸
     * @param destBmp
     * @return
     */
    public static Bitmap drawFacePoints(Bitmap destBmp,float[] points) {
        // destBmp must be mutable, because it is drawn on in place and then returned as the same
        // object.
        Canvas canvas = new Canvas(destBmp);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        // The stroke is 0.7% of the shorter side, so a 1000 px side gives 7 px points.
        paint.setStrokeWidth(Math.min(destBmp.getWidth(), destBmp.getHeight()) * 0.007f);
        if (points != null && points.length > 0) {
            for (int i = 0; i < points.length / 2; i++) {
                canvas.drawPoint(points[i * 2], points[i * 2 + 1], paint);
            }
        }
        return destBmp;
    }

}
