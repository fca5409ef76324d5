/*
 * Handles share requests from the mission hall by copying the title, content, icon, link and
 * social network into an Intent for SendBlogActivity, then starting it for a result. It acts only
 * when the SDK marker equals MissionHall, which is the opposite test from MallShareListener.
 */
package cn.garmevio.taskCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.missionhall.callback.common.HallCallBack;

/*********************************************************************
 *Descrip: 分享
 ********************************************************************/

final class MissionHallShareListener implements HallCallBack.OnShareMissionHallListenter
{

    @Override
    public void onShare(Context context, ShareValueHZCommon valueHZCommon)
    {
        // A null marker fails this test, so that request is ignored here.
        if(valueHZCommon.getHzsdkDistinguish() == ShareValueHZCommon.HZSDKDistinguish.MissionHall)
        {
            ShareValueHZCommon.SocialNetwork type = valueHZCommon.getSocialNetwork();
            String shareTitle = valueHZCommon.getShareTitle();
            String shareContent = valueHZCommon.getShareContent();
            String icon = valueHZCommon.getShareIcon();
            String shareUrl = valueHZCommon.getShareLinkedUrl();
            // Throws ClassCastException if the context is not an Activity, because the result must
            // come back to an Activity.
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, SendBlogActivity.class);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareContent", shareContent);
            intent.putExtra("shareImgUrl", icon);
            intent.putExtra("shareLinkUrl", shareUrl);
            intent.putExtra("type", type);
            // Uses the same extra keys and request code 1232 as MallShareListener, so
            // SendBlogActivity gets identical inputs from both listeners.
            activity.startActivityForResult(intent, 1232);
        }
    }
}
