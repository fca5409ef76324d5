/*
 * Loads the "channel_left" ad list from the cloud ad cache and downloads the images of its first
 * entry. loadAds installs a handler-bound callback that, when run with a list, downloads the first
 * entry's b items as one group and calls onAdsLoaded once that group completes, or at once if
 * there is nothing to download. It also caches and reports the list returned by the synchronous
 * read straight away. loadChannelLeftAd does the same read, starts downloads without waiting for
 * them, caches the list and returns one ad chosen by pickAd.
 */
package cn.garmevio.adMaster;

import android.content.Context;
import android.os.Handler;

import cn.garmevio.holder.IMessageHolder;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.IDownload;

import com.elnenor.admasterlibs.a.k;
import com.elnenor.resourcelibs.CallbackHolder;

import java.util.ArrayList;

/**
 * 首页左侧广告读取
 */
public class HomeLeftAd extends AbsAd
{
    public HomeLeftAd(Context context)
    {
        super(context);
    }

    @Override
    public void loadAds(final AdListCallback cb)
    {
        super.loadAds(cb);

        // Replaces any holder from an earlier call; the new holder is the one passed to the cache
        // read below.
        callbackHolder = new CallbackHolder<>(new IMessageHolder.Callback()
        {
            @Override
            public void OnHandlerRun(Object o)
            {
                // The payload must be an ArrayList of k; any other type fails this cast.
                onCacheLoaded((ArrayList<k>) o);
            }

            public void onCacheLoaded(final ArrayList<k> ars)
            {
                // Stays false when the list is null or empty or the first entry's b is empty, so
                // the list is reported at once; otherwise reporting waits for the group download.
                boolean needLoadRes = false;
                if(ars != null && ars.size() > 0)
                {
                    // Only the first entry's items are downloaded; any later entries are reported
                    // but get no downloads here.
                    k ar = ars.get(0);
                    ArrayList<com.elnenor.admasterlibs.a.a_2> list = ar.b;
                    if(list.size() > 0)
                    {
                        needLoadRes = true;
                        // Sized to the list so toArray fills this array instead of allocating a
                        // new one.
                        com.elnenor.admasterlibs.a.a_2[] imageAdRes = new com.elnenor.admasterlibs.a.a_2[list.size()];
                        list.toArray(imageAdRes);
                        // Only OnGroupComplete acts, so a group that fails never calls onAdsLoaded
                        // from this path.
                        DownloadMgr.getInstance().DownloadRes(imageAdRes, true, new AbsDownloadMgr.Callback2()
                        {
                            @Override
                            public void OnProgress(int id, IDownload res, int progress)
                            {
                            }

                            @Override
                            public void OnGroupProgress(int id, IDownload[] res, int progress)
                            {
                            }

                            @Override
                            public void OnComplete(int id, IDownload res)
                            {
                            }

                            @Override
                            public void OnFail(int id, IDownload res)
                            {
                            }

                            @Override
                            public void OnGroupComplete(int id, IDownload[] res)
                            {
                                onAdsLoaded(ars);
                            }

                            @Override
                            public void OnGroupFail(int id, IDownload[] res)
                            {
                            }
                        });
                    }
                }
                if(!needLoadRes)
                {
                    onAdsLoaded(ars);
                }
            }
        });
        // new Handler() binds to the calling thread's Looper, so the callback runs on that thread,
        // and loadAds must be called from a thread that has a Looper.
        callbackHolder.SetHandler(new Handler());

        ArrayList<k> ars = (ArrayList<k>) CloudAdMgr.getInstance(context).sync_ar_GetCloudCacheRes(context, null, callbackHolder);

        // The current cached list is stored and reported before any download ends, so onAdsLoaded
        // may run a second time from the callback.
        cacheAds(ars);

        onAdsLoaded(ars);
    }

    @Override
    protected String getAdKey()
    {
        // The same literal is passed to pickAd in loadChannelLeftAd, so both paths use one
        // placement key.
        return "channel_left";
    }

    /**
     * 获取左侧广告
     * 同步方法
     */
    public static com.elnenor.admasterlibs.a.a_2 loadChannelLeftAd(Context context)
    {
        // This holder has no handler set, and its downloads pass a null callback, so nothing here
        // waits for the images.
        ArrayList<k> ars = (ArrayList<k>) CloudAdMgr.getInstance(context).sync_ar_GetCloudCacheRes(context, null, new CallbackHolder<>(new IMessageHolder.Callback()
        {
            @Override
            public void OnHandlerRun(Object o)
            {
                onCacheLoaded((ArrayList<k>) o);
            }

            public void onCacheLoaded(final ArrayList<k> ars)
            {
                if(ars != null && ars.size() > 0)
                {
                    k ar = ars.get(0);
                    ArrayList<com.elnenor.admasterlibs.a.a_2> list = ar.b;
                    if(list.size() > 0)
                    {
                        com.elnenor.admasterlibs.a.a_2[] imageAdRes = new com.elnenor.admasterlibs.a.a_2[list.size()];
                        list.toArray(imageAdRes);
                        DownloadMgr.getInstance().DownloadRes(imageAdRes, false, null);
                    }
                }
            }
        }));
        cacheAds(ars);

        // The ad is picked from the synchronous result, possibly before its images have finished
        // downloading.
        return pickAd("channel_left", ars);
    }
}
