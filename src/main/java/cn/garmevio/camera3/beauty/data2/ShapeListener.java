/*
 * Shape callbacks: a shape value changes, a shape is selected or removed, and a reset or drag
 * action happens on a given cfg.
 */
package cn.garmevio.camera3.beauty.data2;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;

import com.elnenor.gl.filter.data.shape.IShapeData;

public interface ShapeListener extends BaseListener
{
    // shape
    void onShapeChanged(int cfg, @Nullable ShapeExAdapter.ShapeItem item, IShapeData shapeData);
    /**
     * The item may be null, and shapeData carries the current shape values.
     */
    void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem item, IShapeData shapeData);
    /**
     * The reset and drag flags tell the kind of action performed on the item for this cfg.
     */
    void onShapeAction(boolean reset, boolean drag, int cfg, ShapeExAdapter.ShapeItem item);
    /**
     * Like onShapeChanged, but called when a shape entry is removed, and the item may be null.
     */
    void onShapeRemoved(int cfg, @Nullable ShapeExAdapter.ShapeItem item, IShapeData shapeData);
}
