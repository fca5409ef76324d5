/*
 * Holds an adapter's layout measurements in public mutable fields: item size and spacing, list
 * padding and a start margin. Subclasses define the prepare and release hooks, and DragRecycleView
 * reads the padding and itemSpacing.
 */
package cn.garmevio.recycleview;

public abstract class AdapterSpacing {
    public int itemWidth = 0;
    public int itemHeight = 0;
    public int itemSpacing = 0;
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int startMargin;

    public abstract void prepare();

    public abstract void release();
}
