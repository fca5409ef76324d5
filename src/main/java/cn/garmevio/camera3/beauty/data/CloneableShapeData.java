/*
 * Marker interface for shape data that can be cloned; adds no methods.
 */
package cn.garmevio.camera3.beauty.data;

public interface CloneableShapeData extends Cloneable {
}
