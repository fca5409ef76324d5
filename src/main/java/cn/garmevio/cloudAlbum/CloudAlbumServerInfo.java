package cn.garmevio.cloudAlbum;

import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;

/**
 * The cloud album server's addresses that cloudalbumlibs' requests (CloudAlbumApi, through the
 * TaskManager's threads) read from a FolderInfo, one getter a call, and the app's signature for
 * them. The system property garmevio.cloudalbum.server (http://host:port) sends them to that server
 * instead of the address that the code names.
 */
public class CloudAlbumServerInfo implements FolderInfo {

    static final String API = "https://api.example/beauty_camera/biz/prod/api/public/index.php";

    public static String route(String r) {
        String server = System.getProperty("garmevio.cloudalbum.server");
        return (server == null || server.length() == 0 ? API : server + "/index.php") + "?r=" + r;
    }

    /** CloudAlbumApi.deletePhotos. */
    @Override
    public String getName() {
        return route("CloudPhotos/DelPhoto");
    }

    /** CloudAlbumApi.listFolderContents: the album is deleted with its photos. */
    @Override
    public String getPhotoCount() {
        return route("CloudPhotos/DeleteFolder");
    }

    /** CloudAlbumApi.getStorageVolume. */
    @Override
    public String getProjectGroup() {
        return route("CloudPhotos/GetVolume");
    }

    /** CloudAlbumApi.movePhotos. */
    @Override
    public String getSize() {
        return route("CloudPhotos/MovePhoto");
    }

    /** CloudAlbumApi.listAlbums and listAlbumsPaged. */
    @Override
    public String getSummary() {
        return route("CloudPhotos/GetFolderList");
    }

    /** CloudAlbumApi.listPhotos. */
    @Override
    public String getUserId() {
        return route("CloudPhotos/GetFolderImgList");
    }

    /** CloudAlbumApi.createFolderInParent: the album (folder_id) saved with its new name or category. */
    @Override
    public String getAddTime() {
        return route("CloudPhotos/UpdateFolder");
    }

    /** CloudAlbumApi.createFolder. */
    @Override
    public String getUpdateTime() {
        return route("CloudPhotos/CreateFolder");
    }

    @Override
    public String getApiKey() {
        return null;
    }

    @Override
    public String getApiSecret() {
        return AppConfig.APP_VERSION;
    }

    @Override
    public String getSignature() {
        return AppConfig.APP_NAME;
    }
}
