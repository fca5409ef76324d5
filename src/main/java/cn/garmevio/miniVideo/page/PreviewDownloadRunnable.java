/*
 * Downloads a template's resource zip on the calling thread to a .part file next to the template
 * path and posts progress from 5 to 50 to the page. The file is renamed to the final path, which
 * is stored in m_download_res, and the template is then loaded with the same callback. Any failure
 * deletes the partial file, posts onFailure and skips loading.
 */
package cn.garmevio.miniVideo.page;

import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.resource.TemplateResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the template's resources (its zip at url) into the template's place, its progress
 * (5 to 50) on the progress bar, and then has them read (TemplateResourceLoader).
 */
class PreviewDownloadRunnable implements Runnable {
    final TemplatePreviewPage page;
    final String url;

    PreviewDownloadRunnable(TemplatePreviewPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        PreviewLoadCallback callback = new PreviewLoadCallback(page);
        String path = TemplateResManager.getInstance().getTemplatePath(page.template.m_id, true);
        // Writing to a .part file keeps an interrupted download away from the final path.
        File part = new File(path + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(page.template.m_download_res_url).openConnection();
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (length > 0) {
                        // Example: if length is 1000 and read is 500, the progress is 5 + 22500 /
                        // 1000 = 27; a full read gives 50. No progress is posted when the server
                        // sends no length.
                        final int progress = (int) (5 + read * 45 / length);
                        page.post(() -> callback.onProgress(progress));
                    }
                }
            }
            // A failed rename is thrown so that it takes the same cleanup path as a download
            // error.
            if (!part.renameTo(new File(path))) {
                throw new IllegalStateException("not kept: " + path);
            }
            page.template.m_download_res = path;
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed so that the next attempt starts over.
            part.delete();
            page.post(callback::onFailure);
            return;
        }
        // Loading runs only after a kept download, and it reports progress, success and failure
        // through the callback that was created above.
        TemplateResourceLoader.getInstance().loadTemplate(page.template, false, callback);
    }
}
