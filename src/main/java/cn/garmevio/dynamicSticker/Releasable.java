/*
 * Declares an interface that has no methods.
 */
package cn.garmevio.dynamicSticker;

public interface Releasable {
}
