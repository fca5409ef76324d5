/*
 * Builds an overlay FrameLayout from an ADLayoutConfig when it is constructed. The overlay holds a
 * content frame of the configured size, with a center image and optional top-right and top-left
 * images placed inside that frame. Taps on the overlay itself go to one listener object, and taps
 * on both corner images go to another; both are built with this view. The OnAdSelectListener
 * passed in is kept in a public field.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ADShowFr extends FrameLayout
{
	public FrameLayout container;
	public ImageView centerImage;
	public	ImageView topRightImage;
	public	ImageView topLeftImage;

	public OnAdSelectListener listener;
	View.OnClickListener clickListener = new ADShowTabClickListener(this);
	private ADLayoutConfig config;

	/**
	 * All sizes and margins are handed straight to LayoutParams, so they are in pixels.
	 */
	public static class ADLayoutConfig
	{
		// 各图片的尺寸和边距,宽或高为0时不显示对应的图片
		public int topRightWidth;
		public int topRightHeight;
		public int topRightRightMargin;
		public int topRightTopMargin;
		public int topLeftWidth;
		public int topLeftHeight;
		public int topLeftLeftMargin;
		public int topLeftTopMargin;
		public int contentWidth;
		public int contentHeight;
		public int contentLeftMargin;
		public int contentTopMargin;
		/**
		 * This is read only when the content frame is created, and it defaults to centered.
		 */
		public int contentGravity = Gravity.CENTER;
	}

	/**
	 * The config may be null, and then initLayout adds no children and sets no click listener.
	 */
	public ADShowFr(@NonNull Context context, ADLayoutConfig config, OnAdSelectListener listener)
	{
		super(context);
		this.context = context;
		this.config = config;
		this.listener = listener;
		initLayout();
	}

	private Context context;

	/**
	 * Everything after the content-size check sits inside that check. When contentWidth or
	 * contentHeight is 0, no container, center image or corner image is made, and centerImage
	 * stays null.
	 */
	public void initLayout()
	{
		if (config != null)
		{

			this.setOnClickListener(new ADShowClickListener(this));
			if (config.contentWidth != 0 && config.contentHeight != 0)
			{
				container = new FrameLayout(getContext());
				FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(config.contentWidth, config.contentHeight);
				// A LayoutParams built from only a width and a height starts with unspecified
				// gravity. So this branch is taken, and it applies the configured gravity and the
				// content margins.
				if (containerParam.gravity != Gravity.CENTER)
				{
					containerParam.gravity = config.contentGravity;
					containerParam.leftMargin = config.contentLeftMargin;
					containerParam.topMargin = config.contentTopMargin;
				}
				else
				{
					containerParam.gravity = Gravity.CENTER;
				}
				container.setLayoutParams(containerParam);

				addView(container);

			centerImage = new ImageView(getContext());
			FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(config.contentWidth, config.contentHeight);
			contentParam.gravity = Gravity.CENTER;
			centerImage.setLayoutParams(contentParam);
			// The center image is the same size as the container and shows its drawable unscaled
			// in the middle.
			centerImage.setScaleType(ImageView.ScaleType.CENTER);
			container.addView(centerImage);

			if (config.topRightWidth != 0 && config.topRightHeight != 0)
			{
				topRightImage = new ImageView(getContext());
				FrameLayout.LayoutParams topRightParam = new FrameLayout.LayoutParams(config.topRightWidth, config.topRightHeight);
				// The corner images are anchored to the container's corners and moved inward by
				// their margins. Both share clickListener.
				topRightParam.gravity = Gravity.RIGHT | Gravity.TOP;
				topRightParam.rightMargin = config.topRightRightMargin;
				topRightParam.topMargin = config.topRightTopMargin;
				topRightImage.setLayoutParams(topRightParam);
				container.addView(topRightImage);
				topRightImage.setOnClickListener(clickListener);
			}

			if (config.topLeftWidth != 0 && config.topLeftHeight != 0)
			{
				topLeftImage = new ImageView(getContext());
				FrameLayout.LayoutParams topLeftParam = new FrameLayout.LayoutParams(config.topLeftWidth, config.topLeftHeight);
				topLeftParam.gravity = Gravity.LEFT | Gravity.TOP;
				topLeftParam.topMargin = config.topLeftTopMargin;
				topLeftParam.leftMargin = config.topLeftLeftMargin;
				topLeftImage.setLayoutParams(topLeftParam);
				container.addView(topLeftImage);
				topLeftImage.setOnClickListener(clickListener);
			}
			}
		}
	}

	public void setBGColor(int color)
	{
		// A color of 0 is ignored, so the background stays as it was rather than becoming fully
		// transparent.
		if (color != 0)
		{
			this.setBackgroundColor(color);
		}
	}

	public void setImageRes(int id)
	{
		// An id of -1 means no image. The call also does nothing while centerImage is null, for
		// example when the content size was 0.
		if (centerImage != null && id != -1)
		{
			centerImage.setImageResource(id);
		}
	}


	public interface OnAdSelectListener
	{
		void onSelected(int index);
	}
}
