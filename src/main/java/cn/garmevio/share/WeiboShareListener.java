/*
 * Turns a Weibo share result into user feedback for SharePage. Only handled true with status 0
 * counts as success; it reports the share, deducts credits and logs a stat.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class WeiboShareListener implements WeiboShare.ShareCallback
{
    final SharePage page;

    WeiboShareListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onResult(boolean handled, int status) {
        // When handled is false, status is not looked at and the failure toast shows.
        if(handled) {
            switch(status) {

                case 20482:
                    SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_weibo_thumbnail_invalid), Toast.LENGTH_LONG);
                    break;

                case 0:
                    // Success uses a message dialog rather than a toast. It passes 2 with the
                    // page's shareTitle and shareContent to reportShareResult, then deducts
                    // credits; useAltStat picks the counter id.
                    SharePage.showMessage(page.hostContext, null, page.getResources().getString(R.string.share_success), null);
                    page.reportShareResult(2, page.shareTitle, page.shareContent);
                    ShareManager.deductCredits(page.getContext());
                    if(page.useAltStat) {
                        MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微博, R.string.当天内该模板成功分享的次数);
                    }
                    else {
                        MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微博, R.string.分享成功的次数);
                    }
                    break;

                case 1:
                    SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_cancel), Toast.LENGTH_LONG);
                    break;

                // -10086 and 2 share the failure toast. A handled status not listed here, such as
                // 3, produces no feedback.
                case -10086:
                case 2:
                    SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG);
                    break;
            }
        }
        else {
            SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG);
        }
    }
}
