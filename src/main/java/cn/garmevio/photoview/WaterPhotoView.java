/*
 * Draws a watermark bitmap over the PhotoView image, placed inside the area the image fills
 * according to the watermark's gravity and margins. updateWaterLayout writes that position into
 * baseMatrix on layout, on update() and when the watermark or its params change. onDraw then draws
 * the watermark through baseMatrix combined with suppMatrix. getDisplayRect reports the
 * watermark's mapped bounds, not the photo's. init installs its own matrix and tap listeners on
 * the attacher, and the public listener setters only store their listeners in fields.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class WaterPhotoView extends PhotoView
{
    private Bitmap waterBitmap;
    private FrameLayout.LayoutParams waterParams;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    OnViewTapListener2 viewTapListener;
    OnMatrixChangeListener waterClickListener;
    OnMatrixChangeListener matrixChangeListener;

    public WaterPhotoView(Context context)
    {
        this(context, null);
    }

    public WaterPhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private Matrix getDrawMatrix()
    {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private int getImageViewHeight()
    {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getImageViewWidth()
    {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void init()
    {
        super.init();
        //设置MatrixChange
        attacher.setOnMatrixChangeListener(new WaterMatrixListener(this));
        //设置Tap事件
        attacher.setOnViewTapListener(new WaterTapListener(this));
    }

    /**
     * Never returns null: without a watermark it returns an empty rect at the origin. The same
     * RectF is reused on every call.
     */
    @Override
    public RectF getDisplayRect()
    {
        if(waterBitmap != null)
        {
            displayRect.set(0F, 0F, waterBitmap.getWidth(), waterBitmap.getHeight());
            getDrawMatrix().mapRect(displayRect);
        }
        else
        {
            displayRect.set(0.0F, 0.0F, 0.0F, 0.0F);
        }

        return displayRect;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(waterBitmap != null)
        {
            canvas.drawBitmap(waterBitmap, getDrawMatrix(), null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        updateWaterLayout();
    }

    /**
     * The listener is only stored, not given to the attacher, whose matrix listener stays the one
     * installed in init.
     */
    @Override
    public void setOnMatrixChangeListener(OnMatrixChangeListener listener)
    {
        matrixChangeListener = listener;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener2 lListener)
    {
        viewTapListener = lListener;
    }

    public void setWaterBitmap(Bitmap bitmap)
    {
        waterBitmap = bitmap;
        updateWaterLayout();
        invalidate();
    }

    public void setWaterClickListener(OnMatrixChangeListener listener)
    {
        waterClickListener = listener;
    }

    public void setWaterParams(FrameLayout.LayoutParams params)
    {
        waterParams = params;
        updateWaterLayout();
        invalidate();
    }

    @Override
    protected void update()
    {
        super.update();
        updateWaterLayout();
    }

    protected void updateWaterLayout()
    {
        if(getImageViewWidth() <= 0 && getImageViewHeight() <= 0)
        {
            return;
        }
        if(waterBitmap == null)
        {
            return;
        }
        // Without params, the watermark uses its own size at bottom-start, and the created params
        // are kept for later calls.
        if(waterParams == null)
        {
            waterParams = new FrameLayout.LayoutParams(waterBitmap.getWidth(), waterBitmap.getHeight());
            waterParams.gravity = Gravity.BOTTOM | Gravity.START;
        }

        // Without a drawable, the image's aspect ratio is taken to be the view's, so the fitted
        // area fills the view. Example: a 1000x2000 view (0.5) and a 2000x1000 drawable (2.0) take
        // the else branch and give a fitted area of 1000x500.
        float viewaspectratio = (getImageViewWidth() * 1.0F) / (getImageViewHeight() * 1.0F);
        float bitmapaspectratio = viewaspectratio;
        if(getDrawable() != null)
        {
            bitmapaspectratio = (getDrawable().getMinimumWidth() * 1.0F) / (getDrawable().getMinimumHeight() * 1.0F);
        }

        /* 图片的实际宽高 */
        int bitmap_width;
        int bitmap_height;
        if(viewaspectratio > bitmapaspectratio)
        {
            bitmap_height = getImageViewHeight();
            bitmap_width = (int)(bitmap_height * bitmapaspectratio + 0.5f);
        }
        else
        {
            bitmap_width = getImageViewWidth();
            bitmap_height = (int)(bitmap_width / bitmapaspectratio + 0.5f);
        }
        /* 图片居中的偏移量 */
        int dx = ((getImageViewWidth() - bitmap_width) + ((getImageViewWidth() - bitmap_width) & 1)) / 2;
        int dy = ((getImageViewHeight() - bitmap_height) + ((getImageViewHeight() - bitmap_height) & 1)) / 2;
        int gravity = waterParams.gravity;
        // -1 is FrameLayout's unspecified gravity, so params with no gravity also land at
        // bottom-start.
        if(gravity == -1)
        {
            gravity = Gravity.BOTTOM | Gravity.START;
        }
        // Layout direction 0 is left-to-right, so START resolves to LEFT.
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, 0);
        int verticalAlign = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontalAlign = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x;
        // Left, the default, and right each use only their own side's margin, while centre shifts
        // by leftMargin minus rightMargin. Example: fitted width 1000, watermark width 200, dx 0
        // and rightMargin 20 with RIGHT give x = 780.
        switch(horizontalAlign)
        {
        case Gravity.CENTER_HORIZONTAL:
            x = dx + (bitmap_width - waterBitmap.getWidth()) / 2 + waterParams.leftMargin - waterParams.rightMargin;
            break;
        case Gravity.RIGHT:
            x = dx + bitmap_width - waterBitmap.getWidth() - waterParams.rightMargin;
            break;
        default:
            x = dx + waterParams.leftMargin;
            break;
        }

        int y;
        switch(verticalAlign)
        {
        case Gravity.CENTER_VERTICAL:
            y = dy + (bitmap_height - waterBitmap.getHeight()) / 2 + waterParams.topMargin - waterParams.bottomMargin;
            break;
        case Gravity.BOTTOM:
            y = dy + bitmap_height - waterBitmap.getHeight() - waterParams.bottomMargin;
            break;
        default:
            y = dy + waterParams.topMargin;
            break;
        }

        // Only a translation is stored here. Zoom and pan reach the watermark through suppMatrix
        // in getDrawMatrix.
        baseMatrix.reset();
        baseMatrix.postTranslate(x, y);
    }
}
