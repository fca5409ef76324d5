package com.velrivex.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    /**
     * 生成圆角矩形
     *
     * @param color     边框颜色
     * @param redius    角半径
     * @param lineWidth 边框粗
     */
    public static Drawable createRoundedRect(int color, int redius, int lineWidth) {
        // Transparent fill with an outline only. A lineWidth of 0 or less sets no stroke, so the
        // result draws nothing visible.
        return buildRoundedDrawable(true, true, true, true, -1, color, lineWidth, redius);

    }

    public static Drawable createSolidRoundedRect(int color, int redius) {
        // Solid fill with no outline. A color of -1 (opaque white as an int) is read as the
        // transparent marker, so this cannot give a white fill.
        return buildRoundedDrawable(true, true, true, true, color, -1, -1, redius);
    }

    /**
     * 创建自定义圆角 Drawable
     * 支持选择性圆角，自定义填充色和描边
     * 
     * @param leftTop 左上角是否圆角
     * @param rightTop 右上角是否圆角
     * @param rightBottom 右下角是否圆角
     * @param leftBottom 左下角是否圆角
     * @param colorFill 填充颜色，-1 表示透明
     * @param colorStroke 描边颜色，-1 表示无描边
     * @param strokeWidth 描边宽度
     * @param redius 圆角半径
     * @return Drawable 圆角矩形
     */
    private static Drawable buildRoundedDrawable(boolean leftTop, boolean rightTop,
											  boolean rightBottom, boolean leftBottom, int colorFill,
                                                 int colorStroke, int strokeWidth, int redius) {
        // 构建圆角数组 [左上X, 左上Y, 右上X, 右上Y, 右下X, 右下Y, 左下X, 左下Y]
        // 8 个值定义 4 个角，每个角的 X 和 Y 半径
        float[] radiuses = new float[8];
        // Each selected corner gets the same X and Y radius, and unselected corners stay square.
        // For example, redius 10 with only leftTop gives {10,10,0,0,0,0,0,0}.
        if (leftTop) radiuses[1] = radiuses[0] = redius;      // 左上角
        if (rightTop) radiuses[3] = radiuses[2] = redius;     // 右上角
        if (rightBottom) radiuses[5] = radiuses[4] = redius;  // 右下角
        if (leftBottom) radiuses[7] = radiuses[6] = redius;   // 左下角

        // GradientDrawable 是 Android 提供的可定制 Drawable
        GradientDrawable drawable = new GradientDrawable();
        // 设置形状为矩形，0 表示 RECTANGLE
        drawable.setShape(0);
        // 设置圆角半径数组
        drawable.setCornerRadii(radiuses);
        // 设置填充色
        if (colorFill != -1) {
            drawable.setColor(colorFill);
        } else {
            // -1 表示透明填充
            drawable.setColor(Color.parseColor("#00000000"));
        }
        // 设置描边
        if (colorStroke != -1 && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, colorStroke);
        }
        return drawable;
    }

}
