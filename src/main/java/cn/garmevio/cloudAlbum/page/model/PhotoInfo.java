/*
 * Mutable holder for one cloud photo: its id, folder, several image URLs, size value and UI
 * selection flag. Setters and getters do nothing beyond storing and returning the value.
 */
package cn.garmevio.cloudAlbum.page.model;

public class PhotoInfo {
    /**
     * These constants hold JSON key names for the photo fields. The class itself never reads them.
     */
    public static final String COVER_IMG_URL = "cover_img_url";
    public static final String ADD_DATE = "add_date";
    public static final String PHOTO_ID = "photo_id";
    public static final String BIG_PHOTO_URL = "big_photo_url";
    public static final String PHOTO_VOLUME = "photo_volume";
    public static final String SOURCE_PHOTO_URL = "source_photo_url";

    /**
     * The selection flag defaults to false until setSelect is called.
     */
    private boolean mSelect;
    private String mId;
    private String mFolderId;
    private String mUrl;
    private String mCoverUrl;
    private String mBigUrl;
    private String mSourceUrl;
    /**
     * The size is kept as the string given, with no unit or parsing applied here.
     */
    private String mVolume;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getVolume() {
        return mVolume;
    }

    public void setVolume(String volume) {
        mVolume = volume;
    }

    public String getBigUrl() {
        return mBigUrl;
    }

    public void setBigUrl(String bigUrl) {
        mBigUrl = bigUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
