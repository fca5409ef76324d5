/*
 * Site with id 92 that creates the CommunityPageV2 page and passes itself to it, holding a
 * HomeSiteConfig for URL handling. Its page hooks are empty. openPendingCampaign opens, once, a
 * CampaignInfo left in the site's extras under "itemOpenIndex".
 */
package cn.garmevio.community.site;

import android.content.Context;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.community.CommunityPageV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.site.HomeCmd;

public class CommunitySite extends BaseSite {
    public HomeCmd.HomeSiteConfig cmdProc;

    public CommunitySite() {
        super(92);
        // Called from the constructor, so an override runs before a subclass's own field
        // initializers.
        this.initCmdProc();
    }

    @Override
    public IPage createPage(Context context) {
        return new CommunityPageV2(context, this);
    }

    protected void initCmdProc() {
        this.cmdProc = new HomeCmd.HomeSiteConfig();
    }


    /**
     * Page lifecycle hooks; none of them do anything here.
     */
    public void onPageResume(Context context) {

    }

    public void onPageResult(int i, int i1) {

    }

    public void onPageEvent(int i, int i1) {

    }

    public void onPageUpdate(int i, int i1) {

    }

    public void openPendingCampaign(Context context) {
        if (
                this.extras != null
                        && extras.containsKey("itemOpenIndex")) {
            Object itemObj = extras.get("itemOpenIndex");
            // Removed before the type check, so the entry is consumed even when it is not a
            // CampaignInfo, and a second call finds nothing.
            this.extras.remove("itemOpenIndex");
            if (itemObj instanceof CampaignInfo) {
                CampaignInfo item = (CampaignInfo) itemObj;
                ClickHandler.handleUrl(context, item.getOpenUrl(), cmdProc, item);
            }
        }
    }
}
