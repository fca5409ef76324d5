/*
 * Marker for holders of one value; it declares no methods itself.
 */
package cn.garmevio.callback;

public interface ValueHolder<T> {


}
