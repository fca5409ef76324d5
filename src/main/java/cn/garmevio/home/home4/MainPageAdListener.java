/*
 * Takes an ad result, picks the image reference for the main page's ad slot based on the result's
 * concrete type, applies skin bitmaps for skin ads, and shows the image in the page's ad view.
 * Fullscreen, click and channel results each pass their mAdm through page.resolveAdm, and a skin
 * result may then replace that value with its cover. The page keeps the result and installs its
 * touch listener only when the image view reports a successful load, so a failed load leaves the
 * earlier ad state in place.
 */
package cn.garmevio.home.home4;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.garmevio.ad2.AdHelper;
import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.home.home4.motion.AdAnimations;
import cn.garmevio.resource.MaterialConfig;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;
import com.elnenor.admasterlibs.data.AbsFullscreenAdRes;
import com.elnenor.admasterlibs.data.SkinAdRes;

class MainPageAdListener implements AdHelper.AdListener {
    final MainPage page;

    MainPageAdListener(MainPage page) {
        this.page = page;
    }

    @Override
    public void onAdResult(AbsAdRes res) {
        if (res != null) {
            String adm = null;
            if (res instanceof AbsFullscreenAdRes) {
                AbsFullscreenAdRes adRes = (AbsFullscreenAdRes) res;
                adm = page.resolveAdm(adRes.mAdm);
                // Fullscreen results with m_type 4 also have their resource loaded through
                // MaterialConfig, with false and null as the other arguments.
                if (adRes.m_type == 4) {
                    MaterialConfig.getInstance().loadResource(res, false, null);
                }
            } else if (res instanceof AbsClickAdRes) {
                AbsClickAdRes adRes = (AbsClickAdRes) res;
                adm = page.resolveAdm(adRes.mAdm);
            } else if (res instanceof AbsChannelAdRes) {
                AbsChannelAdRes adRes = (AbsChannelAdRes) res;
                adm = page.resolveAdm(adRes.mAdm);
            }

            // This check runs after the type chain, so a skin result replaces the adm chosen above
            // with its skin cover whenever the static MainPage.coverEnabled is set or the page has
            // a non-empty skinCoverPath.
            if (res instanceof SkinAdRes) {
                if (MainPage.coverEnabled || !TextUtils.isEmpty(page.skinCoverPath)) {
                    adm = ((SkinAdRes) res).getSkinCover();
                }
                // For ids that AdAnimations.isBeautySkin accepts, the arc background and the drag
                // icon take bitmaps decoded from the skin's files, bgReady is set, and the feature
                // manager is refreshed.
                if (AdAnimations.isBeautySkin(res.mAdId)) {
                    page.arcBackground.setSkinBitmap(BitmapFactory.decodeFile(((SkinAdRes) res).getBg()));
                    page.dragIconView.setBitmap(BitmapFactory.decodeFile(((SkinAdRes) res).getDragIcon()));
                    page.bgReady = true;
                    AppFeatureManager.getInstance().refresh(page.getContext(), false);
                }
            }

            if (adm != null && adm.length() > 0) {
                if (page.adImageView != null) {
                    page.adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (page.adImageView.loadImage(adm)) {
                        page.adRes = res;
                        page.adImageView.setOnTouchListener(page.adTouchListener);
                    }
                }
            }
        }
    }
}
