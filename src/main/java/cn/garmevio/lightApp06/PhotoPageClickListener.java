/*
 * Handles taps on BeautyPhotoPage's three controls: left goes back, right opens the share panel
 * and center saves the picture. A save first prepares the share image and stops with a failure
 * toast if that fails. Otherwise it sends any pending save statistics and toasts success. It then
 * routes a community page to login or publishing, or tells a non-community page that the save
 * finished.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import my.zaldeZo.R;

class PhotoPageClickListener extends cn.garmevio.utils.ScaleTouchListener
{
    final BeautyPhotoPage page;

    PhotoPageClickListener(BeautyPhotoPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        if (v == page.leftPanel) {
            page.onBack();
        } else if (v == page.centerButton) {
            cn.garmevio.statistics.MyBeautyStat.onClickByRes(R.string.beauty_photo_stat_save);

            if (!page.prepareShareImage()) {
                // A failed prepare leaves imageCached false and stops before any statistics or
                // navigation.
                page.imageCached = false;
                page.showToast(R.string.beauty_photo_save_failed);
                return;
            }

            // Save stats are reported once. statParams is cleared after sending, so a second
            // save reports nothing.
            if (page.statParams != null && page.statParams.key != null) {
                cn.garmevio.statistics.MyBeautyStat.onSaveStat(
                        page.statParams.category,
                        page.statParams.key,
                        page.statParams.extraLabel,
                        page.statParams.extraInfo,
                        page.statParams.value);
                page.statParams = null;
            }

            page.showToast(R.string.beauty_photo_saved);

            if (page.community) {
                // A logged-out community user is sent to the login page instead of publishing,
                // although the save has already been toasted.
                if (!cn.garmevio.login.LoginChecker.checkLogin(page.getContext(), null)) {
                    page.pageSite.toLoginPage(page.getContext());
                    return;
                }
                if (page.pageSite != null) {
                    // Passes cachedPicturePath and the page's statistics JSON to the publish page,
                    // with 1 as the fourth argument.
                    page.pageSite.toPublishPage(page.getContext(), page.cachedPicturePath, null, 1, page.getStatisticsJson());
                }
            } else {
                if (page.pageSite != null) {
                    page.pageSite.onSaveFinish(page.getContext(), null);
                }
            }
        } else if (v == page.rightPanel) {
            cn.garmevio.statistics.MyBeautyStat.onClickByRes(R.string.beauty_photo_stat_share);
            page.showSharePanel();
        }
    }
}
