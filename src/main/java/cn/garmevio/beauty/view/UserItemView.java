/*
 * Draws a tile with a centered icon and hint text, outlined by a rectangular stroke painted in
 * onDraw. onSizeChanged rebuilds the outline path from the view's current width and height.
 * setUserSelected switches the paint between a thin grey stroke and a thicker theme-coloured one,
 * then invalidates so the tile repaints.
 */
package cn.garmevio.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;

import my.zaldeZo.R;
import cn.garmevio.tianutils.ScreenUtils;

public class UserItemView extends FrameLayout {

    private Paint paint;

    private Path path;

    public UserItemView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; clearing this flag lets the outline be painted.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke is centered on a path that runs along the view's edges, so only its inner
        // half shows. setUserSelected(false) restores exactly this width and colour.
        paint.setStrokeWidth(ScreenUtils.toPixel(4));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff9e999a);

        initViews();
    }

    private void initViews() {
        // item
        FrameLayout itemContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(itemContainer, params);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.beauty_user_shape);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        itemContainer.addView(icon, iconParams);

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        title.setTextColor(0xe6000000);
        title.setText(getResources().getString(R.string.beauty_user_hint));
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pushes the caption below the icon. Both are centered horizontally in a wrap-content
        // container that is itself centered in the tile.
        textLayoutParams.topMargin = ScreenUtils.toPixel(82);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        itemContainer.addView(title, textLayoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Relies on onSizeChanged having built path before the first draw.
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A closed rectangle along the four edges, going down, across and back up. For a 200×300
        // view the corners are (0,0), (0,300), (200,300) and (200,0).
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.close();
    }

    public void setUserSelected(boolean selected) {
        if (selected) {
            paint.setStrokeWidth(ScreenUtils.toPixel(8));
            paint.setColor(ImageUtils2.themeColorOr(0xffe75988));
        }
        else {
            paint.setStrokeWidth(ScreenUtils.toPixel(4));
            paint.setColor(0xff9e999a);
        }
        // Changing the paint alone does not repaint; invalidate schedules onDraw with the new
        // stroke.
        invalidate();
    }
}
