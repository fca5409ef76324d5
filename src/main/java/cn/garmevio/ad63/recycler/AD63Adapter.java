/*
 * Supplies the two cell types for the AD63 effect list, a placeholder cell and a normal cell. The
 * placeholder shows a plain white square and marks selection with a gray background. The normal
 * cell loads its thumbnail with Glide and marks selection by showing a logo image stacked on top.
 */
package cn.garmevio.ad63.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.ad.abs.ADAbsAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsConfig;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ShareData;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class AD63Adapter extends ADAbsAdapter
{

	public AD63Adapter(AbsConfig m_config)
	{
		super(m_config);
	}

	@Override
	public BaseItem initNullItem()
	{
		// Builds the item with the parent view's context.
		return new AD63NullItem(m_parent.getContext());
	}

	@Override
	protected BaseItem initItem(Context context)
	{
		// Uses the parent's context, not the context argument.
		return new AD63NorItem(m_parent.getContext());
	}

	public static class AD63NullItem extends BaseItem
	{

		private ImageView m_img;

		public AD63NullItem(@NonNull Context context)
		{
			super(context);
			initUI();
		}

		private void initUI()
		{
			m_img = new ImageView(getContext());
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			m_img.setLayoutParams(fl);
			// Insets the image by 5 px on each side, scaled by PxToDpi_xhdpi, so the gray
			// selection background shows as a border around it.
			m_img.setPadding(ShareData.PxToDpi_xhdpi(5), ShareData.PxToDpi_xhdpi(5), ShareData.PxToDpi_xhdpi(5), ShareData.PxToDpi_xhdpi(5));
			this.addView(m_img);
		}

		@Override
		public void onSelected()
		{
			this.setBackgroundColor(Color.GRAY);
		}

		@Override
		public void onUnSelected()
		{
			// Fully transparent, so an unselected cell shows whatever is behind it.
			this.setBackgroundColor(0X00000000);
		}

		@Override
		public void onClick()
		{

		}

		@Override
		public void setData(AbsAdapter.ItemData info, int index)
		{
			// Ignores info and index; each call makes a new 100x100 white bitmap.
			Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(0XFFFFFFFF);
			m_img.setImageBitmap(bmp);
		}
	}

	public static class AD63NorItem extends BaseItem
	{
		private ImageView m_img;
		private ImageView m_SelectImg;

		public AD63NorItem(@NonNull Context context)
		{
			super(context);
			initUI();
		}

		private void initUI()
		{
			m_img = new ImageView(getContext());
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.TOP;
			m_img.setLayoutParams(fl);
			this.addView(m_img);

			m_SelectImg = new ImageView(getContext());
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			fl1.gravity = Gravity.TOP;
			m_SelectImg.setLayoutParams(fl1);
			// It is added after the thumbnail, so it draws on top; it stays hidden until
			// onSelected.
			this.addView(m_SelectImg);
			m_SelectImg.setImageResource(R.drawable.ad63_thumb_select_logo);
			m_SelectImg.setVisibility(View.GONE);
		}

		@Override
		public void onSelected()
		{
			m_SelectImg.setVisibility(View.VISIBLE);
		}

		@Override
		public void onUnSelected()
		{
			m_SelectImg.setVisibility(View.GONE);
		}

		@Override
		public void onClick()
		{

		}

		@Override
		public void setData(AbsAdapter.ItemData info, int index)
		{
			// The cast throws ClassCastException if this item is given data that is not an
			// ADItemInfo.
			ADAbsAdapter.ADItemInfo adItemInfo = (ADAbsAdapter.ADItemInfo)info;
			Glide.with(getContext()).load(adItemInfo.m_res).into(m_img);
		}
	}
}
