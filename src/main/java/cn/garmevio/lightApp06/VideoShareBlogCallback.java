/*
 * Finishes Weibo authorization for a ShareClickListener's page and then starts the share. On
 * success every returned credential, along with the current time in seconds, is saved in
 * SettingManager. The page then chooses between an image share, a video share and a dialog. On
 * failure one of two toasts is shown, depending on the Weibo helper's status.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class VideoShareBlogCallback implements cn.garmevio.blogcore.WeiboShare.AuthCallback
{
    final ShareClickListener holder;

    VideoShareBlogCallback(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onSuccess(String uid, String accessToken, String refreshToken, String screenName, String iconURL) {
        // Whole seconds since the epoch as text: 12345678 ms is saved as "12345".
        String time = String.valueOf(System.currentTimeMillis() / 1000);

        cn.garmevio.setting.SettingManager.getInstance(this.holder.page.getContext()).setWeiboRefreshToken(refreshToken);
        cn.garmevio.setting.SettingManager.getInstance(this.holder.page.getContext()).setWeiboUid(uid);
        cn.garmevio.setting.SettingManager.getInstance(this.holder.page.getContext()).setWeiboSaveTime(time);
        cn.garmevio.setting.SettingManager.getInstance(this.holder.page.getContext()).setWeiboNickname(screenName);
        cn.garmevio.setting.SettingManager.getInstance(this.holder.page.getContext()).setWeiboIconUrl(iconURL);
        cn.garmevio.setting.SettingManager.getInstance(this.holder.page.getContext()).setWeiboAccessToken(accessToken);

        // A live bitmap takes priority, so it shares as an image even when videoPath points to an
        // existing file.
        if (this.holder.page.bitmap != null && !this.holder.page.bitmap.isRecycled()) {
            this.holder.page.shareWeiboImage(this.holder.page.videoPath);
        } else if (this.holder.page.videoPath != null && new java.io.File(this.holder.page.videoPath).exists()) {
            // Without activityInfo, the video goes straight to Weibo when the app is installed, or
            // else a confirm dialog leads to VideoShareLoginCheck. With activityInfo, an edit
            // dialog leads to VideoShareUploadHandler.
            if (this.holder.page.activityInfo == null) {
                if (this.holder.page.weiboShare.isWeiboInstalled()) {
                    this.holder.page.shareWeiboVideo(this.holder.page.videoPath);
                } else {
                    this.holder.page.showConfirmDialog(2, new VideoShareLoginCheck(this));
                }
            } else {
                // When needAdReport is set, scanFile is called with a fixed string before the edit
                // dialog opens.
                if (this.holder.page.needAdReport) {
                    cn.garmevio.utils.MediaUtils.scanFile(this.holder.page.getContext(), "http://tracker.example/track/CAMPAIGN_ID/PLACEMENT_ID/?url=https://assets.example/images/blank.gif");
                }

                this.holder.page.showEditDialog(2, new VideoShareUploadHandler(this));
            }
        } else {
            // Reached when there is no live bitmap and videoPath is null or names no existing
            // file, so only a not-found toast is shown.
            android.widget.Toast.makeText(this.holder.page.getContext(), this.holder.page.getResources().getString(R.string.share_video_not_found), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure() {
        // Every status except one specific value gets the login-failed toast. That one value gets
        // the Weibo-not-installed toast instead.
        if (holder.page.weiboShare.status != 20496) {
            cn.garmevio.share.SharePage.showToast(holder.page.getContext(), holder.page.getResources().getString(R.string.share_sina_login_failed), android.widget.Toast.LENGTH_LONG);
        } else {
            android.widget.Toast.makeText(holder.page.getContext(), holder.page.getContext().getResources().getString(R.string.share_weibo_not_installed), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
