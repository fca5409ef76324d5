/*
 * Runs a single local HTTP proxy cache so that remote video URLs are downloaded to files on the SD
 * card and can be reused. Callers get the shared instance, then pass a URL to setVideoUrl, which
 * turns it into a proxy URL and starts a download through that proxy, so the file fills the cache.
 * Either shutDown overload stops the server and clears the static instance. After that, the next
 * getInstance call builds a fresh server rather than reusing the stopped one.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.content.Context;
import android.util.Log;

import com.velrivex.utils.Utils;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.garnefen.circle.Constant;

import java.io.File;

public class CacheVideoManager {

    private static CacheVideoManager mManager;
    private HttpProxyCacheServer mCacheSever;
    /**
     * Built once per instance from the SD card root plus the constant sub-path, and used as the
     * proxy's cache directory.
     */
    private String videoCachePath = Utils.getSdcardPath()+ Constant.PATH_PAGE_VIDEO_CACHE;
    /**
     * The first Context passed builds the proxy server. Later calls get that instance and their
     * Context is ignored, until a shutDown lets the next call build a new one.
     */
    public static CacheVideoManager getInstance(Context context) {
        if(mManager==null){
            synchronized (CacheVideoManager.class){
                if(mManager==null){
                    mManager = new CacheVideoManager(context);
                }
            }
        }
        return mManager;
    }
    /**
     * Only logs progress; it is registered per original URL in setVideoUrl and removed in
     * shutDown.
     */
    private CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            Log.i("aaa","onCacheAvailable: "+file+"  "+url+"  "+percentsAvailable);
        }
    };
    private CacheVideoManager(Context context){
        mCacheSever = getProxy(context);
    }

    public void setVideoUrl(String url){
        if(this.mCacheSever != null){
            // The listener below is keyed by the original URL, while the download must use the
            // proxy URL so the proxy stores the bytes it serves.
            String proxyUrl = mCacheSever.getProxyUrl(url);
            Log.i("aaa","setVideoUrl: "+proxyUrl);
            mCacheSever.registerCacheListener(mCacheListener,url);
            DownloadUtil.getInstance().download(proxyUrl);
        }
    }
    /**
     * Removes this listener from every URL it was registered for. Nulling mManager is what lets
     * getInstance build a new server afterwards.
     */
    public void shutDown(){
       mCacheSever.unregisterCacheListener(mCacheListener);
       mCacheSever.shutdown();
       mManager = null;
    }
    /**
     * Unlike the no-argument overload, this unregisters the listener for this one URL only, yet it
     * still stops the whole server.
     */
    public void shutDown(String url){
       mCacheSever.unregisterCacheListener(mCacheListener,url);
       mCacheSever.shutdown();
       mManager = null;
    }
    private HttpProxyCacheServer getProxy(Context context) {
        return  new HttpProxyCacheServer.Builder(context)
                .fileNameGenerator(new MyFileNameGenerator())
                .maxCacheSize( 1024 * 1024 * 1024)
                .cacheDirectory(new File(videoCachePath))
                .build();
    }
    class MyFileNameGenerator implements FileNameGenerator {
        @Override
        public String generate(String url) {
            // The same URL always hashes to the same name, so a repeated request finds the file
            // already cached; the ".cmp4" suffix marks cache files.
            return Utils.stringToMD5(url) + ".cmp4";
        }
    }
}
