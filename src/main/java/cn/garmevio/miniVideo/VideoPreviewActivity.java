/*
 * Opens the video preview page for a video path passed in the launching intent, or restores the
 * saved pages when the activity is recreated; the window is made translucent during site setup.
 */
package cn.garmevio.miniVideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.garmevio.framework.BaseFwActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.site.VideoPreviewActivitySite;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPreviewActivity extends BaseFwActivity<VideoPreviewActivitySite> {

    @Override
    protected void restoreOrStart(Context context, Bundle savedInstanceState, boolean change) {
        super.restoreOrStart(context, savedInstanceState, change);
        ArrayList<BaseSite> siteList = SiteManager.getSites();
        if(siteList != null && siteList.size() > 0){
            //系统回收后 重新回复
            SiteManager.restore(context, savedInstanceState);
        }else {
            //首次启动
            Intent intent = getIntent();
            if (intent != null) {
                // The extra keys differ from the page's parameter keys: videoPath becomes
                // video_path, while templateRes keeps its name.
                String path = intent.getStringExtra("videoPath");
                // Null when the extra is absent; it is passed on as is.
                TemplateRes res = (TemplateRes) intent.getSerializableExtra("templateRes");
                // With a null or empty path, no page is opened.
                if(!TextUtils.isEmpty(path)){
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("video_path", path);
                    params.put("templateRes", res);
                    site.openVideoPreviewPage(this, params);
                }
            }
        }
    }

    @Override
    protected void initSite(@Nullable Bundle savedInstanceState) {
        super.initSite(savedInstanceState);
        if (site == null)
            site = new VideoPreviewActivitySite();
        // Runs after the site exists, on every initSite call.
        ScreenUtils.setTranslucent((Context) this);
    }
}
