package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.Utils;

/**
 * The older camera page's puzzle strip: the pictures of the puzzle so far (a tap takes one out),
 * a button that adds pictures from the album and one that makes the puzzle of them.
 */
public class CameraPuzzle extends LinearLayout
{
	public interface OnPuzzleListener
	{
		/** The album is asked for more; remainder is how many the strip holds. */
		void onClickAdd(int remainder);

		void addOne(String path);

		void removeOne(String path);

		void startPuzzle();

		void onAddStart();

		void onAddFinish();
	}

	private final LinearLayout mItems;
	private final ArrayList<String> mPaths = new ArrayList<>();
	private final int mSize = Utils.getRealPixel_720P(100);
	private OnPuzzleListener mListener;

	public CameraPuzzle(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0x99000000);
		TextView add = button(context, "+");
		add.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null)
				{
					mListener.onAddStart();
					mListener.onClickAdd(mPaths.size());
				}
			}
		});
		addView(add, new LayoutParams(mSize, mSize));
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		mItems = new LinearLayout(context);
		scroll.addView(mItems);
		addView(scroll, new LayoutParams(0, mSize, 1));
		TextView start = button(context, "拼图");
		start.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null && mPaths.size() > 1)
				{
					mListener.startPuzzle();
				}
			}
		});
		addView(start, new LayoutParams(mSize, mSize));
	}

	private static TextView button(Context context, String text)
	{
		TextView b = new TextView(context);
		b.setText(text);
		b.setGravity(Gravity.CENTER);
		b.setTextColor(0xffffffff);
		b.setBackgroundColor(0xff32bea0);
		return b;
	}

	public void setOnPuzzleListener(OnPuzzleListener listener)
	{
		mListener = listener;
	}

	/** A picture that the camera took joins the puzzle. */
	public void addOneItem(String path)
	{
		addThumb(path);
		if(mListener != null)
		{
			mListener.addOne(path);
		}
	}

	/** The album's pictures, already in the mode, show in the strip. */
	public void initPuzzle(List<String> paths)
	{
		for(String p : paths)
		{
			addThumb(p);
		}
		if(mListener != null)
		{
			mListener.onAddFinish();
		}
	}

	private void addThumb(final String path)
	{
		if(mPaths.contains(path))
		{
			return;
		}
		mPaths.add(path);
		final ImageView thumb = new ImageView(getContext());
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inSampleSize = 8;
		thumb.setImageBitmap(BitmapFactory.decodeFile(path, op));
		thumb.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPaths.remove(path);
				mItems.removeView(thumb);
				if(mListener != null)
				{
					mListener.removeOne(path);
				}
			}
		});
		mItems.addView(thumb, new LayoutParams(mSize, mSize));
	}
}
