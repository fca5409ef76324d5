/*
 * Each public method fixes a server route, its extra parameters and an empty result object of the
 * matching type; the shared params, request and parse methods do the rest. params builds a JSON
 * body from the user's id and token plus name/value pairs. request posts that body from a new
 * thread, and parse fills the given result object in place from the reply. The result is then
 * posted to the caller's handler. Since the object is filled and handed on, each call creates a
 * fresh one.
 */
package cn.garmevio.storage2;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garmevio.apiManage.BaseResponseInfo;
import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.apiManage.utils.ServerJsonUtil;
import cn.garmevio.cloudAlbum.CloudAlbumServerInfo;
import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.FolderListInfo;
import cn.garmevio.storage2.entity.PhotoInfo;
import cn.garmevio.storage2.entity.PhotoListInfo;
import cn.garmevio.storage2.entity.VolumeInfo;

/**
 * The album server's calls of the older cloud album frames: each posts its parameters on a thread
 * of its own (ServerJsonUtil, at CloudAlbumServerInfo's routes) and hands the result to the
 * callback on the handler given, or null when no answer came.
 */
public class AlbumRequest {

    public static void getFolderList(String userId, String accessToken, Handler handler, RequestCallback<FolderListInfo> callback) {
        request("CloudPhotos/GetFolderList", params(userId, accessToken), new FolderListInfo(), handler, callback);
    }

    public static void createFolder(String userId, String accessToken, String name, Handler handler, RequestCallback<FolderListInfo> callback) {
        request("CloudPhotos/CreateFolder", params(userId, accessToken, "name", name), new FolderListInfo(), handler, callback);
    }

    public static void updateFolder(String userId, String accessToken, String folderId, String name, String catId, String cover, Handler handler, RequestCallback<BaseResponseInfo> callback) {
        request("CloudPhotos/UpdateFolder", params(userId, accessToken, "folder_id", folderId, "name", name, "cat_id", catId, "cover_img_url", cover), new BaseResponseInfo(), handler, callback);
    }

    public static void deleteFolder(String userId, String accessToken, String folderId, Handler handler, RequestCallback<BaseResponseInfo> callback) {
        request("CloudPhotos/DeleteFolder", params(userId, accessToken, "folder_id", folderId), new BaseResponseInfo(), handler, callback);
    }

    public static void getPhotoList(String userId, String accessToken, String folderId, Handler handler, RequestCallback<PhotoListInfo> callback) {
        // Only page 1, with a page size of 1000, is asked for; no later page is ever requested.
        request("CloudPhotos/GetFolderImgList", params(userId, accessToken, "folder_id", folderId, "page", 1, "page_count", 1000), new PhotoListInfo(), handler, callback);
    }

    /** photoIds: the photos' ids, separated by commas. */
    public static void movePhotos(String userId, String accessToken, String oldFolderId, String newFolderId, String photoIds, Handler handler, RequestCallback<BaseResponseInfo> callback) {
        request("CloudPhotos/MovePhoto", params(userId, accessToken, "old_folder_id", oldFolderId, "new_folder_id", newFolderId, "photo_ids", photoIds), new BaseResponseInfo(), handler, callback);
    }

    /** photoIds: the photos' ids, separated by commas. */
    public static void deletePhotos(String userId, String accessToken, String folderId, String photoIds, Handler handler, RequestCallback<BaseResponseInfo> callback) {
        request("CloudPhotos/DelPhoto", params(userId, accessToken, "folder_id", folderId, "photo_ids", photoIds), new BaseResponseInfo(), handler, callback);
    }

    public static void getVolume(String userId, String accessToken, String unit, Handler handler, RequestCallback<VolumeInfo> callback) {
        // The unit string is passed through as volume_unit, unchecked.
        request("CloudPhotos/GetVolume", params(userId, accessToken, "volume_unit", unit), new VolumeInfo(), handler, callback);
    }

    /**
     * The pairs alternate between key and value. For example, ("name", "Trips") gives
     * {"user_id":..,"access_token":..,"name":"Trips"}. JSONObject.put with a null value drops the
     * key, so a null name or id sends no entry for it.
     */
    private static JSONObject params(String userId, String accessToken, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
            params.put("access_token", accessToken);
            // The index steps by two, one key and its value at a time. With an odd count, the last
            // pairs[i + 1] throws, and the catch below keeps what was added before it.
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            // A non-String key or a failed put stops the building, but the partial object is still
            // returned and sent.
            e.printStackTrace();
        }
        return params;
    }

    private static <T extends BaseResponseInfo> void request(final String route, final JSONObject params, final T info, final Handler handler, final RequestCallback<T> callback) {
        // Each call starts its own thread; calls are not queued, so their answers may arrive in
        // any order.
        new Thread() {
            @Override
            public void run() {
                // If ServerJsonUtil.post gives null, meaning no answer, parse turns that into a
                // null result.
                final T result = parse(ServerJsonUtil.post(CloudAlbumServerInfo.route(route), AppConfig.APP_VERSION, AppConfig.APP_NAME, params), info);
                // The handler must not be null; the callback runs on whatever thread that
                // handler's looper belongs to.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(result);
                    }
                });
            }
        }.start();
    }

    /** {"code":200,"data":{"ret_code":0,"ret_msg":..,"ret_data":..}}; another code is taken as it is. */
    static <T extends BaseResponseInfo> T parse(String text, T info) {
        // With no reply text there is nothing to fill, and the caller gets null.
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // optInt reads a missing or non-numeric code as 0, so such a reply also lands here,
            // with mCode 0 and mMsg "" when message is absent.
            if (json.optInt("code") != 200) {
                info.mCode = json.optInt("code");
                info.mMsg = json.optString("message");
                return info;
            }
            // getJSONObject throws when data is missing or not an object, and the catch then
            // yields null.
            JSONObject data = json.getJSONObject("data");
            info.mCode = data.optInt("ret_code");
            info.mMsg = data.optString("ret_msg");
            Object ret = data.opt("ret_data");
            if (info instanceof FolderListInfo) {
                // ret_data may be an array of albums or a single album object; a single object is
                // wrapped into a one-element array. Any other value, or none, leaves the list
                // empty.
                JSONArray folders = ret instanceof JSONArray ? (JSONArray) ret : new JSONArray();
                if (ret instanceof JSONObject) {
                    folders.put(ret);
                }
                for (int i = 0; i < folders.length(); i++) {
                    // An element that is not an object throws, and the whole result becomes null,
                    // even when earlier albums were parsed.
                    JSONObject f = folders.getJSONObject(i);
                    FolderInfo folder = new FolderInfo();
                    folder.mFolderId = f.optString("folder_id");
                    folder.mFolderName = f.optString("name");
                    // A missing photo_count reads as "0"; the other fields read as "" when absent.
                    folder.mPhotoCount = f.optString("photo_count", "0");
                    folder.mCoverUrl = f.optString("cover_img_url");
                    ((FolderListInfo) info).mFolderInfos.add(folder);
                }
            } else if (info instanceof PhotoListInfo && ret instanceof JSONArray) {
                JSONArray photos = (JSONArray) ret;
                for (int i = 0; i < photos.length(); i++) {
                    JSONObject p = photos.getJSONObject(i);
                    PhotoInfo photo = new PhotoInfo();
                    photo.mPhotoId = p.optString("photo_id");
                    photo.mPhotoUrl = p.optString("photo_url");
                    photo.mBigPhotoUrl = p.optString("big_photo_url");
                    // When source_photo_url is absent, the big photo URL stands in for it.
                    photo.mSourcePhotoUrl = p.optString("source_photo_url", photo.mBigPhotoUrl);
                    photo.mPhotoVolume = p.optString("photo_volume", "0");
                    photo.mAddDate = p.optString("add_date");
                    ((PhotoListInfo) info).mPhotoInfos.add(photo);
                }
            } else if (info instanceof VolumeInfo && ret instanceof JSONObject) {
                ((VolumeInfo) info).mUsedVolume = ((JSONObject) ret).optString("used_volume", "0");
                ((VolumeInfo) info).mMaxVolume = ((JSONObject) ret).optString("max_volume", "0");
            }
            // The info is returned even for a nonzero ret_code; the caller must check mCode.
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed reply also gives null, just like no reply, so the callback cannot tell
            // the two apart.
            return null;
        }
    }
}
