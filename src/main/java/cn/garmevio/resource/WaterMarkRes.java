/*
 * Holds one watermark's settings for a GL filter: an id, a source image given as a drawable
 * resource id or a file path, a base width, a scale and offsets. createDateRes can build a bitmap
 * with today's date drawn under the source image. getRes returns that bitmap once it is built, and
 * the raw source before that.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaterMarkRes implements IWaterMarkRes {
    private int id;
    private Object res;
    private boolean dateEnabled;
    private Bitmap dateBitmap;
    /**
     * 720 is the default reference width; createDateRes sizes the date text from it.
     */
    private float baseW = 720f;
    private float scale = 1.0f;
    private float offsetX;
    private float offsetY;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public float getBaseW() {
        return baseW;
    }

    @Override
    public Object getRes() {
        if (dateEnabled) {
            return getDateBitmap();
        } else {
            return getRawRes();
        }
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public float getOffsetX() {
        return offsetX;
    }

    @Override
    public float getOffsetY() {
        return offsetY;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setRes(Object res) {
        this.res = res;
    }

    public void setBaseW(float baseW) {
        this.baseW = baseW;
    }

    public void setScale(float scale) {
        // Zero or negative scales fall back to 1.0.
        this.scale = (scale <= 0.0f ? 1.0f : scale);
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    private Object getRawRes() {
        return res;
    }

    private Bitmap getDateBitmap() {
        return dateBitmap;
    }

    /**
     * Returns early unless the context, screen width, base width and raw resource are all usable.
     * Date mode is on only once the date bitmap is built; otherwise getRes gives the raw resource.
     */
    public void createDateRes(Context context, float screenW) {
        if (context == null || screenW <= 0.0f || getBaseW() <= 0.0f || getRawRes() == null) {
            return;
        }

        // Cleared first, so a failed decode below leaves getRes returning the raw resource.
        dateEnabled = false;
        String string = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // The previous date bitmap is recycled before a new one is built, so repeated calls keep a
        // single copy.
        if(dateBitmap != null) {
            dateBitmap.recycle();
            dateBitmap = null;
        }

        // The text size scales 30 px at a base width of 1080: a base width of 720 gives round(720
        // / 1080 * 30) = 20.
        int size = Math.round(getBaseW() / 1080f * 30);
        Rect uiRect = measureDateRect(size);

        if (uiRect != null) {
            Object res = getRawRes();

            Bitmap dataBitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();

            // An Integer is decoded as a drawable resource id and a String as a file path; any
            // other type leaves dataBitmap null and date mode off.
            if (res instanceof Integer) {
                dataBitmap = BitmapFactory.decodeResource(context.getResources(), (int) res, options);
            } else if (res instanceof String) {
                dataBitmap = BitmapFactory.decodeFile((String) res, options);
            }

            if (dataBitmap != null && !dataBitmap.isRecycled()) {


                int w = dataBitmap.getWidth();
                // The canvas adds 12 px plus the measured text height below the image, and the
                // text baseline sits 2 px above the bottom edge.
                int h = Math.round(dataBitmap.getHeight() + 12 + uiRect.height());

                float newX = 0.0f;
                // A wide image shifts the date left by 0.284 of the width: with w = 300 and text
                // width 100, x = (300 - 85.2 - 100) / 2 = 57.4. A narrower image widens the canvas
                // to the text instead: an 80 px image on a 100 px canvas is drawn at x = 10 and
                // the text at x = 0.
                if (w > uiRect.width()) {
                    newX += 0.284f * w;
                } else {
                    w = uiRect.width();
                }

                int newY = h - 2;

                dateBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(dateBitmap);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setFilterBitmap(true);

                Matrix matrix = new Matrix();
                float imgX = (w - dataBitmap.getWidth()) / 2f;
                float imgY = 0.0f;
                matrix.postTranslate(imgX , imgY);
                c.drawBitmap(dataBitmap, matrix, p);

                p.reset();
                p.setAntiAlias(true);
                p.setTextSize(size);
                p.setColor(0xFFFFFFFF);
                p.setShadowLayer(2, 1, 1, 0x26000000);
                c.drawText(string, (w - newX - uiRect.width()) / 2f, newY, p);
                dateEnabled = true;
            }
        }
    }

    private Rect measureDateRect(int size) {
        Paint p = new Paint();
        p.setTextSize(size);

        // A fixed digit pattern of the date's length gives the text width, so every date of this
        // format uses the same layout.
        String string = "0000-00-00";
        Rect uiRect = new Rect();
        p.getTextBounds(string, 0, string.length(), uiRect);

        Paint.FontMetrics fm = p.getFontMetrics();
        // The rect's vertical edges are replaced with rounded font metrics, so its height comes
        // from the font's line metrics rather than the digits' tight bounds.
        uiRect.bottom = Math.round(-fm.top);
        uiRect.top = Math.round(fm.bottom);

        return uiRect;
    }

    @Override
    public int getLocation() {
        return 2;
    }
}
