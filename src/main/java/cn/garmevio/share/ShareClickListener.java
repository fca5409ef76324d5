/*
 * Handles the frame's main share button. After ignoring taps during animation and recording two
 * stats, it needs an available network. It rescans the page's image path when share info exists,
 * then either hands off to shareWithAd or sets the text and picture and shares to target 10006
 * directly. Without a network, it shows only a long toast.
 */
package cn.garmevio.share;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;
import my.zaldeZo.R;

class ShareClickListener extends ScaleTouchListener {
    final ShareFrame frame;

    ShareClickListener(ShareFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        if (this.frame.animating) {
            return;
        }
        StatTracker.trackResId(this.frame.getContext(), R.integer.分享到在一起);
        MyBeautyStat.trackEvent(R.string.Share_PageView_Clik_AllShare_MainMenu_Numbers);
        // The network check comes first, so an offline tap records stats but shares and scans
        // nothing.
        if (NetworkUtils.isNetworkAvailable(this.frame.context)) {
            if (this.frame.sharePage.shareInfo != null) {
                MediaUtils.scanFile(this.frame.getContext(), this.frame.sharePage.shareInfo.imagePath);
            }
            // With showAdFlag set, shareWithAd gets the path, the optional text and 10006, and the
            // direct branch below is skipped.
            if (this.frame.showAdFlag) {
                this.frame.sharePage.shareWithAd(this.frame.getShareSavePath(), this.frame.sharePage.shareInfo != null ? this.frame.sharePage.shareInfo.shareText : null, 10006);
            } else {
                String content = null;
                // The content stays null when there is no shareInfo or no text, so the picture is
                // shared on its own.
                if (this.frame.sharePage.shareInfo != null && this.frame.sharePage.shareInfo.shareText != null) {
                    content = this.frame.sharePage.shareInfo.shareText;
                }
                this.frame.sharePage.setContentAndPic(content, this.frame.getShareSavePath());
                this.frame.sharePage.shareTo(10006);
                // sendShare runs after shareTo, using the same save path and target 10006 along
                // with the frame's adUrl.
                this.frame.sendShare(this.frame.adUrl, this.frame.getShareSavePath(), 10006);
            }
        } else {
            Toast.makeText(this.frame.context, this.frame.context.getResources().getText(R.string.net_reload_text), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }
}
