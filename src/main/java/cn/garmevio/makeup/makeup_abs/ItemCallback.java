/*
 * Declares a pair of no-argument callbacks, onShow and onHide, for implementers to react to.
 */
package cn.garmevio.makeup.makeup_abs;

public interface ItemCallback {
    void onShow();
    void onHide();
}
