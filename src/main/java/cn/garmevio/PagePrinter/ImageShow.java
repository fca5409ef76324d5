package cn.garmevio.PagePrinter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.graphics.ShapeEx;

/**
 * One picture of a print order: its file, its print type, frame and brightness, its placing on
 * the page (item), its thumbnail, and the thumbnail slot that shows it (border, image, cover and
 * delete views).
 */
public class ImageShow
{
	private String mPath;
	private int mType;
	private int frameId;
	private int seekValue;
	private int isLeftPage;
	private ShapeEx item;
	private Bitmap mImg_thumb;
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

	public Bitmap getmImg_thumb()
	{
		return mImg_thumb;
	}

	public void setmImg_thumb(Bitmap thumb)
	{
		mImg_thumb = thumb;
	}

	/** The visibility of the slot (its border layout). */
	public int getRelaV()
	{
		return mRelativeLayout.getVisibility();
	}

	public void setRelaV(int visibility)
	{
		mRelativeLayout.setVisibility(visibility);
	}

	/** Shows or hides the slot's delete button. */
	public void setDelV(int visibility)
	{
		mDel.setVisibility(visibility);
	}

	/** Takes the other picture's order data (file, type, frame, brightness, placing); the slot's views stay. */
	public void set(ImageShow other)
	{
		mPath = other.mPath;
		mType = other.mType;
		frameId = other.frameId;
		seekValue = other.seekValue;
		isLeftPage = other.isLeftPage;
		item = other.item;
	}

	/** Empties the slot's picture: no file, placing or thumbnail. */
	public void clear()
	{
		mPath = null;
		mType = 0;
		frameId = 0;
		seekValue = 0;
		item = null;
		mImg_thumb = null;
	}
}
