/*
 * A square grid cell: its image view takes its height from its measured width, crops to fill, and
 * loads a media file by path through Glide.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.paging.model.Media;

import com.bumptech.glide.Glide;

/**
 * 图片缩略cell
 */
class AlbumCell extends FrameLayout
{

	private ImageView imageView;
	private Context context;

	public AlbumCell(Context context)
	{
		super(context);
		this.context = context;
		initView();
		// A FrameLayout skips its own drawing by default; this turns drawing back on.
		setWillNotDraw(false);
	}

	private void initView()
	{
		imageView = new ImageView(context)
		{
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				int width = getMeasuredWidth();
				// Height is forced to equal the width, so every cell is square whatever height the
				// grid offers.
				setMeasuredDimension(width, width);
			}
		};
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams imageViewParam = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(imageViewParam);
		addView(imageView);

	}

	public void loadMedia(Media media)
	{
		Glide.with(context).load(media.path).into(imageView);
	}

	/**
	 * Returns whatever Glide has set so far, which is null until a load completes.
	 */
	public Drawable getImageDrawable()
	{
		return imageView.getDrawable();
	}


}
