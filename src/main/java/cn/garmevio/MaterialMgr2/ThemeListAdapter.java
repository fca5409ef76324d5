/*
 * Feeds a list with one header row followed by one theme row per DownloadItem, loading each row's
 * thumbnail through a ThumbLoader. The constructor sizes rows from screen metrics and sets the
 * loader's cache size. getView tags each row with its theme id so that loadThumb's delayed
 * callback can skip views that have been reused for another theme.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

public class ThemeListAdapter extends BaseAdapter
{
	private Context context;
	private ThumbLoader imageLoader;
	private ArrayList<DownloadItem> items;
	private int headerHeight;
	private int itemWidth;
	private int itemHeight;

	public ThemeListAdapter(Context context)
	{
		this.context = context;
		headerHeight = ShareData.PxToDpi_xhdpi(20);
		imageLoader = new ThumbLoader();
		itemWidth = ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(40);
		// Example: an itemWidth of 678 gives 678 * 271 / 678 = 271.
		itemHeight = (int)((itemWidth * 271f) / 678 );
		// On screens shorter than 856, the width becomes about 94% of the screen width instead of
		// the screen width minus a margin.
		if(ShareData.m_screenHeight < 856 ){
			itemWidth =(int)(ShareData.m_screenWidth*0.94166666f);
			itemHeight= (int)((itemWidth * 271f) / 678 );
		}


		// The row count uses the 271-ratio height before the next line replaces it. With
		// itemHeight 271 and screen height 1920, 1920 / 271 = 7, plus 1 gives 8.
		int visibleCount = ShareData.m_screenHeight / itemHeight + 1;
		// The final height uses the 251 ratio, rounded half up, so a width of 678 gives 251.
		itemHeight =(int)( 251*itemWidth/678f + 0.5f);
		imageLoader.setCacheSize(visibleCount);

	}

	public void setItems(ArrayList<DownloadItem> items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// With no items set, the list is empty and the header is not shown either.
		if(items != null)
		{
			return items.size() + 1; //第一个是头元素
		}
		return 0;
	}

	@Override
	public Object getItem(int i)
	{
		// Position 0 is the header, so it maps to null and every other position is shifted down by
		// one.
		if(items != null && i != 0)
		{
			return items.get(i - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		int type = getItemViewType(i);
		if(type == 0)
		{
			if(view == null)
			{
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ShareData.m_screenWidth, headerHeight);
				view = new ImageView(context);
				view.setLayoutParams(lp);
			}
		}
		else
		{
			if(view == null)
			{
				view = new ThemeItem(context);
			}
			// The id tag set here is what onBitmapLoaded compares against, so results for a row
			// reused by another theme are dropped.
			DownloadItem info = items.get(i - 1);
			view.setTag(info.theme.m_id);//设置Tag
			final ThemeItem item = (ThemeItem)view;
			item.setItemInfo(info);
			item.refreshView();
			loadThumb(info.theme, view);
		}

		return view;
	}


	public void loadThumb(BaseRes res, final View view) {

		if (view == null)
			return;
		if (res == null)
			return;
		if(imageLoader == null)
			return;
		String key = "theme:" + res.m_id;
		ThumbLoader.LoadTask t = new ThumbLoader.LoadTask(key, res);
		// loadBitmap returns whatever is available now, possibly null, and that is set at once;
		// the listener may deliver a bitmap later.
		Bitmap bmp = imageLoader.loadBitmap(t, new ThumbLoader.LoadListener() {
			@Override
			public void onBitmapLoaded(Bitmap bmp, Object obj) {
				BaseRes res = (BaseRes) obj;
				//检查tag和资源id是否一致
				if((Integer)view.getTag() == res.m_id) {
					// A null bitmap passes this check and clears the image; only a recycled bitmap
					// is skipped.
					if (bmp == null || !bmp.isRecycled()) {
						((ThemeItem) view).setThemeBmp(bmp);
					}

				}
			}

			@Override
			public Bitmap decodeBitmap(Object key) {
				if (key != null) {
					ThemeRes res = (ThemeRes) key;
					return ThumbLoader.decodeThumb(context, res.m_thumb, itemWidth, itemHeight, ShareData.PxToDpi_xhdpi(10));
				}
				return null;
			}
		});

		((ThemeItem) view).setThemeBmp(bmp);
	}

	public void pauseLoading() {
		if(imageLoader != null) {
			imageLoader.stop(false);
		}
	}

	public void release() {
		// Unlike pauseLoading, this stops with true and drops the loader, after which loadThumb
		// returns early.
		imageLoader.stop(true);
		imageLoader = null;
	}


	@Override
	public int getItemViewType(int position)
	{
		// Two view types keep the header ImageView from being handed back for a theme row and cast
		// to ThemeItem.
		if(position == 0) return 0;
		return 1;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
}
