/*
 * Lazily created singleton that gives BaseResLoader the cache path and request URL for frame
 * recommendations, and copies the theme name onto each matching recommendation.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class FrameRecommendCache extends BaseResLoader{

    private static FrameRecommendCache instance;
    /**
     * Read from MaterialConfig when the single instance is constructed, so
     * MaterialConfig.initInstance must run before the first getInstance call.
     */
    protected final String cachePath = MaterialConfig.getInstance().rootDir+"/frame2_cache.xxxx";
    protected final String url = "http://material.example/API/beauty_camera/recommend/android.php?type=7&version=美人相机v4.0.0";

    private FrameRecommendCache(){}

    public static synchronized FrameRecommendCache getInstance(){
        if(instance == null){
            instance = new FrameRecommendCache();
        }
        return instance;
    }

    @Override
    protected void applyThemeInfo(ArrayList<RecommendRes> recommendResArrayList, ArrayList<ThemeRes> themeResArrayList) {
        if(recommendResArrayList != null && themeResArrayList != null){
            int size = recommendResArrayList.size();
            for(int i =0;i<size;i++){
                ThemeRes themeRes = null;
                RecommendRes recommendRes = recommendResArrayList.get(i);
                // Matched by id; only the name is copied, and a recommendation without a match is
                // left as it is.
                themeRes = ResUtils.removeById(themeResArrayList,recommendRes.m_id);
                if(themeRes != null){
                    recommendRes.m_name = themeRes.m_name;
                }
            }
        }
    }

    @Override
    protected String getCachePath(Context context) {
        return cachePath;
    }

    @Override
    protected String getUrl(Context context) {
        return url;
    }
}
