/*
 * Turns the result of a Weibo share from BeautyPhotoPage into toasts and statistics. Only a
 * succeeded result with status 0 records the share event, deducts credits and reports completion.
 * Status 1 shows a cancelled toast, and status 2, status -10086 or any unsucceeded result shows a
 * failure toast.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class PhotoBlogShareCallback implements cn.garmevio.blogcore.WeiboShare.ShareCallback
{
    final BeautyPhotoPage page;

    PhotoBlogShareCallback(BeautyPhotoPage p) {
        this.page = p;
    }

    @Override
    public void onResult(boolean succeeded, int status) {
        if (succeeded) {
            // A succeeded result whose status is not 0, 1, 2 or -10086 matches no case and shows
            // nothing.
            switch (status) {
                case 0:
                    cn.garmevio.statistics.StatTracker.trackEventWithValue(page.getContext(), page.statTag, R.integer.拍照_动态贴纸_预览_分享_分享到新浪, page.getResources().getString(R.string.beauty_photo_stat_value));

                    // Credits are deducted only on this confirmed-success path, after the event
                    // has been tracked.
                    cn.garmevio.share.ShareManager.deductCredits(page.getContext());

                    cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_succeeded), android.widget.Toast.LENGTH_LONG);
                    cn.garmevio.statistics.MyBeautyStat.onShareComplete(cn.garmevio.statistics.MyBeautyStat.BlogType.微博, R.string.beauty_photo_stat_share_page);
                    break;
                case 1:
                    cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_cancelled), android.widget.Toast.LENGTH_LONG);
                    break;
                case 2:
                case -10086:
                    cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_failed), android.widget.Toast.LENGTH_LONG);
                    break;
            }
        } else {
            cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_failed), android.widget.Toast.LENGTH_LONG);
        }
    }
}
