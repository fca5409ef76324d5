/*
 * Holds the cloud album's endpoint addresses and app name, plus a version string filled in at
 * startup. Each URL is the same base endpoint with a ?r= route appended, so changing BASE_URL
 * moves all of them together.
 */
package cn.garmevio.cloudAlbum.page.util;

import android.content.Context;

import cn.garmevio.system.SysConfig;

public class AppConfig {

    /**
     * Stays null until init runs, so any code that reads it before then gets null.
     */
    public static String APP_VERSION;

    private static final String BASE_URL                = "https://cloud.example/beauty_camera/biz/prod/api/public/index.php";
    public static final String URL_CREATE_FOLDER        = BASE_URL + "?r=CloudPhotos/CreateFolder";
    public static final String URL_DELETE_FOLDER        = BASE_URL + "?r=CloudPhotos/DeleteFolder";
    public static final String URL_MOVE_PHOTO           = BASE_URL + "?r=CloudPhotos/MovePhoto";
    public static final String URL_UPDATE_FOLDER        = BASE_URL + "?r=CloudPhotos/UpdateFolder";
    public static final String URL_DELETE_PHOTO         = BASE_URL + "?r=CloudPhotos/DelPhoto";
    public static final String URL_GET_FOLDER_LIST      = BASE_URL + "?r=CloudPhotos/GetFolderList";
    public static final String URL_GET_FOLDER_IMG       = BASE_URL + "?r=CloudPhotos/GetFolderImgList";
    public static final String URL_GET_USER_ALBUM_PHOTO = BASE_URL + "?r=CloudPhotos/GetFolderImgList";
    public static final String URL_GET_USER_CLOUD_STORAGE = BASE_URL + "?r=CloudPhotos/GetVolume";
    public static final String URL_GET_USER_INFO        = BASE_URL + "?r=User/GetUserInfo";

    public static final String APP_NAME = "beauty_camera_android";

    /**
     * Needs a Context, so it must run once one exists and before anything reads APP_VERSION.
     * Calling it again simply overwrites the value.
     */
    public static void init(Context context) {
        APP_VERSION = SysConfig.GetAppVerNoSuffix(context);
    }
}
