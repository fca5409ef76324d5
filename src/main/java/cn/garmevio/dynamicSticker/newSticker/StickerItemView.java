/*
 * Builds one sticker cell by stacking three child views: a centred StickerImageView that shows the
 * thumbnail and its download and selection overlays, a state icon at the bottom end and a music
 * icon at the bottom start. setState maps a StickerInfoStyle value to a state icon and a progress
 * value that it hands to the image view. The setThumb overloads fill the image view through Glide
 * or with a bitmap. setState reads the tip-new drawable that initData builds, and several setters
 * need the children made in initView.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import my.zaldeZo.R;

public class StickerItemView extends BaseStickerItemView
{
	/**
	 * Once true, setState ignores its state argument when choosing the icon and progress; it only
	 * takes effect at the next setState call.
	 */
	protected boolean mIsShowTipNew;

	protected Drawable mLoadingDrawable;
	protected ImageView mMusicView;
	protected StickerImageView mStickerView;
	protected ImageView mStateView;

	BitmapDrawable tipNewBPDrawable;

	public StickerItemView(@NonNull Context context)
	{
		super(context);
	}

	@Override
	public void initData()
	{
		// Skin-tinted background for the tip-new icon, built once and reused on every setState.
		tipNewBPDrawable = new BitmapDrawable(getResources(), ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.sticker_tip_new_bg)));
	}

	@Override
	public void initView()
	{
		mStickerView = new StickerImageView(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(102), ShareData.PxToDpi_xhdpi(102));
		params.gravity = Gravity.CENTER;
		mStickerView.setLayoutParams(params);
		addView(mStickerView);

		mStateView = new ImageView(getContext());
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.END;
		params.rightMargin = ShareData.PxToDpi_xhdpi(4);
		params.bottomMargin = ShareData.PxToDpi_xhdpi(4);
		mStateView.setLayoutParams(params);
		addView(mStateView);

		mMusicView = new ImageView(getContext());
		mMusicView.setImageResource(R.drawable.sticker_sound_bg);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.START;
		params.leftMargin = ShareData.PxToDpi_xhdpi(4);
		params.bottomMargin = ShareData.PxToDpi_xhdpi(4);
		mMusicView.setLayoutParams(params);
		addView(mMusicView);
	}

	@Override
	public boolean performClick()
	{
		return super.performClick();
	}

	/**
	 * Keeps the first non-null drawable it is given; later calls are ignored while one is stored.
	 */
	public void setLoadingDrawable(Drawable drawable)
	{
		if(mLoadingDrawable == null)
		{
			mLoadingDrawable = drawable;
		}
	}

	public void setHasMusic(boolean isHas)
	{
		if(isHas)
		{
			mMusicView.setVisibility(View.VISIBLE);
		}
		else
		{
			mMusicView.setVisibility(View.GONE);
		}
	}

	public void showTipNew(boolean isShow)
	{
		this.mIsShowTipNew = isShow;
	}

	@Override
	public void setState(int state)
	{
		// -1 in id means no state icon; -1 in download leaves the image view's progress as it was.
		int id = -1;
		int download = -1;
		BitmapDrawable bitmapDrawable = null;
		switch(state)
		{
			case StickerInfoStyle.NORMAL:
				download = 0;
				break;
			case StickerInfoStyle.NEED_DOWNLOAD:
				id = R.drawable.sticker_lock_gary;
				download = 0;
				break;
			case StickerInfoStyle.LOADING:
				id = R.drawable.sticker_download_gary;
				download = 0;
				break;
			case StickerInfoStyle.WAIT:
				// 2 falls inside the image view's 1-to-3 wait range, so it shows the wait icon and
				// dims the thumbnail; 0 clears any wait icon or progress arc.
				download = 2;
				break;
			case StickerInfoStyle.FAIL:
				download = 0;
				break;
			case StickerInfoStyle.AVAILABLE:
				id = R.drawable.sticker_limit;
				download = 0;
				break;
			case StickerInfoStyle.NEW:
				download = -1;
				break;
			// 7 has no named constant and is handled like NORMAL; any unlisted value clears the
			// icon and leaves progress alone.
			case 7:
				download = 0;
				break;
		}

		if(mIsShowTipNew)
		{
			download = 0;
			id = R.drawable.sticker_tip_new;
			bitmapDrawable = tipNewBPDrawable;
		}

		if(id == -1)
		{
			mStateView.setImageDrawable(null);
		}
		else
		{
			mStateView.setImageResource(id);
		}

		if(download >= 0)
		{
			setDownloadProgress(download, true);
		}

		// Passing null here clears a tip-new background left from an earlier call.
		setStateBKDrawable(bitmapDrawable);

	}

	private void setStateBKDrawable(Drawable drawable)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			mStateView.setBackground(drawable);
		}
		else
		{
			mStateView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void setDownloadProgress(int progress, boolean is)
	{
		if(mStickerView != null)
		{
			mStickerView.setProgress(progress);
		}
	}

	@Override
	public void setIsSelected(boolean isSelected)
	{
		super.setIsSelected(isSelected);
		mStickerView.setSelected(isSelected);
	}

	@Override
	public void setThumb(Object res)
	{

	}

	@Override
	public void setThumb(Object res, boolean isDownloaded)
	{
		if(res != null)
		{
			if(res instanceof Integer)
			{
				Glide.with(getContext()).load((Integer) res).placeholder(mLoadingDrawable).into(mStickerView);
			}
			else
			{
				if(res instanceof String)
				{
					if(isDownloaded)
					{
						Glide.with(getContext()).load((String) res).asBitmap().placeholder(mLoadingDrawable).into(mStickerView);
					}
					else
					{
						Glide.with(getContext()).load((String) res).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(mLoadingDrawable).into(mStickerView);
					}
				}
			}
		}
	}

	public void clearThumbCache()
	{
		if(mStickerView != null)
		{
			Glide.clear(mStickerView);
		}
	}

	/**
	 * Sets the bitmap directly, bypassing Glide; null or recycled bitmaps are skipped.
	 */
	public void setThumb(Bitmap bitmap)
	{
		if(bitmap != null && !bitmap.isRecycled() && mStickerView != null)
		{
			mStickerView.setImageBitmap(bitmap);
		}
	}
}
