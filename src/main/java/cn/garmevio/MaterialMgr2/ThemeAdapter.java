/*
 * Feeds the theme list. Position 0 is a spacer ImageView of fixed height, and each later position
 * shows items[position - 1] in a ThemeView whose thumbnail comes through an ImageLoader. Each
 * row's tag is set to its theme id, so ThemeBitmapCallback can drop bitmaps that arrive after the
 * row was reused. itemWidth and itemHeight give the decode size, and the loader's pending limit
 * comes from how many rows fit on the screen.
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
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter
{
	private ArrayList<DownloadItem> items;
	private int headerHeight;
	private ImageLoader loader;
	Context context;
	int itemWidth;
	int itemHeight;

	public ThemeAdapter(Context context)
	{
		this.context = context;
		headerHeight = ScreenUtils.toRealPx(20);
		loader = new ImageLoader();

		// Worked example: with an itemWidth of 678 the first height is 271, so a 1280 px tall
		// screen gives a pending count of 1280 / 271 + 1 = 5. itemHeight is then reset to 251, and
		// that is the size used for decoding.
		itemWidth = ScreenUtils.screenW - ScreenUtils.toRealPx(40);
		itemHeight = (int)(itemWidth * 271.0f / 678.0f); //内容图高
		if(ScreenUtils.screenH < 856)
		{
			itemWidth = (int)(ScreenUtils.screenW * 0.94166666f);
			itemHeight = (int)(itemWidth * 271.0f / 678.0f);
		}
		int pendingCnt = ScreenUtils.screenH / itemHeight + 1;
		itemHeight = (int)(itemWidth * 251 / 678f + 0.5f); //下边的尺寸为图片的尺寸

		loader.setMaxPending(pendingCnt);
	}

	/** The oldest store's list (NewMaterialPage): a row a theme, its name and its lock. */
	public ThemeAdapter(Context context, ArrayList<ThemeItemViewInfo> infos)
	{
		this(context);
		items = new ArrayList<DownloadItem>();
		// Each info takes its theme from mRes and its title from themeName, so mRes must be a
		// ThemeRes.
		for(ThemeItemViewInfo info : infos)
		{
			info.theme = (ThemeRes)info.mRes;
			info.title = info.themeName;
			items.add(info);
		}
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		if(position == 0) return 0;
		else return 1;
	}

	@Override
	public int getCount()
	{
		// An empty list still counts one row for the spacer; only a null list gives 0.
		return items != null ? items.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items != null && position != 0 ? items.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		if(type == 0)
		{
			if(convertView == null)
			{
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.screenW, headerHeight);
				convertView = new ImageView(context);
				convertView.setLayoutParams(params);
			}
		}
		else
		{
			if(convertView == null)
			{
				convertView = new ThemeView(context);
			}
			DownloadItem item = items.get(position - 1);
			// Rows built from ThemeItemViewInfo take their lock from isLock each time they are
			// shown.
			if(item instanceof ThemeItemViewInfo) item.locked = ((ThemeItemViewInfo)item).isLock;
			// ThemeBitmapCallback reads this tag back as an Integer and compares it with the
			// loaded resource's id.
			convertView.setTag(item.theme.m_id);
			((ThemeItem) convertView).setItemInfo(item);
			((ThemeItem) convertView).refreshView();
			bindThumb(item.theme, convertView);
		}
		return convertView;
	}

	public void setItems(ArrayList<DownloadItem> items)
	{
		this.items = items;
	}

	public void bindThumb(BaseRes res, View view)
	{
		if(view == null) return;
		if(res == null) return;

		if(loader == null) return;

		String key = "theme:" + res.m_id;
		ImageLoader.LoadTask task = new ImageLoader.LoadTask(key, res);
		// Whatever loadBitmap returns is shown at once, and the callback may set a bitmap later.
		Bitmap cache = loader.loadBitmap(task, new ThemeBitmapCallback(this, view));
		((ThemeItem)view).setThemeBmp(cache);
	}

	public void cancelLoads()
	{
		if(loader != null)
		{
			// The loader is kept, so later bindThumb calls still load; releaseMem sets it to null,
			// after which bindThumb returns early.
			loader.clear(false);
		}
	}

	/** The thumbnail loads are dropped and the loader's thread ends. */
	public void releaseMem()
	{
		if(loader != null)
		{
			loader.clear(true);
			loader = null;
		}
	}

	/** A row of the oldest store: its theme's thumb (themeBmpPath), name and lock. */
	public static class ThemeItemViewInfo extends DownloadItem
	{
		public Object themeBmpPath;
		public String themeName;
		public Object mRes;
		public int themeId;
		public boolean isLock;
	}

	/** A theme row whose lock can be taken off in place once the theme is unlocked. */
	public static class ThemeView extends ThemeItem
	{
		public ThemeView(Context context)
		{
			super(context);
		}

		public void unlock()
		{
			lockIcon.setVisibility(GONE);
		}
	}
}
