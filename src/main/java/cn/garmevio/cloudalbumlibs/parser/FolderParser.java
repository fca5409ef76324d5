/*
 * Reads one folder from the "ret_data" object, keeping each JSON value in its own public string
 * field and also copying it into an AlbumInfo in folder. The fields are filled first and then
 * passed to the setters, using the same key-to-setter mapping as FolderListParser. All sixteen
 * keys, including project_group, are read with getString, so any missing key throws JSONException
 * before folder gets a value; folder is created first, so in that case it is left empty.
 */
package cn.garmevio.cloudalbumlibs.parser;

import org.json.JSONObject;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.pocointerfacelibs.BaseResponse;

public class FolderParser extends BaseResponse {
   public AlbumInfo folder;
   public String folderId;
   public String userId;
   public String folderName;
   public String summary;
   public String catId;
   public String photoCount;
   public String coverImgUrl;
   public String parentId;
   public String size;
   public String orderIndex;
   public String isOpen;
   public String status;
   public String projectName;
   public String projectGroup;
   public String addTime;
   public String updateTime;

   @Override
   protected boolean handleData(Object obj) throws Throwable {
      JSONObject root = (JSONObject) obj;
      root = root.getJSONObject("ret_data");
      folder = new AlbumInfo();
      folderId = root.getString("folder_id");
      userId = root.getString("user_id");
      folderName = root.getString("name");
      summary = root.getString("summary");
      catId = root.getString("cat_id");
      photoCount = root.getString("photo_count");
      coverImgUrl = root.getString("cover_img_url");
      parentId = root.getString("parent_id");
      size = root.getString("size");
      orderIndex = root.getString("order_index");
      isOpen = root.getString("is_open");
      status = root.getString("status");
      projectName = root.getString("project_name");
      // Unlike FolderListParser, a missing project_group here makes the whole parse throw.
      projectGroup = root.getString("project_group");
      addTime = root.getString("add_time");
      updateTime = root.getString("update_time");
      // Setter names do not match the data; for example, the folder id goes to setAlbumName and
      // the display name to setLocation, which is what FolderAdapter2 shows as the folder name.
      folder.setAlbumName(folderId);
      folder.setSubtitle(userId);
      folder.setLocation(folderName);
      folder.setCreator(summary);
      folder.setCreateTime(catId);
      folder.setDescription(photoCount);
      folder.setThumbnailUrl(coverImgUrl);
      folder.setTag(parentId);
      folder.setMediaType(size);
      folder.setShareUrl(orderIndex);
      folder.setSortKey(isOpen);
      folder.setRawTime(status);
      folder.setMimeType(projectName);
      folder.setParentName(projectGroup);
      folder.setSizeText(addTime);
      folder.setExtension(updateTime);
      return true;
   }
}
