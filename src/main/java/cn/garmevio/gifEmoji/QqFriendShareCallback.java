/*
 * Turns the result code of a QQ friend GIF share through TencentShareHelper into feedback on the
 * owning GifEmojiSharePage. Success logs statistics tagged with the page's sourceTag, calls
 * ShareManager.deductCredits and shows a success toast; other results only show a toast.
 */
package cn.garmevio.gifEmoji;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class QqFriendShareCallback implements TencentShareHelper.ShareCallback {

    final GifEmojiSharePage page;

    QqFriendShareCallback(final GifEmojiSharePage page) {
        this.page = page;
    }

    @Override
    public void onResult(int errCode) {
        // 1001 is handled as success and 1002 as cancel; every other code, unknown ones included,
        // gets the failure toast.
        if (errCode == 1001) {
            StatTracker.trackResIdWithLabel(page.getContext(), page.sourceTag, R.integer.拍照_动态贴纸_预览_分享_gif_分享到QQ好友, page.getResources().getString(R.string.sharesdk_type_gif_emoji));
            ShareManager.deductCredits(page.getContext());
            Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
            MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ好友, R.string.贝秀设置_分享);
        } else if (errCode == 1002) {
            Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.title_cancel), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
        }
    }
}
