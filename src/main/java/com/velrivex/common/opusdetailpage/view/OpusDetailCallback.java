/*
 * Callback contract for a view that renders an opus: full or updated article info, author, share
 * data, title and subtitle, images with a current index, per-photo info, location, a loading flag,
 * messages and a reload request.
 */
package com.velrivex.common.opusdetailpage.view;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;

import java.util.ArrayList;

public interface OpusDetailCallback {
    public void showMessage(String msg);
    public void showArticle(ArticleDetailInfo articleDetail);
    public void updateArticle(ArticleDetailInfo data);
    public void showAuthor(String type);
    public void showShare(ShareInfo data);
    public void showTitle(String title);
    public void showSubtitle(String subtitle);
    public void showImages(ArrayList<String[]> imageUrls, int index);
    public void showPhotoInfo(String photo, String info, int index, int photoNum);
    public void showLocation(ArticleDetailInfo.LocationInfoBean locationInfoBean);
    public void setLoading(boolean loading);
    public void onReload();
}
