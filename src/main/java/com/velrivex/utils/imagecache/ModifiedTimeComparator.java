/*
 * Orders cache entries by ascending lastModified, which puts the oldest file at index 0, where
 * FileCache's trimming removes first. Explicit comparisons give -1, 0 or 1 without subtracting
 * longs.
 */
package com.velrivex.utils.imagecache;

import java.util.Comparator;

class ModifiedTimeComparator implements Comparator<FileCache.CacheEntry> {
  final FileCache cache;

  ModifiedTimeComparator(FileCache fileCache) {
    this.cache = fileCache;
  }

  @Override
  public int compare(FileCache.CacheEntry first, FileCache.CacheEntry second) {
    long firstModified = first.lastModified;
    long secondModified = second.lastModified;
    if (firstModified == secondModified) {
      return 0;
    }
    if (firstModified > secondModified) {
      return 1;
    }
    return -1;
  }
}
