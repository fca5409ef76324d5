/*
 * Feeds a list of material categories to a ListView, with one extra row at position 0, so data
 * index i appears at position i+1. Position 0 is either a title view showing the first item's
 * theme cover and description or a blank spacer, depending on listMode. Other rows are a filter
 * row built fresh for filter-type data, or a recycled BaseItem that gets the adapter's flags,
 * callback and shared image loader and is then bound. One ImageLoader and one lazily created load
 * dispatcher are shared by all rows and freed in release.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garmevio.filterManage.FilterItem;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 滤镜、特效ListView适配器
 */
public class BaseListAdapter extends BaseAdapter
{
	private Context context;
	private int itemWidth = 0;
	private int itemHeight = 0;
	/**
	 * One loader shared by every BaseItem via setImageCache, capped at 50 pending loads.
	 */
	private ImageLoader imageCache;

	private ArrayList<DownloadItem> items;

	// 列表布局模式：0 显示标题视图，1 显示顶部留白并配置列表项背景
	private int listMode = 1;
	// 是否有更多
	private boolean hasMore = false;
	// 是否显示标识
	private boolean showBadge = false;
	private boolean checkMode = false;
	// 是否可选择
	private boolean selectable = false;
	// 是否处于可交互状态
	private boolean interactive = true;

	private BaseItem.ItemCallback itemCallback;
	/**
	 * Created lazily by TitleView.loadCover; cleared and dropped in release.
	 */
	private ThemeMaterialHelper.ResLoadDispatcher loadListener = null;

	/**
	 * 构造函数
	 *
	 * @param ctx        上下文
	 * @param w          列表项视图宽度
	 * @param h          列表项视图高度
	 */
	public BaseListAdapter(Context ctx, int w, int h)
	{
		context = ctx;
		itemWidth = w;
		itemHeight = h;
		imageCache = new ImageLoader();
		imageCache.setMaxPending(50);
	}

	public void setSelectable(boolean able)
	{
		selectable = able;
	}

	public void setHasMore(boolean hasMore)
	{
		this.hasMore = hasMore;
	}

	public void setCheckMode(boolean enter)
	{
		checkMode = enter;
	}

	public void setShowBadge(boolean show)
	{
		showBadge = show;
	}

	public int getCount()
	{
		if(items != null)
		{
			// One extra for the header row; a null list gives no rows at all, not even the header.
			return items.size() + 1;
		}
		return 0;
	}

	public Object getItem(int position)
	{
		if(items != null)
		{
			// Positions are shifted by one, so position 1 is index 0.
			return items.get(position - 1);
		}
		return null;
	}

	public long getItemId(int position)
	{
		// The header row gets id -1.
		return position - 1;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		int type = getItemViewType(position);
		if(type == 0)
		{
			// Mode 0 shows the title view; any other value shows the spacer.
			if(listMode == 0)
			{
				if(convertView == null)
				{
					view = new TitleView(context);
				}
				if(items != null)
				{
					if(items.size() > 0)
					{
						// Binds only when there is at least one item, using the first item's
						// theme.
						view.setTag("title");
						((TitleView)view).bindTitle(items.get(0).theme);
					}
				}
			}
			else
			{
				if(convertView == null)
				{
					// 顶部留白区域
					view = new ImageView(context);
					// A 96dp blank spacer at the top of the list.
					view.setMinimumHeight(ScreenUtils.toPx(96));
					view.setTag("top");
				}
			}
		}
		else
		{
			int position2 = position - 1;
			// 滤镜
			if(items.get(position2).type == ResType.FILTER)
			{
				// Filter rows are built fresh on each call and returned before the listMode
				// background is applied.
				DownloadItem m_data = items.get(position2);
				FilterItem item = new FilterItem(context);
				item.setData(m_data, showBadge, itemCallback);
				item.setDownloadBtnState(m_data.state, m_data.progress);
				item.setOnFilterItemClick(filterClickListener);
				m_data.viewTag = position2;
				item.setTag(position2);
				return item;
			}

			// Reuses convertView only when it is a BaseItem, since filter rows share the same view
			// type.
			if(!(convertView instanceof BaseItem))
			{
				view = new BaseItem(context, itemWidth, itemHeight);
			}
			if(items != null)
			{
				// 配置列表项背景
				if(listMode == 1)
				{
					view.setBackgroundResource(R.drawable.material_list_item_bg);
				}
				// The setters run before bind because bind reads showBadge and needs the grid
				// adapter that setImageCache creates.
				BaseItem item = (BaseItem)view;
				item.setOnBaseItemCallback(itemCallback);
				item.setShowBadge(showBadge);
				item.setSelectable(selectable);
				item.setCheckMode(checkMode);
				item.setHasMore(hasMore);
				item.setImageCache(imageCache);
				item.setInteractive(interactive);

				DownloadItem itemData = items.get(position2);
				// The data index is recorded on both the data object and the view.
				itemData.viewTag = position2;
				view.setTag(position2);
				item.bind(itemData);
			}
		}
		return view;
	}

	public void setItems(ArrayList<DownloadItem> themeList)
	{
		items = themeList;
	}

	public void setListMode(int listMode)
	{
		this.listMode = listMode;
	}

	public void setItemCallback(BaseItem.ItemCallback itemCallback)
	{
		this.itemCallback = itemCallback;
	}

	public void setInteractive(boolean enabled)
	{
		interactive = enabled;
	}

	public void release()
	{
		if(loadListener != null)
		{
			loadListener.clearListener();
			loadListener = null;
		}
		if(imageCache != null)
		{
			imageCache.clear(true);
			imageCache = null;
		}

		itemCallback = null;
	}

	public int getViewTypeCount()
	{
		// The header type and the row type; FilterItem and BaseItem both use type 1.
		return 2;
	}

	public int getItemViewType(int position)
	{
		// 填充列表最顶部空间项以及标题
		if(position == 0)
		{
			return 0;
		}
		return 1;
	}

	// 滤镜点击事件监听
	private FilterItem.OnFilterItemClickListener filterClickListener;

	public void setFilterClickListener(FilterItem.OnFilterItemClickListener listener)
	{
		this.filterClickListener = listener;
	}

	class TitleView extends FrameLayout
	{
		ImageView coverView;
		TextView titleText;
		ProgressBar loadingBar;
		private int width;
		private int height;
		private int padding;

		private int labelHeight;

		public TitleView(Context context)
		{
			super(context);
			ScreenUtils.init(context);
			setPadding(0, 0, 0, ScreenUtils.toPx(10));

			// Paddings are fractions of the screen size.
			padding = (int)(ScreenUtils.screenWidth * 0.03888889f);
			labelHeight = (int)(ScreenUtils.screenHeight * 0.0765625f);

			width = ScreenUtils.screenWidth;

			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, LayoutParams.WRAP_CONTENT);
			setLayoutParams(lp);

			coverView = new ImageView(getContext());
			coverView.setBackgroundColor(0xff000000);
			coverView.setScaleType(ImageView.ScaleType.FIT_START);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
			coverView.setLayoutParams(params);
			addView(coverView);

			titleText = new TextView(getContext());
			titleText.setGravity(Gravity.CENTER_VERTICAL);
			titleText.setPadding(padding, 0, 0, 0);
			titleText.setTextColor(0xd8000000);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, labelHeight);
			lp2.gravity = Gravity.BOTTOM;
			titleText.setLayoutParams(lp2);
			addView(titleText);

			loadingBar = new ProgressBar(getContext());
			loadingBar.setVisibility(GONE);
			LayoutParams lp3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp3.gravity = Gravity.CENTER;
			loadingBar.setLayoutParams(lp3);
			addView(loadingBar);
		}

		public void bindTitle(ThemeRes data)
		{
			if(data == null)
			{
				return;
			}
			// 1：资源id，2：文件路径，4：需要下载
			if(data.m_type == 1 && data.m_pic != null)
			{
				// The picture object holds an Integer resource id for type 1 and a String path for
				// type 2.
				Bitmap b = BitmapFactory.decodeResource(getResources(),
						((Integer)data.m_pic).intValue());
				setCoverBitmap(b);
			}
			if(data.m_type == 2 && data.m_pic != null)
			{
				Bitmap b = BitmapFactory.decodeFile((String)data.m_pic);
				setCoverBitmap(b);
			}
			if(data.m_type == 4)
			{
				// Shows the spinner and starts a load through MaterialConfig.
				loadingBar.setVisibility(VISIBLE);
				loadCover(data);
			}

			// The title text is set for every type, even when no cover was loaded.
			titleText.setText(data.m_detail);
		}

		public void loadCover(ThemeRes data)
		{
			if(loadListener == null)
			{
				// The dispatcher is kept on the adapter, so it stays tied to the first TitleView
				// that loaded a cover.
				loadListener = new ThemeMaterialHelper.ResLoadDispatcher(new TitleImageCallback(this));
			}

			MaterialConfig.getInstance().loadResource(data, false, loadListener);
		}

		/**
		 * 设置封面的图片
		 * 按控件宽度计算等比高度
		 *
		 * @param bmp 封面图片
		 */
		void setCoverBitmap(Bitmap bmp)
		{
			if(bmp != null)
			{
				// Keeps the aspect ratio: width 1080 and a 720x480 bitmap give height 720; since
				// 1080 > 720 the bitmap is copied at 1080x720.
				float scale = bmp.getHeight() / (float)bmp.getWidth();
				height = (int)(width * scale);
				if(width <= bmp.getWidth())
				{
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
					coverView.setLayoutParams(params);
					coverView.setImageBitmap(bmp);
				}
				else
				{
					Bitmap b = BitmapLoader
							.createFixedBitmap(bmp, 0, 0, 256, width, height, Bitmap.Config.ARGB_8888);
					// The bitmap passed in is recycled after the copy, so callers must not use it
					// afterwards.
					bmp.recycle();
					coverView.setImageBitmap(b);
				}
			}
		}
	}
}
