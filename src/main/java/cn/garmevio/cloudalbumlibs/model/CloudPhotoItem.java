/*
 * Describes one photo entry of the cloud album: private String fields plus a selection flag, all
 * set through setters, with nothing validated or derived. Only name, path, thumbnail, category,
 * hash, modifiedTime, parent, tag and the selected flag have getters. The remaining fields can be
 * set but not read back through this class.
 */
package cn.garmevio.cloudalbumlibs.model;

public class CloudPhotoItem{

    /**
     * Every String field starts as null, and no constructor fills them, so any getter result may
     * be null until its setter has run.
     */
    private String name;
    private String url;
    private String title;
    private String path;
    private String thumbnail;
    private String date;
    private String size;
    private String parent;
    private String extra;
    private String hash;
    private String category;
    private String modifiedTime;
    private String description;
    private String owner;
    private String tag;
    private String mimeType;
    /**
     * False on construction and changed only by setSelected. It does not depend on any other
     * field.
     */
    private boolean selected;

    public String getCategory() {
        return category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCategory(String category){this.category = category;}
    public String getHash() {
        return hash;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getParent() {
        return parent;
    }

    public String getTag() {
        return tag;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
