/*
 * Placeholder cell for the makeup row that draws a fill, a centred icon and, when selected, a
 * theme-tinted frame on one custom child view. setData hands that view its NullItemData and resets
 * the fill to white. onSelected and onUnSelected set the frame flag and redraw. Sizes come from
 * the layout config rather than from the view's measured size.
 */
package cn.garmevio.makeup.makeup_rl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.makeup.makeup_abs.BaseItemWithAlphaFrMode;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class MakeupRLNullItem extends BaseItemWithAlphaFrMode {
    private NullView nullView;
    private AdapterSpacing config;

    public MakeupRLNullItem(Context context, AdapterSpacing layoutConfig) {

        super(context);
        config = layoutConfig;
        initView();

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onUnSelected() {
        // setHighlighted only stores the flag, so invalidate is needed for the change to show.
        nullView.setHighlighted(false);
        nullView.invalidate();
    }

    @Override
    public void onSelected() {
        nullView.setHighlighted(true);
        nullView.invalidate();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClick() {

    }


    protected void initView() {
        nullView = new NullView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nullView.setLayoutParams(params);
        addView(nullView);
    }

    @Override
    public void setData(AbsAdapter.ItemData data, int pos) {

        // data must be a NullItemData or the cast throws; pos is not used.
        MakeupRLAdapter.NullItemData nullItemData = (MakeupRLAdapter.NullItemData) data;
        nullView.setData(nullItemData);
        nullView.setBgColor(Color.WHITE);

    }

    private class NullView extends View {
        private MakeupRLAdapter.NullItemData data;
        private int backgroundColor;
        private boolean highlighted;

        public NullView(Context context) {
            super(context);
        }

        public void setData(MakeupRLAdapter.NullItemData nullItemData) {
            this.data = nullItemData;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Paint paint = new Paint();

            // Geometry comes from config, not getWidth or getHeight, matching the itemWidth by
            // itemHeight params the adapter gives the holder.
            int width = config.itemWidth;
            int height = config.itemHeight;
            int frameWidth = config.itemSpacing;

            drawBackground(canvas, backgroundColor);

            // icon must hold an Integer drawable resource id.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), (int) data.icon);
            if (icon != null) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                int w = 52;
                int h = 52;
                // Centres a 52-by-52 box, converted to screen pixels, in the cell; for example,
                // width 150 and a converted size of 52 give a left edge of 49.
                int frameLeft = (int) ((width - ScreenUtils.getRealPixel(w)) / 2f);
                int frameTop = (int) ((height - ScreenUtils.getRealPixel(h)) / 2f);
                canvas.drawBitmap(icon, null, new RectF(frameLeft, frameTop, frameLeft + ScreenUtils.getRealPixel(w), frameTop + ScreenUtils.getRealPixel(h)), paint);

            }
            if (highlighted) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(0xffe75988);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ScreenUtils.getRealPixel(4));
                // The 4-pixel stroke is centred on a line inset 2 pixels, so it covers the outer 4
                // pixels flush with the edge. For example, width 150 gives spans 0 to 4 and 146 to
                // 150.
                RectF rect = new RectF(ScreenUtils.getRealPixel(2), ScreenUtils.getRealPixel(2), width - ScreenUtils.getRealPixel(2), height - ScreenUtils.getRealPixel(2));
                // The frame is drawn into a separate bitmap so ImageUtils2.themeTintBitmap can
                // recolour it before it goes onto the cell.
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(frame);
                canvas1.drawRect(rect, paint);

                ImageUtils2.themeTintBitmap(getContext(), frame);
                canvas.drawBitmap(frame, 0, 0, null);
                // The bitmap is needed only for this draw, so it is released right after being
                // copied to the canvas.
                if (frame != null)
                    frame.recycle();

            }
        }

        public void setBgColor(int color) {
            backgroundColor = color;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        protected void drawBackground(Canvas canvas, int bgColor) {
            AdapterSpacing spacing = config;
            Paint paint = new Paint();
            int width = spacing.itemWidth;
            int height = spacing.itemHeight;
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            canvas.drawRect(0, 0, width, height, paint);
        }

    }
}
