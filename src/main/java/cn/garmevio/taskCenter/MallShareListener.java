/*
 * Handles share requests from the mall by copying the title, content, icon, link and social
 * network into an Intent for SendBlogActivity, then starting it for a result. It acts only when
 * the SDK marker is not MissionHall. MissionHallShareListener acts only when the marker is
 * MissionHall, so between them the two listeners cover every marker value.
 */
package cn.garmevio.taskCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnenor.beautymall.callBack.ShareCallBack;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;

/*********************************************************************
 *Descrip: 分享
 ********************************************************************/

final class MallShareListener implements ShareCallBack.OnMallShareListener
{

    @Override
    public void onShare(Context context, ShareValueHZCommon valueHZCommon)
    {
        ShareValueHZCommon.HZSDKDistinguish sdk = valueHZCommon.getHzsdkDistinguish();
        // Any value other than MissionHall passes this check, null included.
        if(sdk != ShareValueHZCommon.HZSDKDistinguish.MissionHall)
        {
            String title = valueHZCommon.getShareTitle();
            ShareValueHZCommon.SocialNetwork type = valueHZCommon.getSocialNetwork();
            String content = valueHZCommon.getShareContent();
            String icon = valueHZCommon.getShareIcon();
            String shareUrl = valueHZCommon.getShareLinkedUrl();
            // Throws ClassCastException if the context is not an Activity; startActivityForResult
            // needs an Activity to return the result to.
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, SendBlogActivity.class);
            intent.putExtra("shareTitle", title);
            intent.putExtra("shareContent", content);
            intent.putExtra("shareImgUrl", icon);
            intent.putExtra("shareLinkUrl", shareUrl);
            intent.putExtra("type", type);
            // Request code 1232 is the value the launching Activity's onActivityResult receives
            // for this launch.
            activity.startActivityForResult(intent, 1232);
        }
    }
}
