/*
 * When a title view's resource fails to load, this puts the local picture file in place as its
 * cover and then removes the loading bar. The other callbacks do nothing.
 */
package cn.garmevio.MaterialMgr2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ThemeRes;

import java.io.FileInputStream;

class TitleImageCallback implements ThemeMaterialHelper.ResLoadCallback
{
	final BaseListAdapter.TitleView titleView;

	TitleImageCallback(BaseListAdapter.TitleView titleView)
	{
		this.titleView = titleView;
	}

	@Override
	public void onResourceFailed(int index, ResourceItem res)
	{
		//解码本地封面图并移除加载进度条
		FileInputStream is = null;
		// res must be a ThemeRes whose m_pic is a String path; an exception from the cast or from
		// opening the file skips setCoverBitmap.
		try
		{
			is = new FileInputStream((String) ((ThemeRes) res).m_pic);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			titleView.setCoverBitmap(bmp);
		}
		catch(Exception e)
		{
			if(is != null)
			{
				try
				{
					is.close();
				}
				catch(Exception e1)
				{
				}
			}
		}
		// The bar is removed whether or not the cover loaded, and setting it to null makes any
		// later failure skip this step.
		if(titleView.loadingBar != null)
		{
			titleView.loadingBar.setVisibility(View.GONE);
			titleView.removeView(titleView.loadingBar);
			titleView.loadingBar = null;
		}
	}

	@Override
	public void onResourcesProgress(int index, ResourceItem[] res, int progress)
	{
	}

	@Override
	public void onResourcesLoaded(int index, ResourceItem[] res)
	{
	}

	@Override
	public void onResourceLoaded(int index, ResourceItem res)
	{
	}

	@Override
	public void onResourcesFailed(int index, ResourceItem[] res)
	{
	}
}
