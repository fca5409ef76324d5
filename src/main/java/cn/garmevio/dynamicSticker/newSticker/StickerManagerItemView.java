/*
 * Shows one sticker in the manager grid: a skin-tinted check image, hidden at first, under a
 * padded thumbnail that fills the cell. setCheck shows or hides the check image, and setThumb
 * loads the thumbnail through Glide.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class StickerManagerItemView extends FrameLayout
{
	protected ImageView mCheckView;
	protected ImageView mThumbView;

	public StickerManagerItemView(@NonNull Context context)
	{
		super(context);
		initUI(context);
	}

	private void initUI(Context context)
	{
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added before the thumbnail, so it is drawn beneath it.
		mCheckView = new ImageView(context);
		mCheckView.setVisibility(GONE);
		mCheckView.setImageBitmap(ImageUtils.AddSkin(context, BitmapFactory.decodeResource(getResources(), R.drawable.sticker_manager_item_select)));
		params.gravity = Gravity.CENTER;
		mCheckView.setLayoutParams(params);
		addView(mCheckView);

		mThumbView = new ImageView(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int padding = ShareData.PxToDpi_xhdpi(10);
		// 10 xhdpi px of padding on all sides; CENTER_INSIDE shrinks larger images to fit and
		// leaves smaller ones at their own size.
		mThumbView.setPadding(padding, padding, padding, padding);
		mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params.gravity = Gravity.CENTER;
		mThumbView.setLayoutParams(params);
		addView(mThumbView);
	}

	public void setCheck(boolean isCheck)
	{
		if(isCheck)
		{
			mCheckView.setVisibility(VISIBLE);
		}
		else
		{
			mCheckView.setVisibility(GONE);
		}
	}

	/**
	 * Integers load as resource ids and Strings as paths or URLs, with no placeholder; null and
	 * other types leave the current image.
	 */
	public void setThumb(Object res)
	{
		if(res != null)
		{
			if(res instanceof Integer)
			{
				Glide.with(getContext()).load((Integer) res).into(mThumbView);
			}
			else
			{
				if(res instanceof String)
				{
					Glide.with(getContext()).load((String) res).into(mThumbView);
				}
			}
		}
	}

	public void clearThumbCache()
	{
		if(mThumbView != null)
		{
			Glide.clear(mThumbView);
		}
	}
}
