/*
 * Text view that draws non-empty text twice through TextView's own paint: first as a 3dp stroke in
 * the outline color, then filled in the text color on top, which gives outlined text.
 */
package cn.garmevio.gifEmoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.garmevio.tianutils.ScreenUtils;

import java.lang.reflect.Field;

public class ContourTextView extends AppCompatTextView {
    /**
     * Both colors default to 0, which is fully transparent, until setColor is called.
     */
    private int strokeColor;
    private int textColor;
    private Paint paint = getPaint();
    private String text;


    public ContourTextView(Context context) {
        super(context);
    }

    /**
     * Writes TextView's current-color field directly instead of calling setTextColor, which
     * invalidates the view and would schedule another draw from inside onDraw.
     */
    private void setTextColorUseReflection(int color) {
        try {
            Field field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, color);
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = getText().toString();
        // Empty text skips the stroke pass and is drawn only once.
        if (text != null && !text.equals("")) {
            setTextColorUseReflection(strokeColor);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setStrokeWidth(ScreenUtils.toPx(3));
            paint.setStyle(Paint.Style.STROKE);//设置空心
            super.onDraw(canvas);

            setTextColorUseReflection(textColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    public void setColor(int strokeColor, int textColor) {
        this.strokeColor = strokeColor;
        this.textColor = textColor;
    }
}
