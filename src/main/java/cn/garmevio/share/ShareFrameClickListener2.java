/*
 * Handles taps in a ShareFrame. The preview image sends the saved path to the share page's
 * previewListener. Each share item checks the network, records a camera or editing statistic
 * chosen by fromCamera, passes ad track URLs to MediaUtils.scanFile, and then shares, either
 * through sharePage.shareWithAd when showAdFlag is set or through setContentAndPic, shareTo and
 * frame.sendShare in that order. The share codes are 2, 10004, 10000, 10001, 3, 6, 7 and 10005 for
 * shareItem5, 4, 1, 2, 3, 6, 8 and 7. Only items 5, 4 and 3 change frame.counter.
 */
package cn.garmevio.share;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.setting.SettingPage;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.utils.MediaUtils;

import my.zaldeZo.R;

class ShareFrameClickListener2 implements View.OnClickListener
{
    final ShareFrame frame;
    ShareFrameClickListener2(ShareFrame tar)
    {
        frame = tar;
    }

    public void onClick(View v)
    {
        // Taps during the frame's animation are dropped before any statistic or share.
        if(frame.animating)
            return;

        // The view is matched by identity against the frame's fields; a view that matches none of
        // them is ignored.
        if(v == frame.previewImage) {
            // Only the camera flow records a preview statistic; the editing flow opens the preview
            // without one.
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_点击照片查看);
            // If sharePage or its previewListener is null, the tap does nothing more.
            if(frame.sharePage != null && frame.sharePage.previewListener != null)
                frame.sharePage.previewListener.onPreview(frame.getShareSavePath());
        }
        else if(v == frame.shareItem5)
        {
            // Without a network the item shows a toast and returns before the statistic is
            // tracked, so such taps are not counted; every share item below follows the same
            // order.
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到新浪);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到新浪);

            // counter is set before branching, so it holds 2 on both paths.
            frame.counter = 2;
            // When the share mode is off, the picture goes to Weibo (2) alone; with the mode on,
            // with the text, its ad tracking and the share's report.
            if (!SettingPage.isWeixinShareMode(frame.context)) {
                frame.sharePage.shareTo(2);
            }
            else {
                // For this item the ad's trackUrl is passed to scanFile only in share mode; with
                // the mode off nothing is passed.
                if (frame.sharePage.adRes != null) {
                    MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
                }

                // The default text stays unless the ad carries a non-null shareText.
                String aid = "#\u7f8e\u4eba\u76f8\u673a#https://www.share.example/beauty_camera/wap/index.php";
                if (frame.sharePage.adRes != null && frame.sharePage.adRes.shareText != null) {
                    aid = frame.sharePage.adRes.shareText;
                }
                // report the share to the ad tracker
                if (frame.hasTrackingAd)
                    MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
                // The ad path skips the default text and passes adRes.shareText straight to
                // shareWithAd, so adRes has to be non-null whenever showAdFlag is set.
                if (frame.showAdFlag) {
                    frame.sharePage.shareWithAd(frame.getShareSavePath(), frame.sharePage.adRes.shareText, 2);
                }
                else {
                    // Order is content and picture first, then the Weibo share, then sendShare
                    // with the same text, path and code 2.
                    frame.sharePage.setContentAndPic(aid, frame.getShareSavePath());

                    frame.sharePage.shareTo(2);
                    // sendShare receives the same text and path that setContentAndPic received,
                    // with the same code as shareTo.
                    frame.sendShare(aid, frame.getShareSavePath(), 2);
                }
            }
        } else if(v == frame.shareItem4) {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if (frame.fromCamera) {
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到QQ空间);
            } else {
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到QQ空间);
            }
            // The counter value matches the share code 10004 used below.
            frame.counter = 10004;
            String aid = "#\u7f8e\u4eba\u76f8\u673a#https://www.share.example/beauty_camera/wap/index.php";
            // Unlike shareItem5, any non-null adRes replaces the default text, even when its
            // shareText is null.
            if (frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
                aid = frame.sharePage.adRes.shareText;
            }
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
            if (frame.showAdFlag) {
                // Here shareWithAd receives aid, so the ad path and the plain path use the same
                // text.
                frame.sharePage.shareWithAd(frame.getShareSavePath(), aid, 10004);
            } else {
                frame.sharePage.setContentAndPic(aid, frame.getShareSavePath());

                frame.sharePage.shareTo(10004);
                // Called after shareTo, with the same text, path and code 10004.
                frame.sendShare(aid, frame.getShareSavePath(), 10004);
            }
        } else if(v == frame.shareItem1)
        {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到微信好友);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到微信好友);
            // For this item the tracking URL is passed before the ad's trackUrl, and both calls
            // run before checkLogin, so they happen even when the login check fails.
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
            if(frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
            }
            // checkLogin(4) gates the share; when it returns false nothing is shared and counter
            // is left as it was.
            if(frame.sharePage.checkLogin(4)) {
                if (frame.showAdFlag) {
                    // The ad path reads adRes.shareText directly, so adRes has to be non-null when
                    // showAdFlag is set.
                    frame.sharePage.shareWithAd(frame.getShareSavePath(), frame.sharePage.adRes.shareText, 10000);
                } else {
                    // No content text is set; sendShare then receives frame.adUrl in the text
                    // position, together with the saved path and code 10000.
                    frame.sharePage.setContentAndPic(null, frame.getShareSavePath());

                    frame.sharePage.shareTo(10000);
                    frame.sendShare(frame.adUrl, frame.getShareSavePath(), 10000);
                }
            }
        }
        else if(v == frame.shareItem2)
        {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到朋友圈);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到朋友圈);
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");

            if(frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
            }

            // Same flow as shareItem1, but gated by checkLogin(5) and shared with code 10001.
            if(frame.sharePage.checkLogin(5)) {
                if (frame.showAdFlag) {
                    frame.sharePage.shareWithAd(frame.getShareSavePath(), frame.sharePage.adRes.shareText, 10001);
                } else {
                    // Null content, then sendShare with frame.adUrl and code 10001, after shareTo.
                    frame.sharePage.setContentAndPic(null, frame.getShareSavePath());

                    frame.sharePage.shareTo(10001);
                    frame.sendShare(frame.adUrl, frame.getShareSavePath(), 10001);
                }
            }
        }
        else if(v == frame.shareItem3)
        {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到QQ好友);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到QQ好友);

            // The counter is set to 3, which matches the share code used below.
            frame.counter = 3;

            // The literal default is replaced by adRes.shareText whenever adRes is non-null, even
            // if that text is null.
            String weibo = "图片";
            if(frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
                weibo = frame.sharePage.adRes.shareText;
            }
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
            if (frame.showAdFlag) {
                // The same weibo text is used on both the ad path and the plain path.
                frame.sharePage.shareWithAd(frame.getShareSavePath(), weibo, 3);
            } else {
                frame.sharePage.setContentAndPic(weibo, frame.getShareSavePath());

                frame.sharePage.shareTo(3);
                frame.sendShare(weibo, frame.getShareSavePath(), 3);
            }
        }
        else if(v == frame.shareItem6)
        {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到facebook);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到facebook);
            // Items 6, 8 and 7 share one shape: counter is not changed, there is no login check,
            // and sendShare receives null content and frame.adUrl; only the statistic and the code
            // differ, 6, 7 and 10005.
            if(frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
            }
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
            if (frame.showAdFlag) {
                // The ad path reads adRes.shareText, so adRes has to be non-null when showAdFlag
                // is set.
                frame.sharePage.shareWithAd(frame.getShareSavePath(), frame.sharePage.adRes.shareText, 6);
            } else {
                frame.sharePage.setContentAndPic(null, frame.getShareSavePath());

                frame.sharePage.shareTo(6);
                frame.sendShare(frame.adUrl, frame.getShareSavePath(), 6);
            }
        }
        else if(v == frame.shareItem8)
        {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到twitter);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到twitter);
            if(frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
            }
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");

            // shareItem8 uses code 7, the same in shareWithAd, shareTo and sendShare.
            if(frame.showAdFlag){
                frame.sharePage.shareWithAd(frame.getShareSavePath(), frame.sharePage.adRes.shareText, 7);
            }
            else {
                frame.sharePage.setContentAndPic(null, frame.getShareSavePath());

                frame.sharePage.shareTo(7);
                frame.sendShare(frame.adUrl, frame.getShareSavePath(), 7);
            }
        }
        else if(v == frame.shareItem7)
        {
            if (!NetworkUtils.isNetworkConnected(frame.context)) {
                Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
                return;
            }
            if(frame.fromCamera)
                StatTracker.trackResId(frame.getContext(), R.integer.拍照_预览_保存_分享到ins);
            else
                StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_分享到ins);
            if(frame.sharePage.adRes != null) {
                MediaUtils.scanFile(frame.getContext(), frame.sharePage.adRes.trackUrl);
            }
            if (frame.hasTrackingAd)
                MediaUtils.scanFile(frame.getContext(), "http://ssp.ads.example/tj/fad9e60de5/0089902535/?url=https://oss.ads.example/ams/20180207/17/020180207172743_9896_9915730306.gif");

            // shareItem7 uses code 10005 on both paths.
            if(frame.showAdFlag){
                frame.sharePage.shareWithAd(frame.getShareSavePath(), frame.sharePage.adRes.shareText, 10005);
            }
            else {
                frame.sharePage.setContentAndPic(null, frame.getShareSavePath());

                frame.sharePage.shareTo(10005);
                frame.sendShare(frame.adUrl, frame.getShareSavePath(), 10005);
            }
        }
    }
}
