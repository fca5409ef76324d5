/*
 * Adapts ListenerAdapter callbacks from the beauty pages for CameraBottomControlV3. The two query
 * methods return null when uiListener is absent, so their callers must cope with a null extra or a
 * null filter. onStateChanged is the one callback that does not go to uiListener; it opens or
 * closes the beauty panel on the control itself.
 */
package cn.garmevio.camera3;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.data2.ListenerAdapter;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.resource.FilterRes;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

/**
 * Relays beauty and shape panel events, and the data and filter that its pages ask for, to
 * bottomControl.uiListener, skipping each event when that listener is null.
 */
class CameraBottomControlV3BeautyListener extends ListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3BeautyListener(CameraBottomControlV3 cab)
    {
        this.bottomControl = cab;
    }

    @Override
    public Object loadExtra(int pageType, String tag, boolean keep)
    {
        // pageType, tag and keep pass through unchanged; the result is null when there is no
        // uiListener.
        return this.bottomControl.uiListener != null ? this.bottomControl.uiListener.loadExtra(pageType, tag, keep) : null;
    }

    @Override
    public FilterRes getSelectedFilter()
    {
        // Null without a uiListener, rather than some default filter.
        return this.bottomControl.uiListener != null ? this.bottomControl.uiListener.getSelectedFilter() : null;
    }

    @Override
    public void onFilterChecked(FilterRes res, boolean apply)
    {
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onFilterChecked(res, apply);
        }
    }

    @Override
    public void onRefresh()
    {
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onRefresh();
        }
    }

    /**
     * argb is not used here. Checking isBeautyPanelShown first means a repeated true while the
     * panel is shown, or a false while it is hidden, does nothing.
     */
    @Override
    public void onStateChanged(boolean beautyMode, int argb)
    {
        if(beautyMode && !this.bottomControl.isBeautyPanelShown())
        {
            this.bottomControl.showBeautyPanel(true);
        }
        else if(!beautyMode && this.bottomControl.isBeautyPanelShown())
        {
            this.bottomControl.hideBeautyPanel();
        }
    }

    /**
     * isReleased is an int flag passed on as given, and item may be null, as marked.
     */
    @Override
    public void onShapeChanged(int isReleased, @Nullable ShapeExAdapter.ShapeItem item, IShapeData data)
    {
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onShapeChanged(isReleased, item, data);
        }
    }

    @Override
    public void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem item, IShapeData data)
    {
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onShapeSelected(item, data);
        }
    }

    @Override
    public void onBeautyDataChanged(int isReleased, IBeautyData data)
    {
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onBeautyDataChanged(isReleased, data);
        }
    }

    /**
     * The raw value and its index are forwarded without range checks.
     */
    @Override
    public void onValueChanged(int val, int index)
    {
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onValueChanged(val, index);
        }
    }
}
