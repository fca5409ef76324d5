/*
 * Lazily created singleton that gives BaseResLoader the cache file path and request URL for filter
 * recommendations, and copies the name and filter mask colour from matching theme records onto
 * each recommendation.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class FilterRecommendCache extends BaseResLoader{

    private static FilterRecommendCache instance;
    /**
     * Built from MaterialConfig.getInstance() when this class is initialized, so
     * MaterialConfig.initInstance must have run first or this line throws NullPointerException.
     */
    public static final String filterCachePath = MaterialConfig.getInstance().rootDir+"/filter_cache.xxxx";

    protected final String url = "http://material.example/API/beauty_camera/recommend/android.php?type=8&version=美人相机v4.0.0";

    private FilterRecommendCache(){}

    public static synchronized FilterRecommendCache getInstance(){
        if(instance == null){
            instance = new FilterRecommendCache();
        }
        return instance;
    }

    @Override
    protected void applyThemeInfo(ArrayList<RecommendRes> recommendResArrayList, ArrayList<ThemeRes> themeResArrayList) {
        if(recommendResArrayList != null && themeResArrayList != null){
            int size = recommendResArrayList.size();
            for(int i =0;i<size;i++){
                RecommendRes recommendRes = recommendResArrayList.get(i);
                // Matched by id; a recommendation without a theme match keeps its own name and
                // colour.
                ThemeRes themeRes = ResUtils.removeById(themeResArrayList,recommendRes.m_id);
                if(themeRes != null){
                    recommendRes.m_name = themeRes.m_name;
                    recommendRes.m_bkColor = themeRes.m_filter_mask_color;
                }
            }
        }
    }

    @Override
    protected String getCachePath(Context context) {
        return filterCachePath;
    }

    @Override
    protected String getUrl(Context context) {
        return url;
    }

}
