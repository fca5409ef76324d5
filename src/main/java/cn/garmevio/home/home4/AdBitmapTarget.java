/*
 * Glide target for the live-entry cover. A loaded bitmap fills MainPage's live cover and title,
 * and a request that stops before any cover has loaded still refreshes the live view.
 */
package cn.garmevio.home.home4;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AdBitmapTarget extends SimpleTarget<Bitmap>
{
    final LiveDataCallback holder;
    final String coverUrl;
    final String title;

    AdBitmapTarget(LiveDataCallback holder, String coverUrl, String title)
    {
        this.holder = holder;
        this.coverUrl = coverUrl;
        this.title = title;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Refreshes only if no cover has been loaded and Home4Page.launching is clear.
        if(!holder.page.liveLoaded && !Home4Page.launching)
        {
            holder.page.refreshLiveView();
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
    {
        if(resource != null)
        {
            holder.page.liveLoaded = true;
            // The second constructor argument becomes liveUrl; LiveDataCallback passes the
            // campaign's open link here.
            holder.page.liveUrl = coverUrl;
            holder.page.liveTitle.setText(title);
            holder.page.liveCover.setImageBitmap(resource);
            if(!Home4Page.launching)
            {
                holder.page.refreshLiveView();
            }
        }
    }
}
