/*
 * Slide-page item that shows a video instead of an image. It hides the inherited image views,
 * feeds the cover and URL to the inherited video view, and starts playback only after a
 * mobile-data check. That check pauses the video and shows one shared confirmation dialog, using
 * two static flags: SlidePage.sIsPlayNoWifi records the user's consent for every item, and
 * SlideItemView.isShowTipDialog stops a second dialog from opening. prepare and release pair up
 * through mCurrentVideoView, so the same video view is not prepared twice in a row.
 */
package com.velrivex.common.slidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.someinterface.OnCustomDialogListener;
import com.velrivex.common.someinterface.OnDefaultItemIconVisibleListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.common.someinterface.SlideItemClickListener;
import com.velrivex.ctrls.listvideocontrol.ListVideoViewAli;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;

public class SlideVideoItemView extends SlideItemView {

    /**
     * Video view that was last prepared. prepare skips work while this equals mVideoView, and
     * release clears it so the next prepare runs again.
     */
    private ListVideoViewAli mCurrentVideoView;
    public OnVideoPlayStateListener mOnVideoPlayStateListener;

    public SlideVideoItemView(Context context) {
        super(context);
    }

    public SlideVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setVideoOrImageData(PageDataInfo.OpusArticleInfo item) {
        setVideoData(item);
    }

    @Override
    public void release() {
        super.release();
        mVideoView.release();
        mCurrentVideoView = null;
    }

    @Override
    protected void onItemClick(SlideItemClickListener listener) {
        // Any tap on the item pauses playback; the listener argument is not used here.
        pause(false);
    }

    private void setVideoData(PageDataInfo.OpusArticleInfo item) {
        mImageTagIcon.setVisibility(GONE);
        mContentImage.setVisibility(GONE);
        mVideoView.setVisibility(VISIBLE);

        // Missing cover dimensions fall back to a square box of screen width; otherwise the layout
        // params are left as they are.
        if(item.cover_img_width == 0 || item.cover_img_height == 0){
            setVideoLayoutParam(Utils.getScreenW() , Utils.getScreenW());
        }

        mVideoView.setWidthAndHeight(item.cover_img_width, item.cover_img_height);

        mVideoView.setFirstFrame(item.cover_img_url);
        mVideoView.setPath(item.video_url);

        mVideoView.setOnPlayIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through replay so the mobile-data check runs before playing.
                replay();
            }
        });

        mVideoView.setOnDefaultItemIconVisibleListener(new OnDefaultItemIconVisibleListener() {
            @Override
            public void onDefaultItemIconVisible(boolean isShow) {
                if (isShow) {
                    mDefaultItemIcon.setVisibility(VISIBLE);
                } else {
                    mDefaultItemIcon.setVisibility(GONE);
                }
            }
        });
    }

    public void start() {
        if (!showTipsDialog()) {
            if (mVideoView != null) {
                mVideoView.play();
            }
        }
    }

    /**
     * Returns true whenever playback must be held back, which is on mobile data without earlier
     * consent. It pauses the video and opens the dialog only if none is already showing, but it
     * still returns true in that case, so callers skip play.
     */
    private boolean showTipsDialog() {
        if (Utils.isMobileState() && !SlidePage.sIsPlayNoWifi) {
            pause(false);
            if (!SlideItemView.isShowTipDialog) {
                SlideItemView.isShowTipDialog = true;
                DialogUtils.showDoubleLineTextNoLevelDialog(getContext(), "您正在使用流量播放视频\n是否继续播放", false, "暂停观看", "继续观看", new OnCustomDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        // Consent is stored globally, so later items play on mobile data without
                        // asking.
                        SlidePage.sIsPlayNoWifi = true;
                        SlideItemView.isShowTipDialog = false;
                        if (mVideoView != null)
                            mVideoView.play();
                    }

                    @Override
                    public void onNegativeClick() {
                        SlideItemView.isShowTipDialog = false;
                    }

                    @Override
                    public void onDismiss() {
                        SlideItemView.isShowTipDialog = false;
                    }
                });
            }
            return true;
        } else {
            return false;

        }
    }

    public void prepare() {
        // Acts only when the view is set and differs from the one last prepared.
        if (mVideoView != null && mVideoView != mCurrentVideoView) {
            // Releasing first discards any earlier player state before the view is prepared again.
            mVideoView.release();
            mVideoView.prepareView();
            mCurrentVideoView = mVideoView;
        }
    }

    public void pause(boolean isShow) {

        if (mVideoView != null) {
            mVideoView.pause(isShow);
        }
    }

    public void replay() {
        if (!showTipsDialog()) {
            if (mVideoView != null) {
                mVideoView.play();
            }
        }
    }

    public void setOnVideoPlayListener(OnVideoPlayStateListener listener) {
        mOnVideoPlayStateListener = listener;
        mVideoView.setVideoPlayStateListener(mOnVideoPlayStateListener);
    }

    private void calculateVideoViewWidthAndHeight(int videoWidth, int videoHeight) {
        int w = Utils.getScreenW();
        int _h = 0;

        // Height is the screen width divided by the aspect ratio; for example, a ratio of 1.5 with
        // a 1080 px screen gives 720 px. If formatData yields 0, the raw video height is used
        // instead.
        float ratio = videoWidth * 1.0f / videoHeight;

        ratio = Utils.formatData(ratio, 2);

        if (ratio != 0) {
            _h = (int) (w / ratio);

        } else {
            _h = videoHeight;
        }

        setVideoLayoutParam(w, _h);
    }

    private void setVideoLayoutParam(int w , int h){
        // Centers the video in its RelativeLayout parent; the view's layout params are replaced,
        // not edited.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(lp);
    }
}
