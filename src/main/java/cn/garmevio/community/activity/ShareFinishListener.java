/*
 * Closes the given BeautyCommunityActivity when ShareManager reports back, either through
 * onShareResult, whose result is ignored, or through onShareFinished, which the image handlers
 * call when no image can be found.
 */
package cn.garmevio.community.activity;

import cn.garmevio.community.share.ShareManager;

class ShareFinishListener implements ShareManager.ShareListener {

    final BeautyCommunityActivity activity;

    ShareFinishListener(BeautyCommunityActivity beautyCommunityActivity) {
        activity = beautyCommunityActivity;
    }

    @Override
    public void onShareResult(Object result) {

        activity.finish();
    }

    @Override
    public void onShareFinished() {

        activity.finish();
    }
}
