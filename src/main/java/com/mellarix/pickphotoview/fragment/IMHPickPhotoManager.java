/*
 * Holds one process-wide callback that receives a picture path; each setter call replaces the
 * previous one.
 */
package com.mellarix.pickphotoview.fragment;

public class IMHPickPhotoManager {
    public  static IBigShowPic mIBigShowPic;

    public static void setmIBigShowPic(IBigShowPic mIBigShowPic) {
        IMHPickPhotoManager.mIBigShowPic = mIBigShowPic;
    }

    public interface IBigShowPic {
        void onBigShowPic(String path);
    }
}
