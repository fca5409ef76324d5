/*
 * Feeds a list of albums to an AdapterView, one row per album with cover, display name and item
 * count. Rows are reused through a ViewHolder kept as the view's tag. Covers ending in mp4 go
 * through VideoThumbnailLoader and others through Glide. release() drops the context and clears
 * the list it was given, and the adapter must not be queried after that.
 */
package com.velrivex.common.photopickerv2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * 类描述：文件夹列表适配器
 */
public class FolderAdapter2 extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	ArrayList<Album> folders = new ArrayList<>();

	public FolderAdapter2(Context context, ArrayList<Album> folders)
	{
		this.folders = folders;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears the very list object passed to the constructor, so the caller's list is emptied too.
	 */
	public void release()
	{
		context = null;
		if (folders != null)
		{
			folders.clear();
			folders = null;
		}
	}

	@Override
	public int getCount()
	{
		return folders.size();
	}

	@Override
	public Object getItem(int i)
	{
		return folders.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		ViewHolder holder;
		if (view == null)
		{
			view = inflater.inflate(R.layout.floder_item, null);
			holder = new ViewHolder();
			holder.cover = (RoundImageView) view.findViewById(R.id.ivFloderCover);
			holder.name = (TextView) view.findViewById(R.id.tvFloderName);
			holder.count = (TextView) view.findViewById(R.id.tvPhotoCount);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		String imgPath = folders.get(i).getCoverPath();

		// Skips reloading when the reused holder already shows this path, so scrolling doesn't
		// restart a load or flicker; an empty path leaves the previous cover in place.
		if (!TextUtils.isEmpty(imgPath) && !imgPath.equals(holder.coverPath))
		{
			holder.coverPath = imgPath;
			// Takes the text after the last dot in lower case; e.g. "/a/b/Clip.MP4" gives "mp4",
			// and a path with no dot yields the whole path.
			String suffix = imgPath.substring(imgPath.lastIndexOf(".") + 1).toLowerCase();
			if ("mp4".equals(suffix))
			{
				// Clears the old cover first because the video thumbnail arrives later on another
				// thread.
				holder.cover.setImageBitmap(null);
				VideoThumbnailLoader.getInstance(context).loadVideoThumb(imgPath, 300, holder.cover);
			}
			else
			{
				Glide.with(context)
						.load(imgPath)
						.asBitmap()
						.animate(android.R.anim.fade_in)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.cover);
			}
		}

		// Concatenating with "" makes the CharSequence overload of setText the one used.
		holder.name.setText("" + folders.get(i).getDisplayName());
		holder.count.setText("" + folders.get(i).getCount());

		return view;
	}


	class ViewHolder
	{
		public RoundImageView cover;
		public TextView name;
		public TextView count;
		/**
		 * Path last loaded into cover, compared in getView to skip repeated loads.
		 */
		public String coverPath;
	}
}
