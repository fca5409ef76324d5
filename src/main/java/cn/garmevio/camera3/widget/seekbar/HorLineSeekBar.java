/*
 * Draws a horizontal seekbar whose value is set by dragging along a base line inset by the config
 * margin, with an optional center anchor, filled track, mark, thumb and text label. Touch handlers
 * turn the x position into a value from 0 to maxValue, or from -maxValue to maxValue when the
 * center point sits in the middle, then notify any listener and call refresh. drawContent paints
 * the layers in a fixed order that the shared fields depend on: the center drawers store
 * anchorX/anchorY, drawTrack reads them and stores pointX/pointY, and the thumb and label are
 * placed from those. setConfig resets the value, decodes resource bitmaps and, once the view is
 * measured, builds the gradient that the base line, thumb and marks may share.
 */
package cn.garmevio.camera3.widget.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

public class HorLineSeekBar extends SemiFinishedSeekBar<HorLineConfig, ValueChangeListener<HorLineSeekBar>> {

    /**
     * Anchor written by drawCenterShape or drawCenterBitmap on each draw; it is the start of the
     * track and the origin for mark offsets.
     */
    private float anchorY;// 中心点Y坐标
    private float anchorX;// 中心点X坐标

    /**
     * End of the track, written by drawTrack and read by the thumb and label drawers, so those
     * must run after it.
     */
    private float pointY;// 圆点Y坐标
    private float pointX;// 圆点X坐标

    /**
     * Formatted value for the label; null when the config hides text.
     */
    private String valueText;// 实时数据

    /**
     * These bitmaps are decoded in setConfig only when the matching part uses resource drawing;
     * the draw methods skip drawing when the bitmap is null.
     */
    private Bitmap markBitmap;// 刻度图片

    private Bitmap thumbBitmap;// 圆点图片

    private Bitmap centerBitmap;// 基点图片

    /**
     * Horizontal gradient across the base line, built only when lineConfig has more than one
     * color; used by the base line and by the thumb and marks whose colorType is gradient.
     */
    private LinearGradient gradient;// 渐变色

    public HorLineSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (hasConfig()) {
            HorLineConfig processConfig = getConfig();
            // 底线
            drawBaseLine(canvas, processConfig);
            // 中心点
            if (processConfig.centerConfig != null) {
                // A drawType other than self or resource draws no center and leaves the anchor at
                // its previous values.
                switch (processConfig.centerConfig.drawType) {
                    case IConfig.PointDrawType.self:
                        drawCenterShape(canvas, processConfig);
                        break;
                    case IConfig.PointDrawType.resource:
                        drawCenterBitmap(canvas, processConfig);
                        break;
                }
            }
            // 动画线条
            drawTrack(canvas, processConfig);
            // 刻度
            if (processConfig.markConfig != null) {
                switch (processConfig.markConfig.drawType) {
                    case IConfig.PointDrawType.self:
                        drawMarkShape(canvas, processConfig);
                        break;
                    case IConfig.PointDrawType.resource:
                        drawMarkBitmap(canvas, processConfig);
                        break;
                }
            }
            // 圆点
            if (processConfig.thumbConfig != null) {
                // The thumb is drawn after the mark so it sits on top of it.
                switch (processConfig.thumbConfig.drawType) {
                    case IConfig.PointDrawType.self:
                        drawThumbCircle(canvas, processConfig);
                        break;
                    case IConfig.PointDrawType.resource:
                        drawThumbBitmap(canvas, processConfig);
                        break;
                }
            }
            // 实时数据
            drawLabel(canvas, processConfig);
        }
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        // updateValueFromPosition ignores a null config, so the listener still fires with the
        // getters' results, which are 0 without a config.
        HorLineConfig processConfig = getConfig();
        updateValueFromPosition(processConfig, event.getX());
        if (hasValueChangeListener()) {
            // The getters round for int data, so the listener sees whole numbers while the stored
            // values keep one decimal until touch up.
            getValueChangeListener().onValueChanged(this, getCurrentValue(), getLastValue(), event);
        }
        refresh();
    }

    @Override
    protected void onTouchMove(MotionEvent event) {
        HorLineConfig processConfig = getConfig();
        updateValueFromPosition(processConfig, event.getX());
        if (hasValueChangeListener()) {
            getValueChangeListener().onValueChanged(this, getCurrentValue(), getLastValue(), event);
        }
        refresh();
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        HorLineConfig processConfig = getConfig();
        updateValueFromPosition(processConfig, event.getX());
        if (hasValueChangeListener()) {
            getValueChangeListener().onValueChanged(this, getCurrentValue(), getLastValue(), event);
        }
        // 如果是整形 就走重置规则 每次最终值是取的整数
        if (hasConfig() && getConfig().dataType == IConfig.DataType.type_int) {
            // Writing the rounded getter results back makes the stored pair whole numbers, e.g.
            // 12.6 becomes 13.
            lastValue = getLastValue();
            currentValue = getCurrentValue();
        }
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's endpoints and Y depend on width and height, so it is rebuilt only on a
        // real size change and only once a config exists.
        if (oldw != w || oldh != h) {
            if (hasConfig()) {
                createGradient(w, h, getConfig());
            }
        }
    }

    @Override
    public void setConfig(HorLineConfig config) {
        super.setConfig(config);
        if (config != null) {
            // 赋值当前值
            currentValue = config.defaultValue;
            // 初始化实时数据
            valueText = formatValue(config, currentValue);
            // Before the first measure both are 0, and building the gradient is left to
            // onSizeChanged.
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // 如果宽高已经明确
            if (width > 0 && height > 0) {
                // 如果有多个颜色则创建渐变色
                if (config.lineConfig != null && config.lineConfig.colors != null && config.lineConfig.colors.length > 1) {
                    createGradient(width, height, config);
                }
            }
            // 初始化中心点位图
            if (config.centerConfig != null && config.centerConfig.drawType == IConfig.PointDrawType.resource) {
                // Bitmaps are decoded once per setConfig call rather than on each draw.
                centerBitmap = BitmapFactory.decodeResource(getResources(), config.centerConfig.resId);
            }
            // 初始化滑块位图
            if (config.thumbConfig != null && config.thumbConfig.drawType == IConfig.PointDrawType.resource) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), config.thumbConfig.resId);
            }
            // 初始化刻度位图
            if (config.markConfig != null && config.markConfig.drawType == IConfig.PointDrawType.resource) {
                markBitmap = BitmapFactory.decodeResource(getResources(), config.markConfig.resId);
            }
        }
    }

    @Override
    public float getCurrentValue() {
        // Float data returns the stored value and int data rounds half up (12.5 gives 13); without
        // a config, or with any other dataType, the result is 0.
        if (hasConfig()) {
            if (super.getConfig().dataType == IConfig.DataType.type_float) {
                return currentValue;
            } else if (super.getConfig().dataType == IConfig.DataType.type_int) {
                return Math.round(currentValue);
            }
        }
        return 0F;
    }

    @Override
    public float getLastValue() {
        // Same rules as getCurrentValue, applied to the previous value.
        if (hasConfig()) {
            if (super.getConfig().dataType == IConfig.DataType.type_float) {
                return lastValue;
            } else if (super.getConfig().dataType == IConfig.DataType.type_int) {
                return Math.round(lastValue);
            }
        }
        return 0F;
    }

    @Override
    public void setSelectedValue(float value) {
        // Shifts the current value into lastValue before storing the new one and reformatting the
        // label; no refresh is called here.
        lastValue = currentValue;
        currentValue = value;
        valueText = formatValue(getConfig(), value);
    }

    /**
     * Maps a touch x to a value: x is clamped to the base line, turned into a 0..1 fraction,
     * stretched to -1..1 for a centered anchor, scaled by maxValue and cut to one decimal.
     */
    private void updateValueFromPosition(HorLineConfig config, float x) {
        if (config != null) {
            // 底线左侧位置(这里都是相对底线而言)
            float left = config.margin;
            // 底线右侧位置(这里都是相对底线而言)
            float right = getMeasuredWidth() - config.margin;
            // 底线长度
            float width = getMeasuredWidth() - config.margin * 2F;
            // Example: width 1000 and margin 50 give left 50 and span 900; x 500 gives 0.5, which
            // becomes 0 when centered, or 50 for maxValue 100 otherwise.
            float value;
            // Clamping keeps touches beyond the line ends at 0 or maxValue (or -maxValue when
            // centered).
            if (x < left) {
                x = left;
            } else if (x > right) {
                x = right;
            }
            // 这里最大值是1  0是底线左侧  1是底线右侧
            value = ((x - left) / width);// 0 <= value <= 1
            // 中心点在中间时 由x轴中心点向两边生长
            if (config.centerConfig != null && config.centerConfig.position == 1) {
                // -1 <= value <= 1
                value = 2 * value - 1;
            }
            // The previous value is captured here so the listener receives both the old and the
            // new value.
            lastValue = currentValue;
            // 按最大值换算
            value *= config.maxValue;
            // Truncates to hundredths, then rounds to tenths: 12.345 gives 1234, then 123.4,
            // rounded to 123, so 12.3; 12.36 gives 1236, then 123.6, rounded to 124, so 12.4.
            value = (float) Math.round(((int) (value * 100)) / 10F) / 10F;
            currentValue = value;
            // 实时数据最大支持一位小数
            valueText = formatValue(config, currentValue);
        }
    }

    /**
     * Builds a CLAMP gradient from the left to the right end of the base line at its Y, with null
     * positions so the colors spread evenly; with fewer than two colors the existing gradient
     * field is left unchanged.
     */
    private void createGradient(int width, int height, HorLineConfig config) {
        if (config != null && config.lineConfig != null && config.lineConfig.colors != null && config.lineConfig.colors.length > 1) {
            float margin = config.margin;// X轴坐标 左侧边距
            float centerY = (height / 2) + config.offsetY;// Y轴坐标
            gradient = new LinearGradient(margin, centerY, width - config.margin, centerY, config.lineConfig.colors, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Returns null when text is hidden or the config is null, and drawLabel treats that as nothing
     * to draw.
     */
    private String formatValue(HorLineConfig config, float value) {
        String format = null;
        if (config != null && config.showText) {
            if (value > 0) {
                if (config.showPlusSign) {
                    // For int data with a plus sign, a positive value that rounds to 0 (e.g. 0.3)
                    // shows "0" rather than "+0".
                    if (config.dataType == IConfig.DataType.type_int) {
                        int intValue = Math.round(value);
                        if (intValue == 0) {
                            format = "0";
                        } else {
                            format = "+" + intValue;
                        }
                    } else {
                        format = "+" + value;
                    }
                } else {
                    if (config.dataType == IConfig.DataType.type_int) {
                        format = String.valueOf(Math.round(value));
                    } else {
                        format = String.valueOf(value);
                    }
                }
            } else if (value < 0) {
                // Negative values carry their own minus sign from String.valueOf; an int value
                // such as -0.3 rounds to 0 and prints "0".
                if (config.dataType == IConfig.DataType.type_int) {
                    format = String.valueOf(Math.round(value));
                } else {
                    format = String.valueOf(value);
                }
            } else {
                // Exact zero prints "0" or "0.0" depending on the data type, never with a plus
                // sign.
                if (config.dataType == IConfig.DataType.type_int) {
                    format = String.valueOf(0);
                } else {
                    format = String.valueOf(0.0);
                }
            }
        }
        return format;
    }

    /**
     * Draws the full line from margin to width minus margin, at mid height plus offsetY; one color
     * uses a solid paint, and several colors use the shared gradient.
     */
    private void drawBaseLine(Canvas canvas, HorLineConfig config) {
        if (config != null && config.lineConfig != null && config.lineConfig.colors != null) {
            canvas.save();
            int width = getMeasuredWidth();// 控件宽度
            int height = getMeasuredHeight();// 控件高度
            float margin = config.margin;// X轴坐标 左侧边距
            float centerY = (height / 2) + config.offsetY;// Y轴坐标
            int length = width - config.margin * 2;// 底线长度
            int colorCount = config.lineConfig.colors.length;
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setStrokeWidth(config.lineConfig.strokeWidth);
            // Round caps extend the line past both ends by half the stroke width.
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (colorCount == 1) {
                paint.setColor(config.lineConfig.colors[0]);
            } else if (colorCount > 1) {
                paint.setShader(gradient);
            }
            canvas.drawLine(margin, centerY, margin + length, centerY, paint);
            canvas.restore();
        }
    }

    /**
     * Extends from the anchor by currentValue/maxValue of the usable span, which is half the line
     * when centered; the end point is stored even when showTrack hides the line, so the thumb and
     * label still follow the value.
     */
    private void drawTrack(Canvas canvas, HorLineConfig config) {
        if (config != null && config.centerConfig != null && config.lineConfig != null) {
            canvas.save();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColor(config.lineConfig.trackColor);
            paint.setStrokeWidth(config.lineConfig.strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float startX = anchorX;
            float startY = anchorY;
            // 中心点在中间时只占一半长度
            float length = currentValue / config.maxValue * (
                    (config.centerConfig != null && config.centerConfig.position == 1) ?
                            (getMeasuredWidth() / 2F - config.margin) :
                            ((getMeasuredWidth()) - config.margin * 2F)
            );
            // Example: width 1000, margin 50, centered gives a span of 450; value -50 with
            // maxValue 100 gives length -225, so the track runs left from 500 to 275.
            float endX = startX + length;
            float endY = startY;
            pointX = endX;
            pointY = endY;
            if (config.showTrack) {
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
            canvas.restore();
        }
    }

    /**
     * Draws a circle whose diameter is the thumb size, centered on the track end, in a fixed color
     * or the shared gradient.
     */
    private void drawThumbCircle(Canvas canvas, HorLineConfig config) {
        if (config != null && config.thumbConfig != null) {
            canvas.save();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // Any other colorType keeps the default color of the freshly reset paint.
            switch (config.thumbConfig.colorType) {
                case IConfig.PointColorType.fixed_one_color:
                    paint.setColor(config.thumbConfig.color);
                    break;
                case IConfig.PointColorType.gradient:
                    paint.setShader(gradient);
                    break;
            }
            canvas.drawCircle(pointX, pointY, config.thumbConfig.size / 2F, paint);
            canvas.restore();
        }
    }

    private void drawThumbBitmap(Canvas canvas, HorLineConfig config) {
        // Bitmap variant of the thumb; it is skipped when the bitmap is missing or recycled.
        if (config != null && config.thumbConfig != null && thumbBitmap != null && !thumbBitmap.isRecycled()) {
            HorLineConfig.ThumbConfig configThumbConfig = config.thumbConfig;
            canvas.save();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            switch (configThumbConfig.colorType) {
                case IConfig.PointColorType.fixed_one_color:
                    paint.setColor(configThumbConfig.color);
                    break;
                case IConfig.PointColorType.gradient:
                    paint.setShader(gradient);
                    break;
            }
            matrix.reset();
            float startX = pointX;
            float startY = pointY - configThumbConfig.size / 2F;
            // 由于图片宽高要与绘制图片宽高参数一致，需要进行缩放确保绘制到一样的位置
            float scaleW = (float) configThumbConfig.size / thumbBitmap.getWidth();
            float scaleH = configThumbConfig.size / thumbBitmap.getHeight();
            // The smaller ratio is used on both axes, so the bitmap keeps its aspect ratio.
            float scale = Math.min(scaleW, scaleH);
            matrix.postScale(scale, scale);
            // After scaling, the bitmap's top-left corner is moved half a size left of and above
            // the track end.
            matrix.postTranslate(startX - configThumbConfig.size / 2F, startY);
            canvas.drawBitmap(thumbBitmap, matrix, paint);
            canvas.restore();
        }
    }

    private void drawLabel(Canvas canvas, HorLineConfig config) {
        // Drawn only when a thumb config exists, because the label is placed above the thumb using
        // its size.
        if (config != null && config.labelConfig != null && config.thumbConfig != null) {
            HorLineConfig.LabelConfig labelConfig = config.labelConfig;
            HorLineConfig.ThumbConfig thumbPaint = config.thumbConfig;
            canvas.save();
            if (config.showText && !TextUtils.isEmpty(valueText)) {
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setTextSize(labelConfig.textSize);
                paint.setColor(labelConfig.color);
                float textWidth = paint.measureText(valueText, 0, valueText.length());// 文本绘制总宽
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();// 字体度量
                // Centers the text on the track end and lifts the baseline so the descent clears
                // the thumb top by labelConfig.margin: pointY 100, size 40, margin 8 and descent 5
                // give baseline 67.
                float startX = pointX - textWidth / 2;
                float startY = pointY - thumbPaint.size / 2F - labelConfig.margin - fontMetrics.descent;
                canvas.drawText(valueText, startX, startY, paint);
            }
            canvas.restore();
        }
    }

    /**
     * Draws the anchor shape in its color at the left end of the line, or at the view center when
     * position is 1, and records that point as the anchor.
     */
    private void drawCenterShape(Canvas canvas, HorLineConfig config) {
        if (config != null && config.centerConfig != null) {
            canvas.save();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColor(config.centerConfig.color);
            float centerY = (getMeasuredHeight() / 2F) + config.offsetY;// Y轴坐标
            float centerX = config.centerConfig.position != 1 ? config.margin : (getMeasuredWidth() / 2F);// X轴坐标
            anchorY = centerY;
            anchorX = centerX;
            // Any other graphicsType draws nothing, but the anchor is still updated.
            switch (config.centerConfig.graphicsType) {
                case 1:// 圆形
                    canvas.drawCircle(centerX, centerY, config.centerConfig.radius, paint);
                    break;
                case 2:// 矩形
                    canvas.drawRect(centerX - config.centerConfig.width / 2F, centerY - config.centerConfig.height / 2F, centerX + config.centerConfig.width / 2F, centerY + config.centerConfig.height / 2F, paint);
                    break;
                case 3:// 圆角矩形
                    // drawRoundRect with float bounds needs API 21, so older systems fall back to
                    // a plain rectangle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(centerX - config.centerConfig.width / 2F, centerY - config.centerConfig.height / 2F, centerX + config.centerConfig.width / 2F, centerY + config.centerConfig.height / 2F, config.centerConfig.cornerRadius, config.centerConfig.cornerRadius, paint);
                    } else {
                        canvas.drawRect(centerX - config.centerConfig.width / 2F, centerY - config.centerConfig.height / 2F, centerX + config.centerConfig.width / 2F, centerY + config.centerConfig.height / 2F, paint);
                    }
                    break;
            }
            canvas.restore();
        }
    }

    /**
     * Draws the anchor bitmap into its own layer so that the SRC_IN fill that follows tints only
     * the bitmap's pixels with centerConfig.color.
     */
    private void drawCenterBitmap(Canvas canvas, HorLineConfig config) {
        if (config != null && config.centerConfig != null && centerBitmap != null) {
            int layerSaveId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            matrix.reset();
            float scaleW = ((float) config.centerConfig.bitmapWidth) / centerBitmap.getWidth();
            float scaleH = ((float) config.centerConfig.height) / centerBitmap.getHeight();
            // The smaller of the bitmapWidth and height ratios scales both axes; the translate
            // then centers a bitmapWidth by bitmapHeight box on the anchor.
            float scale = Math.min(scaleW, scaleH);
            matrix.postScale(scale, scale);
            float centerY = (getMeasuredHeight() / 2F) + config.offsetY;// Y轴坐标
            float centerX = config.centerConfig.position != 1 ? config.margin : (getMeasuredWidth() / 2F);// X轴坐标
            anchorY = centerY;
            anchorX = centerX;
            matrix.postTranslate(centerX - config.centerConfig.bitmapWidth / 2F, centerY - config.centerConfig.bitmapHeight / 2F);
            canvas.drawBitmap(centerBitmap, matrix, paint);
            canvas.drawColor(config.centerConfig.color, PorterDuff.Mode.SRC_IN);
            // Restoring to the saved count composites the tinted layer onto the canvas.
            canvas.restoreToCount(layerSaveId);
        }
    }

    private void drawMarkShape(Canvas canvas, HorLineConfig config) {
        // Places a mark at markConfig.value along the same span the track uses, so it lines up
        // with the track end at that value; it needs the center config for the position rule and
        // the anchor already set by the center drawers.
        if (config != null && config.showMark && config.markConfig != null && config.centerConfig != null) {
            canvas.save();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            switch (config.markConfig.colorType) {
                case IConfig.PointColorType.fixed_one_color:
                    paint.setColor(config.markConfig.color);
                    break;
                case IConfig.PointColorType.gradient:
                    paint.setShader(gradient);
                    break;
            }
            // Example: value 50, maxValue 100, centered, width 1000 and margin 50 give an offset
            // of 0.5 * 450 = 225, so the mark sits at x 725.
            float scale = config.markConfig.value / config.maxValue;
            float offset = scale * (
                    (config.centerConfig.position == 1) ?
                            (getMeasuredWidth() / 2F - config.margin) :
                            ((getMeasuredWidth()) - config.margin * 2F)
            );
            float centerY = anchorY;
            float centerX = anchorX + offset;
            switch (config.markConfig.graphicsType) {
                case 1:// 圆形
                    canvas.drawCircle(centerX, centerY, config.markConfig.radius, paint);
                    break;
                case 2:// 矩形
                    canvas.drawRect(centerX - config.markConfig.width / 2F, centerY - config.markConfig.height / 2F, centerX + config.markConfig.width / 2F, centerY + config.markConfig.height / 2F, paint);
                    break;
            }
            canvas.restore();
        }
    }

    private void drawMarkBitmap(Canvas canvas, HorLineConfig config) {
        // Bitmap mark placed like drawMarkShape; gradient marks draw through the shared shader,
        // while fixed-color marks are tinted afterwards inside the layer.
        if (config != null && config.showMark && config.markConfig != null && markBitmap != null && config.centerConfig != null) {
            int layerSaveId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (config.markConfig.colorType == IConfig.PointColorType.gradient) {
                paint.setShader(gradient);
            }
            matrix.reset();
            float scaleW = ((float) config.markConfig.bitmapWidth) / markBitmap.getWidth();
            float scaleH = ((float) config.markConfig.height) / markBitmap.getHeight();
            float scale = Math.min(scaleW, scaleH);
            matrix.postScale(scale, scale);
            float offset = (config.markConfig.value / config.maxValue) * (
                    (config.centerConfig.position == 1) ?
                            (getMeasuredWidth() / 2F - config.margin) :
                            ((getMeasuredWidth()) - config.margin * 2F)
            );
            float centerY = anchorY;
            float centerX = anchorX + offset;
            matrix.postTranslate(centerX - config.markConfig.bitmapWidth / 2F, centerY - config.markConfig.bitmapHeight / 2F);
            canvas.drawBitmap(markBitmap, matrix, paint);
            // SRC_IN inside the saved layer recolors only the bitmap's pixels.
            if (config.markConfig.colorType == IConfig.PointColorType.fixed_one_color) {
                canvas.drawColor(config.markConfig.color, PorterDuff.Mode.SRC_IN);
            }
            canvas.restoreToCount(layerSaveId);
        }
    }
}
