/*
 * Fetches one URL over HTTP or HTTPS into a local file and reports progress and the outcome to a
 * DownloadListener2. The body is written to a sibling .tmp file, which is renamed onto the target
 * path only after the stream ended with the expected byte count. A target file that already exists
 * with the reported content length counts as downloaded without reading the body. The connection
 * lives in a field and is closed by disconnect before and after each download, and each download
 * call ends with one onComplete when a listener is set.
 */
package com.velrivex.utils.imagecache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Downloader {
  private String url = null;
  private String path = null;
  private HttpURLConnection con = null;
  private boolean downloaded = false;
  private Downloader.DownloadListener2 listener = null;
  private boolean cacheable = false;

  /**
   * cacheable is only stored and reported by isCacheable; FileCache uses it to choose the file
   * extension.
   */
  public Downloader(String downloadURL, String saveFilename, boolean cacheable) {
    url = downloadURL;
    path = saveFilename;
    this.cacheable = cacheable;
  }

  public void setListener(Downloader.DownloadListener2 listener) {
    this.listener = listener;
  }

  public boolean download() {
    if ((url == null) || (path == null)) {
      if (listener != null) {
        listener.onComplete(url, path);
      }
      return false;
    }
    // Resetting here keeps a reused instance from reporting an earlier result.
    downloaded = false;
    boolean existed = false;
    long existingLength = 0L;
    File localFile = new File(path);
    if (localFile.exists()) {
      existed = true;
      existingLength = localFile.length();
    }
    try {
      disconnect();
      URL requestUrl = new URL(this.url);
      if (this.url.startsWith("https")) {
        this.con = ((HttpsURLConnection) requestUrl.openConnection());
      } else {
        this.con = ((HttpURLConnection) requestUrl.openConnection());
      }
      this.con.setInstanceFollowRedirects(true);
      this.con.setRequestMethod("GET");
      this.con.setConnectTimeout(20000);
      this.con.setReadTimeout(30000);
      this.con.setDoInput(true);
      // Asking for an uncompressed body keeps the number of bytes read comparable with
      // Content-Length in the completion check.
      this.con.setRequestProperty("Accept-Encoding", "identity");

      // Any other final status, after redirects are followed, leaves downloaded false.
      if (this.con.getResponseCode() == 200) {
        int contentLength = this.con.getContentLength();
        // An existing file of the same length counts as already downloaded.
        if ((!existed) || (existingLength != contentLength)) {
          InputStream input = this.con.getInputStream();
          int readBytes = 0;
          int completedBytes = 0;
          byte[] buffer = new byte[2048];
          // A zero length is treated like the -1 that getContentLength returns when the length is
          // unknown, so any non-empty body is then accepted.
          if (contentLength == 0) {
            contentLength = -1;
          }
          // The text after the last dot is replaced, for example ".../apng123.img" becomes
          // ".../apng123.tmp". A path with no dot makes substring throw, and the catch below turns
          // that into a failed download.
          String tmpPath = this.path.substring(0, this.path.lastIndexOf('.')) + ".tmp";
          FileOutputStream output = new FileOutputStream(tmpPath);
          // completedBytes is only set at the end of the stream, so an interrupted download is discarded.
          try {
            // The loop ends at end of stream, or when Thread.interrupted reports an interrupt,
            // which also clears the thread's interrupt flag.
            do {
              int count = input.read(buffer, 0, buffer.length);
              if (count == -1) {
                completedBytes = readBytes;
                break;
              }
              readBytes += count;
              output.write(buffer, 0, count);
              if (listener != null) {
                listener.onProgress(this.url,
                    readBytes, contentLength);
              }
            }while (!Thread.interrupted());
          } finally {
            output.close();
          }
          // For example, with contentLength 5000 and 5000 bytes read the file is renamed. An
          // interrupt after 2048 bytes leaves completedBytes at 0, and the target is kept as it
          // was.
          if ((completedBytes == contentLength) || ((contentLength <= 0) && (completedBytes > 0))) {
            new File(tmpPath).renameTo(new File(this.path));
            this.downloaded = true;
          }
          input.close();
        } else {
          this.downloaded = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    File file = new File(this.path);
    // Only a target file created during this call is deleted; a file that existed before is kept.
    if (!this.downloaded && file.exists() && !existed) {
      file.delete();
    }
    disconnect();
    if (this.downloaded) {
      if (listener != null) {
        listener.onComplete(this.url, this.path);
      }
    } else if (listener != null) {
      listener.onComplete(this.url, null);
    }
    return this.downloaded;
  }

  public String getPath() {
    return this.path;
  }

  public String getUrl() {
    return this.url;
  }

  public boolean isDownloaded() {
    return this.downloaded;
  }

  public boolean isCacheable() {
    return this.cacheable;
  }

  public void setDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
  }

  /**
   * Calling it twice does nothing the second time, because con is cleared.
   */
  public void disconnect() {
    if (this.con != null) {
      this.con.disconnect();
      this.con = null;
    }
  }

  public static abstract interface DownloadListener2 {
    public abstract void onProgress(String url, int current, int total);

    public abstract void onComplete(String url, String path);
  }
}
