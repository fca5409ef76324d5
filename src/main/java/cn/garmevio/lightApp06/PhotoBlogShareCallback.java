package cn.garmevio.lightApp06;

/**
 * Handles the Weibo share result for the photo page. Only success with status 0 counts as a
 * completed share.
 */
class PhotoBlogShareCallback implements cn.garmevio.blogcore.WeiboShare.ShareCallback
{
    final BeautyPhotoPage page;

    PhotoBlogShareCallback(BeautyPhotoPage p) {
        this.page = p;
    }

    @Override
    public void onResult(boolean succeeded, int status) {
        if (succeeded) {
            switch (status) {
                // Status 0 tracks the event, deducts credits and records share completion, besides
                // showing the toast.
                case 0:
                    cn.garmevio.statistics.StatTracker.trackEventWithValue(page.getContext(), page.statTag, 2131362261, page.getResources().getString(2131822567));

                    cn.garmevio.share.ShareManager.deductCredits(page.getContext());

                    cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(2131822126), android.widget.Toast.LENGTH_LONG);
                    cn.garmevio.statistics.MyBeautyStat.onShareComplete(cn.garmevio.statistics.MyBeautyStat.BlogType.微博, 2131822852);
                    break;
                case 1:
                    cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(2131822124), android.widget.Toast.LENGTH_LONG);
                    break;
                // Statuses 2 and -10086 show the same toast as an outright failure. Other statuses
                // show nothing.
                case 2:
                case -10086:
                    cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(2131822125), android.widget.Toast.LENGTH_LONG);
                    break;
            }
        } else {
            // Any failure shows that same toast, whatever the status.
            cn.garmevio.share.SharePage.showToast(page.getContext(), page.getResources().getString(2131822125), android.widget.Toast.LENGTH_LONG);
        }
    }
}
