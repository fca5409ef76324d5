/*
 * Implements the detail view's callback by forwarding each request to the owning activity, its
 * presenter or its bottom input. Author, title, photo and image requests map straight to activity
 * methods, while collect, like and follow become presenter requests. updateArticle runs the
 * frame_monitor start task list and showArticle runs the end task list. Each runs its list inside
 * the article's begin_time to end_time window on the activity's executor. Each does nothing when
 * the info, its monitor or the list is null or empty.
 */
package com.velrivex.common.opusdetailpage;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.opusdetailpage.view.OpusDetailCallback;
import com.velrivex.common.share.SharePopup;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

class OpusDetailCallbackImpl implements OpusDetailCallback {
    final OpusDetailActivity activity;
    OpusDetailCallbackImpl(OpusDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void setLoading(boolean enabled) {
        if (enabled) {
            activity.presenter.collectArticle(activity.artId);
        } else {
            activity.presenter.likeArticle(activity.artId);
        }
    }
    @Override
    public void showAuthor(String userId) {
        activity.onAuthorClick(userId);
    }
    @Override
    public void showTitle(String title) {
        activity.openExercise(title);
    }
    @Override
    public void showSubtitle(String subtitle) {
        // The subtitle string is passed to followUser unchanged as the user to follow.
        activity.presenter.followUser(subtitle);
    }
    @Override
    public void updateArticle(ArticleDetailInfo articleDetailInfo) {
        if(articleDetailInfo != null) {
            if(articleDetailInfo.frame_monitor != null) {
                if(articleDetailInfo.frame_monitor.start.size() > 0) {
                    CommonUtils.runTasksInWindow(activity.getActivityContext(), activity.executor, articleDetailInfo.begin_time, articleDetailInfo.end_time, articleDetailInfo.frame_monitor.start);
                }
            }
        }
    }
    @Override
    public void onReload() {
        // A reload makes the bottom input's keyboard visible again.
        activity.bottomInput.setKeyBoardVisibility(true);
    }
    @Override
    public void showShare(ShareInfo shareInfo) {
        // Keyboard visibility is turned off before the share popup opens over the activity's
        // content view.
        activity.bottomInput.setKeyBoardVisibility(false);
        SharePopup popup = new SharePopup(activity.getActivityContext());
        popup.setShareInfo(shareInfo);
        popup.show(activity.getContentView());
    }
    @Override
    public void showPhotoInfo(String imgUrl,String user_id,int likeNum,int commentNum) {
        activity.showPhotoInfo(imgUrl,user_id,likeNum,commentNum);
    }
    @Override
    public void showImages(ArrayList<String[]> imgs, int showType) {
        activity.showImages(imgs,showType);
    }
    @Override
    public void showLocation(ArticleDetailInfo.LocationInfoBean bean) {
        // bean must be non-null; its coordinates and location texts go to CommonUtils.openMap.
        CommonUtils.openMap(activity.getActivityContext(),bean.latitude,bean.longitude,bean.loca_summary,bean.loca_description);
    }
    @Override
    public void showMessage(String message) {
        // Sends the message through the CommunityManager singleton as an OPEN_TEMPLATE_URL message
        // that carries the activity.
        CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_TEMPLATE_URL",activity,message));
    }
    @Override
    public void showArticle(ArticleDetailInfo articleDetailInfo) {
        if(articleDetailInfo != null) {
            if(articleDetailInfo.frame_monitor != null) {
                if(articleDetailInfo.frame_monitor.end.size() > 0) {
                    CommonUtils.runTasksInWindow(activity.getActivityContext(), activity.executor, articleDetailInfo.begin_time, articleDetailInfo.end_time, articleDetailInfo.frame_monitor.end);
                }
            }
        }
    }
}
