/*
 * Extends the default item animator to hand scroll corrections to the scroll listener while cells
 * move. It reads and writes the layout's shared flags pendingScroll, realigning, animating,
 * selectedPosition and scrollOffset, which the layout sets before changing its cells. animateMove
 * records the correction, and runPendingAnimations applies any realign and resets the shared
 * offsets. The finish hooks clear animating and report to the callback.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

class SplitItemAnimator extends DefaultItemAnimator
{
	final VideoSplitLayout layout;

	SplitItemAnimator(VideoSplitLayout top)
	{
		super();
		layout = top;
	}

	private int pendingOffset;
	private boolean movingLeft;

	@Override
	public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
	{
		int position = holder.getAdapterPosition();
		// Only the first move of a cell left of the selected one consumes the pending scroll;
		// animating blocks repeats in the same pass.
		if(layout.pendingScroll && position < layout.selectedPosition - 1 && !layout.animating)
		{
			layout.animating = true;
			layout.pendingScroll = false;
			layout.scrollListener.addRange(layout.scrollOffset, layout.selectedPosition, layout.pendingTime);
			layout.selectedPosition = -1;
		}
		else if(layout.realigning)
		{
			int offset = fromX - toX;
			movingLeft = offset < 0;
			if(movingLeft)
			{
				if(!layout.animating)
				{
					pendingOffset = -layout.scrollOffset;
					layout.animating = true;
				}
			}
			else
			{
				if(position < layout.selectedPosition - 1)
				{
					if(!layout.animating)
					{
						// Keeps the first rightward offset seen in this pass; runPendingAnimations
						// sets it back to zero afterwards.
						if(pendingOffset == 0)
							pendingOffset = offset;
						layout.animating = true;
					}
				}
			}
		}
		return super.animateMove(holder, fromX, fromY, toX, toY);
	}

	@Override
	public void onAddFinished(RecyclerView.ViewHolder item)
	{
		super.onAddFinished(item);
		if(layout.callback != null && !layout.scrollByUser)
		{
			layout.callback.onAddFinished(true);
		}
		layout.animating = false;
	}

	@Override
	public void onRemoveFinished(RecyclerView.ViewHolder item)
	{
		super.onRemoveFinished(item);
		layout.animating = false;
		if(layout.callback != null)
		{
			layout.callback.onCellsChanged(layout.scrollListener.isValidPosition(true), !layout.noSelection);
		}
	}

	@Override
	public void runPendingAnimations()
	{
		super.runPendingAnimations();
		if(layout.realigning)
		{
			layout.realigning = false;
			layout.scrollListener.removeRange(-layout.scrollOffset, layout.selectedPosition, pendingOffset);
		}
		pendingOffset = 0;
		layout.selectedPosition = -1;
		layout.scrollOffset = 0;
	}
}
