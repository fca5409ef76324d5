/*
 * Builds a multi-article share card from loaded bitmaps. The first bitmap is the avatar, and each
 * later bitmap takes image or video type from the article one place earlier in the view's article
 * list.
 */
package com.velrivex.common.share;

import android.graphics.Bitmap;

import com.velrivex.common.share.bean.CardStyleBitmapInfo;
import com.velrivex.common.share.bean.ShareCardInfo;

import java.util.ArrayList;
import java.util.List;

class ShareMoreLoadCallback implements ShareImageLoader.LoadCallback {
    final ShareMoreView view;
    final ShareCardInfo info;

    ShareMoreLoadCallback(ShareMoreView shareMoreView, ShareCardInfo cardInfo) {
        this.view = shareMoreView;
        this.info = cardInfo;
    }

    @Override
    public void onLoaded(List<Bitmap> list) {
        List<CardStyleBitmapInfo> bitmapInfos = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                bitmapInfos.add(new CardStyleBitmapInfo(list.get(0), 1));
            } else {
                // Bitmap i maps to article i minus 1. For example, with article types 1 and 2,
                // bitmaps a, b, c become types 1, 3, 2.
                bitmapInfos.add(new CardStyleBitmapInfo(list.get(i), this.view.articleList.get(i - 1).type == 1 ? 3 : 2));
            }
        }
        this.info.bitmapInfos = bitmapInfos;
        this.view.shareContent = this.info;
        this.view.showCardBitmap(this.view.cardIndex);
    }

    @Override
    public void onFailure(Exception e) {
        // Failure stops the loading indicator and clears any pending share content.
        this.view.stopLoading();
        this.view.shareContent = null;
    }
}
