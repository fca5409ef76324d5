/*
 * Slides the shared MediaPage's header with the list's vertical scroll, only while no folder is
 * open and the page is ready. scrollOffset stays between zero and minus the header plus status bar
 * height.
 */
package cn.garmevio.media;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class MediaScrollListener extends RecyclerView.OnScrollListener
{
	final MediaPage page;

	MediaScrollListener(MediaPage page)
	{
		this.page = page;
	}

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
	{
		if(!page.folderOpen && page.ready)
		{
			final int headerFullHeight = page.headerHeight + page.statusBarHeight;
			if(dy > 0 && -page.scrollOffset < headerFullHeight) //up
			{
				page.scrollOffset -= dy;
				// Clamps the offset at the fully hidden position. With a header of 100 and a
				// status bar of 50, offset -140 and dy 20 give -160, which is pinned to -150.
				if(headerFullHeight <= -page.scrollOffset)
				{
					page.scrollOffset = -headerFullHeight;
				}
			}
			else if(dy < 0 && page.scrollOffset < 0)
			{
				if(-page.scrollOffset < headerFullHeight) //down
				{
					page.scrollOffset -= dy;
					if(page.scrollOffset >= 0)
					{
						page.scrollOffset = 0;
					}
				}
				else if(Math.abs(dy) > 3)
				{
					// Once the header is fully hidden, a downward scroll of more than 3 px snaps
					// it back with a 100 ms animation. The return skips the direct translation
					// below.
					page.scrollOffset = 0;
					page.headerLayout.animate().translationY(0).setDuration(100);
					return;
				}
			}

			page.headerLayout.setTranslationY(page.scrollOffset);
		}
	}

}
