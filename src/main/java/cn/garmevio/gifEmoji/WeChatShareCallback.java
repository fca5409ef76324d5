/*
 * Handles a WeChat friend GIF share result delivered by WxResultDispatcher. On success it logs
 * statistics with the page's sourceTag, calls ShareManager.deductCredits and shows a toast;
 * failure and cancel only toast. After any code it unregisters itself from the dispatcher.
 */
package cn.garmevio.gifEmoji;

import android.widget.Toast;

import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class WeChatShareCallback implements WxResultDispatcher.WxResultListener {

    final GifEmojiSharePage page;

    WeChatShareCallback(final GifEmojiSharePage page) {
        this.page = page;
    }

    @Override
    public void onResult(int errCode) {
        // 0: success, -4: failed, -2: cancelled
        switch (errCode) {
            case 0:{
                StatTracker.trackResIdWithLabel(page.getContext(), page.sourceTag, R.integer.拍照_动态贴纸_预览_分享_gif_分享到微信好友, page.getResources().getString(R.string.sharesdk_type_gif_emoji));
                ShareManager.deductCredits(page.getContext());
                Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微信好友, R.string.贝秀设置_分享);
            }
            break;

            case -4:{
                Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
            }
            break;

            case -2:{
                Toast.makeText(page.getContext(), page.getResources().getString(R.string.title_cancel), Toast.LENGTH_LONG).show();
            }
            break;
        }

        // Removing itself after the first result means this instance handles a single share; a
        // later share needs a listener registered again.
        WxResultDispatcher.removeListener(WeChatShareCallback.this);
    }

}
