/*
 * Shows a bitmap inside a box centered in the view, lets the user pan it with one finger and
 * pinch-zoom it with two, and can render the framed result into a new bitmap. In crop mode the box
 * has the requested aspect ratio, the canvas is clipped to it and the image is scaled to cover it;
 * in fill mode the box takes the image's own aspect ratio fitted into the view over a light gray
 * background. onMeasure and the setters call updateShape, which stores the box size plus the
 * image's base scale and centering offset in mOrgBmpShape. Touch events change only mClipParams
 * (pan offset and a zoom multiplier), and onDraw and getAbsoluteProfileBmp both combine the two
 * into a translate, scale, translate matrix. Box sizes come from viewWidth and viewHeight, so they
 * are only meaningful after a measure pass.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

public class OpusClipView extends View {
    private int viewWidth;
    private int viewHeight;

    /**
     * Box size at zoom 1, written only by updateShape; onDraw uses it for the crop clip, for the
     * scale pivot and to center the box in the view.
     */
    private int orgClipWidth;//初始时的clip宽高
    private int orgClipHeight;
    /**
     * In fill mode a pinch grows these with the zoom, capped at the view size, and both modes use
     * them as the pan limits; in crop mode they stay equal to the zoom-1 sizes.
     */
    private int clipHeight;//每次缩放后的clip宽高
    private int clipWidth;

    private Bitmap mOrgBmp;
    /**
     * Rebuilt by each updateShape call with a usable bitmap; while it is null or its bitmap is
     * gone, onDraw draws no image and touch events are ignored.
     */
    private Shape mOrgBmpShape;
    /**
     * Baseline for isChanged; only setClipParams writes it, so resetClipParams and setMode leave
     * it untouched.
     */
    private ClipParams mOrgClipParams;
    /**
     * Live pan and zoom; starts in fill mode because of the ClipParams field default.
     */
    private ClipParams mClipParams;
    public static final int MODE_CLIP = 0;
    public static final int MODE_FILL = 1;

    /**
     * Requested output shape for crop mode, where only the ratio matters; onMeasure replaces
     * either value with the view's size while it is still zero.
     */
    private int reqWidth;
    private int reqHeight;
    /**
     * Zoom bounds applied during a pinch; zoom 1 is the fitted or covering size from updateShape,
     * so the image cannot be shrunk below it.
     */
    private float maxScale=10;
    private float minScale=1;
    private PorterDuffXfermode src_in_mode=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private PorterDuffXfermode dst_out_mode=new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private PorterDuffXfermode dst_over_mode=new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    private PathEffect pathEffect=new DashPathEffect(new float[]{10.0f, 10.0f}, 1.0f);

    public OpusClipView(Context context) {
        super(context);
        initailize();
    }

    public OpusClipView(Context context,int reqWidth,int reqHeight){
        super(context);
        initailize();
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }


    public OpusClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initailize();
    }

    public OpusClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initailize();
    }

    /**
     * Every constructor runs this, so both parameter objects exist before any setter, draw or
     * touch event.
     */
    private void initailize(){
        //如果用到dst_over模式，需要关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        mOrgClipParams=new ClipParams();
        mClipParams=new ClipParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save and restore keep the crop clip limited to this draw.
        canvas.save();
        if(mClipParams.mode == MODE_FILL){//填充模式
            canvas.drawColor(0xFFF0F0F0,PorterDuff.Mode.SRC_OVER);
        }else{//裁剪模式
            // The clip is the centered box: a 1080x1440 box in a 1080x1920 view spans (0, 240) to
            // (1080, 1680).
            canvas.clipRect((viewWidth -orgClipWidth)/2.0f,(viewHeight -orgClipHeight)/2.0f,
                    (viewWidth -orgClipWidth)/2.0f+orgClipWidth,(viewHeight -orgClipHeight)/2.0f+orgClipHeight);
        }
        if(mOrgBmpShape != null && mOrgBmpShape.bmp != null && !mOrgBmpShape.bmp.isRecycled()) {
            //先画查图片
            mMatrix.reset();
            // Order matters: first move the bitmap so its center sits on the box center (mX, mY),
            // then scale by base scale times zoom about that box center, then shift the box-local
            // result to the box position in the view plus the pan offset.
            mMatrix.postTranslate(mOrgBmpShape.mX, mOrgBmpShape.mY);
            mMatrix.postScale(mClipParams.scale * mOrgBmpShape.scale, mClipParams.scale * mOrgBmpShape.scale, orgClipWidth / 2.0f, orgClipHeight / 2.0f);
            mMatrix.postTranslate((viewWidth - orgClipWidth) / 2.0f + mClipParams.x, (viewHeight - orgClipHeight) / 2.0f + mClipParams.y);

            mPaint.reset();
            mPaint.setFilterBitmap(true);
            mPaint.setAntiAlias(true);
            canvas.drawBitmap(mOrgBmpShape.bmp, mMatrix, mPaint);
        }
        canvas.restore();
    }

    /**
     * A null bitmap is ignored and the previous one kept. Pan and zoom reset and the shape is
     * rebuilt from the last measured view size; no new layout is requested.
     */
    public void setImageBitmap(Bitmap bmp){
        if(bmp != null){
            mOrgBmp=bmp;
            resetClipParams();
        }
    }

    /**
     * Only the live params change, so isChanged compares the new mode against the baseline
     * afterwards; any value other than MODE_FILL takes the crop branches in updateShape and
     * onDraw.
     */
    public void setMode(int mode){
        mClipParams.mode=mode;
        resetClipParams();
    }

    public void setRequestSize(int width, int height){
        reqWidth = width;
        reqHeight = height;
        resetClipParams();
    }

    /**
     * Returns to the unzoomed, centered state; updateShape also restores clipWidth and clipHeight.
     * The mode and the isChanged baseline are kept.
     */
    public void resetClipParams(){
        mClipParams.scale = 1.0f;
        mClipParams.x = 0;
        mClipParams.y = 0;
        updateShape();
        invalidate();
    }

    /**
     * 根据图片尺寸和宽高比，计算一个最佳的canvas中的大小
     */
    private void updateShape(){
        // Without a usable bitmap nothing changes and any existing shape stays.
        if(mOrgBmp != null && !mOrgBmp.isRecycled()) {
            if (mClipParams.mode == MODE_FILL) {//填充模式,只需要缩放有最长边
                mOrgBmpShape = new Shape();

                //填充的时候可以直接使用原始图片
                mOrgBmpShape.bmp = mOrgBmp;
                mOrgBmpShape.width = mOrgBmpShape.bmp.getWidth();
                mOrgBmpShape.height = mOrgBmpShape.bmp.getHeight();
                mOrgBmpShape.centerX = mOrgBmpShape.width / 2;
                mOrgBmpShape.centerY = mOrgBmpShape.height / 2;

                //缩放到初始时的图片尺寸
                if (mOrgBmpShape.width >= mOrgBmpShape.height) {
                    // Fit the image's aspect ratio inside the view: landscape or square images try
                    // the full width first, portrait ones the full height, and the pair is
                    // rescaled if the other side would overflow. A 2000x1000 image in a 1080x1920
                    // view gives a 1080x540 box.
                    orgClipWidth = viewWidth;
                    orgClipHeight = (int) (orgClipWidth * 1.0f * mOrgBmpShape.height / mOrgBmpShape.width);
                    if (orgClipHeight > viewHeight) {
                        orgClipHeight = viewHeight;
                        orgClipWidth = (int) (orgClipHeight * 1.0f * mOrgBmpShape.width / mOrgBmpShape.height);
                    }
                } else {
                    orgClipHeight = viewHeight;
                    orgClipWidth = (int) (orgClipHeight * 1.0f * mOrgBmpShape.width / mOrgBmpShape.height);
                    if (orgClipWidth > viewWidth) {
                        orgClipWidth = viewWidth;
                        orgClipHeight = (int) (orgClipWidth * 1.0f * mOrgBmpShape.height / mOrgBmpShape.width);
                    }
                }
                clipWidth = orgClipWidth;
                clipHeight = orgClipHeight;

                //根据clip尺寸和原始尺寸计算scale
                float widthScale = orgClipWidth * 1.0f / mOrgBmpShape.width;
                float heightScale = orgClipHeight * 1.0f / mOrgBmpShape.height;
                // The two ratios are almost equal because the box keeps the image's aspect; taking
                // the smaller keeps the whole image inside. The 2000x1000 example gives 0.54.
                mOrgBmpShape.scale = (widthScale < heightScale) ? widthScale : heightScale;

                //根据clip尺寸和缩放后的尺寸计算x,y
                mOrgBmpShape.mX=(int)((orgClipWidth - mOrgBmpShape.width)/2.0f);
                // These offsets put the unscaled bitmap's center on the box center before scaling;
                // the 2000x1000 example in a 1080x540 box gives mX = -460 and mY = -231, the extra
                // 2 pixels moving it up by one.
                mOrgBmpShape.mY=(int)((orgClipHeight - mOrgBmpShape.height-2)/2.0f);
            } else {
                //裁剪初始时定格在目标宽高比的最大矩形框
                mOrgBmpShape = new Shape();

                mOrgBmpShape.bmp = mOrgBmp;
                mOrgBmpShape.width = mOrgBmpShape.bmp.getWidth();
                mOrgBmpShape.height = mOrgBmpShape.bmp.getHeight();
                mOrgBmpShape.centerX = mOrgBmpShape.width / 2;
                mOrgBmpShape.centerY = mOrgBmpShape.height / 2;

                // Largest box of the requested ratio that fits the view: a 3:4 request in a
                // 1080x1920 view gives min(360, 480) = 360, so a 1080x1440 box.
                float scale = Math.min(viewWidth*1.0f/reqWidth,viewHeight*1.0f/reqHeight);
                orgClipWidth=(int)(reqWidth*scale);
                orgClipHeight=(int)(orgClipWidth*1.0f*reqHeight/reqWidth);

                clipWidth = orgClipWidth;
                clipHeight = orgClipHeight;

                //根据clip尺寸和原始尺寸计算scale
                float widthScale = orgClipWidth * 1.0f / mOrgBmpShape.width;
                float heightScale = orgClipHeight * 1.0f / mOrgBmpShape.height;
                // The larger ratio makes the image cover the whole box at zoom 1; a 2000x1000
                // image in a 1080x1440 box gets max(0.54, 1.44) = 1.44.
                mOrgBmpShape.scale = Math.max(widthScale,heightScale);

                //根据clip尺寸和缩放后的尺寸计算x,y
                mOrgBmpShape.mX=(int)((orgClipWidth - mOrgBmpShape.width)/2.0f);
                mOrgBmpShape.mY=(int)((orgClipHeight - mOrgBmpShape.height-2)/2.0f);
            }
        }
    }

    /**
     * Set on touch-down and cleared on any up or pointer-up; single-finger panning happens only
     * while it is set.
     */
    boolean isObbEvent=false;
    float downX;
    float downY;
    /**
     * Pan offset and zoom captured when the second finger goes down; each pinch move is recomputed
     * from these baselines rather than added to the previous move.
     */
    private int mLastMainX;
    private int mLastMainY;
    private float mLastScaleForAll;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable image every event is still consumed, so nothing beneath receives it.
        if(mOrgBmpShape == null || mOrgBmpShape.bmp == null || mOrgBmpShape.bmp.isRecycled()){
            return true;
        }

        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // The first finger sets the pan anchor and enables panning.
                downX=event.getX();
                downY=event.getY();
                isObbEvent=true;
                CircleShenCeStat.onClickByRes(R.string.秀发布_编辑图片页面_缩放图片);
                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount()>1){
                    // Current finger distance over the distance at pointer-down; fingers moving
                    // from 200 to 300 pixels apart give 1.5, which multiplies the zoom captured
                    // then.
                    float scale = getScale(event.getX(0),event.getY(0),event.getX(1),event.getY(1));
                    mClipParams.scale=mLastScaleForAll*scale;
                    if(mClipParams.scale < minScale){
                        mClipParams.scale=minScale;
                    }
                    if(mClipParams.scale>maxScale){
                        mClipParams.scale=maxScale;
                    }
                    Log.d("clipView", "scale--->" + mClipParams.scale);

                    if(mClipParams.mode == MODE_FILL){//填充模式
                        // In fill mode the box grows with the zoom up to the view size: a 1080x540
                        // box at zoom 2 becomes 1080x1080 in a 1080x1920 view.
                        clipWidth = (orgClipWidth*mClipParams.scale > viewWidth)?viewWidth:(int)(orgClipWidth*mClipParams.scale);
                        clipHeight = (orgClipHeight*mClipParams.scale > viewHeight)?viewHeight:(int)(orgClipHeight*mClipParams.scale);
                    }

                    float viewNewCenterX = centerX;//新的中点位置
                    float viewOrgCenterX= mLastMainX + orgClipWidth/2;//原始位置
                    // New offset = baseline + midpoint travel since pointer-down + (reference -
                    // start midpoint) * (ratio - 1), where the reference is the baseline offset
                    // plus half the box. Example: baseline 0, box 1080, start midpoint 340, ratio
                    // 1.5 and fingers centered in place give x = (540 - 340) * 0.5 = 100.
                    float diffX =(viewOrgCenterX-viewNewCenterX)*(scale-1);
                    float viewNewCenterY=centerY;
                    float viewOrgCenterY= mLastMainY + orgClipHeight/2;
                    float diffY=(viewOrgCenterY-viewNewCenterY)*(scale-1);
                    //根据缩放比例计算中心位移量
                    mClipParams.x=(int)(mLastMainX + (event.getX(0) + event.getX(1))/2 - centerX + diffX);
                    mClipParams.y=(int)(mLastMainY + (event.getY(0) + event.getY(1))/2 - centerY + diffY);

                    // Each limit is half the gap between box and zoomed image, with abs so a
                    // smaller image can move within the box. A 1080x1440 crop box with a 2000x1000
                    // image at base 1.44 and zoom 1 gives maxX = abs(1080 - 2880) / 2 = 900 and
                    // maxY = 0.
                    int maxX=(int)Math.abs((clipWidth-mOrgBmpShape.width*mOrgBmpShape.scale*mClipParams.scale)/2.0f);
                    int maxY=(int)Math.abs((clipHeight-mOrgBmpShape.height*mOrgBmpShape.scale*mClipParams.scale)/2.0f);
                    //限制范围
                    if(mClipParams.x<-maxX)mClipParams.x=-maxX;
                    if(mClipParams.x>maxX)mClipParams.x=maxX;
                    if(mClipParams.y<-maxY)mClipParams.y=-maxY;
                    if(mClipParams.y>maxY)mClipParams.y=maxY;

                    // The listener hears every pinch step's clamped zoom; panning is not reported.
                    if(mOnstateChangedListener != null){
                        mOnstateChangedListener.onScale(mClipParams.scale);
                    }
                    invalidate();

                }else if(isObbEvent){
                    // Incremental: the delta since the last event is added and the anchor moves
                    // on, so clamping stops the image at the edge and an overshoot is not
                    // remembered.
                    mClipParams.x+=event.getX()-downX;
                    mClipParams.y+=event.getY()-downY;

                    // Uses clipWidth and clipHeight as last set by a pinch or by updateShape.
                    int maxX=(int)Math.abs((clipWidth-mOrgBmpShape.width*mOrgBmpShape.scale*mClipParams.scale)/2.0f);
                    int maxY=(int)Math.abs((clipHeight-mOrgBmpShape.height*mOrgBmpShape.scale*mClipParams.scale)/2.0f);
                    //限制范围
                    if(mClipParams.x<-maxX)mClipParams.x=-maxX;
                    if(mClipParams.x>maxX)mClipParams.x=maxX;
                    if(mClipParams.y<-maxY)mClipParams.y=-maxY;
                    if(mClipParams.y>maxY)mClipParams.y=maxY;
                    downX = event.getX();
                    downY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only pointers 0 and 1 count; another finger going down re-anchors the pinch to
                // those two at that moment.
                point1X=event.getX(0);
                point1Y=event.getY(0);
                point2X=event.getX(1);
                point2Y=event.getY(1);
                //缩放中心点坐标
                centerX=(point1X+point2X)/2;
                centerY=(point1Y+point2Y)/2;

                // Baselines for the pinch moves that follow.
                mLastScaleForAll=mClipParams.scale;
                mLastMainX=mClipParams.x;
                mLastMainY=mClipParams.y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting either pinch finger also ends panning, so the remaining finger moves
                // nothing until the next touch-down.
                isObbEvent=false;
                break;
        }
        return true;
    }

    /**
     * Pointer positions and their midpoint from the last pointer-down; the pinch branch and
     * getScale read them.
     */
    float point1X,point1Y,point2X,point2Y,centerX,centerY;

    /**
     * Returns the current distance over the one stored at pointer-down, so it is only meaningful
     * after ACTION_POINTER_DOWN has filled point1X to point2Y.
     */
    public float getScale(float x1,float y1,float x2,float y2){
        float oldDist = (float) Math.sqrt((point1X - point2X) * (point1X - point2X) + (point1Y - point2Y) * (point1Y - point2Y));
        float newDist=(float)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
        return newDist/oldDist;
    }

    /**
     * Exact field comparison, float zoom included, against the params last passed to setClipParams
     * or the defaults (0, 0, 1, fill).
     */
    public boolean isChanged(){
        return !mClipParams.myEquals(mOrgClipParams);
    }

    private Matrix mMatrix = new Matrix();
    private Paint mPaint = new Paint();

    /**
     * 获取形象照
     */
    private Bitmap getAbsoluteProfileBmp(int size){
        // Repeats onDraw's translate, scale, translate sequence at output resolution, with the
        // base scale and pan rescaled from box pixels to output pixels. Expects updateShape to
        // have built mOrgBmpShape.
        if(!(mOrgBmpShape.bmp == null || mOrgBmpShape.bmp.isRecycled())) {
            Bitmap bmp = null;

            if (mClipParams.mode == MODE_FILL) {//形象照模式
                int bmpWidth = 0;
                int bmpHeight = 0;
                // size becomes the output height for portrait images and the width otherwise, and
                // the other side follows the current box aspect: a 1080x540 box with size 1000
                // gives 1000x500.
                if (mOrgBmpShape.width < mOrgBmpShape.height) {
                    bmpHeight = size;
                    bmpWidth = clipWidth * size / clipHeight;
                } else {
                    bmpWidth = size;
                    bmpHeight = clipHeight * size / clipWidth;
                }

                bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                //图片显示的坐标
                int bmpX = (int) Math.ceil((bmpWidth - mOrgBmpShape.width) / 2.0f);
                int bmpY = (int) Math.ceil((bmpHeight - mOrgBmpShape.height) / 2.0f);
                //轮廓缩放的比例
                float matrixScale = 1;
                // Converts the on-screen base scale to output pixels: base 0.54 with a 1000-wide
                // output for a 1080-wide box gives 0.54 * 1000 / 1080 = 0.5.
                float matrixScaleW = mOrgBmpShape.scale * bmpWidth / clipWidth;
                float matrixScaleH = mOrgBmpShape.scale * bmpHeight / clipHeight;
                matrixScale = (matrixScaleW < matrixScaleH) ? matrixScaleW : matrixScaleH;
                //画图片
                mMatrix.reset();
                mMatrix.postTranslate(bmpX, bmpY);
                mMatrix.postScale(mClipParams.scale * matrixScale, mClipParams.scale * matrixScale, bmpWidth / 2, bmpHeight / 2);
                // Pan offsets are rescaled by output size over box size so the output framing
                // matches the screen.
                mMatrix.postTranslate((mClipParams.x * 1.0f * bmpWidth) / clipWidth,
                        (mClipParams.y * 1.0f * bmpHeight) / clipHeight);
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setFilterBitmap(true);
                // No background is painted, so output areas the image does not reach keep the new
                // bitmap's initial pixels, not the on-screen gray.
                canvas.drawBitmap(mOrgBmpShape.bmp, mMatrix, mPaint);

            } else {//图片裁剪模式
                // The output takes the requested ratio with size on its longer side: a 3:4 request
                // with size 1000 gives 750x1000.
                float ratio = reqWidth * 1.0f / reqHeight;
                int bmpWidth = size;
                int bmpHeight;
                if (ratio > 1) {
                    bmpHeight = (int) (size / ratio);
                } else {
                    bmpHeight = size;
                    bmpWidth = (int) (size * ratio);
                }

                //内存不足时尺寸减半重试
                boolean created;
                // On OutOfMemoryError both sides are halved and creation retried; once a side
                // reaches 0 the loop ends with bmp still null, and null is returned.
                do {
                    try {
                        bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                        created = true;
                    } catch (OutOfMemoryError e) {
                        bmpWidth /= 2;
                        bmpHeight /= 2;
                        e.printStackTrace();
                        created = false;
                    }
                } while (!created && bmpWidth > 0 && bmpHeight > 0);

                if (bmp != null) {
                    Canvas canvas = new Canvas(bmp);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                            Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                    //图片显示的坐标
                    int bmpX = (bmpWidth - mOrgBmpShape.width) / 2;
                    int bmpY = (bmpHeight - mOrgBmpShape.height) / 2;
                    //轮廓缩放的比例
                    float matrixScale = 1;
                    // Cover scale computed directly against the output, with 2 pixels added to
                    // each dimension; the live zoom is applied on top of it.
                    float matrixScaleW = (bmpWidth + 2) * 1.0f / mOrgBmpShape.width;
                    float matrixScaleH = (bmpHeight + 2) * 1.0f / mOrgBmpShape.height;
                    matrixScale = (matrixScaleW > matrixScaleH) ? matrixScaleW : matrixScaleH;
                    //画图片
                    mMatrix.reset();
                    mMatrix.postTranslate(bmpX, bmpY);
                    mMatrix.postScale(mClipParams.scale * matrixScale, mClipParams.scale * matrixScale, bmpWidth / 2, bmpHeight / 2);
                    // Pan is rescaled against the zoom-1 box, which in crop mode equals clipWidth
                    // and clipHeight.
                    mMatrix.postTranslate((mClipParams.x * 1.0f * bmpWidth) / orgClipWidth,
                            (mClipParams.y * 1.0f * bmpHeight) / orgClipHeight);
                    mPaint.reset();
                    mPaint.setAntiAlias(true);
                    mPaint.setFilterBitmap(true);
                    canvas.drawBitmap(mOrgBmpShape.bmp, mMatrix, mPaint);
                }
            }
            return bmp;
        }
        return null;
    }

    public Bitmap getProfileBmp(){
        if(mOrgBmp == null || mOrgBmp.isRecycled()){
            return null;
        }

        // The shorter side of the source bitmap becomes the output size.
        int size=Math.min(mOrgBmp.getWidth(), mOrgBmp.getHeight());
        return getAbsoluteProfileBmp(size);
    }

    public Bitmap getProfileBmp(int boundSize){

        if(mOrgBmp == null || mOrgBmp.isRecycled()){
            return null;
        }
        // Picks an output size whose area is about boundSize squared, unless the source at the
        // same aspect offers fewer pixels; the smaller area wins.
        int size=1;
        if(mClipParams.mode == MODE_FILL) {//填充模式要与原始图片尺寸进行对比，取尺寸较小的
            // In fill mode the aspect comes from the current box, so zooming changes the output
            // shape.
            float scale = (float)Math.sqrt(boundSize * 1.0f * boundSize / clipWidth / clipHeight);
            int bmpWidth = (int)(clipWidth * scale);
            int bmpHeight = (int)(clipHeight * scale);
            int size1 = (bmpWidth > bmpHeight)?bmpWidth:bmpHeight;

            int orgWidth = 0;
            int orgHeight = 0;
            int size2 = 0;
            if(mOrgBmpShape.width<mOrgBmpShape.height){
                orgWidth = mOrgBmpShape.width;
                orgHeight = (int)(orgWidth*1.0f*clipHeight/clipWidth);
                size2 = (orgWidth > orgHeight) ? orgWidth : orgHeight;
            }else{
                orgHeight = mOrgBmpShape.height;
                orgWidth = (int)(orgHeight*1.0f*clipWidth/clipHeight);
                size2 = (orgWidth > orgHeight) ? orgWidth : orgHeight;
            }
            if(bmpWidth * bmpHeight < orgWidth * orgHeight){
                size = size1;
            }else{
                size = size2;
            }

        }else{
            // Example: a 1080x1080 request, boundSize 1500 and a 2000x1000 image: the bound gives
            // about 1500x1500, the source gives 1000x1000, so size becomes 1000.
            float scale = (float)Math.sqrt(boundSize * 1.0f * boundSize / reqWidth / reqHeight);
            int bmpWidth = (int)(reqWidth * scale);
            int bmpHeight = (int)(reqHeight * scale);
            int size1 = (bmpWidth > bmpHeight)?bmpWidth:bmpHeight;

            int orgWidth = 0;
            int orgHeight = 0;
            int size2 = 0;
            if(mOrgBmpShape.width<mOrgBmpShape.height){
                orgWidth = mOrgBmpShape.width;
                orgHeight = (int)(orgWidth*1.0f*reqHeight/reqWidth);
                size2 = (orgWidth > orgHeight) ? orgWidth : orgHeight;
            }else{
                orgHeight = mOrgBmpShape.height;
                orgWidth = (int)(orgHeight*1.0f*reqWidth/reqHeight);
                size2 = (orgWidth > orgHeight) ? orgWidth : orgHeight;
            }
            if(bmpWidth * bmpHeight < orgWidth * orgHeight){
                size = size1;
            }else{
                size = size2;
            }
        }

        return getAbsoluteProfileBmp(size);
    }

    public void releaseMem(){
        // Only the shape's reference is cleared; mOrgBmp stays, so the next updateShape (from
        // measure, resetClipParams or setClipParams) brings the image back.
        if(mOrgBmpShape != null && mOrgBmpShape.bmp != null) {
            mOrgBmpShape.bmp = null;
            invalidate();
        }
    }

    public ClipParams getClipParams(){
        // Callers get a copy, so changing it does not move the view.
        return mClipParams.copyParams();
    }

    public void setClipParams(ClipParams params){
        // Sets live and baseline params together, so isChanged is false right after; the shape is
        // rebuilt for the possibly new mode and the listener gets the restored zoom.
        mClipParams.setParams(params);
        mOrgClipParams.setParams(params);
        updateShape();
        invalidate();
        if(mOnstateChangedListener != null){
            mOnstateChangedListener.onScale(mClipParams.scale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the view size, defaults the crop ratio to it when unset and rebuilds the shape
        // before reporting the size.
        int width=measureWidth(widthMeasureSpec);
        int height=measureHeight(heightMeasureSpec);
        viewWidth=width;
        viewHeight=height;
        if(reqWidth == 0){
            reqWidth = viewWidth;
        }
        if(reqHeight == 0){
            reqHeight = viewHeight;
        }
        updateShape();
        setMeasuredDimension(width,height);
    }

    private int measureWidth(int measureSpec){
        int specMode  = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        // Exact specs are used as given; otherwise the preferred size is padding plus the bitmap
        // width, capped by AT_MOST.
        if(specMode != MeasureSpec.EXACTLY){
            int preferredWidth = getPaddingLeft() + getPaddingRight() +
                    ((mOrgBmp!=null && !mOrgBmp.isRecycled())?mOrgBmp.getWidth():0);

            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(preferredWidth,specSize);
            }else{
                result = preferredWidth;
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec){
        int specMode  = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        // Same rule as measureWidth, using padding and bitmap height.
        if(specMode != MeasureSpec.EXACTLY){
            int preferredHeight = getPaddingTop() + getPaddingBottom() +
                    ((mOrgBmp!=null && !mOrgBmp.isRecycled())?mOrgBmp.getHeight():0);

            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(preferredHeight,specSize);
            }else{
                result = preferredHeight;
            }
        }

        return result;
    }

    /**
     * Notified from pinch moves and from setClipParams.
     */
    private onStateChangedListener mOnstateChangedListener;
    public void setOnStateChangedListener(onStateChangedListener listener){
        mOnstateChangedListener=listener;
    }
    public interface onStateChangedListener{
        void onScale(float scale);
    }


    /**
     * Pan offset in view pixels, zoom multiplier on top of the shape's base scale, and mode; the
     * defaults match the unzoomed, centered fill state.
     */
    public class ClipParams{
        int x=0;
        int y=0;
        float scale=1;
        int mode = MODE_FILL;

        public ClipParams copyParams(){
            ClipParams params = new ClipParams();
            params.x = x;
            params.y = y;
            params.scale = scale;
            params.mode = mode;
            return params;
        }

        public void setParams(ClipParams params){
            x = params.x;
            y = params.y;
            scale = params.scale;
            mode = params.mode;
        }

        public boolean myEquals(ClipParams params){
            return x == params.x && y == params.y && scale == params.scale && mode == params.mode;
        }
    }

    /**
     * Per-image layout data from updateShape: source size, offset that centers it on the box, and
     * the base scale that fits or covers the box.
     */
    public class Shape{
        private int width;
        private int height;
        private int centerX;//中点坐标
        private int centerY;
        private int mX;//形状坐标
        private int mY;
        private float scale=1;
        private Bitmap bmp;
    }
}
