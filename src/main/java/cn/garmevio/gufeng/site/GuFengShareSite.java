/*
 * Navigation entry for the share page, which creates the page and offers two ways out.
 * openShareWithCallback finishes with FaceShareAnimatorCallback, a one-second pause in place of a
 * transition. openShareOrPush passes a result back when PushNewActivity reports activities, and
 * otherwise starts the home site with the flag set.
 */
package cn.garmevio.gufeng.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gufeng.GuFengSharePage;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.push.activity.PushNewActivity;
import cn.garmevio.share.ShareAnimatorPage;

public class GuFengShareSite extends BaseSite {
    private ShareAnimatorPage shareCallback = new FaceShareAnimatorCallback(this);

    public GuFengShareSite() {
        super(127);
    }

    @Override
    public IPage createPage(Context context) {
        return new GuFengSharePage(context,this);
    }

    public void openShareWithCallback(Context context) {
        SiteLauncher.finishWithAnimation(context, null, shareCallback);
    }

    public void openShareOrPush(Context context) {
        if (PushNewActivity.hasActivities()){
            SiteLauncher.onActivityResult(context, 0,null);
        }else {
            SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class,null, 0);
        }
    }
}
