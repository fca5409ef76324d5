package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * A sticker of the lists (StickerItemView in the pages, StickerCircleView in the gallery): its
 * thumb, its state (lock, download, new ...), its download's progress and whether it is picked.
 * The views are made when it is made: initData, then initView.
 */
public abstract class BaseStickerItemView extends FrameLayout
{
	protected int mState = -1;
	protected boolean mIsSelected;

	public BaseStickerItemView(@NonNull Context context)
	{
		super(context);
		initData();
		initView();
	}

	public abstract void initData();

	public abstract void initView();

	public void setIsSelected(boolean isSelected)
	{
		mIsSelected = isSelected;
	}

	public abstract void setState(int state);

	public abstract void setDownloadProgress(int progress, boolean showState);

	public abstract void setThumb(Object thumb);

	public abstract void setThumb(Object thumb, boolean isNeedResize);
}
