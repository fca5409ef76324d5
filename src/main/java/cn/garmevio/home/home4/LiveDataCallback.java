/*
 * Handles the live feed for MainPage. On success it picks one campaign at random and, if the
 * campaign has a link and the Activity is alive, loads its cover through Glide into an
 * AdBitmapTarget. Otherwise the default live view is refreshed unless the app is launching. The
 * feed JSON, or an empty string, is saved under home_live_json whether or not the load succeeded.
 */
package cn.garmevio.home.home4;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.feed.loader.ImageProcessor;
import cn.garmevio.feed.model.FeedData;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.PocoApplication;

import com.bumptech.glide.Glide;
import com.velrivex.ctrls.AvatarTransformation;

class LiveDataCallback implements ImageProcessor.Callback
{
    final MainPage page;

    LiveDataCallback(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onDataLoaded(Object data, ImageProcessor.LoadError e)
    {
        String json = "";
        boolean showDefault = true;
        if(e == null)
        {
            FeedData liveData = (FeedData)data;
            // Cleared before the new attempt, so AdBitmapTarget's onStop can tell that no cover
            // has arrived.
            page.liveLoaded = false;
            if(liveData != null && liveData.campaigns != null && liveData.campaigns.size() > 0)
            {
                json = liveData.json;
                double randomValue = Math.random() * liveData.campaigns.size() + 0.5;
                // Example: with 3 campaigns and Math.random() at 0.9, the value is 3.2, truncated
                // to 3, and 3 mod 3 is 0; the modulo keeps position within 0 to size-1.
                int position = (int)randomValue % liveData.campaigns.size();
                if(position < liveData.campaigns.size())
                {
                    String link = liveData.campaigns.get(position).getOpenUrl();
                    String title = liveData.campaigns.get(position).getTitle();
                    String coverUrl = liveData.campaigns.get(position).getCoverUrl();
                    if(link != null)
                    {
                        Context context = page.getContext();
                        // Glide.with refuses a destroyed Activity, so in that case the load is
                        // skipped and the default view is shown.
                        if(context instanceof Activity && !((Activity)context).isDestroyed())
                        {
                            Glide.with(context)
                                    .load(coverUrl)
                                    .asBitmap()
                                    .transform(new AvatarTransformation(context))
                                    .into(new AdBitmapTarget(this, link, title));
                            // The target takes over refreshing the live view once its load
                            // finishes or stops.
                            showDefault = false;
                        }
                    }
                }
            }
        }
        if(showDefault && !Home4Page.launching)
        {
            page.refreshLiveView();
        }
        PreferenceUtils.saveString(PocoApplication.create().getContext(), (Object)"home_live_json", json);
    }
}
