/*
 * A plain data holder for one album row. Its defaults let a fresh object show zero photos, no
 * cover and no summary rather than nulls. summary and isPublic have getters but no setters in this
 * class, so here they keep "" and 0.
 */
package cn.garmevio.cloudAlbum.page.model;

/**
 * One cloud album (a server folder) as the cover page lists it. isAddCoverItem 1 marks the
 * "create album" cell at the head of the list, which is no album.
 */
public class CloudAlbum {
    private int userId;
    private String accessToken;
    private String folderId;
    private String albumName;
    /**
     * The count is kept as text, with a default of "0" so that an album with no count still shows
     * a number.
     */
    private String photoCount = "0";
    private String albumCoverUrl = "";
    private String createTime;
    private String updateTime;
    private String summary = "";
    private int isPublic;
    /**
     * 0, the default, is a real album; the class comment gives 1 as the create cell.
     */
    private int isAddCoverItem;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl;
    }

    public void setAlbumCoverUrl(String albumCoverUrl) {
        this.albumCoverUrl = albumCoverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSummary() {
        return summary;
    }

    public int getIsPublic() {
        return isPublic;
    }

    /**
     * Returns the int flag, not a boolean, so a test must compare it, for example against 1 for
     * the create cell.
     */
    public int isAddCoverItem() {
        return isAddCoverItem;
    }

    public void setIsAddCoverItem(int isAddCoverItem) {
        this.isAddCoverItem = isAddCoverItem;
    }
}
