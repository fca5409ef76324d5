/*
 * Skin page listener for MainPage. On success it applies the skin text and closes the skin
 * activity; on failure it prepares the change again and applies the text without closing. On an ad
 * success it closes the activity, stores the ad id in the page and in preferences, then plays the
 * ad resource.
 */
package cn.garmevio.home.home4;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.home.home4.widget.CommonSkinPage;

import com.elnenor.admasterlibs.data.AbsAdRes;

class SkinAdCallback implements CommonSkinPage.SkinPageListener
{
    final MainPage page;
    final String adSkinText;
    final AbsAdRes adRes;

    SkinAdCallback(MainPage page, String adSkinText, AbsAdRes adRes)
    {
        this.page = page;
        this.adSkinText = adSkinText;
        this.adRes = adRes;
    }

    @Override
    public void onSkinSuccess()
    {
        // This flag is static, so it is shared by every MainPage instance.
        MainPage.skinApplied = true;
        page.applySkin(adSkinText);
        SiteLauncher.finishActivity(page.getContext());
        page.skinPage = null;
    }

    @Override
    public void onSkinFailure()
    {
        page.prepareSkinChange();
        page.applySkin(adSkinText);
    }

    @Override
    public void onSkinAdSuccess(String res_path, String music_path)
    {
        SiteLauncher.finishActivity(page.getContext()); page.skinPage = null;
        page.skinAdId = adRes.mAdId;
        PreferenceUtils.saveString(page.getContext(), (Object)"skin_ad_res_id", adRes.mAdId);
        page.playSkinAd(res_path, 800);
    }
}
