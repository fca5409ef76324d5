/*
 * Singleton that sends cloud-album requests to the service, each on a new background thread, and
 * reports the results only through NotificationCenter, so callers must listen for the matching
 * notification constants instead of using a return value. Each public method builds a JSON body
 * with the user id and access token, passes it to LoginUtils.getServiceJson with an endpoint
 * route, and parses the reply's "code". A code of 200 counts as success, and payload fields are
 * read from data.ret_data. Calls are not queued or ordered, so two requests may finish in either
 * order.
 */
package cn.garmevio.cloudAlbum.page.controller;

import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.login.LoginUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudAlbumController {
    /**
     * Volatile is required by the double-checked locking in getInstacne, so another thread never
     * sees a reference to a partly constructed controller.
     */
    private static volatile CloudAlbumController Instance = null;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static CloudAlbumController getInstacne() {
        if (Instance == null) {
            synchronized (CloudAlbumController.class) {
                if (Instance == null) {
                    Instance = new CloudAlbumController();
                }
            }
        }
        return Instance;
    }

    /**
     * Private so that getInstacne is the only way to obtain the controller.
     */
    private CloudAlbumController() {

    }

    /**
     * The album must already carry a user id, access token and name. On success the same album
     * object is changed on the worker thread, getting the server folder id and create and update
     * times, and is then posted with CREATE_ALBUM_SUCCESS. A null reply or a code other than 200
     * posts CREATE_ALBUM_FAULURE.
     */
    public void createCloudAlbum(final CloudAlbum album) {
        Thread createAlbumThread = new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("user_id", album.getUserId());
                    jo.put("access_token", album.getAccessToken());
                    jo.put("name", album.getAlbumName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String urlString = "https://api.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/CreateFolder";
                // A null result is handled as a failure in the else branch below.
                String result = LoginUtils.getServiceJson(urlString, AppConfig.APP_VERSION, "beauty_camera_android", jo);
                try {
                    if (result != null) {
                        JSONObject resultJson = new JSONObject(result);
                        if (((Integer) resultJson.get("code")) == 200) {
                            JSONObject dataObject = (JSONObject) resultJson.get("data");
                            JSONObject retObject = dataObject.getJSONObject("ret_data");
                            // Appending "" gives a String whether folder_id arrives as a JSON
                            // number or as a string.
                            String folderId = retObject.get("folder_id") + "";
                            album.setFolderId(folderId);
                            // Times are whole seconds: 12345678 ms / 1000 gives "12345". Both
                            // fields are set from the clock at this moment, not from the server.
                            album.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
                            album.setUpdateTime(String.valueOf(System.currentTimeMillis() / 1000));
                            NotificationCenter.getInstance().postNotification(NotificationCenter.CREATE_ALBUM_SUCCESS, album);
                        } else {
                            NotificationCenter.getInstance().postNotification(NotificationCenter.CREATE_ALBUM_FAULURE);
                        }
                    } else {
                        NotificationCenter.getInstance().postNotification(NotificationCenter.CREATE_ALBUM_FAULURE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        createAlbumThread.start();
    }

    /**
     * isRefresh chooses only which pair of notifications pushDifferentNofification posts. The
     * request itself is the same either way.
     */
    public void getAlbumFromServer(final String userId, final String token, final boolean isRefresh) {
        Thread getAlbumFromServerThread = new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<CloudAlbum> coverList = new ArrayList<CloudAlbum>();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", userId);
                    jsonObject.put("access_token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String urlString = "https://api.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/GetFolderList";
                String result = LoginUtils.getServiceJson(urlString, AppConfig.APP_VERSION, "beauty_camera_android", jsonObject);
                try {
                    if (result != null) {
                        JSONObject jo = new JSONObject(result);
                        int code = (int) jo.get("code");
                        if (code == 200) {
                            JSONObject data = (JSONObject) jo.get("data");
                            JSONArray dataArray = data.getJSONArray("ret_data");
                            // A placeholder item flagged 1 is always put first, before the server
                            // albums, so 3 folders give a list of 4 entries.
                            CloudAlbum addAlbum = new CloudAlbum();
                            addAlbum.setIsAddCoverItem(1);
                            // The placeholder gets a fixed cover string, not a server URL.
                            addAlbum.setAlbumCoverUrl("drawable://2130839229");
                            coverList.add(addAlbum);
                            // Each array entry must have all six keys. getString throws
                            // JSONException for a missing key, and that jumps to the catch below,
                            // which posts no notification.
                            for (int i = 0; i < dataArray.length(); i++) {
                                String coverUrl = ((JSONObject) dataArray.get(i)).getString("cover_img_url");
                                String albumName = ((JSONObject) dataArray.get(i)).getString("name");
                                String photoCount = ((JSONObject) dataArray.get(i)).getString("photo_count");
                                String folderId = ((JSONObject) dataArray.get(i)).getString("folder_id");
                                String createTime = ((JSONObject) dataArray.get(i)).getString("add_time");
                                String updateTime = ((JSONObject) dataArray.get(i)).getString("update_time");
                                CloudAlbum album = new CloudAlbum();
                                album.setAlbumName(albumName);
                                album.setPhotoCount(photoCount);
                                album.setAlbumCoverUrl(coverUrl);
                                album.setFolderId(folderId);
                                album.setCreateTime(createTime);
                                album.setUpdateTime(updateTime);
                                // Flag 0 marks a real server album, unlike the placeholder in
                                // front.
                                album.setIsAddCoverItem(0);
                                coverList.add(album);
                            }
                            // The whole list travels as the single varargs element and is
                            // forwarded only on success.
                            pushDifferentNofification(isRefresh, true, coverList);
                        } else {
                            pushDifferentNofification(isRefresh, false);
                        }
                    } else {
                        pushDifferentNofification(isRefresh, false);
                    }
                } catch (JSONException e) {

                }
            }
        };
        getAlbumFromServerThread.start();
    }

    /**
     * The folderId argument, not the album's own folder id, chooses the folder. Only album's user
     * id and token are read from it.
     */
    public void updateCloudAlbumFolderInfo(final CloudAlbum album, final String folderId) {
        Thread updateCoverThread = new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", album.getUserId());
                    jsonObject.put("access_token", album.getAccessToken());
                    jsonObject.put("folder_id", folderId);
                    // Page 1 with a page size of 1 asks for just one entry, whose cover URL
                    // becomes the album cover.
                    jsonObject.put("page", 1);
                    jsonObject.put("pagecount", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String urlString = "https://api.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/GetFolderImgList";
                String result = LoginUtils.getServiceJson(urlString, AppConfig.APP_VERSION, "beauty_camera_android", jsonObject);
                try {
                    if (result != null) {
                        JSONObject jo = new JSONObject(result);
                        if (((Integer) jo.get("code")) == 200) {
                            JSONObject dataObject = (JSONObject) jo.get("data");
                            JSONArray jsonArray = dataObject.getJSONArray("ret_data");
                            // An empty ret_data array makes get(0) throw JSONException, which is
                            // caught below with no notification.
                            JSONObject tempObject = (JSONObject) jsonArray.get(0);
                            String coverUrl = tempObject.getString("cover_img_url");
                            album.setAlbumCoverUrl(coverUrl);
                            NotificationCenter.getInstance().postNotification(NotificationCenter.UPDATE_ALBUM_COVER_URL_SUCCESSFUL, album);
                        } else {
                            NotificationCenter.getInstance().postNotification(NotificationCenter.UPDATE_ALBUM_COVER_URL_FAILURE);
                        }
                    } else {
                        NotificationCenter.getInstance().postNotification(NotificationCenter.UPDATE_ALBUM_COVER_URL_FAILURE);
                    }
                } catch (JSONException e) {

                }

            }
        };
        updateCoverThread.start();
    }

    /**
     * Makes two requests in order on one thread, user info and then storage volume, and reuses one
     * JSON body.
     */
    public void getSettingInfo(final String userId, final String token) {
        Thread settingThread = new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", userId);
                    jsonObject.put("access_token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String getUserInfoUrlString = "https://api.example/beauty_camera/biz/prod/api/public/index.php?r=User/GetUserInfo";
                String getUserInfoResult = LoginUtils.getServiceJson(getUserInfoUrlString, AppConfig.APP_VERSION, "beauty_camera_android", jsonObject);
                String nickName = null;
                String photoUrl = null;
                String usedVolume = null;
                String maxVolume = null;
                try {
                    // A null reply leaves resultJson null, so it falls into the failure branch
                    // without parsing.
                    JSONObject resultJson = getUserInfoResult == null ? null : new JSONObject(getUserInfoResult);
                    if (resultJson != null && ((Integer) resultJson.get("code")) == 200) {
                        JSONObject dataObject = (JSONObject) resultJson.get("data");
                        JSONObject retObject = dataObject.getJSONObject("ret_data");
                        nickName = retObject.getString("nickname");
                        photoUrl = retObject.getString("user_icon");
                    } else {
                        NotificationCenter.getInstance().postNotification(NotificationCenter.GET_USER_SETTING_INFO_FAILURE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The key is added to the same object, so the volume request also carries
                    // user_id and access_token.
                    jsonObject.put("volume_unit", "GB");
                    String getStorageCapacityUrlString = "https://api.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/GetVolume";
                    String getStorageCapacityResult = LoginUtils.getServiceJson(getStorageCapacityUrlString, AppConfig.APP_VERSION, "beauty_camera_android", jsonObject);
                    JSONObject resultJson = getStorageCapacityResult == null ? null : new JSONObject(getStorageCapacityResult);
                    if (resultJson != null && ((Integer) resultJson.get("code")) == 200) {
                        JSONObject dataObject = (JSONObject) resultJson.get("data");
                        JSONObject retObject = dataObject.getJSONObject("ret_data");
                        usedVolume = retObject.getString("used_volume");
                        maxVolume = retObject.getString("max_volume");
                    } else {
                        NotificationCenter.getInstance().postNotification(NotificationCenter.GET_USER_SETTING_INFO_FAILURE);
                    }
                } catch (JSONException e) {

                }
                // Posted every time, even after a failure notification from either request. Any of
                // the four values may still be null, for example photoUrl when user info failed
                // but volume succeeded.
                NotificationCenter.getInstance().postNotification(NotificationCenter.GET_USER_SETTING_INFO_SUCCESSFUL, nickName, photoUrl, usedVolume, maxVolume);
            }
        };
        settingThread.start();
    }

    /**
     * Maps the two flags to one of four notifications. For example, isRefresh true with
     * isSuccessful false posts REFRESH_ALBUM_FROM_SERVER_FAILURE, and objects are forwarded only
     * on the success paths.
     */
    private void pushDifferentNofification(boolean isRefresh, boolean isSuccessful, Object... objects) {
        if (isRefresh) {
            if (isSuccessful) {
                NotificationCenter.getInstance().postNotification(NotificationCenter.REFRESH_ALBUM_FROM_SERVER_SUCCESSFUL, objects);
            } else {
                NotificationCenter.getInstance().postNotification(NotificationCenter.REFRESH_ALBUM_FROM_SERVER_FAILURE);
            }
        } else {
            if (isSuccessful) {
                NotificationCenter.getInstance().postNotification(NotificationCenter.GET_ALBUM_FROM_SERVER_SUCCESSFUL, objects);
            } else {
                NotificationCenter.getInstance().postNotification(NotificationCenter.GET_ALBUM_FROM_SERVER_FAILURE);
            }
        }
    }
}
