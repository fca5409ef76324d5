/*
 * Holds the text attributes of one album or media entry in sixteen public String fields, each with
 * a setter, and getters for seven of them. The fields can also be read and written directly. clone
 * gives a field-by-field copy, so a caller can reassign the copy's fields without touching the
 * original. Nothing here checks or converts values.
 */
package cn.garmevio.cloudalbumlibs.model;

public class AlbumInfo implements Cloneable {

    /**
     * Every field starts as null. Getters exist only for createTime, thumbnailUrl, sizeText,
     * albumName, location, description and extension, so the others are read through the fields
     * themselves.
     */
    public String albumName;
    public String createTime;
    public String thumbnailUrl;
    public String sizeText;
    public String extension;
    public String tag;
    public String sortKey;
    public String subtitle;
    public String creator;
    public String location;
    public String rawTime;
    public String mediaType;
    public String mimeType;
    public String description;
    public String parentName;
    public String shareUrl;

    public String getCreateTime() {
        return createTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setRawTime(String rawTime) {
        this.rawTime = rawTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    /**
     * Object.clone copies each field reference, and every field is an immutable String, so
     * reassigning a field on the copy leaves the original as it was. The class implements
     * Cloneable, so super.clone is expected to succeed. The catch returns null instead of
     * throwing, so a caller that uses the result should allow for null.
     */
    @Override
    public AlbumInfo clone() {
        try {
            return (AlbumInfo) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
