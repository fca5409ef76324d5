/*
 * Merges the base, filter, shape and beauty-data listeners into one class. Most callbacks get
 * empty bodies or null results.
 */
package cn.garmevio.camera3.beauty.data2;

import android.view.View;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.RecommendRes;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;

/**
 * Subclasses must still implement onBeautyDataChanged, onShapeChanged, onShapeSelected,
 * onStateChanged, and onRefresh, which is inherited from BaseListener and has no default here.
 */
public abstract class ListenerAdapter implements BaseListener, FilterListener, ShapeListener, BeautyDataListener
{

    // base

    @Override
    public Object loadExtra(int requestCode, String resInfo, boolean show)
    {
        // By default no extra object is loaded, and callers get null.
        return null;
    }

    @Override
    public void onValueChanged(int cfg, int value)
    {

    }

    @Override
    public void onSeekBarChanged(View seekBar, int progress, boolean seekStop)
    {

    }

    // beauty data

    @Override
    public abstract void onBeautyDataChanged(int cfg, IBeautyData data);

    // shape

    @Override
    public abstract void onShapeChanged(int cfg, @Nullable ShapeExAdapter.ShapeItem item, IShapeData shapeData);

    @Override
    public void onItemClick(View view, int position, boolean load)
    {

    }

    /**
     * Left abstract so each subclass handles shape selection itself.
     */
    @Override
    public abstract void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem item, IShapeData shapeData);

    // filter

    @Override
    public void onFilterSelected(FilterRes filterRes, int position)
    {

    }

    @Override
    public void onFilterChecked(FilterRes filterRes, boolean reset)
    {

    }

    @Override
    public void onRecommendLoaded(ArrayList<RecommendRes> recommends)
    {

    }

    @Override
    public void onToggle(boolean isChecked)
    {

    }

    /**
     * Left abstract because every subclass must react to toggle state and page state.
     */
    @Override
    public abstract void onStateChanged(boolean isChecked, int pageState);

    // event

    @Override
    public void onShapeAction(boolean reset, boolean drag, int cfg, ShapeExAdapter.ShapeItem item)
    {

    }

    /**
     * By default no filter is selected, so callers must handle null.
     */
    @Override
    public FilterRes getSelectedFilter()
    {
        return null;
    }

    @Override
    public void onShapeRemoved(int cfg, @Nullable ShapeExAdapter.ShapeItem item, IShapeData shapeData)
    {

    }

    @Override
    public void setSelectedIds(ArrayList<Integer> selectedIds)
    {

    }

    @Override
    public void onReset()
    {

    }
}
