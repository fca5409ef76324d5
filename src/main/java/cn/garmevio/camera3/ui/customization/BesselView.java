/*
 * Shows a background image clipped to a rounded rectangle, with a white region under a
 * downward-bending quadratic curve across its lower part. The image is decoded once in the
 * constructor; each size change rebuilds a view-sized mask bitmap in buildMask, and onDraw only
 * copies that bitmap at the origin. The matrix and paint fields are shared by both paths, so each
 * resets them before use.
 */
package cn.garmevio.camera3.ui.customization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import cn.garmevio.camera3.util.ScreenAdapter;

import my.zaldeZo.R;

/**
 * 贝塞尔视图
 * 底部是一条向下凹的二次贝塞尔曲线
 */

public class BesselView extends View
{
    private Paint paint = new Paint();   //画笔

    private Bitmap sourceBitmap;
    private Bitmap maskBitmap;

    private Matrix matrix = new Matrix();

    //路径
    private Path path = new Path();
    private int curveOffset = ScreenAdapter.scaleFor1280(34);  //控制点偏移量
    private int curveTop = ScreenAdapter.scaleFor1280(324);    //起始焦点纵坐标（相对于顶部）

    /**
     * 创建一个贝塞尔View
     * @param context 上下文
     */
    public BesselView(Context context) {
        super(context);

        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_tailor_bk);
    }

    //创建Mask
    private void buildMask(int width, int height) {
        // A fresh transparent bitmap is made for every size change, so the drawing below always
        // starts from empty pixels.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        canvas.save();
        matrix.reset();
        paint.reset();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        int left = 0;
        int top = 0;
        int right = 0 + width;
        int bottom = 0 + height;

        //画一个圆角矩形区域
        RectF rect = new RectF(left, top, right, bottom);
        float radiusX = ScreenAdapter.scaleFor720(20);
        float radiusY = ScreenAdapter.scaleFor1280(20);
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);

        //缩放图片
        float scaleW = ScreenAdapter.scaleFor1080(852);
        float scaleH = ScreenAdapter.scaleFor1920(597);
        // Fits the image inside the scaled box while keeping its aspect ratio: for a 1000x500
        // image with an 852x597 box, the rates are 0.852 and 1.194, and the smaller, 0.852, is
        // used.
        float scaleRate = Math.min(scaleW / sourceBitmap.getWidth(), scaleH / sourceBitmap.getHeight());
        matrix.postScale(scaleRate, scaleRate);
        paint.reset();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        //设置重叠区取交集
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Under SRC_IN the image lands only where the rounded rectangle already has pixels, so its
        // corners are cut off.
        canvas.drawBitmap(sourceBitmap, matrix, paint);

        //填充曲线下方区域
        path.reset();
        path.moveTo(0, curveTop);
        path.lineTo(0, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, curveTop);
        // The curve runs from the right edge back to the left at curveTop, with its control point
        // at the centre and 2*curveOffset lower, so its midpoint sits curveOffset below curveTop;
        // the path closes implicitly when filled.
        path.quadTo(width / 2f, curveTop + curveOffset * 2, 0, curveTop);
        paint.setColor(Color.WHITE);
        // The paint still carries SRC_IN, so the white fill is limited to the rounded rectangle
        // and keeps its bottom corners.
        canvas.drawPath(path, paint);

        canvas.restore();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        matrix.reset();
        // The reset is needed because buildMask leaves the image scale in the shared matrix.
        canvas.drawBitmap(maskBitmap, matrix, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        buildMask(w, h);
    }

    /**
     * Only the references are dropped; Bitmap.recycle is not called.
     */
    public void recycle() {
        maskBitmap = null;
        sourceBitmap = null;
    }
}
