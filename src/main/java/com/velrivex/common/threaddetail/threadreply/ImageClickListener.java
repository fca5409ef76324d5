/*
 * Opens the image browser when a picture in a reply's MultiImageView is tapped. It passes all of
 * the reply's image source URLs and the tapped index.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.widget.ImageView;

import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.utils.CommonUtils;

class ImageClickListener
        implements MultiImageView.OnItemClickListener {

    ImageClickListener(ThreadPostAdapter.ThreadPostItem item, ThreadReplyInfo info){
        this.item = item;
        this.info = info;
    }

    final ThreadPostAdapter.ThreadPostItem item;
    final ThreadReplyInfo info;

    @Override
    public void onItemClick(MultiImageView view, ImageView img, int idx) {

        CommonUtils.hideSoftKeyboard(item.getContext());
        // With no images, only the keyboard is hidden. URLs are copied in the order of info.img,
        // so idx must index that same list: with three images and idx 2, the browser opens on the
        // third source URL.
        if(info.img != null && info.img.size() > 0){
            String[] urlList = new String[info.img.size()];
            for(int i = 0;i < info.img.size(); i++){
                urlList[i] = info.img.get(i).source;
            }
            CommonUtils.openImageBrowser(item.getContext(),urlList,idx,true);
        }
    }
}
