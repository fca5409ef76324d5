/*
 * Site for the filter screen: it builds a FilterPage bound to itself and offers navigation to the
 * login site, back to the caller and to the filter-management site.
 */
package cn.garmevio.filter4.site;

import android.content.Context;

import cn.garmevio.filter4.FilterPage;
import cn.garmevio.filterManage.site.FilterMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class FilterSite extends BaseSite {
    public FilterSite() {
        super(19);
    }
    @Override
    public IPage createPage(Context context) {
        return new FilterPage(context, this);
    }

    public void openLoginPage(Context context){
        SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
    }

    public void openMainPage(Context context, HashMap<String, Object> params) {
        // params is ignored; the site finishes with null data and code 0.
        SiteLauncher.finishWithData(context, null, 0);
    }

    public void openFilterManagePage(Context context, ResType type){
        // type is ignored; the management site opens with no params.
        SiteLauncher.openSite(context, FilterMoreSite.class, null, 0);
    }

    /**
     * Incoming params are discarded.
     */
    public void applyParams(HashMap<String, Object> params) { }
}
