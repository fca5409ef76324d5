/*
 * Shows one template's sample video inside a framed container, with a title bar, a bottom artwork
 * strip, and a progress bar that triggers fetching or loading the template's materials. initData
 * looks the template up by "template_id" and starts the video. The template's type picks the frame
 * artwork, and its aspect type sets the sizes of the frame and the video. prepareTemplate loads
 * materials that are already downloaded through TemplateResourceLoader, or downloads them on a
 * background thread. openEditor starts VideoTemplateEditActivity with request code 1. The flags
 * isDownloading, isBusy and isPaused gate re-entry, back navigation, editor launch and resuming
 * the video.
 */
package cn.garmevio.miniVideo.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.camera3.util.DensityUtils;
import cn.garmevio.campaignCenter.utils.ToastUtils2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.miniVideo.MiniVideoShareDialog;
import cn.garmevio.miniVideo.VideoTemplateEditActivity;
import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.miniVideo.site.TemplatePreviewSite;
import cn.garmevio.miniVideo.utils.PreviewSizeUtils;
import cn.garmevio.miniVideo.widget.TemplateProgressBar;
import cn.garmevio.miniVideo.widget.VideoTitleBar;
import cn.garmevio.resource.TemplateResourceLoader;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BitmapUtils;
import cn.garmevio.utils.ViewTouchListener;
import cn.garmevio.video.exomediaplayer.AutoPlayVideoView;
import cn.garmevio.video.exomediaplayer.VideoPlayInfo;
import cn.garmevio.video.exomediaplayer.VideoPlayerConfig;

import com.elnenor.videotemplatelibs.template.bean.TemplateData;
import cn.garmevio.tianutils.NetworkUtils;

import java.util.HashMap;

import my.zaldeZo.R;

public class TemplatePreviewPage extends BasePreviewPage {

    /**
     * Decoded once, then reused by every later showShare call.
     */
    Bitmap coverBitmap;

    /**
     * Stays null until initData finds the id. Most methods check for null and do nothing in that
     * case.
     */
    TemplateRes template;

    VideoTitleBar titleBar;
    private FrameLayout videoContainer;
    AutoPlayVideoView videoView;
    TemplateProgressBar progressBar;

    /**
     * Bound to the looper of the thread that builds the page. onClose clears its pending work and
     * sets it to null.
     */
    Handler handler = new Handler();

    private ViewTouchListener touchListener = new PreviewTouchListener(this);

    TemplatePreviewSite site;

    // 下载素材的标识
    boolean isDownloading;
    // 编辑器正在编辑视频的标识
    boolean isBusy;
    // 页面是否处于暂停状态
    boolean isPaused;

    MiniVideoShareDialog shareDialog;

    public TemplatePreviewPage(Context context, BaseSite site) {
        super(context, site);
        this.site = (TemplatePreviewSite) site;
        initViews();
        MyBeautyStat.onPageStartByRes(2131822628);
    }

    private void initViews() {
        setBackgroundResource(R.drawable._sti_05);

        int top = ScreenUtils.translucentStatusBar ? ScreenUtils.statusBarHeight : 0;

        // 底部背景
        ImageView bottom = new ImageView(getContext());
        bottom.setImageResource(R.drawable._sti_06);
        // Keeps a 1080 by 300 proportion at screen width. For example, a width of 1080 gives 300
        // and a width of 720 gives 200.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, (int) (ScreenUtils.screenWidth / 1080f * 300f));
        params.gravity = Gravity.BOTTOM;
        addView(bottom, params);

        // 标题栏
        titleBar = new VideoTitleBar(getContext());
        titleBar.setRightRes(R.drawable._sti_27);
        titleBar.getLeftBtn().setOnTouchListener(touchListener);
        titleBar.getRightBtn().setOnTouchListener(touchListener);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        params.topMargin = top;
        addView(titleBar, params);

        videoContainer = new FrameLayout(getContext());
        // This width and height are only starting values. adjustLayout replaces both once the
        // template is known.
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = top;
        addView(videoContainer, params);
        // The player shows no loading spinner, does not loop, and sends its events to the callback
        // object, which holds this page.
        VideoPlayerConfig config = new VideoPlayerConfig(new PreviewVideoCallback(this));
        config.cornerRadius = ScreenUtils.scaleSize(10);
        config.placeholderResId = R.drawable._sti_20;
        config.showLoading = false;
        config.loop = false;
        videoView = new AutoPlayVideoView(getContext(), config);
        // The default video size is a scaled 657 wide and a scaled 848 high, minus the height of
        // the bottom bar.
        params = new FrameLayout.LayoutParams(DensityUtils.scaleWidth(657), DensityUtils.scaleHeight(848) - ScreenUtils.getBottomBarHeight(getContext()));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        videoContainer.addView(videoView, params);

        // 进度条
        progressBar = new TemplateProgressBar(getContext());
        progressBar.setOnTouchListener(touchListener);
        params = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(630), ScreenUtils.scaleSize(180));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ScreenUtils.scaleSize(75);
        addView(progressBar, params);
    }

    final void prepareTemplate() {
        // Returns while a fetch is still running, so repeated taps cannot start a second one.
        if (isDownloading) {
            return;
        }

        // The network check comes before the isDownloaded check, so even materials already on disk
        // are not loaded while offline.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils2.show(getContext().getApplicationContext(), getContext().getString(2131821351));
            return;
        }

        if (template != null) {
            // Both flags and the loading state are set before branching. From here on, onBack is
            // blocked and onResume will not resume the video.
            isDownloading = true;
            isBusy = true;
            progressBar.setLoading(true);

            if (TemplateResManager.getInstance().isDownloaded(template.m_id)) {
                // 已经下载过素材，直接加载视频素材
                progressBar.setProgress(5);
                TemplateResourceLoader.getInstance().loadTemplate(template, false, new PreviewLoadCallback(this));
            } else {
                // 如果没有下载过，先下载
                downloadTemplate(template.m_download_res);
            }
        }
    }

    /** The template's share panel (its texts, link and cover), made once. */
    final void showShare() {
        // The dialog is created and added as a child only once. Each call pauses the video, writes
        // the cover to the share path, and fills the dialog again.
        if (template == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new MiniVideoShareDialog(getContext(), false);
            addView(shareDialog);
        }
        // Pausing keeps the video from playing under the panel. onResume also skips resuming while
        // the dialog is visible.
        pauseVideo();
        String cover = TemplateResManager.getInstance().getCoverPath(template.m_id, true);
        if (coverBitmap == null) {
            // m_thumb is used here as a drawable resource id. The bitmap it decodes is cached in
            // coverBitmap.
            coverBitmap = BitmapFactory.decodeResource(getResources(), (int) template.m_thumb);
        }
        // Written on every call, so a file exists at the cover path that setData receives.
        BitmapUtils.saveBitmap(coverBitmap, cover, false);
        shareDialog.setData(template.m_id, template.m_share_content, null, template.m_share_title, template.m_share_link, null, cover);
        shareDialog.setVisibility(VISIBLE);
        shareDialog.showPanel();
    }

    final void pauseVideo() {
        videoView.pause();
    }

    private void updateBackground() {
        if (template != null) {
            // Types 0, 1 and 2 each pick a frame drawable. Any other type keeps the current
            // background, but the layout is still adjusted.
            if (template.m_type == 0) {
                videoContainer.setBackgroundResource(R.drawable._sti_21);
            } else if (template.m_type == 1) {
                videoContainer.setBackgroundResource(R.drawable._sti_22);
            } else if (template.m_type == 2) {
                videoContainer.setBackgroundResource(R.drawable._sti_23);
            }

            adjustLayout(template.m_aspect_type);
        }
    }

    private void loadVideo() {
        if (template != null) {
            updateBackground();

            if (!TextUtils.isEmpty(template.m_video_url)) {
                VideoPlayInfo info = new VideoPlayInfo();
                // Adding the current millisecond time as a query makes each load ask for a
                // distinct URL.
                info.Path = template.m_video_url + "?time=" + System.currentTimeMillis();
                videoView.setPath(info);
                videoView.start();
            } else {
                // With no video URL, a toast is shown instead. The frame background and layout
                // have already been updated.
                ToastUtils2.show(getContext(), getResources().getString(2131821552));
            }
        }
    }

    final void resumeVideo() {
        videoView.resume();
    }

    @Override
    public void onClose() {
        super.onClose();

        // Pending handler work is dropped before the player is released. After this, videoView is
        // null, so pauseVideo and resumeVideo must not run.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (videoView != null) {
            videoView.release();
            videoView = null;
        }

        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }

        ToastUtils2.cancel();

        MyBeautyStat.onPageEndByRes(2131822628);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks the page paused before pausing the video. openEditor checks this flag and refuses
        // to launch while it is set.
        isPaused = true;
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;

        // The video stays paused while the share panel is open.
        if (shareDialog != null && shareDialog.getVisibility() == View.VISIBLE) {
            return;
        }

        if (isDownloading) {
            // 下载过程中不恢复播放
            return;
        }

        // Reaching this point also clears isBusy, for example when returning from the editor, and
        // sets the bar to 100 before playback resumes.
        isDownloading = false;
        isBusy = false;

        if (progressBar != null) {
            progressBar.setLoading(false);
            progressBar.setProgress(100);
        }

        resumeVideo();
    }

    @Override
    public void onBack() {
        // Back is ignored while materials are being fetched or the editor is open. Otherwise the
        // share dialog gets the first chance to consume it.
        if (isBusy) {
            // 如果正在编辑器中，不可以返回
            return;
        }

        if (shareDialog != null) {
            // 分享弹窗可拦截返回
            boolean intercept = shareDialog.onBackPressed();
            if (intercept) {
                return;
            }
        }

        site.onBack(getContext(), null);

    }

    /**
     * Each call starts a new thread. prepareTemplate's isDownloading guard limits this to one per
     * attempt.
     */
    final void downloadTemplate(final String url) {
        new Thread(new PreviewDownloadRunnable(this, url)).start();
    }

    /**
     * Both aspect types size the container from a 1080 by 1509 reference at the same scale. They
     * differ only in video size and top offset. Any other type leaves the layout as it is.
     */
    private void adjustLayout(int type) {
        if (type == 1) {
            int barFix = ScreenUtils.translucentStatusBar ? ScreenUtils.statusBarHeight : 0;
            float actual = PreviewSizeUtils.getScale(getContext(), 1080, 1509);

            // 设置视频容器的大小和位置
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
            int[] size = PreviewSizeUtils.getSize(getContext(), 1080, 1509, actual);
            params.width = size[0];
            params.height = size[1];
            params.topMargin = barFix + ScreenUtils.scaleSize(116);
            videoContainer.requestLayout();

            // 设置视频大小和相对偏移
            params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            int[] videoSize = PreviewSizeUtils.getSize(getContext(), 921, 528, actual);
            params.width = videoSize[0];
            params.height = videoSize[1];
            // The offset is a fraction of the container height. For example, a height of 1000
            // gives 278 here and 108 in the type 0 branch.
            params.topMargin = (int) (size[1] * 0.27833003f);
            videoView.requestLayout();
        } else if (type == 0) {
            int barFix = ScreenUtils.translucentStatusBar ? ScreenUtils.statusBarHeight : 0;
            float actual = PreviewSizeUtils.getScale(getContext(), 1080, 1509);

            // 设置视频容器的大小和位置
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
            int[] size = PreviewSizeUtils.getSize(getContext(), 1080, 1509, actual);
            params.width = size[0];
            params.height = size[1];
            params.topMargin = barFix + ScreenUtils.scaleSize(116);
            videoContainer.requestLayout();

            // 设置视频大小和相对偏移
            params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            int[] videoSize = PreviewSizeUtils.getSize(getContext(), 618, 1083, actual);
            params.width = videoSize[0];
            params.height = videoSize[1];
            params.topMargin = (int) (size[1] * 0.108018555f);
            videoView.requestLayout();
        }
    }

    @Override
    public void onPageResult(int page, HashMap<String, Object> params) {
        super.onPageResult(page, params);
        // Page results are forwarded so the share dialog can react to its own sub-pages.
        if (shareDialog != null) {
            shareDialog.onEvent(page, params);
        }
    }

    final void openEditor(TemplateData templateData) {
        // Refuses to launch while paused, which is the flag onPause sets.
        if (isPaused) {
            // 如果页面暂停，不可以进入编辑器
            return;
        }


        Intent intent = new Intent(getContext(), VideoTemplateEditActivity.class);
        intent.putExtra("template", templateData);
        intent.putExtra("templateExtInfo", template);
        ((Activity)getContext()).startActivityForResult(intent, 1);
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        if (params != null) {
            Object tId = params.get("template_id");
            if (tId != null && tId instanceof Integer) {
                int templateId = (int) tId;
                // An unknown id sets template to null, so loadVideo below does nothing. A missing
                // or non-Integer id keeps the earlier template.
                template = TemplateResManager.getInstance().getTemplateById(templateId);
            }
        }
        loadVideo();
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Result code 99 sends the user back to home and returns false. It does not forward to the
        // share dialog or to the superclass.
        if (resultCode == 99) {
            if (site != null) {
                site.onBackToHome(getContext(), null);
            }
            return false;
        } else {
            if (shareDialog != null) {
                shareDialog.onActivityResult(requestCode, resultCode, data);
            }

            // Only a successful edit clears isBusy here. onResume also clears it when the page
            // comes back.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    // 编辑成功后，将busy标识清除
                    isBusy = false;
                }
            }
        }
        return super.onActivityResult_2(requestCode, resultCode, data);
    }
}
