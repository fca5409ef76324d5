/*
 * Groups a date's photos and cuts them into grid rows of three. getRow() counts one row beyond the
 * photo rows, and getRow(int) is 1-based over the photo rows.
 */
package cn.garmevio.cloudAlbum.page.model;

import java.util.ArrayList;
import java.util.List;

public class CloudAlbumInnerItem {
    private String mDate;
    private ArrayList<PhotoInfo> mImages;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public ArrayList<PhotoInfo> getImages() {
        return mImages;
    }

    public void setImages(ArrayList<PhotoInfo> images) {
        mImages = images;
    }

    public int getRow() {
        // For 7 images: (7 - 1) / 3 + 1 + 1 = 4, which is three photo rows plus one. With 0
        // images, Java's integer division gives -1 / 3 = 0, so the result is 2.
        return (mImages.size() - 1) / 3 + 1 + 1;
    }

    /**
     * Row 3 with 7 images: start 6, end 9 is clipped to 7, so it returns one photo.
     */
    public List<PhotoInfo> getRow(int row) {
        List<PhotoInfo> images = new ArrayList<>();
        int start = (row - 1) * 3;
        int end = start + 3;
        if (end > mImages.size()) {
            end = mImages.size();
        }
        for (int i = start; i < end; i++) {
            images.add(mImages.get(i));
        }
        return images;
    }
}
