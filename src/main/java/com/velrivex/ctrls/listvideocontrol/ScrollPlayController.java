/*
 * Decides which video cell in a RecyclerView plays as the list scrolls, tracking one playingView
 * and playingHolder pair. updatePlayback chooses by how many children are attached. A single child
 * is played, two children are compared by visible height, and with three or more the child at
 * index 1 plays while the other video cells pause. A cell counts as visible only when its video
 * shows at least 20% of its reference height, as computed by visibleThreshold. playHolder pauses
 * the previous video before switching, and release frees the current view's player and clears
 * every reference.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.meetpage.holder.OpusArticleHolder;

public class ScrollPlayController
{
    private ListVideoView playingView;
    private OpusArticleHolder playingHolder;
    /**
     * Last holder examined by updatePlayback; onChildrenChanged checks its type.
     */
    private RecyclerView.ViewHolder lastHolder;

    /**
     * Pauses and forgets the playing cell once its visible height drops below its threshold. For
     * example, a 500 px item gives a threshold of 100, so 80 visible pixels pause it.
     */
    public void releaseIfScrolledOut(int firstVisibleIndex)
    {
        if (playingView == null || playingHolder == null)
        {
            return;
        }

        Rect videoRect = new Rect();
        playingView.getLocalVisibleRect(videoRect);

        float threshold = visibleThreshold(playingHolder);
        if (videoRect.height() < threshold)
        {
            playingView.pausePlayback();
            playingView = null;
            playingHolder = null;
            lastHolder = null;
        }
    }

    public void updatePlayback(ViewGroup parent, int count)
    {
        // Parents other than a RecyclerView are ignored.
        if (!(parent instanceof RecyclerView))
        {
            return;
        }

        try
        {
            RecyclerView recyclerView = (RecyclerView) parent;
            if (count == 1)
            {
                View child = parent.getChildAt(0);
                // A missing first child leaves the state unchanged.
                if (child == null)
                {
                    return;
                }

                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                lastHolder = viewHolder;
                playHolder(viewHolder);
            }
            else if (count == 2)
            {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(parent.getChildAt(0));
                lastHolder = viewHolder;
                if (viewHolder instanceof OpusArticleHolder)
                {
                    RecyclerView.ViewHolder firstHolder = recyclerView.getChildViewHolder(parent.getChildAt(0));
                    OpusArticleHolder currHolder = null;
                    if (firstHolder != null && firstHolder instanceof OpusArticleHolder)
                    {
                        currHolder = (OpusArticleHolder) firstHolder;
                    }
                    if (currHolder == null)
                    {
                        return;
                    }

                    RecyclerView.ViewHolder nextViewHolder = recyclerView.getChildViewHolder(parent.getChildAt(1));
                    OpusArticleHolder nextHolder = null;
                    if (nextViewHolder != null && nextViewHolder instanceof OpusArticleHolder)
                    {
                        nextHolder = (OpusArticleHolder) nextViewHolder;
                    }
                    if (nextHolder == null)
                    {
                        return;
                    }

                    Rect currVideoRect = new Rect();
                    Rect nextVideoRect = new Rect();

                    ListVideoView currVideoView = currHolder.bindClickListeners();
                    currVideoView.getLocalVisibleRect(currVideoRect);
                    ListVideoView nextVideoView = nextHolder.bindClickListeners();
                    nextVideoView.getLocalVisibleRect(nextVideoRect);

                    float currThreshold = visibleThreshold(currHolder);
                    float nextThreshold = visibleThreshold(nextHolder);

                    // The first cell may be clipped at the bottom only (top >= 0), while the
                    // second must show its top edge (top == 0); both must be videos.
                    boolean currVisible = currVideoRect.height() >= currThreshold && currVideoRect.top >= 0
                            && currHolder.isVideo();
                    boolean nextVisible = nextVideoRect.height() >= nextThreshold && nextVideoRect.top == 0
                            && nextHolder.isVideo();

                    if (currVisible && nextVisible)
                    {
                        // The larger visible height wins and a tie goes to the first cell; for
                        // example, 300 against 300 plays the first cell.
                        if (currVideoRect.height() >= nextVideoRect.height())
                        {
                            playHolder(currHolder);
                            pauseHolder(nextHolder);
                        }
                        else
                        {
                            playHolder(nextHolder);
                            pauseHolder(currHolder);
                        }
                    }
                    else if (currVisible)
                    {
                        playHolder(currHolder);
                        pauseHolder(nextHolder);
                    }
                    else if (nextVisible)
                    {
                        playHolder(nextHolder);
                        pauseHolder(currHolder);
                    }
                    else
                    {
                        pauseHolder(currHolder);
                        pauseHolder(nextHolder);
                    }
                }
                else
                {
                    // When the first child is not an article holder, the second child is offered
                    // to playHolder, which skips non-video cells.
                    pauseHolder(recyclerView.getChildViewHolder(parent.getChildAt(0)));
                    playHolder(recyclerView.getChildViewHolder(parent.getChildAt(1)));
                }
            }
            else
            {
                // For 0 or 3 and more children, only the video at index 1 becomes current; it is
                // assigned directly and gets its texture view, while every other video cell is
                // paused.
                for (int i = 0; i < count; i++)
                {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(parent.getChildAt(i));
                    lastHolder = viewHolder;
                    if (viewHolder instanceof OpusArticleHolder)
                    {
                        OpusArticleHolder currHolder = (OpusArticleHolder) viewHolder;
                        ListVideoView videoView = currHolder.bindClickListeners();
                        if (!currHolder.isVideo())
                        {
                            continue;
                        }
                        if (i == 1)
                        {
                            playingHolder = currHolder;
                            playingView = videoView;
                            videoView.addTextureView();
                        }
                        else
                        {
                            videoView.pausePlayback();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions are printed, and any choices already made in this pass stay in effect.
            e.printStackTrace();
        }
    }

    /**
     * Uses getCoverRatio as a height, falling back to the item view height when that value is zero
     * or negative; for example, a fallback of 600 gives 120.
     */
    private float visibleThreshold(OpusArticleHolder holder)
    {
        float height = holder.getCoverRatio();
        if (height <= 0)
        {
            height = holder.getItemView().getHeight();
        }
        return 0.2f * height;
    }

    public void pauseHolder(RecyclerView.ViewHolder viewHolder)
    {
        // Holders that are not article holders, and article holders with a null video view, are
        // ignored.
        if (viewHolder instanceof OpusArticleHolder)
        {
            ListVideoView videoView = ((OpusArticleHolder) viewHolder).bindClickListeners();
            if (videoView != null)
            {
                videoView.pausePlayback();
            }
        }
    }

    public void release()
    {
        // The player of the current view is released; the other fields are only cleared.
        if (playingView != null)
        {
            playingView.releasePlayer();
            playingView = null;
        }
        if (playingHolder != null)
        {
            playingHolder = null;
        }
        if (lastHolder != null)
        {
            lastHolder = null;
        }
    }

    public void onChildrenChanged(ViewGroup parent, int count)
    {
        // After the choice, the current view's texture view is re-attached when the last examined
        // holder was an article holder.
        updatePlayback(parent, count);
        if (playingView != null && lastHolder instanceof OpusArticleHolder)
        {
            playingView.addTextureView();
        }
    }

    public void playHolder(RecyclerView.ViewHolder viewHolder)
    {
        if (viewHolder instanceof OpusArticleHolder)
        {
            OpusArticleHolder currHolder = (OpusArticleHolder) viewHolder;
            ListVideoView videoView = currHolder.bindClickListeners();
            if (!currHolder.isVideo())
            {
                return;
            }
            // A different cell pauses the current video first.
            if (playingHolder != currHolder)
            {
                pausePlaying();
            }

            playingView = videoView;
            playingHolder = currHolder;
            // A view without its texture view gets one; otherwise startWhenReady is called.
            if (!videoView.hasTextureView())
            {
                videoView.addTextureView();
            }
            else
            {
                videoView.startWhenReady();
            }
        }
    }

    public void pausePlaying()
    {
        // Pauses without clearing playingView or playingHolder.
        if (playingView != null)
        {
            playingView.pausePlayback();
        }
    }
}
