/*
 * Lists ImageStore's folders in a ListView whose adapter reads the shared folders list. SetData
 * reloads that list and notifies the adapter so the rows follow it. A row tap goes through
 * onFolderClick. It hands the folder to the callback when one is set, or otherwise opens
 * ImagePageSite with the folder's name. Back returns to the previous site with no result map.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrivex.common.photopicker.ImageStore;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.PhotoPicker.site.ImagePageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The picker's folders (ImageStore's, the newest first): each row its first picture, its name and
 * its count. A tapped folder goes to the callback (the picker shows its pictures), or, on a page
 * of its own, opens the folder's pictures (ImagePageSite, "folder").
 */
public class FolderPage extends IPage
{
	public interface Callback
	{
		void onFolderSelected(ImageStore.FolderInfo folder);
	}

	final ListView list;
	/**
	 * Filled only by SetData. The adapter and the click listener both index it by row position, so
	 * any change must be followed by notifyDataSetChanged.
	 */
	final ArrayList<ImageStore.FolderInfo> folders = new ArrayList<>();
	/**
	 * Null means the page stands alone, and a tap opens a site instead of reporting back.
	 */
	Callback callback;

	public FolderPage(Context context, BaseSite site)
	{
		super(context, site);
		setBackgroundColor(0xFF1E1E1E);
		list = new ListView(context);
		list.setAdapter(new FolderAdapter());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onFolderClick(folders.get(position));
			}
		});
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// The folders as the media store has them now.
		ImageStore.clearCache();
		// Cleared and refilled in place, because the adapter and the listener use this same list
		// object.
		folders.clear();
		folders.addAll(ImageStore.getFolders(getContext()));
		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
	}

	void onFolderClick(ImageStore.FolderInfo folder)
	{
		if(callback != null)
		{
			callback.onFolderSelected(folder);
		}
		else
		{
			HashMap<String, Object> params = new HashMap<>();
			// Only the folder's name is passed, under the same key that ImagePage's SetData reads.
			params.put("folder", folder.folder);
			SiteLauncher.openSite(getContext(), ImagePageSite.class, params, 0);
		}
	}

	@Override
	public void onBack()
	{
		// Passes no result map back.
		SiteLauncher.backToSite(getContext(), null, 0);
	}

	class FolderAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return folders.size();
		}

		@Override
		public Object getItem(int position)
		{
			return folders.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call builds a fresh row and ignores convertView, so nothing from a recycled row
			// carries over.
			LinearLayout row = new LinearLayout(parent.getContext());
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(20, 10, 20, 10);
			ImageStore.FolderInfo folder = folders.get(position);
			ImageView thumb = new ImageView(parent.getContext());
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setBackgroundColor(0xFF5A5A5A);
			// An empty folder shows only the grey background. Otherwise the row shows the
			// thumbnail of the folder's first image.
			thumb.setImageBitmap(folder.imgs.isEmpty() ? null : ImageStore.getThumbnail(parent.getContext(), folder.imgs.get(0)));
			row.addView(thumb, new LinearLayout.LayoutParams(ScreenUtils.toPx(120), ScreenUtils.toPx(120)));
			TextView name = new TextView(parent.getContext());
			name.setTextColor(Color.WHITE);
			name.setPadding(20, 0, 0, 0);
			// For example, a folder named Camera holding 12 images reads "Camera (12)".
			name.setText(folder.folder + " (" + folder.imgs.size() + ")");
			row.addView(name);
			return row;
		}
	}
}
