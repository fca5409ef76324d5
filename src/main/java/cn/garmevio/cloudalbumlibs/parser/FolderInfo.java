/*
 * Declares string getters for a folder's attributes on top of RequestConfig, so counts, sizes and
 * times are all exposed as text.
 */
package cn.garmevio.cloudalbumlibs.parser;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface FolderInfo extends RequestConfig {
   String getName();

   String getPhotoCount();

   String getProjectGroup();

   String getSize();

   String getSummary();

   String getUserId();

   String getAddTime();

   String getUpdateTime();
}
