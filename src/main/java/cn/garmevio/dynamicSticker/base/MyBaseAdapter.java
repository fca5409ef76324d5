/*
 * Generic RecyclerView adapter base that keeps a caller-supplied list, an item touch listener and
 * a selected index for subclasses to use when binding. Item count and item lookup read the list
 * directly and treat a null list as empty.
 */
package cn.garmevio.dynamicSticker.base;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class MyBaseAdapter<T,T1 extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T1> {
    protected List<T> mDatas;
    protected OnItemTouchListener mItemTouchListener;

    protected int mSelectedPosition;
    /**
     * 设置数据源
     *
     * @param listData
     */
    public void setListData(List<T> listData) {
        mDatas = listData;
    }
    /**
     * 设置监听器
     *
     * @param itemTouchListener
     */
    public void setOnItemTouchListener(OnItemTouchListener itemTouchListener) {
        mItemTouchListener = itemTouchListener;
    }


    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * 移除素材后 重置选中位置与之后的item
     * @param removePosition
     */
    public void setRemovePosition(int removePosition) {
        // Moves the selection down one only when an item before it is removed, so the index keeps
        // pointing at the same item. Removing the selected item or a later one leaves it
        // unchanged. Example: selected 5, remove 2, and it becomes 4.
        if(removePosition<mSelectedPosition){
            mSelectedPosition--;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    public T getItemData(int position) {
        // A null list gives null, but a position outside a non-null list goes straight to
        // List.get.
        return  mDatas == null ? null : mDatas.get(position);
    }

    public interface OnItemTouchListener<T extends View> {
        void onItemClick(T v, int position, boolean isSelected);

        boolean onItemLongClick(T v, int position);

        boolean onItemTouch(T v, MotionEvent event, int position);
    }
}
