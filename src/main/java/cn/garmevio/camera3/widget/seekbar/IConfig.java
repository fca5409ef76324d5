/*
 * Int constants for seekbar configs: point color source, drawing source, and whether values are
 * reported as int or float.
 */
package cn.garmevio.camera3.widget.seekbar;

public interface IConfig extends Cloneable{

    /**
     * 颜色类型(渐变 OR 一种颜色)
     */
    @interface PointColorType {
        int fixed_one_color = 0;
        int gradient = 1;
    }

    /**
     * 绘制时使用自定义还是图片资源
     */
    @interface PointDrawType {
        int self = 0;
        int resource = 1;
    }

    /**
     * 数据返回类型 是浮点型还是整形
     */
    @interface DataType {
        int type_int = 0;
        int type_float = 1;
    }

}
