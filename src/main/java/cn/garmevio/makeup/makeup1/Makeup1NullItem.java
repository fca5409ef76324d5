/*
 * The "none" cell: a NullView fills the frame and draws a solid background in the item's style
 * color. Over that it draws the resource in thumbs[0] scaled into a centered dp(52) square. When
 * checked, it also draws a stroked frame around the cell. setData passes the item and its color,
 * while onSelected and onUnSelected flip the checked flag; all sizes come from the constructor's
 * spacing, not the measured view size.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

public class Makeup1NullItem extends BaseItem {
    private NullView nullView;
    /**
     * itemWidth and itemHeight are read again on every draw.
     */
    private AdapterSpacing   spacing;

    public Makeup1NullItem(Context context, AdapterSpacing spacing)
    {
        super(context);
        this.spacing = spacing;
        initView();
    }

    @Override
    public void onClick()
    {
    }

    @Override
    public void onUnSelected()
    {
        // The invalidate is needed because setChecked only stores the flag.
        nullView.setChecked(false);
        nullView.invalidate();
    }

    @Override
    public void onSelected()
    {
        nullView.setChecked(true);
        nullView.invalidate();
    }

    protected void initView()
    {
        nullView = new NullView(getContext());
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        nullView.setLayoutParams(lParams);
        addView(nullView);
    }

    @Override
    public void setData(AbsAdapter.ItemData item, int position)
    {
        // The item must be an AlphaFrExAddItem or the cast throws.
        AbsAlphaFrExAdapter.AlphaFrExAddItem data = (AbsAlphaFrExAdapter.AlphaFrExAddItem)item;
        nullView.setData(data);
        // style is used directly as the background's ARGB color.
        nullView.setColor(data.style);
    }

    private class NullView extends View {
        private int color;
        private boolean  checked;
        private AbsAlphaFrExAdapter.AlphaFrExAddItem data;

        public NullView(Context context)
        {
            super(context);
        }

        public void setColor(int color)
        {
            this.color = color;
        }

        public void setData(AbsAlphaFrExAdapter.AlphaFrExAddItem data)
        {
            this.data = data;
        }

        public void setChecked(boolean val)
        {
            checked = val;
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            int w = spacing.itemWidth;
            int h = spacing.itemHeight;
            int drawable_w = spacing.itemSpacing;
            int x = 0;
            int y = 0;
            Paint paint = new Paint();
            drawBackground(canvas, color);
            // thumbs[0] must be an Integer resource id; the cast unboxes it, and the resource is
            // decoded again on each draw.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (int)data.thumbs[0]);
            if(bitmap != null)
            {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // Centers the dp(52) square; the halves are truncated to int.
                x = (int)((w - ScreenUtils.dp(52)) / 2.0f);
                y = (int)((h - ScreenUtils.dp(52)) / 2.0f);
                canvas.drawBitmap(bitmap, null, new RectF(x, y, x + ScreenUtils.dp(52), y + ScreenUtils.dp(52)), paint);
            }

            if(checked)
            {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(0xffe75988);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ScreenUtils.dp(4));
                // The dp(2) inset is half of the dp(4) stroke width, so the stroke's outer edge
                // lands exactly on the cell border.
                RectF rectF = new RectF(ScreenUtils.dp(2), ScreenUtils.dp(2), w - ScreenUtils.dp(2), h - ScreenUtils.dp(2));
                // The frame is drawn into a separate w by h bitmap, which is passed to
                // themeTintBitmap and then copied onto the view's canvas.
                Bitmap _bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas _canvas = new Canvas(_bitmap);
                _canvas.drawRect(rectF, paint);
                ImageUtils2.themeTintBitmap(getContext(), _bitmap);
                canvas.drawBitmap(_bitmap, 0, 0, null);

                if(_bitmap != null)
                {
                    // Frees the temporary bitmap created on each draw; this must come after it has
                    // been drawn.
                    _bitmap.recycle();
                }
            }
        }

        /**
         * 绘制背景色
         */
        protected void drawBackground(Canvas canvas, int color)
        {
            // Reads the outer item's spacing explicitly for the cell size.
            AdapterSpacing spacing = Makeup1NullItem.this.spacing;
            Paint paint = new Paint();
            int prqbg_w = spacing.itemWidth;
            int prqbg_h = spacing.itemHeight;
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(0, 0, prqbg_w, prqbg_h, paint);
        }
    }
}
