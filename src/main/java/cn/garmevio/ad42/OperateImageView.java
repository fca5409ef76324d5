/*
 * Stacks three full-size ImageViews in one RelativeLayout: the picture being edited, a mask
 * overlay above it, and a selection frame on top, with later children drawing over earlier ones.
 * setImage decodes a file path or a drawable resource into a downsampled RGB_565 bitmap and can
 * rotate it. It keeps both the decoded bitmap and its rotated copy in fields, so recycleOpeBmp can
 * free them before the next load. setSelect, setmView and setmViewShow toggle the mask and the
 * frame. isHide keeps the mask off, and mSideCode chooses between the select_a and select_b mask
 * drawables.
 */
package cn.garmevio.ad42;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class OperateImageView extends RelativeLayout {
	private ImageView mImageView;	// 可操作ImageView
	private ImageView mView;		// 图遮罩
	/**
	 * Picks the mask drawable: IMAGE_SIDE_CODE_A gives select_a, and any other value gives
	 * select_b.
	 */
	private int mSideCode = 0;		// 从属图编号 ( 0 a, 1 b )
	private ImageView mFrameView;
	private boolean isSelect = false;	// 操作图是否选中
	/**
	 * Starts equal to mSideCode, but after that it is set and read on its own through
	 * setImageTypeSide and getImageTyeSide, and drawing here never reads it.
	 */
	private int mImageTypeSide = 0;		// 操作图类型在a/b
	/**
	 * bmp is the decoded picture and resizedBitmap is its rotated copy; both stay referenced while
	 * shown and are freed together by recycleOpeBmp.
	 */
	private Bitmap bmp,resizedBitmap;
	public static final int IMAGE_SIDE_CODE_A = 0;
	public static final int IMAGE_SIDE_CODE_B = 1;
	/**
	 * When true, selecting the view keeps the mask hidden, while the frame still shows.
	 */
	public boolean isHide = false;
	private Context mContext;
	/**
	 * Holds the last resource id passed to setImage; mImage1 holds the last path.
	 */
	public int mImage;
	public String mImage1;
	public int degree;
	public OperateImageView(Context context, int sideCode) {
		super(context);
		mSideCode = sideCode;
		mImageTypeSide = sideCode;
		mContext = context;
		initialize();
	}
	
	/**
	 * 初始化项目
	 */
	private void initialize() {
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mImageView = new ImageView(mContext);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mImageView, rParams);
		
		RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mView = new ImageView(mContext);
		mView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mView, rParams1);
		
		RelativeLayout.LayoutParams rParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mFrameView = new ImageView(mContext);
		mFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFrameView.setImageResource(my.zaldeZo.R.drawable.selected_frame);
		// The frame starts GONE, so it appears only once setSelect(true) is called.
		mFrameView.setVisibility(RelativeLayout.GONE);
		addView(mFrameView, rParams2);
	}
	
	// 是否隐藏
	public void setHide(boolean boo) {
		isHide = boo;
	}
	
	/**
	 * 更改操作图边框样式
	 */
	public void setImgBackground() {
		mImageView.setBackgroundResource(R.drawable.photomix_choose_album);
	}
	
	/**
	 * 修改操作图内容
	 * 
	 * @param image	 图片路径
	 * @param degree 旋转角度
	 */
	public void setImage(String image, int degree) {
		mImage1 = image;
		/** 生成缩略图 */
		// Get the dimensions of the bitmap
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the size into outWidth and outHeight, without allocating
		// pixels.
		opts.inJustDecodeBounds = true;
	
		// Frees the previous bitmaps before the new one is allocated, so the old and new pictures
		// are not held together.
		recycleOpeBmp();	// 释放bitmap
		
		BitmapFactory.decodeFile(mImage1, opts);
		// Determine how much to scale down the image
		opts.inSampleSize = computeInitialSampleSize(opts, -1,
				(int)(ShareData.m_screenWidth * 0.35f) * (int)(ShareData.m_screenWidth * 0.35f));
		// The second pass decodes real pixels at the computed sample size; the decoder rounds that
		// size down to a power of two, so 10 becomes 8 and a 4000×3000 file comes out at 500×375.
		// RGB_565 uses two bytes per pixel.
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		// Decode the image file into a Bitmap sized to fill the view
		bmp = BitmapFactory.decodeFile(mImage1, opts);
		
		// When the decode returns null, rotation is skipped and a null bitmap is set on the view.
		if(degree != 0 && bmp != null){
			Matrix matrix = new Matrix();
	  		matrix.postRotate(degree); /*旋转*/
	  		int width = bmp.getWidth();
	  		int height = bmp.getHeight();
	  		// Rotation makes a new, filtered bitmap, and at 90 or 270 degrees the width and height
	  		// swap. bmp is kept as well, so both can be recycled later.
	  		resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
	  		mImageView.setImageBitmap(resizedBitmap);
		}else {
			mImageView.setImageBitmap(bmp);
		}
		
		// Removes any placeholder background that setImgBackground set, now that a picture is in
		// place.
		mImageView.setBackgroundDrawable(null);
	}
	
	/**
	 * Uses the same two-pass decode as the path overload, but reads from a drawable resource id.
	 */
	public void setImage(int image, int degree) {
		mImage = image;
		/** 生成缩略图 */
		// Get the dimensions of the bitmap
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
	
		recycleOpeBmp();	// 释放bitmap
		
		BitmapFactory.decodeResource(getResources(), mImage, opts);
		// Determine how much to scale down the image
		opts.inSampleSize = computeInitialSampleSize(opts, -1,
				(int)(ShareData.m_screenWidth * 0.35f) * (int)(ShareData.m_screenWidth * 0.35f));
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		// Decode the image into a Bitmap sized to fill the view
		bmp = BitmapFactory.decodeResource(getResources(), mImage, opts);
		
		if(degree != 0){
			Matrix matrix = new Matrix();
	  		matrix.postRotate(degree); /*旋转*/
	  		int width = bmp.getWidth();
	  		int height = bmp.getHeight();
	  		resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
	  		mImageView.setImageBitmap(resizedBitmap);
		}else {
			mImageView.setImageBitmap(bmp);
		}
		
		mImageView.setBackgroundDrawable(null);
	}
	/**
	 * Both callers pass minSideLength -1, so upperBound is 128 and the result is lowerBound =
	 * ceil(sqrt(w*h / maxNumOfPixels)). On a 1080-wide screen the budget is 378×378 = 142884
	 * pixels, so a 4000×3000 image gives ceil(sqrt(83.98)) = 10. When the two bounds cross, the
	 * larger lowerBound wins.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
	 
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
	 
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
	 
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	/** 释放Bitmap */
	public void recycleOpeBmp() {
		// Each bitmap is recycled only while it is still live, and then its field is set to null.
		if (bmp != null) {
			if (!bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
		}
		if (resizedBitmap != null) {
			if (!resizedBitmap.isRecycled()) {
				resizedBitmap.recycle();
				resizedBitmap = null;
			}
		}
	}
	
	/**
	 * 设置当前图片是a模式下、还是b模式下的图片
	 */
	public void setImageTypeSide(int image) {
		mImageTypeSide = image;
	}
	
	public int getImageTyeSide() {
		return mImageTypeSide;
	}
	
	/**
	 * 设置操作图阴影遮罩
	 * 
	 * @param sideCode
	 */
	public void setmSideCode(int sideCode) {
		mSideCode = sideCode;
	}
	/**
	 * 获取操作图阴影遮罩编号
	 * 
	 * @return
	 */
	public int getmSideCode() {
		return mSideCode;
	}
	
	/**
	 * 设置图片的选中状态
	 * 
	 * @param boo
	 */
	public void setSelect(boolean boo) {
		isSelect = boo;
		// The frame shows whenever the view is selected, even when isHide keeps the mask off.
		if (isSelect) {
			// 判断图片隐藏与否，隐藏时不显示遮罩
			if (!isHide) {
				mView.setVisibility(RelativeLayout.VISIBLE);
				if (mSideCode == IMAGE_SIDE_CODE_A) {
					mView.setImageResource(R.drawable.select_a);
				} else {
					mView.setImageResource(R.drawable.select_b);
				}
			}
			
			mFrameView.setVisibility(RelativeLayout.VISIBLE);
			
		} else {
			mView.setVisibility(RelativeLayout.GONE);
			mFrameView.setVisibility(RelativeLayout.GONE);
		}
	}
	
	/**
	 * 获得图片的选中状态
	 */
	public boolean getSelect() {
		return isSelect;
	}
	
	/**
	 * Refreshes the mask from the current state: a selected view shows its side's mask, an
	 * unselected one ends up GONE, and nothing changes while isHide is set.
	 */
	public void setmView() {
		// 判断图遮罩隐藏与否，隐藏时不做操作
		if (!isHide) {
			mView.setVisibility(RelativeLayout.VISIBLE);
			if (isSelect) {
				if (mSideCode == IMAGE_SIDE_CODE_A) {
					mView.setImageResource(R.drawable.select_a);
				} else {
					mView.setImageResource(R.drawable.select_b);
				}
			} else {
				mView.setVisibility(RelativeLayout.GONE);
			}
		}
		
	}
	
	/**
	 * Shows the mask when the view is selected and hides it otherwise, without checking isHide or
	 * changing the mask drawable.
	 */
	public void setmView(boolean hide) {
		mView.setVisibility(RelativeLayout.VISIBLE);
		if (isSelect) {
			if (mSideCode == IMAGE_SIDE_CODE_A) {
			}
		} else {
			mView.setVisibility(RelativeLayout.GONE);
		}
		
	}
	
	/**
	 * 隐藏或显示mView
	 * 
	 * @param boo
	 */
	public void setmViewShow(boolean boo) {
		// true shows the mask again only for a selected view, or makes it INVISIBLE under isHide,
		// and leaves an unselected view as it is. false makes the mask INVISIBLE rather than GONE.
		if (boo) {
			if (isSelect) {
				if (!isHide) {
					mView.setVisibility(RelativeLayout.VISIBLE);
				} else {
					mView.setVisibility(RelativeLayout.INVISIBLE);
				}
				
			}
		} else {
			mView.setVisibility(RelativeLayout.INVISIBLE);
		}
	}
}
