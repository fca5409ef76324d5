/*
 * Reads the "ret_data" array of a folder list response into AlbumInfo objects and appends them to
 * the public folders list in response order. Each JSON key is stored in an AlbumInfo field whose
 * name does not match it, and FolderParser uses the same mapping. Every field except project_group
 * is read with getString, which throws JSONException when the key is missing and turns non-string
 * values into text.
 */
package cn.garmevio.cloudalbumlibs.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.pocointerfacelibs.BaseResponse;

public class FolderListParser extends BaseResponse {
   /**
    * The list is created once per parser, so a second handleData call adds to the entries already
    * there.
    */
   public List<AlbumInfo> folders = new ArrayList<>();

   @Override
   protected boolean handleData(Object obj) throws Throwable {
      JSONObject root = (JSONObject) obj;
      JSONArray items = root.getJSONArray("ret_data");
      for (int i = 0; i < items.length(); i++) {
         AlbumInfo folder = new AlbumInfo();
         JSONObject entry = (JSONObject) items.get(i);
         folder.setAlbumName(entry.getString("folder_id"));
         folder.setSubtitle(entry.getString("user_id"));
         folder.setLocation(entry.getString("name"));
         folder.setCreator(entry.getString("summary"));
         folder.setCreateTime(entry.getString("cat_id"));
         // The photo count goes into description, which FolderAdapter2 parses to show the count
         // and badge.
         folder.setDescription(entry.getString("photo_count"));
         folder.setThumbnailUrl(entry.getString("cover_img_url"));
         folder.setTag(entry.getString("parent_id"));
         folder.setMediaType(entry.getString("size"));
         folder.setShareUrl(entry.getString("order_index"));
         folder.setSortKey(entry.getString("is_open"));
         folder.setRawTime(entry.getString("status"));
         folder.setMimeType(entry.getString("project_name"));
         // optString gives "" when project_group is absent, so folders without it are still
         // parsed.
         folder.setParentName(entry.optString("project_group"));
         folder.setSizeText(entry.getString("add_time"));
         folder.setExtension(entry.getString("update_time"));
         folders.add(folder);
      }
      return true;
   }
}
