/*
 * Builds one sticker cell. A StickerImageView fills the frame, and a selection icon is used only
 * before Lollipop. A hint icon sits at the bottom start, and a logo container at the bottom end
 * holds a tag background and a status icon. setThumb loads the thumbnail with Glide, cropping it
 * to a circle for any type other than 20000. setStickerStatus reads the shared StickerResMgr state
 * to decide hint visibility, ratio dimming, which status logo shows and what download progress the
 * image draws, and it writes the item's hot flag as it goes.
 */
package cn.garmevio.camera3.ui.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.config.StickerImageViewConfig;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.mgr.StickerResMgr;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.CropCircleTransformation;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class StickerItemView extends FrameLayout
{
	private StickerImageView mStickerImage;
	private int type;
	private ImageView mHint;
	private FrameLayout mLogoContainer;
	private ImageView mLogoTag;
	private ImageView mLogoIcon;
	private Drawable mPlaceholder;
	private CropCircleTransformation mStickerTransformation;
	private ImageView mSelectedIcon;

	public StickerItemView(@NonNull Context context, int type)
	{
		super(context);
		this.type = 20000;
		mStickerTransformation = new CropCircleTransformation(context);
		this.type = type;
		initViews(context, type);
	}

	/**
	 * 设置下载进度条
	 */
	private void setDownloadProgress(float progress)
	{
		if(mStickerImage != null)
		{
			// The ring highlight is re-read from the manager on each progress update, so a change
			// there is picked up the next time the status is set.
			mStickerImage.setRingHighlight(StickerResMgr.getInstance().isHighlighted());
			mStickerImage.setProgress(progress);
		}
	}

	private void setMixIconLogo(int type)
	{
		int id_res = 0;
		if(mLogoIcon != null)
		{
			// Types 1, 2, 8 and 16 each pick an icon, and type 1 also shows the tag background;
			// any other type leaves id_res at 0, so the icon keeps whatever it showed before.
			switch(type)
			{
				case 1:
					id_res = R.drawable.sticker_tip_new;
					mLogoTag.setVisibility(VISIBLE);
					break;
				case 2:
					id_res = R.drawable.sticker_download_gary;
					break;
				case 8:
					id_res = R.drawable.sticker_lock_gary;
					break;
				case 16:
					id_res = R.drawable.sticker_limit;
					break;
			}
			if(id_res != 0)
			{
				mLogoIcon.setImageResource(id_res);
			}
		}
	}

	public void clearImage()
	{
		if(mStickerImage != null)
		{
			// Glide.clear cancels any pending load into the image view, so a reused cell does not
			// receive an older thumbnail.
			Glide.clear(mStickerImage);
		}
	}

	public void refreshResources()
	{
		if(mStickerImage != null)
		{
			mStickerImage.loadResources();
		}
	}

	public void setIsSelected(boolean select)
	{
		// Before Lollipop, selection is shown with the overlay icon; from Lollipop on,
		// StickerImageView draws its own ring instead.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			if(mSelectedIcon != null)
			{
				mSelectedIcon.setVisibility(select ? VISIBLE : GONE);
			}
		}
		else
		{
			if(mStickerImage != null)
			{
				mStickerImage.setSelectedBmp(select);
			}
		}
	}

	public void setStickerStatus(ResourceItem item)
	{
		// Mode 8 is the only mode in which hints and ratio filtering apply; in every other mode
		// the item is marked hot at full opacity.
		boolean isStickerQue = (StickerResMgr.getInstance().getMode() == 8);
		if(mHint != null)
		{
			boolean hintVisibility = false;
			StickerResMgr resMgr = StickerResMgr.getInstance();
			if(isStickerQue && resMgr.isShowLabel())
			{
				// With ratio filtering off, every favourite shows the hint; with it on, favourites
				// show it only when the manager reports no favourite.
				if(!resMgr.isRatioFilterEnabled())
				{
					hintVisibility = item.favorite;

				}
				else
				{
					hintVisibility = (!resMgr.hasFavorite() && item.favorite);
				}
			}
			mHint.setVisibility(hintVisibility ? VISIBLE : GONE);
		}
		//按当前画面比例筛选，不匹配的贴纸置灰
		if(isStickerQue)
		{
			boolean isCurrentResRatio = StickerResMgr.getInstance().isRatioFilterEnabled();
			if(isCurrentResRatio)
			{
				if(item != null)
				{
					item.hot = false;
					float curRatio = StickerResMgr.getInstance().getCurrentRatio();
					float alpha = 1.0f;
					// Tags act as a list of allowed frame ratios. A tagged item starts at 0.4
					// alpha and is restored to full opacity and hot only when one tag matches the
					// current ratio exactly. For example, with current ratio 4/3f and tags ["1:1",
					// "3:4"], 1.0 fails, then 4/3 matches and the loop breaks. An item with no
					// tags is never dimmed.
					if(item.tags != null)
					{
						alpha = 0.4f;
						for(String tmp : item.tags)
						{
							float tagRatio = 0;
							// Unknown tags keep tagRatio at 0 and so never match; "full" maps to
							// 10, which matches only if the manager reports exactly 10.
							switch(tmp)
							{
								case "full":
									tagRatio = 10f;
									break;
								case "3:4":
									tagRatio = 4 / 3f;
									break;
								case "9:16":
									tagRatio = 16 / 9f;
									break;
								case "16:9":
									tagRatio = 9 / 16f;
									break;
								case "1:1":
									tagRatio = 1.0f;
									break;
							}
							if(!TextUtils.isEmpty(tmp) && tagRatio != 0 && (curRatio == tagRatio))
							{
								item.hot = true;
								alpha = 1.0f;
								break;
							}
						}
					}
					else
					{
						item.hot = true;
					}
					setAlpha(alpha);
				}
				else
				{
					// A null item dims the cell, and no hot flag can be set.
					setAlpha(0.4f);
				}
			}
			else
			{
				item.hot = true;
				setAlpha(1.0f);
			}
		}
		else
		{
			item.hot = true;
			setAlpha(1.0f);
		}
		// Both logo parts are hidden first so a reused cell does not keep the previous item's logo
		// or tag, and only the four logo types show the container again.
		mLogoContainer.setVisibility(GONE);
		mLogoTag.setVisibility(GONE);
		if(item.type == 1 || item.type == 2 || item.type == 8 || item.type == 16)
		{
			mLogoContainer.setVisibility(VISIBLE);
		}
		//下载进度条
		setDownloadProgress(item.ratio);
		// Runs after the logo parts are hidden, so type 1 can turn the tag back on.
		setMixIconLogo(item.type);
	}

	/**
	 * @param object String 是sd卡路径，要考虑是否下载，Integer 是默认图片，直接展示
	 */
	public void setThumb(Object object, boolean isDownload)
	{
		// The placeholder is fetched once and reused for every later load in this cell.
		if(mPlaceholder == null)
		{
			mPlaceholder = StickerImageViewConfig.getDrawable2();
		}
		// A null object loads nothing and leaves the current image in place.
		if(object != null)
		{

			if(object instanceof Integer)
			{
				// Each Glide call is wrapped so that a load failure is printed rather than thrown
				// into the caller.
				if(type == 20000)
				{
					try
					{
						Glide.with(getContext()).load((Integer)object)
								.placeholder(mPlaceholder)
								.into(mStickerImage);
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						System.out.println("Glide 加载内置 NORMAL_STICKER 贴纸时出错");
					}
				}
				else
				{
					try
					{
						Glide.with(getContext()).load((Integer)object)
								.bitmapTransform(mStickerTransformation)
								.placeholder(mPlaceholder)
								.into(mStickerImage);
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						System.out.println("Glide 加载内置 MAKEUP_STICKER 贴纸时出错");
					}
				}
			}
			else if(object instanceof String)
			{
				if(type == 20000)
				{
					// Downloaded files are decoded with asBitmap(), while not-yet-downloaded paths
					// go through a plain load, and both use the same placeholder.
					if(isDownload)
					{
						try
						{
							Glide.with(getContext()).load((String)object)
									.asBitmap()
									.placeholder(mPlaceholder)
									.into(mStickerImage);
						}
						catch(Throwable e)
						{
							e.printStackTrace();
							System.out.println("Glide 加载SD卡已下载 NORMAL_STICKER 贴纸时出错");
						}
					}
					else
					{
						try
						{
							Glide.with(getContext()).load((String)object)
									.placeholder(mPlaceholder)
									.into(mStickerImage);
						}
						catch(Throwable e)
						{
							e.printStackTrace();
							System.out.println("Glide 加载SD卡未下载 NORMAL_STICKER 贴纸时出错");
						}
					}
				}
				else
				{
					try
					{
						Glide.with(getContext()).load((String)object)
								.bitmapTransform(mStickerTransformation)
								.placeholder(mPlaceholder)
								.into(mStickerImage);
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						System.out.println("Glide 加载SD卡 MAKEUP_STICKER 贴纸时出错");
					}
				}
			}
		}
	}


	private void initViews(Context context, int type)
	{
		// The image view gets the same type, which decides its ring rotation and whether the
		// background ring is drawn.
		mStickerImage = new StickerImageView(context, type);
		mStickerImage.setId(R.id.test_sticker_image_view);
		LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(mStickerImage, imageParams);
		mSelectedIcon = new ImageView(context);
		mSelectedIcon.setVisibility(GONE);
		// Type 20000 uses the square selection drawable and other types use the circular one, in
		// line with the circle crop applied in setThumb.
		mSelectedIcon.setImageResource(type == 20000 ? R.drawable.sticker_manager_item_select : R.drawable.sticker_manager_item_select_cir);
		LayoutParams selectedParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mSelectedIcon, selectedParams);

		mHint = new ImageView(context);
		mHint.setImageResource(R.drawable.sticker_sound_bg);
		FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hintParams.gravity = Gravity.START | Gravity.BOTTOM;
		hintParams.leftMargin = ScreenAdapter.scaleFor720(6);
		addView(mHint, hintParams);

		mLogoContainer = new FrameLayout(context);
		mLogoContainer.setVisibility(GONE);
		FrameLayout.LayoutParams logoContainerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoContainerParams.gravity = Gravity.END | Gravity.BOTTOM;
		logoContainerParams.rightMargin = ScreenAdapter.scaleFor720(6);
		addView(mLogoContainer, logoContainerParams);

		mLogoTag = new ImageView(context);
		mLogoTag.setVisibility(GONE);
		mLogoTag.setImageResource(R.drawable.sticker_tip_new_bg);
		FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(34), ScreenAdapter.scaleFor1280(34));
		tagParams.gravity = Gravity.CENTER;
		ImageUtils2.applyThemeTint(context, mLogoTag);
		mLogoContainer.addView(mLogoTag, tagParams);

		mLogoIcon = new ImageView(context);
		FrameLayout.LayoutParams logoIconParams = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(34), ScreenAdapter.scaleFor1280(34));
		logoIconParams.gravity = Gravity.CENTER;
		mLogoContainer.addView(mLogoIcon, logoIconParams);
	}
}
