/*
 * Groups transfer images under a title with one status. getRow() counts one row per image plus
 * one, for example 4 items give 5.
 */
package cn.garmevio.cloudAlbum.page.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TransportItem {
    public static final int UPLOADING = 0;
    public static final int DOWNLOADING = 1;
    public static final int ERROR = 2;
    public static final int WAITTING = 3;

    private String mTitle;
    private List<TransportImgInfo> mItems;
    /**
     * New items start as UPLOADING until setStatus changes them.
     */
    private int mStatus = UPLOADING;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<TransportImgInfo> getItems() {
        return mItems;
    }

    public void setItems(List<TransportImgInfo> items) {
        mItems = items;
    }

    public int getRow() {
        return mItems.size() + 1;
    }

    @Status
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(@Status int status) {
        mStatus = status;
    }

    /**
     * SOURCE retention means the Status check runs only at build time through lint. At runtime
     * setStatus stores any int.
     */
    @IntDef(flag=true, value={UPLOADING,
            DOWNLOADING,
            ERROR,
            WAITTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}

}
