package cn.garmevio.eyes.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

/**
 * description: 主要用于管理 日常美容 模块下(大眼、亮眼、去眼袋)
 */

public abstract class EyesSite extends BaseSite {

    public EyesSite(int id) {
        super(id);
    }

    /**
     * Returns null here. Subclasses that show a page override this with their own page.
     */
    @Override
    public IPage createPage(Context context) {
        return null;
    }

    public abstract void launchPage(Context context, HashMap<String, Object> params);

    public abstract void applyParams(Context context, HashMap<String, Object> params);

    /**
     * 页面结果
     */
    public abstract void handleResult(Context context, HashMap<String, Object> params);

    /** Cancel: the picture as it came ("img") goes back to the page that opened the tool. */
    public void onCancel(Context context, HashMap<String, Object> params) {
        MyFramework.SITE_Back(context, params, 0);
    }



}
