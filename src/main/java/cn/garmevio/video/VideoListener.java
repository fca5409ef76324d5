/*
 * Empty interface; it declares no methods.
 */
package cn.garmevio.video;

public interface VideoListener {
}
