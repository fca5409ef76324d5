/*
 * Adds shape tab clicks and selection, sub-layout state and slider adjustments keyed by prefId,
 * and shape data reset by id.
 */
package cn.garmevio.live;

public interface PCStatusShapeListener extends PCStatusListener {
    void onPCClickShapeTab();

    void onPCSelectedShape(int index);

    void onPCShapeSubLayoutOpen(int prefId, boolean open);

    void onPCSlideShapeAdjust(int prefId, int index, int value);

    void onPCResetShapeData(int id);
}
