/*
 * Static wrappers for the cloud album requests. Each one fills a JSONObject with the user id, the
 * access token and call-specific fields, then hands it to ApiClient.request along with a parser
 * class, a value read from the given FolderInfo, and the FolderInfo itself. Any Throwable is
 * printed and turns into a null result, so every caller must check for null. A null FolderInfo
 * ends the same way, because the NullPointerException it causes is caught too.
 */
package cn.garmevio.cloudalbumlibs.api;

import org.json.JSONObject;

import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderListParser;
import cn.garmevio.cloudalbumlibs.parser.FolderParser;
import cn.garmevio.cloudalbumlibs.parser.EmptyParser;
import cn.garmevio.cloudalbumlibs.parser.NoOpParser;
import cn.garmevio.cloudalbumlibs.parser.PhotoListParser;
import cn.garmevio.cloudalbumlibs.parser.PlaceholderParser;
import cn.garmevio.cloudalbumlibs.parser.QuotaParser;
import cn.garmevio.pocointerfacelibs.ApiClient;

public class CloudAlbumApi {

    /**
     * Page and page count travel as strings here, while the album list calls put them as JSON
     * numbers.
     */
    public static PhotoListParser listPhotos(String userID, String accessToken, String folderID, String page, String pageCount, FolderInfo info) {
        PhotoListParser result = null;
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("folder_id", folderID);
            params.put("page", page);
            params.put("page_count", pageCount);
            // The second argument comes from info, and info is also passed last, so it must be
            // non-null for the request to be sent.
            result = ApiClient.request(PhotoListParser.class, info.getUserId(), false, params, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * photoIDs is sent as one string, unchanged, under photo_ids, together with the source and
     * target folder ids.
     */
    public static PlaceholderParser movePhotos(String userID, String accessToken, String oldFolerID, String newFolderID, String photoIDs, FolderInfo info) {
        PlaceholderParser result = null;
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("old_folder_id", oldFolerID);
            params.put("new_folder_id", newFolderID);
            params.put("photo_ids", photoIDs);
            // Calls the overload of request that takes two null arguments before info, not the
            // single-null form.
            result = ApiClient.request(PlaceholderParser.class, info.getSize(), false, params, null, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Creating params outside the try is harmless, because the JSONObject constructor cannot
     * throw. Only the put calls and the request are guarded.
     */
    public static FolderParser createFolder(String userID, String accessToken, String folderName, String categoryID, String cover, FolderInfo info) {
        JSONObject params = new JSONObject();
        FolderParser result = null;
        try {
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("name", folderName);
            params.put("cat_id", categoryID);
            params.put("cover_img_url", cover);
            result = ApiClient.request(FolderParser.class, info.getUpdateTime(), false, params, null, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the same photo_ids string format as movePhotos, but sends only one folder id.
     */
    public static NoOpParser deletePhotos(String userID, String accessToken, String folderID, String photoIDs, FolderInfo info) {
        NoOpParser result = null;
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("folder_id", folderID);
            params.put("photo_ids", photoIDs);
            result = ApiClient.request(NoOpParser.class, info.getName(), false, params, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Because the int page values are stored as JSON numbers, they are serialized without quotes.
     */
    public static FolderListParser listAlbumsPaged(String userID, String accessToken, int page, int pageCount, FolderInfo info) {
        JSONObject params = new JSONObject();
        FolderListParser result = null;
        try {
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("page", page);
            params.put("page_count", pageCount);
            result = ApiClient.request(FolderListParser.class, info.getSummary(), false, params, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Sends only the folder id and parses the reply with EmptyParser.
     */
    public static EmptyParser listFolderContents(String userID, String accessToken, String folderID, FolderInfo info) {
        EmptyParser result = null;
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("folder_id", folderID);
            result = ApiClient.request(EmptyParser.class, info.getPhotoCount(), false, params, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * The unit string is passed through unchanged under volume_unit.
     */
    public static QuotaParser getStorageVolume(String userID, String accessToken, String unit, FolderInfo info) {
        JSONObject params = new JSONObject();
        QuotaParser result = null;
        try {
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("volume_unit", unit);
            result = ApiClient.request(QuotaParser.class, info.getProjectGroup(), false, params, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the same parameters and makes the same request as listAlbumsPaged.
     */
    public static FolderListParser listAlbums(String userID, String accessToken, int page, int pageCount, FolderInfo info) {
        JSONObject params = new JSONObject();
        FolderListParser result = null;
        try {
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("page", page);
            params.put("page_count", pageCount);
            result = ApiClient.request(FolderListParser.class, info.getSummary(), false, params, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Same fields as createFolder plus folder_id, and the request's second argument comes from
     * info.getAddTime().
     */
    public static FolderParser createFolderInParent(String userID, String accessToken, String folderName, String categoryID, String cover, String firstFolderID, FolderInfo info) {
        JSONObject params = new JSONObject();
        FolderParser result = null;
        try {
            params.put("user_id", userID);
            params.put("access_token", accessToken);
            params.put("name", folderName);
            params.put("cat_id", categoryID);
            params.put("cover_img_url", cover);
            params.put("folder_id", firstFolderID);
            result = ApiClient.request(FolderParser.class, info.getAddTime(), false, params, null, null, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
}
