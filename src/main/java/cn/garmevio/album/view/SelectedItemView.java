/*
 * Shows a square tile with a cropped image and an icon over its top-left corner, and animates
 * presses on that icon. A press starting inside the icon shrinks the tile to 95%. Releasing inside
 * the icon restores it in 50 ms with a SelectedItemAnimatorListener for this view; other releases
 * or a cancel restore it in 100 ms without one.
 */
package cn.garmevio.album.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.album.R;
import cn.garmevio.tianutils.ScreenUtils;

public class SelectedItemView extends FrameLayout {

    View.OnClickListener clickListener;

    private boolean pressed = false;

    public ImageView icon;
    public ImageView image;

    public SelectedItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Passing the width spec twice ignores the parent's height constraint, so the measured height
     * follows the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (!pressed) {
                    float x = event.getX();
                    float y = event.getY();
                    // The hit area is the icon's size measured from this view's origin, which
                    // lines up with the icon because it is added at the top-left with no margin.
                    RectF rect = new RectF(0, 0, icon.getWidth(), icon.getHeight());
                    if (rect.contains(x, y)) {
                        pressed = true;
                        animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).setListener(null);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                RectF rect = new RectF(0, 0, icon.getWidth(), icon.getHeight());
                // With a 48-pixel icon, a press at (30,10) released at (60,10) sets pressed but
                // fails the bounds test, so the tile only springs back.
                if (pressed && rect.contains(x, y)) {
                    animate().scaleX(1f).scaleY(1f).setDuration(50).setListener(new SelectedItemAnimatorListener(this));
                } else {
                    animate().scaleX(1f).scaleY(1f).setDuration(100).setListener(null);
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(100).setListener(null);
                pressed = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, so the later up
        // event reaches this view; the listener is only kept in the field, not passed to super.
        setClickable(true);
        clickListener = l;
    }

    private void initViews(){
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams mParams = new LayoutParams(ScreenUtils.toPixels(170), ScreenUtils.toPixels(170));
        mParams.leftMargin = mParams.topMargin = ScreenUtils.toPixels(20);
        addView(image, mParams);

        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.facialbeauty_lightadj_proitem_unselected);
        LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(icon, lParams);
    }

}
