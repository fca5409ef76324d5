/*
 * Reads the "img_data" array inside "ret_data" into CloudPhotoItem objects, replacing photos with
 * a new list on every call. As with the folder parsers, each JSON key goes to a setter whose name
 * does not match it: photo_id becomes the name that getSelectedIds joins, and cover_img_url
 * becomes the modified time that ImageGridAdapter loads as the thumbnail. Every key is required,
 * so any missing one throws JSONException and leaves photos holding only the entries parsed so
 * far.
 */
package cn.garmevio.cloudalbumlibs.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.pocointerfacelibs.BaseResponse;

public class PhotoListParser extends BaseResponse {
   public List<CloudPhotoItem> photos;

   @Override
   protected boolean handleData(Object obj) throws Throwable {
      JSONObject root = (JSONObject) obj;
      root = root.getJSONObject("ret_data");
      JSONArray items = root.getJSONArray("img_data");
      photos = new ArrayList<>();
      for (int i = 0; i < items.length(); i++) {
         JSONObject entry = items.getJSONObject(i);
         CloudPhotoItem photo = new CloudPhotoItem();
         photo.setName(entry.getString("photo_id"));
         photo.setTitle(entry.getString("user_id"));
         photo.setPath(entry.getString("photo_url"));
         photo.setThumbnail(entry.getString("photo_volume"));
         photo.setDate(entry.getString("width"));
         photo.setSize(entry.getString("height"));
         photo.setUrl(entry.getString("is_public"));
         photo.setMimeType(entry.getString("create_at"));
         photo.setDescription(entry.getString("add_time"));
         photo.setExtra(entry.getString("update_time"));
         photo.setHash(entry.getString("big_photo_url"));
         photo.setModifiedTime(entry.getString("cover_img_url"));
         photo.setOwner(entry.getString("source_photo_url"));
         photo.setParent(entry.getString("create_date"));
         photo.setCategory(entry.getString("add_date"));
         photos.add(photo);
      }
      return true;
   }
}
