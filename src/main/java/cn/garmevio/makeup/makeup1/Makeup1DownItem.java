/*
 * Renders a list cell as one bitmap, rebuilt on each bind and shown through a full-size ImageView.
 * When there are at least two thumbs, it draws up to three images from thumbs[1..] as a diagonal
 * pile in a square top area of side itemWidth, with a white strip below it. If value is non-zero,
 * it also adds a store icon, a caption and a count badge. Otherwise it centers a theme-tinted
 * download icon with an optional count badge. Sizes come from the Makeup1Sizes cast from the
 * constructor's spacing; click and selection callbacks do nothing.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class Makeup1DownItem extends BaseItem {
    private ImageView      imageView;
    /**
     * Set by casting the constructor's spacing, so any spacing that is not a Makeup1Sizes throws
     * ClassCastException; when it is null, createItemBitmap returns null and the ImageView is
     * cleared.
     */
    private Makeup1Sizes data;

    public Makeup1DownItem(@NonNull Context context, AdapterSpacing spacing)
    {
        super(context);
        data = (Makeup1Sizes)spacing;
        initImageView();
    }

    @Override
    public void setData(AbsAdapter.ItemData item, int position)
    {
        // A new bitmap is built on every bind; the item must be an AlphaFrExHeaderItem or the cast
        // throws.
        Bitmap bitmap = createItemBitmap((AbsAlphaFrExAdapter.AlphaFrExHeaderItem)item);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick()
    {
    }

    @Override
    public void onUnSelected()
    {
    }

    @Override
    public void onSelected()
    {
    }

    protected void initImageView()
    {
        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lParams);
        addView(imageView);
    }

    private Bitmap createItemBitmap(AbsAlphaFrExAdapter.AlphaFrExHeaderItem item)
    {
        Bitmap bitmap = null;
        if(data != null)
        {
            int w = data.itemWidth;
            int h = data.itemHeight;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // thumbs[0] is never drawn in this branch; with one thumb or none, the cell falls
            // through to the icon branch.
            if(item.thumbs != null && item.thumbs.length > 1)
            {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x33FFFFFF);
                // The top area is a square of side w; the rows from w down to h form the caption
                // strip painted further down.
                canvas.drawRect(0, 0, w, w, paint);

                // count is the number of images after index 0, capped at 3.
                int count = item.thumbs.length - 1;
                if(count > 3) //最多绘制3个
                {
                    count = 3;
                }
                int _w = ScreenUtils.dp(70);
                int _h = ScreenUtils.dp(70);
                int shift = ScreenUtils.dp(10);
                // reg is the pile's full width: one image, plus one shift for each extra image,
                // plus a fixed 6px gap; with count 3 that is dp(70) + 2·dp(10) + 6.
                int reg = _w;
                for(int i = 0, l = count - 1; i < l; i++)
                {
                    reg += shift;
                }
                int gap = 3 * 2;
                reg += gap;
                // This is the position of the back-most image: the pile is centered, then pushed
                // (count-1) shifts toward the far corner. Example at 2x density with w=300 and
                // count 3: reg=140+40+6=186, so x=(300-186)/2+40=97, then 77 and 57. y equals x
                // because the top area is square.
                float x = (w - reg) / 2.0f + (count - 1) * shift;
                float y = x;
                // Drawing runs from the last index down, so thumbs[1] is painted last and sits on
                // top, at the top-left of the pile.
                for(int i = count - 1; i > -1; i--)
                {
                    Object obj = item.thumbs[i + 1];
                    drawImage(canvas, obj, x, y, _w, _h);

                    x -= shift;
                    y -= shift;
                }

                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFFFFFFF);
                // Fills the strip below the square, rows w to h, across the full width.
                canvas.drawRect(0, w, w, h, paint);

                // Only a non-zero value adds the store icon, caption and count badge; with zero
                // the cell shows just the pile and the strip.
                if(item.value != 0)
                {
                    Bitmap _bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_makeup_store_icon);
                    paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);

                    x = ScreenUtils.dp(6);
                    // Centers the icon vertically within the strip, whose height is h - w; the
                    // division is integer division.
                    y = w + (h - w - _bitmap.getHeight()) / 2;
                    _bitmap = ImageUtils2.themeTintBitmap(getContext(), _bitmap);
                    canvas.drawBitmap(_bitmap, x, y, paint);

                    paint.setColor(ImageUtils2.themeColorOr(0xffe75988));
                    paint.setTextSize(ScreenUtils.dp(15));
                    int text_y = ScreenUtils.dp(20);
                    text_y += w;
                    String text = getContext().getResources().getString(R.string.beautify_makeup_store_text);
                    float text_w = paint.measureText(text);

                    // Centers the caption in a span of width w - dp(36) that starts at dp(32), to
                    // the right of the store icon.
                    int text_x = (int)(ScreenUtils.dp(32) + (w - ScreenUtils.dp(36) - (int)text_w) / 2.0f);
                    canvas.drawText(text, text_x, text_y, paint);

                    x = ScreenUtils.dp(18);
                    // The badge starts dp(4) above the strip boundary, so it straddles the square
                    // area and the strip.
                    y = w - ScreenUtils.dp(4);

                    paint = new Paint();
                    paint.setAntiAlias(true);
                    _bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_makeup_downmore_num_icon);
                    ImageUtils2.tintBitmap(getContext(), _bitmap, 0xffe75988);
                    canvas.drawBitmap(_bitmap, x, y, paint);

                    paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(ScreenUtils.dp(12));
                    paint.setTextAlign(Paint.Align.CENTER);
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    float xx = x + _bitmap.getWidth() / 2.0f;
                    // Align.CENTER centers the digits horizontally on xx; adding half of
                    // 0.65·|ascent| to the badge's center moves the baseline down so the digits
                    // look vertically centered.
                    float yy = y + _bitmap.getHeight() / 2.0f + Math.abs(fontMetrics.ascent * 0.65f) / 2.0f;
                    canvas.drawText(Integer.toString(item.value), xx, yy, paint);
                }
            }
            else
            {
                Canvas canvas = new Canvas(bitmap);
                Bitmap _spic_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.makeup_down_icon);
                _spic_bitmap = ImageUtils2.themeTintBitmap(getContext(), _spic_bitmap);

                // Centers the download icon over the whole cell, strip included.
                float x = (w - _spic_bitmap.getWidth()) / 2.0f;
                float y = (h - _spic_bitmap.getHeight()) / 2.0f;
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(_spic_bitmap, x, y, paint);

                if(item.value != 0)
                {
                    Bitmap _bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.makeup_down_badge);
                    // If the badge resource fails to decode, only the icon is drawn.
                    if(_bitmap != null)
                    {
                        // Moves the badge so its right edge sits 0.15 badge-widths inside the
                        // icon's right edge; y stays at the icon's top.
                        x = x + (_spic_bitmap.getWidth() - _bitmap.getWidth() * 1.15f);
                        _bitmap = ImageUtils2.themeTintBitmap(getContext(), _bitmap);
                        canvas.drawBitmap(_bitmap, x, y, paint);

                        paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(ScreenUtils.dp(18));
                        paint.setTextAlign(Paint.Align.CENTER);
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float xx = x + _bitmap.getWidth() / 2.0f;
                        // Uses the same baseline adjustment as the store badge, with a 0.8 factor
                        // for the larger 18dp text.
                        float yy = y + _bitmap.getHeight() / 2.0f + Math.abs(fontMetrics.ascent * 0.8f) / 2.0f;
                        canvas.drawText(Integer.toString(item.value), xx, yy, paint);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes data with Utils.DecodeImage; when that returns null nothing is drawn and the pile
     * has a gap. Otherwise it paints a shadowed translucent rectangle, then scales the image to
     * exactly w by h, ignoring its aspect ratio.
     */
    private void drawImage(Canvas canvas, Object data, float x, float y, int w, int h)
    {
        Bitmap bitmap = Utils.DecodeImage(getContext(), data, 0, -1, -1, -1);
        if(bitmap != null)
        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(0x20000000);
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(6, ScreenUtils.dp(4), ScreenUtils.dp(4), 0x20000000);
            canvas.drawRect(x, y, x + w, x + h, paint);

            Matrix matrix = new Matrix();
            float sx = w / (float)bitmap.getWidth();
            float sy = h / (float)bitmap.getHeight();
            // Scaling comes before translation so the (x, y) offset is not scaled.
            matrix.postScale(sx, sy);
            matrix.postTranslate(x, y);

            // Resetting drops the shadow and fill color, so the image itself is drawn without
            // them.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
