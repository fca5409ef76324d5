/*
 * Turns scroll positions reported by the base listener into layout updates. It stores the current
 * time, refreshes the time label and forwards position, edge and idle events to the layout's
 * callback when one is set.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.videosupportlibs.utils.TimeFormatter;
import com.elnenor.videosupportlibs.videosplit.OnItemSelectedListener;

class SplitScrollListener extends OnItemSelectedListener
{
	final VideoSplitLayout layout;

	SplitScrollListener(VideoSplitLayout top,int width, long duration, int gap)
	{
		super(width, duration, gap);
		layout = top;
	}

	@Override
	protected void onSelectionChanged(boolean byUser, long totalMs)
	{
		layout.currentTime = totalMs;
		if(layout.scrollByUser)
		{
			// Clicking the view at selectedPosition runs its click handler, which clears the
			// selection when that icon is selected.
			if(layout.selectedPosition != -1)
			{
				View itemView = layout.recyclerView.getLayoutManager().findViewByPosition(layout.selectedPosition);
				if(itemView != null)
					itemView.performClick();
			}
			// Maps time to pixels in proportion: with width 1000, clip time 20000 ms and 5000 ms
			// reached, scrollX becomes 250.
			layout.scrollX = (int)(layout.scrollListener.getWidth() * (totalMs * 1.0f / layout.firstInfo.getClipTime()));
		}
		String timeStr = TimeFormatter.format(totalMs);
		layout.timeText.setText(timeStr);
		if(layout.callback != null)
		{
			layout.callback.onPositionChanged(layout.scrollByUser, byUser, totalMs, layout.recyclerView.canScrollHorizontally(1));
		}
	}

	@Override
	protected void onBoundaryChanged(boolean startOrEnd)
	{
		if(layout.callback != null)
		{
			layout.callback.onScrollEdge(startOrEnd);
		}
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);
		if(newState == RecyclerView.SCROLL_STATE_IDLE && layout.callback != null)
		{
			layout.callback.onScrollStopped();
		}
	}
}
