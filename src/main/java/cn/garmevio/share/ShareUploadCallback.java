/*
 * Receives the outcome of a resource load that comes before an image share. Both outcomes first
 * close the progress dialog. Then the callback either reports failure or continues the share with
 * the returned path.
 */
package cn.garmevio.share;

import android.widget.Toast;

import com.elnenor.admasterlibs.AdResourceLoader;

import my.zaldeZo.R;

class ShareUploadCallback implements AdResourceLoader.LoadCallback
{
    final SharePage page;
    final String title;
    final String content;
    final int shareType;

    ShareUploadCallback(SharePage page, String title, String content, int shareType) {
        this.page = page;
        this.title = title;
        this.content = content;
        this.shareType = shareType;
    }

    @Override
    public void onProgress(int progress) {
    }
    @Override
    public void onFailure() {
        // The field is set to null after dismissal, so a later callback finds no dialog to dismiss
        // again.
        if(page.progressDialog != null) {
            page.progressDialog.dismiss();
            page.progressDialog = null;
        }
        SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_imgsta_upload_fail), Toast.LENGTH_LONG);
    }
    @Override
    public void onSuccess(String path) {
        if(page.progressDialog != null) {
            page.progressDialog.dismiss();
            page.progressDialog = null;
        }
        // A null or empty path counts as failure and shows the same toast as onFailure.
        if(path == null || path.length() <= 0) {
            SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_imgsta_upload_fail), Toast.LENGTH_LONG);
            return;
        }
        // The path is kept on the page as uploadedUrl. The share then continues with the title,
        // content and shareType captured at construction.
        page.uploadedUrl = path;
        page.doShareToImgStar(path, title, content, shareType);
    }
}
