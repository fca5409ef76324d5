/*
 * Binds ShapeItemInfo entries to SubItemView cells and tracks the selected index m_currentSel,
 * which is inherited and uses -1 for no selection. The slider path runs through
 * updateCurrentItemInfo, which writes a value into the selected item's ShapeInfo field chosen by
 * its m_type. resetItemInfo restores every item's defaults and then re-fires the click listener
 * for the current selection.
 */
package cn.garmevio.camera3.shape.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.garmevio.camera3.shape.data.ShapeInfo;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.BaseAdapter;
import cn.garmevio.recycleview.BaseItem;

public class ShapeAdapter extends BaseAdapter
{
	protected ShapeAdapterConfig mConfig;
	public ShapeAdapter(ShapeAdapterConfig config)
	{
		super(config);
		mConfig = config;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if(m_infoList != null) {
			// The cast holds only because initItem always creates a SubItemView.
			SubItemView item = (SubItemView) holder.itemView;
			item.setTag(position);
			ShapeItemInfo info = (ShapeItemInfo) m_infoList.get(position);
			if (info != null) {
				item.setLogo(info.m_logo);
				item.setTitle(info.m_name);
                // Only the cell at m_currentSel is shown as selected, and every other cell is
                // bound as unselected.
                item.onSelect(position == m_currentSel);
			}
			item.setOnTouchListener(mOnDragClickListener);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (null != holder && null != holder.itemView) {
            SubItemView view = (SubItemView) holder.itemView;
            // The logo is cleared before the view goes back to the pool for reuse.
            view.clearLogo();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Returns null when nothing is selected. Otherwise the int progress is widened to float and
     * written, so with big eye (type 3) selected, a progress of 40 calls setBigEye(40f).
     */
    public ShapeItemInfo updateCurrentItemInfo(int progress) {
        ShapeItemInfo shapeItemInfo = null;
        if(-1 != m_currentSel){
            shapeItemInfo = (ShapeItemInfo)m_infoList.get(m_currentSel);
            shapeItemInfo.updateData(shapeItemInfo.m_type, progress);
        }
        return shapeItemInfo;
    }

    public ShapeItemInfo getCurrentItemInfo(){
        ShapeItemInfo shapeItemInfo = null;
        if(-1 != m_currentSel){
            shapeItemInfo = (ShapeItemInfo)m_infoList.get(m_currentSel);
        }
        return shapeItemInfo;
    }

    /**
     * 重置所有item的原始数据
     */
    public void resetItemInfo() {
        // Items built by GetCommonShapeRes share one ShapeInfo, so the same object can receive
        // setDefData once for each item.
        for (AbsAdapter.ItemInfo info : m_infoList) {
            if (null != info && info instanceof ShapeItemInfo) {
                ((ShapeItemInfo)info).m_data.setDefData();
            }
        }
        // The listener is called again with the selected item so it can pick up the restored
        // default values.
        if (-1 != m_currentSel && null != m_onItemClickListener) {
            m_onItemClickListener.OnItemClick(m_infoList.get(m_currentSel), m_currentSel);
        }
    }

	@Override
	protected void onClick(View v)
	{
		super.onClick(v);
	}

    @Override
	protected BaseItem initItem(Context context)
	{
		SubItemView view = new SubItemView(context);
		return view;
	}

    /**
     * getData and updateData both delegate to ShapeDataUtils, using m_type to choose which
     * ShapeInfo field they touch.
     */
    public static class ShapeItemInfo extends AbsDragAdapter.ItemInfo {
        public int m_type;
        public Object m_logo;
        public String m_name;
        public ShapeInfo m_data;

        public float getData(int type) {
            return ShapeDataUtils.GetData(m_data, type);
        }

        public void updateData(int type, float data) {
            ShapeDataUtils.UpdateData(m_data, type, data);
        }
    }
}
