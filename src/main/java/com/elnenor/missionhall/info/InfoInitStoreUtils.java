/*
 * Starts a background thread that handles WeChat and then Weibo. For each, it asks ShareIconUtil
 * for the app logo path and passes any non-empty path back to ShareIconUtil.doStoreAppLogo as a
 * File. The method returns at once and gives no signal when storing ends.
 */
package com.elnenor.missionhall.info;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.missionhall.utils.interact_gz.ShareIconUtil;

import java.io.File;

public class InfoInitStoreUtils
{

    public static void doStoreAppLogo(@NonNull final Context context)
    {
        // @NonNull is only an annotation, so a null context is still checked for and ignored.
        if (context == null)
            return;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String logoPath = ShareIconUtil.getAppLogoPath(context, ShareValueHZCommon.SocialNetwork.WECHAT);
                if (!TextUtils.isEmpty(logoPath))
                {
                    ShareIconUtil.doStoreAppLogo(context, new File(logoPath), ShareValueHZCommon.SocialNetwork.WECHAT);
                }
                String logoPath_WEIBO = ShareIconUtil.getAppLogoPath(context, ShareValueHZCommon.SocialNetwork.WEIBO);
                if (!TextUtils.isEmpty(logoPath_WEIBO))
                {
                    ShareIconUtil.doStoreAppLogo(context, new File(logoPath_WEIBO), ShareValueHZCommon.SocialNetwork.WEIBO);
                }
            }
        }).start();
    }
}
