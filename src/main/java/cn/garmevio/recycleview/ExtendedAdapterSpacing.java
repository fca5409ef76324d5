/*
 * Adds an inner size and left, right and top offsets to the base spacing fields; the offsets start
 * at zero.
 */
package cn.garmevio.recycleview;

public abstract class ExtendedAdapterSpacing extends AdapterSpacing {
    public int innerWidth;
    public int innerHeight;
    public int offsetLeft = 0;
    public int offsetRight = 0;
    public int offsetTop = 0;
}
