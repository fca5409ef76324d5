/*
 * Builds the tab items for the two capture modes and exposes the subset a scroll view should show.
 * The constructor fills mAllData with one item per mode, each with a label and its text styling.
 * InitData copies that list and removes the mode the current type excludes, keeping both for
 * TYPE_BOTH. SetType rebuilds the subset at once, while GetData builds it lazily on its first
 * call.
 */
package cn.garmevio.dynamicSticker.view.customScrollView;

import android.content.Context;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class CustomScrollViewConfig
{

	private int mType = ScrollType.TYPE_BOTH;
	private int mItemVisibility = View.VISIBLE;
	private int mBackBtnVisibility = View.VISIBLE;
	private int mInitSelIndex = 0;
	private ArrayList<ItemInfo> mAllData;
	private ArrayList<ItemInfo> mData;

	public CustomScrollViewConfig(Context context)
	{
		initAllData(context);
	}

	private void initAllData(Context context)
	{
		mAllData = new ArrayList<>();
		// The count is fixed at two and the switch handles only indices 0 and 1, so raising the
		// count alone adds items whose label and style are never set.
		for(int i= 0 ; i < GetAllItemCount(); i++)
		{
			ItemInfo itemInfo = new ItemInfo();
			ItemInfo.ItemConfig ic = new ItemInfo.ItemConfig();
			switch (i)
			{
				case 0:
					itemInfo.setInfo(context.getString(R.string.camera_type_video));
					// Index 0 is the video tab, with white text and a dark translucent shadow.
					ic.setShadowLayer(ShareData.PxToDpi_xhdpi(5),ShareData.PxToDpi_xhdpi(2),ShareData.PxToDpi_xhdpi(2),0x4d000000);
					ic.setTextAlpha(1.f,0.6f);
					ic.setTextColor(0xffffffff,0xffffffff);
					break;
				case 1:
					// Index 1 is the gif tab, with dark grey text and the shadow switched off.
					itemInfo.setInfo(context.getString(R.string.camera_type_gif));
					ic.setShadowLayer(0,0,0,0);
					ic.setTextAlpha(1.f,0.6f);
					ic.setTextColor(0xff333333,0xff333333);
					break;
			}
			itemInfo.setItemConfig(ic);
			mAllData.add(itemInfo);
		}
	}

	public int GetAllItemCount(){return 2;}
	public void SetOrgSelIndex(int index){mInitSelIndex = index;}
	public int GetOrgSelIndex(){return mInitSelIndex;}
	public void SetType(int type){mType = type; InitData(type);}
    public int GetType(){return mType;}
    public void SetItemVisibility(int visible){mItemVisibility = visible;}
    public void SetBackBtnVisible(int visible){mBackBtnVisibility = visible;}
    public boolean isBackBtnVisible(){return mBackBtnVisibility == View.VISIBLE;}
    public boolean isItemVisible(){return mItemVisibility == View.VISIBLE;}

	/**
	 * With clear set, the old list is emptied before the rebuild, so a holder of the earlier list,
	 * such as the adapter, sees it become empty rather than updated.
	 */
	public ArrayList<ItemInfo> GetData(boolean clear)
	{
		if(mData == null){InitData(mType);}
		if(clear)
		{
			mData.clear();
			mData = null;
			InitData(mType);
		}
		return mData;
	}

	public ArrayList<ItemInfo> GetData(){return GetData(false);}

	private void InitData(int type)
	{
		// Copying keeps removals off mAllData. Removal by index relies on mAllData holding video
		// at 0 and gif at 1. TYPE_VIDEO removes index 1 and leaves [video], and TYPE_GIF removes
		// index 0 and leaves [gif]. TYPE_BOTH or any other value keeps both.
		mData = new ArrayList<>(mAllData);
		switch (type)
		{
			case ScrollType.TYPE_VIDEO:
				mData.remove(1);
				break;
			case ScrollType.TYPE_GIF:
				mData.remove(0);
				break;
		}
	}

	/**
	 * After this call mAllData is null and InitData would fail on it, so the config must not be
	 * used again.
	 */
	public void ClearMemory()
	{
		if(mData != null)
		{
			mData.clear();
			mData = null;
		}
		if(mAllData != null)
		{
			mAllData.clear();
			mAllData = null;
		}
	}
}
