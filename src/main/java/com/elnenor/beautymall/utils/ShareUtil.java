/*
 * Forwards a share request to the listener registered on ShareCallBack, wrapping the four strings
 * and target network in a ShareValueHZCommon tagged for BeautyMall. Nothing happens if any of
 * title, text, image URL or link is null, or if no listener is registered; empty strings still
 * pass.
 */
package com.elnenor.beautymall.utils;

import android.content.Context;

import com.elnenor.beautymall.callBack.ShareCallBack;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;

//封装一层，将需要的四个必传参数为空时，屏蔽空数据
public class ShareUtil {
    public static void share(Context context, ShareValueHZCommon.SocialNetwork mSocialNetwork, String mShareTittle, String mShareContentText,String mShareImageurl,String mShareLink) {
        if (mShareTittle!= null && mShareContentText != null && mShareImageurl!= null && mShareLink!= null) {
            ShareValueHZCommon BMMallShareCommon = new ShareValueHZCommon(mShareTittle, mShareContentText,mShareImageurl,mShareLink,mSocialNetwork,ShareValueHZCommon.HZSDKDistinguish.BeautyMall);
            if (ShareCallBack.getInstance().getOnMallShareListener() != null) {
                ShareCallBack.getInstance().getOnMallShareListener().onShare(context, BMMallShareCommon);
            }
        }
    }
}
