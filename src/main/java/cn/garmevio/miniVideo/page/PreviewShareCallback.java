/*
 * Connects the share dialog of the video preview page to the app. Close and finish go back through
 * videoSite or play the video again, missing login or phone binding opens the matching site, and
 * shared text publishes page.videoPath to the community with the chosen target type.
 */
package cn.garmevio.miniVideo.page;

import android.content.Context;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.login.site.LoginResultSite;
import cn.garmevio.miniVideo.MiniVideoShareDialog;

import java.util.HashMap;

/**
 * The preview's share panel: the video to the community for a signed-in user with a bound phone
 * (else the login or the bind page), and playing on once the panel is gone.
 */
class PreviewShareCallback implements MiniVideoShareDialog.ShareCallback {
    final VideoPreviewPage page;

    PreviewShareCallback(VideoPreviewPage page) {
        this.page = page;
    }

    @Override
    public void close() {
        // Closing the panel leaves the preview through the video site's onBack, with the page's
        // context.
        page.videoSite.onBack(page.getContext());
    }

    @Override
    public void onFinish() {
        // The panel is gone, so playback resumes.
        page.playVideo();
    }

    @Override
    public void onLoginRequired(Context context) {
        SiteLauncher.openSite(context, LoginResultSite.class, null, 0);
    }

    @Override
    public void onBindRequired(Context context) {
        SiteLauncher.openSite(context, BindPhoneSite.class, null, 0);
    }

    @Override
    public void onShareContent(Context context, String content, int targetType) {
        // The preview's own video file is published together with the user's text and the selected
        // target type.
        BeautyCommunityControl.getInstance().publishFromActivities(context, page.videoPath, targetType, content);
    }

    @Override
    public void onJumpToApp(Context context) {
        // Home opens with cur_mode 2, and a topData map with openFriendPage set to true is passed
        // to it; the true argument is the launch flag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cur_mode", 2);
        HashMap<String, Object> data = new HashMap<>();
        data.put("openFriendPage", true);
        params.put("topData", data);
        SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, params, 0);
    }
}
