package cn.garmevio.storage2.entity;

/** One album of the album server's folder list. */
public class FolderInfo {
    public String mFolderId;
    public String mFolderName;
    /** The number of photos, as the server gives it ("0" for an empty album). */
    public String mPhotoCount;
    public String mCoverUrl;
}
