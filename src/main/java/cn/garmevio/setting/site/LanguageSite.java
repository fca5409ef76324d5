/*
 * Site that creates a LanguagePage bound to itself; openLanguagePage ends the flow through
 * SiteLauncher.finishWithData with null data.
 */
package cn.garmevio.setting.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.setting.LanguagePage;

public class LanguageSite extends BaseSite {

    public LanguageSite() {
        super(119);
    }

    @Override
    public IPage createPage(Context context) {
        return new LanguagePage(context, this);
    }


    public void openLanguagePage(Context context) {
        SiteLauncher.finishWithData(context, null, 0);
    }


}
