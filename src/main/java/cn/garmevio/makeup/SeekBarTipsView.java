/*
 * Shows a floating tip made of a white circle with a drop shadow and a black 13dp text label
 * centered on top of it. Every constructor runs initViews, which adds the circle first and the
 * label second. Because of that order the label is drawn over the circle. setText changes only the
 * label.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.camera3.util.ScreenAdapter;

public class SeekBarTipsView extends FrameLayout {

    /**
     * Fills the whole frame and draws its circle around the frame's center.
     */
    private CicleView circleView;
    private TextView tipView;


    public SeekBarTipsView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // Added before tipView, and FrameLayout draws children in the order they were added, so
        // the text ends up above the circle.
        circleView = new CicleView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        circleView.setLayoutParams(layoutParams);
        addView(circleView);

        tipView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        tipView.setLayoutParams(layoutParams2);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        tipView.setTextColor(Color.BLACK);
        addView(tipView);

    }

    public void setText(String text){
        tipView.setText(text);
    }

    public SeekBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SeekBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private class CicleView extends View {

        public CicleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // On a hardware-accelerated canvas, shadow layers on shapes other than text only
            // render in software, so the view switches to a software layer before drawing the
            // shadowed circle.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            int x = (int)(getWidth()/2.f);
            int y = (int)(getHeight()/2.f);
            // The radius is half of scaleFor720(110), so the circle's size does not follow the
            // view's bounds; a view narrower than that diameter clips the circle.
            int r = ScreenAdapter.scaleFor720(110)/2;

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.WHITE);
            // The shadow has no horizontal offset, and its blur and downward offset are both
            // scaleFor720(3), so it shows only below the circle.
            p.setShadowLayer(ScreenAdapter.scaleFor720(3),0,ScreenAdapter.scaleFor720(3),0x88888888);
            canvas.drawCircle(x,y,r,p);

        }
    }

}
