/*
 * RelativeLayout that clips its children to a rounded rectangle or a circle inside its padding,
 * can outline that shape with a stroke, and refuses touches that start outside it. onSizeChanged
 * builds clipPath and clipRegion from the size, padding and shape settings. dispatchDraw masks the
 * children with the path, and touch dispatch tests the region. The shape setters rebuild both
 * through onSizeChanged; the stroke setters only redraw.
 */
package cn.garmevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import my.zaldeZo.R;

public class RCRelativeLayout extends RelativeLayout {
    private Path clipPath;
    private Region clipRegion;
    private Paint paint;

    /**
     * Eight values, two per corner, as Path.addRoundRect needs.
     */
    private float[] cornerRadii = new float[8];//分别指左上，右上，右下，左下
    private boolean roundAsCircle = false;// 是否为圆形
    private int strokeWidth;
    private int strokeColor;

    private int offset = 10;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An offscreen layer keeps the DST_IN mask below from cutting what is already on the
        // canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        if (strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // The stroke is centered on the path and its outer half is masked away, so doubling
            // the width leaves strokeWidth pixels visible.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }

        // DST_IN with an opaque fill keeps what is inside the path and clears the rest; restore
        // then composites the layer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is tested: a gesture that starts outside is refused whole, while one
        // that starts inside keeps getting events after it moves out.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !clipRegion.contains((int) ev.getX(), (int) ev.getY())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectContent = new RectF();
        rectContent.left = getPaddingLeft();
        rectContent.top = getPaddingTop();
        rectContent.right = w - getPaddingRight();
        rectContent.bottom = h - getPaddingBottom();

        clipPath.reset();
        if (roundAsCircle) {
            // The radius is half the shorter side of the padded area, centered on the whole view;
            // e.g. 200x100 with no padding gives radius 50 at (100, 50).
            float radius = rectContent.width() > rectContent.height() ? rectContent.height() / 2 : rectContent.width() / 2;
            PointF center = new PointF(w / 2, h / 2);
            clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
            clipPath.moveTo(-offset, -offset);
            clipPath.moveTo(w + offset, h + offset);
        } else {
            clipPath.addRoundRect(rectContent, cornerRadii, Path.Direction.CW);
        }

        // The region is the path limited to the padded area.
        Region region = new Region((int) rectContent.left, (int) rectContent.top, (int) rectContent.right, (int) rectContent.bottom);
        clipRegion.setPath(clipPath, region);
    }

    private void init() {//初始化一些基本的设置
        clipPath = new Path();
        clipRegion = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void setCornerRadii(float[] radii) {
        if (radii != null && radii.length > 0) {
            // The array is kept, not copied, and addRoundRect needs at least eight values; null or
            // empty input keeps the old radii but still rebuilds.
            this.cornerRadii = radii;
        }
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    public void setCornerRadius(float radius) {
        // Writes into the current array, which may be one the caller passed to setCornerRadii.
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = radius;
        }
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否为圆形，圆形时不使用圆角设置
     *
     * @param circle
     */
    public void setRoundAsCircle(boolean circle) {
        roundAsCircle = circle;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        requestLayout();
        invalidate();
    }

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index; each per-corner radius falls back to the shared radius.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);

        roundAsCircle = a.getBoolean(0, false);

        strokeColor = a.getColor(6, 0xFFFFFFFF);
        strokeWidth = a.getDimensionPixelSize(7, 0);

        int defRadius = a.getDimensionPixelSize(1, 0);
        int leftTopRadius = a.getDimensionPixelSize(4, defRadius);
        int rightTopRadius = a.getDimensionPixelSize(5, defRadius);
        int rightBottomRadius = a.getDimensionPixelSize(2, defRadius);
        int leftBottomRadius = a.getDimensionPixelSize(3, defRadius);
        cornerRadii[0] = cornerRadii[1] = leftTopRadius;
        cornerRadii[2] = cornerRadii[3] = rightTopRadius;
        cornerRadii[4] = cornerRadii[5] = leftBottomRadius;
        cornerRadii[6] = cornerRadii[7] = rightBottomRadius;

        // Creates the path, region and paint that onSizeChanged and dispatchDraw use.
        init();
    }
}
