/*
 * Maps URLs to files in one cache directory, downloads missing files on thread pools, and keeps
 * the directory's total size under a byte limit by deleting the oldest-modified files. fetchAsync
 * sends files already on disk to a single-thread pool and everything else to a pool of threadCount
 * threads. Each DownloadTask checks the shared inProgress list so that concurrent requests for one
 * URL share a single download. After a successful asynchronous download, trimCache records the
 * file in entries, which a one-time directory scan seeds oldest first, and evicts from the front.
 * fetchSync and getFile look up and download on the calling thread and do not trim.
 */
package com.velrivex.utils.imagecache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileCache {
  /**
   * Compared with summed file lengths, so it is a byte count.
   */
  private static int defaultMaxSize = 10444800;
  /**
   * Must be set with setDefaultCacheDir before the no-argument constructor runs, or that
   * constructor throws.
   */
  private static String defaultCacheDir = null;
  private static int defaultThreadCount = 3;
  private String cacheDir = null;
  private long maxSize = defaultMaxSize;
  private long currentSize = 0;
  private int threadCount = 3;
  private boolean scanned = false;
  private ExecutorService threadPool = null;
  private ExecutorService singleThreadPool = null;
  private ArrayList<Downloader> inProgress = null;

  /**
   * The defaults are copied here, so changing them later does not affect instances that already
   * exist.
   */
  public FileCache() {
    entries = new ArrayList<CacheEntry>();
    inProgress = new ArrayList<Downloader>();
    cacheDir = defaultCacheDir;
    maxSize = defaultMaxSize;
    threadCount = defaultThreadCount;

    if (this.cacheDir == null) {
      throw new IllegalArgumentException(
          "the default cache path can't be null");
    }
  }

  public static void setDefaultThreadCount(int count) {
    defaultThreadCount = count;
  }

  public static void setDefaultCacheDir(String dir) {
    defaultCacheDir = dir;
  }

  // Deletes the oldest cached files until the cache fits into maxSize, always keeping at least one.
  private void trimCache(String path) {
    File file = new File(path);
    if (!file.exists()) {
      return;
    }
    // entries and currentSize start from a one-time scan; each newly downloaded file is then added
    // to both.
    scanExistingFiles();
    synchronized (entries) {
      // A path already known is removed first, so a re-downloaded file is not counted twice in
      // currentSize.
      String addedPath = file.getAbsolutePath();
      for (int i = 0; i < entries.size(); i++) {
        if (addedPath.equals(entries.get(i).path)) {
          currentSize -= entries.remove(i).size;
          break;
        }
      }
      FileCache.CacheEntry added = new CacheEntry();
      added.path = addedPath;
      added.lastModified = file.lastModified();
      added.size = file.length();
      // New files go to the end, and eviction below takes index 0, so the oldest entries are
      // deleted first.
      entries.add(added);
      currentSize += added.size;
    }
    FileCache.CacheEntry entry = null;
    while (true) {
      if (currentSize <= maxSize)
        break;
      synchronized (entries){
        if (entries.size() <= 1) {
          return;
        }
        entry = entries.remove(0);
        currentSize -= entry.size;
      }

      if ((entry != null) && (entry.path != null)) {
        // The file is deleted outside the lock; only the bookkeeping needs entries to be locked.
        new File(entry.path).delete();
      }
    }
  }

  public boolean isCached(String url) {
    return hasFile(url, false);
  }

  /**
   * Blocks the caller for the whole download, and neither records the file in entries nor trims
   * the cache.
   */
  public String fetchSync(String url, Downloader.DownloadListener2 listener) {
    String path = getPath(url);
    if (isCached(url))
      return path;

    Downloader downloader = new Downloader(url, path, false);
    downloader.setListener(listener);
    if (downloader.download()) {
      return path;
    }
    return null;
  }

  public static void setDefaultMaxSize(int size) {
    defaultMaxSize = size;
  }

  /**
   * The directory is used as given, without the null check the no-argument constructor makes.
   */
  public FileCache(String dir, long size, int threads) {
    entries = new ArrayList<CacheEntry>();
    inProgress = new ArrayList<Downloader>();
    cacheDir = dir;
    maxSize = size;
    threadCount = threads;
  }

  public void load(String url, Downloader.DownloadListener2 listener) {
    loadInternal(url, listener, true);
  }

  public void loadInternal(String url, Downloader.DownloadListener2 listener, boolean useCache) {
    fetchAsync(url, listener, useCache, false);
  }

  /**
   * A null url is answered synchronously on the calling thread. cacheable selects the .cmp4 or
   * .img extension through buildFilePath.
   */
  public void fetchAsync(String url, Downloader.DownloadListener2 listener, boolean useCache, boolean cacheable) {
    if (url == null) {
      listener.onComplete(url, null);
      return;
    }

    if (threadPool == null) {
      threadPool = Executors.newFixedThreadPool(threadCount);
    }
    if (singleThreadPool == null) {
      singleThreadPool = Executors.newFixedThreadPool(1);
    }
    String path = buildFilePath(url, cacheable);
    Downloader downloader = new Downloader(url, path, cacheable);
    downloader.setListener(listener);
    // Files already on disk go to their own single thread, so cache hits do not queue behind
    // downloads in the main pool.
    if ((hasFile(url, cacheable)) && (useCache)) {
      singleThreadPool.submit(new DownloadTask(downloader, listener, useCache));
    }else {
      threadPool.submit(new DownloadTask(downloader, listener, useCache));
    }
  }

  public boolean hasFile(String url, boolean cacheable) {
    return new File(buildFilePath(url, cacheable)).exists();
  }

  protected String getPath(String url) {
    return buildFilePath(url, false);
  }

  public String getFile(String url) {
    if (url == null) {
      return null;
    }
    String path = getPath(url);
    if (isCached(url)) {
      return path;
    }
    Downloader downloader = new Downloader(url, path, false);
    if (downloader.download()) {
      return path;
    }
    return null;
  }

  /**
   * Runs once per instance. It is synchronized so that concurrent first trims scan the directory
   * only once.
   */
  private synchronized void scanExistingFiles() {
    if (scanned) {
      return;
    }
    scanned = true;
    currentSize = 0L;
    File[] files = new File(cacheDir).listFiles();
    if ((files == null) || (files.length <= 0)) {
      return;
    }
    ArrayList<CacheEntry> list = new ArrayList<CacheEntry>();
    for (int i = 0; i < files.length; i++) {
      CacheEntry entry = new CacheEntry();
      entry.path = files[i].getAbsolutePath();
      entry.lastModified = files[i].lastModified();
      entry.size = files[i].length();
      list.add(entry);
      currentSize += entry.size;
    }
    CacheEntry[] sorted = list
        .toArray(new CacheEntry[list.size()]);
    // The sort is ascending by lastModified, so index 0 holds the oldest file.
    Arrays.sort(sorted, new ModifiedTimeComparator(this));
    synchronized (entries){
      for (int i = 0; i < sorted.length; i++) {
        entries.add(sorted[i]);
      }
    }

  }

  // The file name is the last URL segment without special characters, followed by the hash of the whole URL.
  protected String buildFilePath(String url, boolean cacheable) {
    if (url == null) {
      return null;
    }
    String dir = cacheDir;
    File dirFile = new File(dir);
    if (!dirFile.exists()) {
      // The directory is created as a side effect, so even hasFile and isCached create it.
      dirFile.mkdirs();
    }
    int i = url.lastIndexOf('/');
    if (i == -1) {
      i = 0;
    }
    String name = url.substring(i);
    name = name.replace("?", "").replace("&", "")
        .replace("=", "").replace(".", "").replace(":", "");

    name = name + url.hashCode();
    return dir + name + (cacheable ? ".cmp4" : ".img");
  }

  class CacheEntry {
    public String path;
    public long lastModified;
    public long size;
  }

  private ArrayList<CacheEntry> entries = new ArrayList<CacheEntry>();

  /**
   * Runs one request on a pool thread: it serves it from disk, downloads it, or waits on an
   * identical URL already running, and always removes its own downloader from inProgress at the
   * end.
   */
  private class DownloadTask implements Runnable {
    private Downloader downloader;
    private Downloader.DownloadListener2 listener;
    private boolean useCache = true;

    public DownloadTask(Downloader downloader,
                        Downloader.DownloadListener2 listener, boolean useCache) {
      this.downloader = downloader;
      this.listener = listener;
      this.useCache = useCache;
    }

    @Override
    public void run() {
      Downloader running = null;
      boolean inProgressed = false;
      synchronized (inProgress) {
        for (int i = 0; i < inProgress.size(); i++) {
          running = inProgress.get(i);
          if (running.getUrl().equals(downloader.getUrl())) {
            inProgressed = true;
            break;
          }
        }
        // The downloader is added even for a duplicate request, so later requests for the same URL
        // find one entry to wait on.
        inProgress.add(downloader);
      }

      if (!inProgressed) {
        // This lock is held for the whole download. A duplicate task waits until this task has
        // left inProgress, so the result is known.
        synchronized (downloader) {
          // Disk is checked again here, because another task may have written the file since
          // fetchAsync looked.
          if (useCache && FileCache.this.hasFile(downloader.getUrl(), downloader.isCacheable())) {
            downloader.setDownloaded(true);
            if (listener != null) {
              listener.onComplete(downloader.getUrl(), downloader.getPath());
            }
          } else if ((downloader != null) && (downloader.download())) {
            // Only a real download changes the cache size and triggers trimming.
            FileCache.this.trimCache(downloader.getPath());
          }
        }
      } else {
        // Waits for the running download of the same URL and takes over its result.
        synchronized (inProgress) {
          // The loop waits for notifyAll at the end of each task and stops once the matched
          // downloader has left the list. An interrupt ends the wait early and restores the
          // interrupt flag.
          while (inProgress.contains(running)) {
            try {
              inProgress.wait();
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
              break;
            }
          }
        }
        synchronized (downloader) {
          synchronized (running) {
            // The duplicate takes the first task's outcome instead of downloading again.
            downloader.setDownloaded(running.isDownloaded());
          }
        }
        if (listener != null) {
          String path = null;
          if (downloader.isDownloaded()) {
            path = downloader.getPath();
          }
          listener.onComplete(downloader.getUrl(), path);
        }
      }
      synchronized (inProgress) {
        // Downloader does not override equals, so this removes exactly this task's instance.
        inProgress.remove(downloader);
        inProgress.notifyAll();
      }
    }
  }
}
