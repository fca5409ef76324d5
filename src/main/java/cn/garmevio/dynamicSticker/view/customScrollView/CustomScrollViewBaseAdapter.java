/*
 * Abstract adapter that a scroll view uses to build and bind item views from a config's data list,
 * and to hold item click, long-click and touch listeners for subclasses to fire. The constructor
 * reads the config's list once and keeps that same list object. ClearMemory empties the config and
 * drops all three listeners, after which the adapter should not be used.
 */
package cn.garmevio.dynamicSticker.view.customScrollView;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class CustomScrollViewBaseAdapter
{
	protected ArrayList<ItemInfo> mData;
	protected CustomScrollViewConfig mConfig;
	protected OnItemClickListener mOnItemClickListener;
	protected OnItemLongClickListener mOnItemLongClickListener;
	protected OnItemTouchListener mOnItemTouchClickListener;

	public CustomScrollViewBaseAdapter(@NonNull CustomScrollViewConfig config)
	{
		mConfig = config;
		// This is the config's own list instance, so the config's ClearMemory or GetData(true)
		// empties it here as well.
		mData = mConfig.GetData();
	}

	/**
	 * 创建itemView
	 * @param parent
	 * @return itemView
	 */
	public abstract View onCreateView(ViewGroup parent, int viewType, int position);

	/**
	 * 绑定itemview
	 * @param itemView itemView
	 * @param position 位置
	 */
	public abstract void onBindView(View itemView, int position);

	/**
	 * 返回数据个数
	 * @return 数据个数
	 */
	public abstract int getItemCount();

	/**
	 * 得到itemView得类型 如果需要显示不同得容器得话，可以重写
	 * @return 类型int
	 */
	protected int getItemViewType(int position){return 0;}

	/**
	 * The config clears the shared list too, so a subclass that counts mData reports zero items
	 * afterwards.
	 */
	public void ClearMemory()
	{
		mConfig.ClearMemory();
		mOnItemClickListener = null;
		mOnItemLongClickListener = null;
		mOnItemTouchClickListener = null;
	}

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(int position);
    }

    public void setItemLongClickListener(OnItemLongClickListener listener)
    {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemTouchListener
    {
        void onItemTouch(int position);
    }

    public void setItemTouchListener(OnItemTouchListener listener)
    {
        mOnItemTouchClickListener = listener;
    }
}
