/*
 * Video version of the slide item: it binds the article's cover, size and video URL to the video
 * player and hides the image widgets. Starting or preparing playback first passes through a
 * mobile-data check. On a mobile network, while SlideView.autoPlayPaused is false, the check
 * pauses the video and blocks playback; the warning dialog appears only once, because
 * trafficWarningShown is static.
 */
package com.velrivex.common.meetpage.slide;

import android.content.Context;
import android.util.AttributeSet;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.callbacks.ItemClickListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

public class SlideVideoItemView extends SlideItemView {

    public OnVideoPlayStateListener videoPlayListener;

    public SlideVideoItemView(Context context) {
        super(context);
    }

    public SlideVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnVideoPlayListener(OnVideoPlayStateListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
        videoView.setVideoPlayStateListener(videoPlayListener);
    }


    @Override
    protected void setVideoOrImageData(ArticleDetailInfo articleInfo) {
        setVideoData(articleInfo);
    }


    @Override
    protected void recycle() {
        super.recycle();
        // The video is stopped after the base class has disposed requests and reset the template
        // button.
        videoView.stop();
    }


    private void setVideoData(ArticleDetailInfo articleInfo) {
        imageTagIcon.setVisibility(GONE);
        contentImage.setVisibility(GONE);

        videoView.setVisibility(VISIBLE);

        // Size, first frame and path come from the article's cover image and video URL, and the
        // item's click and icon-visibility listeners are attached on each bind.
        videoView.setWidthAndHeight(articleInfo.cover_img_width, articleInfo.cover_img_height);
        videoView.setFirstFrame(articleInfo.cover_img_url);
        videoView.setPath(articleInfo.video_url);
        videoView.setOnPlayIconClickListener(new VideoClickListener(this));
        videoView.setOnDefaultItemIconVisibleListener(new VideoVisibilityListener(this));

    }

    @Override
    protected void onItemClicked(ItemClickListener itemClickListener) {
        // A single tap calls pause(false) on the player through setAutoPlay.
        setAutoPlay(false);
    }


    /**
     * 设置视频 自动播放/暂停 状态
     *
     * @param isAutoPlay 自动播放/暂停
     */
    public void setAutoPlay(boolean isAutoPlay) {
        if (videoView != null) {
            videoView.pause(isAutoPlay);
        }
    }

    //播放视频
    public void startPlay() {
        boolean isMobileTrafficWarningShown = checkMobileDataWarning(getContext());

        if (!isMobileTrafficWarningShown && videoView != null) {
            videoView.play();
        }
    }

    /**
     * 判断是否为流量网络使用播放，弹出提示框提示用户
     *
     * @return 是否提示
     */
    private boolean checkMobileDataWarning(Context c) {
        boolean isMobile = CommonUtils.isMobileNetwork(c);
        // True only on mobile data while autoPlayPaused is false. The caller then skips play or
        // prepare; after the first dialog, later calls return true without showing it again.
        if (isMobile && !SlideView.autoPlayPaused) {
            setAutoPlay(false);
            if (!trafficWarningShown) {
                trafficWarningShown = true;
                DialogUtils.showNoLevelDialog(getContext(), "您正在使用流量播放视频\n是否继续播放", false, "暂停观看", "继续观看", new VideoPlayerListener(this));
            }
            return true;
        }
        return false;
    }

    /**
     * Same gate as startPlay, but it only prepares the player view.
     */
    public void prepareVideo() {
        boolean isMobileTrafficWarningShown = checkMobileDataWarning(getContext());

        if (!isMobileTrafficWarningShown && videoView != null) {
            videoView.prepareView();
        }
    }
}
