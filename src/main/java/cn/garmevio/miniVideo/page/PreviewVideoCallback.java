package cn.garmevio.miniVideo.page;

import cn.garmevio.video.exomediaplayer.VideoPlayerConfig;

/** The template's preview video has played to its end: it plays again while the page is shown. */
class PreviewVideoCallback implements VideoPlayerConfig.Listener {
    final TemplatePreviewPage page;

    PreviewVideoCallback(TemplatePreviewPage page) {
        this.page = page;
    }

    @Override
    public void onVideoPlayComplete() {
        if (!page.isPaused && !page.isDownloading) {
            page.videoView.start();
        }
    }
}
