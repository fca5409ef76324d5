/*
 * Browsing is driven by show(index), the only place that moves mIndex, updates the counter and
 * check box, and swaps in the new bitmap. It decodes on the calling thread and recycles the bitmap
 * it replaces. setImages resets the position before calling show, and onClose releases the last
 * bitmap. The check box and the pictures' selected flags are kept equal, so the choose listener
 * fires only when the user changes a box.
 */
package com.velrivex.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.framework.BasePage;

/**
 * The picker's preview of the chosen pictures: one picture at a time (a fling goes to the next
 * or the previous), a box that chooses or unchooses it (OnChooseChangeListener hears each change)
 * and, when the button bar is shown, a send button (OnSendClickListener).
 */
public class ImageBrowser extends BasePage
{
	public interface OnChooseChangeListener
	{
		void OnOnChooseChange(ImageStore.ImageInfo[] info);
	}

	public interface OnSendClickListener
	{
		void OnSendClick();
	}

	private final ImageView mImage;
	private final TextView mIndexText;
	private final CheckBox mCheck;
	private final LinearLayout mBtnBar;
	private ImageStore.ImageInfo[] mImages = new ImageStore.ImageInfo[0];
	/**
	 * -1 means no picture is shown, and show skips an index equal to this one.
	 */
	private int mIndex;
	private Bitmap mBitmap;
	private OnChooseChangeListener mChooseListener;
	private OnSendClickListener mSendListener;

	public ImageBrowser(Context context)
	{
		super(context);
		setBackgroundColor(0xff000000);
		setClickable(true);
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Claiming the down event keeps the gesture with the detector, so it can report a
				// fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
			{
				if(Math.abs(vx) > Math.abs(vy))
				{
					// A leftward fling (negative vx) moves to the next picture. At either end show
					// ignores the out-of-range index, so the fling does nothing.
					show(mIndex + (vx < 0 ? 1 : -1));
					return true;
				}
				return false;
			}
		});
		mImage.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return detector.onTouchEvent(event);
			}
		});

		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		top.setBackgroundColor(0xcc222222);
		mIndexText = new TextView(context);
		mIndexText.setTextColor(0xffffffff);
		mIndexText.setPadding(24, 24, 24, 24);
		top.addView(mIndexText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mCheck = new CheckBox(context);
		mCheck.setTextColor(0xffffffff);
		top.addView(mCheck);
		LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topParams.addRule(ALIGN_PARENT_TOP);
		addView(top, topParams);
		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked)
			{
				// show's setChecked stores the same value the picture already holds, so only a
				// change made by the user passes this test. The listener then gets a one-element
				// array with just that picture.
				if(mIndex >= 0 && mIndex < mImages.length && mImages[mIndex].selected != checked)
				{
					mImages[mIndex].selected = checked;
					if(mChooseListener != null)
					{
						mChooseListener.OnOnChooseChange(new ImageStore.ImageInfo[]{mImages[mIndex]});
					}
				}
			}
		});

		mBtnBar = new LinearLayout(context);
		mBtnBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mBtnBar.setBackgroundColor(0xcc222222);
		Button send = new Button(context);
		send.setText("Send");
		mBtnBar.addView(send);
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		barParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(mBtnBar, barParams);
		// Hidden until setBtnBarVisible(true).
		mBtnBar.setVisibility(GONE);
		send.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mSendListener != null)
				{
					mSendListener.OnSendClick();
				}
			}
		});
	}

	public void setBtnBarVisible(boolean visible)
	{
		mBtnBar.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * The pictures to browse, starting with the one at index.
	 */
	public void setImages(ImageStore.ImageInfo[] images, int index)
	{
		mImages = images != null ? images : new ImageStore.ImageInfo[0];
		// Resetting the position makes sure show does not skip an index equal to the one shown
		// before.
		mIndex = -1;
		show(index);
	}

	public void setOnChooseChangeListener(OnChooseChangeListener l)
	{
		mChooseListener = l;
	}

	public void setOnSendClickListener(OnSendClickListener l)
	{
		mSendListener = l;
	}

	private void show(int index)
	{
		// An out-of-range index leaves the view exactly as it was.
		if(index < 0 || index >= mImages.length || index == mIndex)
		{
			return;
		}
		mIndex = index;
		mIndexText.setText((index + 1) + "/" + mImages.length);
		// The box is set before anything else, so the check listener sees equal values and stays
		// silent.
		mCheck.setChecked(mImages[index].selected);
		// The ImageView lets go of the bitmap before it is recycled, so it never draws a recycled
		// one.
		mImage.setImageBitmap(null);
		if(mBitmap != null)
		{
			mBitmap.recycle();
		}
		// The limit is twice the screen width. On a screen 1080 px wide that is 2160.
		mBitmap = decode(mImages[index].image, getResources().getDisplayMetrics().widthPixels * 2);
		mImage.setImageBitmap(mBitmap);
	}

	private static Bitmap decode(String path, int maxSize)
	{
		if(path == null)
		{
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the picture's size and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample doubles until both sides fit. A 4000x3000 picture with maxSize 2160 gets
		// sample 2 (2000x1500). A maxSize of 0 keeps sample 1.
		while(maxSize > 0 && (opts.outWidth / sample > maxSize || opts.outHeight / sample > maxSize))
		{
			sample *= 2;
		}
		// A fresh Options object clears inJustDecodeBounds, so this pass decodes the pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public void onClose()
	{
		mImage.setImageBitmap(null);
		if(mBitmap != null)
		{
			mBitmap.recycle();
			// Setting the field to null stops a later show from recycling the same bitmap a second
			// time.
			mBitmap = null;
		}
	}
}
