/*
 * Record for one image in a transfer, holding its path, name, target album, folder and progress,
 * plus an optional listener. setProgress only stores the value. Callers must then call
 * updateProgress to push the stored value to the listener, so setting progress alone notifies
 * nobody.
 */
package cn.garmevio.cloudAlbum.page.model;

public class TransportImgInfo {
    private String mImgPath;
    private String mImgName;
    private String mToAlbumName;
    private String mImgVolume;
    private String mFolderId;
    /**
     * Progress is stored as given. This class sets no range or unit.
     */
    private float mProgress;
    private int mAcid;
    private int mId;
    private boolean mSelect;
    private String mUrl;
    /**
     * May be null. updateProgress then does nothing.
     */
    private onProgressListener mListener;

    public String getImgPath() {
        return mImgPath;
    }

    public void setImgPath(String imgPath) {
        mImgPath = imgPath;
    }

    public String getImgName() {
        return mImgName;
    }

    public void setImgName(String imgName) {
        mImgName = imgName;
    }

    public String getToAlbumName() {
        return mToAlbumName;
    }

    public void setToAlbumName(String toAlbumName) {
        mToAlbumName = toAlbumName;
    }

    public String getImgVolume() {
        return mImgVolume;
    }

    public void setImgVolume(String imgVolume) {
        mImgVolume = imgVolume;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public int getAcid() {
        return mAcid;
    }

    public void setAcid(int acid) {
        mAcid = acid;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Sends the stored mProgress, not a new value, so call setProgress first.
     */
    public void updateProgress(){
        if(mListener != null){
            mListener.updateProgress(mProgress);
        }
    }

    public void setProgressListener(onProgressListener listener){
        mListener = listener;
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

    /**
     * The callback receives the stored progress each time updateProgress runs with a listener
     * attached.
     */
    public interface onProgressListener{
        void updateProgress(float progress);
    }
}
