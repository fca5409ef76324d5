/*
 * Fills the feature menu page when the feature manager delivers data. Banner items go to the
 * beauty-service section, grouped items go to four sections, and click-ad results go either to the
 * activity banner or to the ad cell. Each section is shown and refreshed when its list has items,
 * and in the grouped path a missing or empty list hides it. The handler writes straight into the
 * page's views and fields, including activityClickUrl, which PageClickHandler later sends to the
 * callback when the activity cell is tapped.
 */
package cn.garmevio.featuremenu.page;

import android.view.View;

import cn.garmevio.adMaster.data.ClickAdRes;
import cn.garmevio.featuremenu.cell.ActivityCell;
import cn.garmevio.featuremenu.cell.AdCell;
import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.featuremenu.model.FeatureItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FeatureDataHandler implements AppFeatureManager.FeatureDataListener {
    private final FeatureMenuPage page;

    FeatureDataHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onBannerListLoaded(List<FeatureItem> featureItems) {
        // A null or empty banner list leaves the section unchanged, whereas the grouped path below
        // hides a section whose list is empty.
        if (null != featureItems && featureItems.size() > 0) {
            if (page.beautyServiceView.getVisibility() != View.VISIBLE) {
                page.beautyServiceView.setVisibility(View.VISIBLE);
            }
            page.beautyServiceView.setInfo(featureItems);
            page.beautyServiceView.refresh();
        }
    }

    @Override
    public void onFeatureGroupsLoaded(Map<AppFeatureManager.FeatureGroup, List<FeatureItem>> featureItemsList) {

        //按登录状态显示积分按钮
        boolean isLogin = AppFeatureManager.getInstance().isLogin();
        // The credit button follows the login state every time groups arrive, even when the map
        // has no BeautyService key.
        page.topBar.setCreditButtonVisibility(isLogin);

        // Sections change only when the map holds a BeautyService key. Any of the other three
        // groups may be absent, in which case get returns null and that section is hidden below.
        if (featureItemsList.containsKey(AppFeatureManager.FeatureGroup.BeautyService)) {
            List<FeatureItem> buainfos = featureItemsList.get(AppFeatureManager.FeatureGroup.BeautyService);
            List<FeatureItem> perinfos = featureItemsList.get(AppFeatureManager.FeatureGroup.PersonalizedService);
            List<FeatureItem> moreinfos = featureItemsList.get(AppFeatureManager.FeatureGroup.MoreSupport);
            List<FeatureItem> thininfos = featureItemsList.get(AppFeatureManager.FeatureGroup.ThirdPartService);
            if (null != buainfos && buainfos.size() > 0) {
                if (page.beautyServiceView.getVisibility() != View.VISIBLE) {
                    page.beautyServiceView.setVisibility(View.VISIBLE);
                }
                page.beautyServiceView.setInfo(buainfos);
                page.beautyServiceView.refresh();
            } else {
                // A null or empty list hides the section without calling setInfo or refresh on it.
                page.beautyServiceView.setVisibility(View.GONE);
            }
            if (null != perinfos && perinfos.size() > 0) {
                if (page.personalizedServiceView.getVisibility() != View.VISIBLE) {
                    page.personalizedServiceView.setVisibility(View.VISIBLE);
                }
                page.personalizedServiceView.setInfo(perinfos);
                page.personalizedServiceView.refresh();
            } else {
                page.personalizedServiceView.setVisibility(View.GONE);
            }
            if (null != moreinfos && moreinfos.size() > 0) {
                if (page.moreSupportView.getVisibility() != View.VISIBLE) {
                    page.moreSupportView.setVisibility(View.VISIBLE);
                }
                page.moreSupportView.setInfo(moreinfos);
                page.moreSupportView.refresh();
            } else {
                page.moreSupportView.setVisibility(View.GONE);
            }
            if (null != thininfos && thininfos.size() > 0) {
                if (page.thirdPartServiceView.getVisibility() != View.VISIBLE) {
                    page.thirdPartServiceView.setVisibility(View.VISIBLE);
                }
                page.thirdPartServiceView.setInfo(thininfos);
                page.thirdPartServiceView.refresh();
            } else {
                page.thirdPartServiceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClickAdsLoaded(List<ClickAdRes> clickAds, boolean isTitle) {
        List<AdCell.AdInfo> adinfos;
        // A null list changes nothing. An empty list still reaches the tail, which gives the ad
        // cell an empty array or runs the banner visibility check.
        if (null != clickAds) {
            adinfos = new ArrayList<>();
            for (ClickAdRes info : clickAds) {
                // In title mode every result writes to the same banner, so the last result's title
                // and click URL are the ones kept; with three results, only the third remains.
                if (isTitle) {
                    page.activityCell.setBusinessActivityTitle(info.mTitle);
                    page.activityClickUrl = info.mClick;
                } else {
                    AdCell.AdInfo data = new AdCell.AdInfo();
                    String[] tempUrl = info.url_adm;
                    // Results with no image URL are dropped, and only the first entry of url_adm
                    // becomes the image.
                    if (null != tempUrl && tempUrl.length > 0) {
                        data.imageUrl = tempUrl[0];
                        data.linkUrl = info.mClick;
                        data.imageUrls = info.mClickTjs;
                        data.type = info.m_tjId;
                        adinfos.add(data);
                    }
                }
            }
            if (!isTitle) {
                // The array is sized to the list, so toArray fills it in list order and the ad
                // cell receives every collected entry.
                AdCell.AdInfo[] datas2 = new AdCell.AdInfo[adinfos.size()];
                page.adCell.setAdInfo(adinfos.toArray(datas2));
            } else {
                // The banner is shown again only while ActivityCell.sVisible is false, so a banner
                // closed through ActivityBannerCloseListener stays hidden on later loads.
                if (page.activityCell.getVisibility() != View.VISIBLE && !ActivityCell.sVisible) {
                    page.activityCell.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
