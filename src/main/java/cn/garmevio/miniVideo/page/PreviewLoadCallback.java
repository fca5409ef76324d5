package cn.garmevio.miniVideo.page;

import cn.garmevio.campaignCenter.utils.ToastUtils2;
import cn.garmevio.resource.TemplateResourceLoader;

import com.elnenor.videotemplatelibs.template.bean.TemplateData;

/**
 * The template's resources are read (on the main thread): its data opens the editor; a failure
 * is told and the page can be used again.
 */
class PreviewLoadCallback implements TemplateResourceLoader.LoadCallback {
    final TemplatePreviewPage page;

    PreviewLoadCallback(TemplatePreviewPage page) {
        this.page = page;
    }

    @Override
    public void onProgress(int progress) {
        page.progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(TemplateData data) {
        page.isDownloading = false;
        page.progressBar.setLoading(false);
        page.progressBar.setProgress(100);
        page.openEditor(data);
    }

    @Override
    public void onFailure() {
        page.isDownloading = false;
        page.isBusy = false;
        page.progressBar.setLoading(false);
        page.progressBar.setProgress(0);
        ToastUtils2.show(page.getContext().getApplicationContext(), page.getContext().getString(2131821351));
    }
}
