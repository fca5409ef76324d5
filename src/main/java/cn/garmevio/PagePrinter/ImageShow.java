package cn.garmevio.PagePrinter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.graphics.ShapeEx;

/**
 * One picture of a print order: its file, its print type, frame and brightness, its placing on
 * the page (item), and the thumbnail slot that shows it (border, image, cover and delete views).
 */
public class ImageShow
{
	private String mPath;
	private int mType;
	private int frameId;
	private int seekValue;
	private int isLeftPage;
	private ShapeEx item;
	private RelativeLayout mRelativeLayout;
	private ImageView mImageView;
	private ImageView mCover;
	private ImageView mDel;

	public String getmPath()
	{
		return mPath;
	}

	public void setmPath(String path)
	{
		mPath = path;
	}

	public int getmType()
	{
		return mType;
	}

	public void setmType(int type)
	{
		mType = type;
	}

	public int getFrameId()
	{
		return frameId;
	}

	public void setFrameId(int id)
	{
		frameId = id;
	}

	public int getSeekValue()
	{
		return seekValue;
	}

	public void setSeekValue(int value)
	{
		seekValue = value;
	}

	public int getIsLeftPage()
	{
		return isLeftPage;
	}

	public void setIsLeftPage(int left)
	{
		isLeftPage = left;
	}

	public ShapeEx getItem()
	{
		return item;
	}

	public void setItem(ShapeEx shape)
	{
		item = shape;
	}

	public RelativeLayout getmRelativeLayout()
	{
		return mRelativeLayout;
	}

	public void setmRelativeLayout(RelativeLayout layout)
	{
		mRelativeLayout = layout;
	}

	public ImageView getmImageView()
	{
		return mImageView;
	}

	public void setmImageView(ImageView view)
	{
		mImageView = view;
	}

	public ImageView getmCover()
	{
		return mCover;
	}

	public void setmCover(ImageView view)
	{
		mCover = view;
	}

	public ImageView getmDel()
	{
		return mDel;
	}

	public void setmDel(ImageView view)
	{
		mDel = view;
	}
}
