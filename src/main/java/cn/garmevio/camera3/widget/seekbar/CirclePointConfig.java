/*
 * Holds the drawing settings for a seek bar made of circular points: colours, radius, point count
 * and spacing, text styling, padding and the selected index. Instances come from the
 * package-private constructor, used by SeekBarConfigFactory, or from copy. The nested annotations
 * list the allowed int values for point drawing mode, movable-point colouring and data type.
 */
package cn.garmevio.camera3.widget.seekbar;

import android.support.annotation.IntDef;

/**
 * 可移动点配置
 */
public class CirclePointConfig implements SeekBarConfig{
    public int color;//主色
    public int fillColor;//填充色,只在fill时候起作用
    public float radius;
    public int pointType;//0:固定点 1：固定值的点
    public int pointCount;
    public int pointSpace;
    public int selectedIndex;
    public int textColor;
    public int selectedTextColor;
    public float lineWidth;
    public int lineColor;
    public int selectedLineColor;
    public int textSize;//文本字体大小
    public int textMargin;
    public int pointDrawType = PointDrawType.self;//点模式
    public int pointFillColor = -1;//点的填充色
    public int[] placeholderTexts;//占位文本
    public boolean showPlaceholderText;//是否显示占位文本
    public boolean fillPoint;
    public float startPadding = 10;
    /**
     * endPadding takes startPadding's initial 10 when the object is built; later changes to
     * startPadding do not carry over.
     */
    public float endPadding = startPadding;
    public int pointResId = -1;
    public float circleSpacing;//内圆与外圆的间距
    @IntDef(value = {PointDrawType.self, PointDrawType.resource})
    public @interface PointDrawType {
        int self = 0;//自绘点
        int resource = 1;//资源点
    }

    @IntDef(value = {MovablePointColorType.fixed_one_color, MovablePointColorType.gradient})
    public @interface MovablePointColorType {
        int fixed_one_color = 0;//一个颜色
        int gradient = 1;
    }

    @IntDef(value = {DataType.type_int, DataType.type_float})
    public @interface DataType {
        int type_int = 0;//整形数据
        int type_float = 1;//小数
    }

    /**
     * Package-private, so code outside this package gets instances through the factory or copy.
     */
    CirclePointConfig() {
    }

    /**
     * Copies each field by hand; a field added to the class must also be added here, or copies
     * will keep its default value.
     */
    public CirclePointConfig copy() {
        CirclePointConfig config = new CirclePointConfig();
        config.color = this.color;
        config.fillColor = this.fillColor;
        config.radius = this.radius;
        config.pointType = this.pointType;
        config.pointSpace = this.pointSpace;
        config.pointCount = this.pointCount;
        config.selectedIndex = this.selectedIndex;
        config.textColor = this.textColor;
        config.selectedTextColor = this.selectedTextColor;
        config.lineWidth = this.lineWidth;
        config.lineColor = this.lineColor;
        config.textSize = this.textSize;
        config.selectedLineColor = this.selectedLineColor;
        config.textMargin = this.textMargin;
        config.pointDrawType = this.pointDrawType;
        config.pointFillColor = this.pointFillColor;
        // Only the array reference is copied, so both configs share the same placeholder array and
        // see each other's changes to it.
        config.placeholderTexts = this.placeholderTexts;
        config.showPlaceholderText = this.showPlaceholderText;
        config.fillPoint = this.fillPoint;
        config.pointResId = this.pointResId;
        config.endPadding = this.endPadding;
        config.startPadding = this.startPadding;
        config.circleSpacing = this.circleSpacing;
        return config;
    }
}
