package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images, one page each, with a dot per page under them; it turns to the next page by
 * itself every autoScrollInterval ms (GalleryAutoScrollTask), and a drag turns one page a press
 * (GalleryTouchListener), slowly (SlowScrollLayoutManager).
 */
public class GalleryView extends FrameLayout
{
	/**
	 * Scrolls to a position at speedFactor ms a pixel (GallerySmoothScroller).
	 */
	public static class SlowScrollLayoutManager extends LinearLayoutManager
	{
		float speedFactor = 1.2f;

		public SlowScrollLayoutManager(Context context)
		{
			super(context, HORIZONTAL, false);
		}

		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
		{
			GallerySmoothScroller scroller = new GallerySmoothScroller(this, recyclerView.getContext());
			scroller.setTargetPosition(position);
			startSmoothScroll(scroller);
		}
	}

	final List<Bitmap> bitmaps = new ArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable autoScrollTask = new GalleryAutoScrollTask(this);
	long autoScrollInterval = 3000;
	RecyclerView recyclerView;
	LinearLayout dots;
	int currentPage;
	boolean autoPlay;
	int pendingPosition;

	public GalleryView(Context context)
	{
		super(context);
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(new SlowScrollLayoutManager(context));
		recyclerView.setAdapter(new PageAdapter());
		recyclerView.setOnTouchListener(new GalleryTouchListener(this));
		addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = CommonUtils.scaleBaseWidth(20);
		addView(dots, params);
	}

	/**
	 * Shows images, from the first, and starts turning them.
	 */
	public void setBitmaps(List<Bitmap> images)
	{
		bitmaps.clear();
		bitmaps.addAll(images);
		currentPage = 0;
		recyclerView.getAdapter().notifyDataSetChanged();
		recyclerView.scrollToPosition(0);
		dots.removeAllViews();
		int size = CommonUtils.scaleBaseWidth(12);
		for(int i = 0; i < bitmaps.size(); i++)
		{
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = lp.rightMargin = size / 2;
			dots.addView(dot, lp);
		}
		updateDots();
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, autoScrollInterval);
	}

	/**
	 * The dot of the page that shows is white, the others grey.
	 */
	void updateDots()
	{
		for(int i = 0; i < dots.getChildCount(); i++)
		{
			dots.getChildAt(i).setBackgroundColor(i == currentPage ? 0xffffffff : 0x80808080);
		}
	}

	/**
	 * Turns back to page (a drag to the right); before the first it stays on the first.
	 */
	void scrollToPage(int page)
	{
		if(page < 0)
		{
			currentPage = page = 0;
		}
		recyclerView.smoothScrollToPosition(page);
		updateDots();
	}

	/**
	 * Turns on to page (a drag to the left); past the last it stays on the last.
	 */
	void scrollToPageChecked(int page)
	{
		if(page >= bitmaps.size())
		{
			currentPage = page = Math.max(bitmaps.size() - 1, 0);
		}
		recyclerView.smoothScrollToPosition(page);
		updateDots();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		handler.removeCallbacks(autoScrollTask);
		super.onDetachedFromWindow();
	}

	class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			ImageView image = new ImageView(parent.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			return new RecyclerView.ViewHolder(image) {};
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			((ImageView)holder.itemView).setImageBitmap(bitmaps.get(position));
		}

		@Override
		public int getItemCount()
		{
			return bitmaps.size();
		}
	}
}
