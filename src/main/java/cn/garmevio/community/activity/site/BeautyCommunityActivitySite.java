/*
 * Turns user actions on the community activity into navigation. URL clicks go through
 * ClickHandler.handleUrl with one HomeSiteConfig that is created per site. Login and registration
 * start their own screens. openCamera fills a parameter map and launches the camera. That same map
 * is handed to OpenCameraCallback, which reuses it when the capture is confirmed and finishes the
 * held activity on cancel, so the camera setup and the share screen see the same entries.
 */
package cn.garmevio.community.activity.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.site.RegisterReturnSite;
import cn.garmevio.login.site.activity.LoginActivitySite;

import com.velrivex.common.bean.SoftWareDetailInfo;

import java.util.HashMap;

public class BeautyCommunityActivitySite extends BaseActivitySite
{
    /**
     * Package-private so OpenCameraCallback can finish this activity when the camera is cancelled.
     */
    BeautyCommunityActivity mBeautyCommunityActivity;
    /**
     * Shared by every handleUrl call made from this site.
     */
    private HomeCmd.HomeSiteConfig m_cmdProc;

    public BeautyCommunityActivitySite(BeautyCommunityActivity BeautyCommunityActivity) {
        this.mBeautyCommunityActivity = BeautyCommunityActivity;
        m_cmdProc = new HomeCmd.HomeSiteConfig();
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return BeautyCommunityActivity.class;
    }

    public void onClickCampaignItem(Context context, SoftWareDetailInfo item)
    {
        // item.url must be non-null, since toString is called on it; the item itself is passed
        // along as the extra argument.
        ClickHandler.handleUrl(context, item.url.toString(), m_cmdProc, item);
    }

    public void openCamera(Context context, HashMap<String, Object> params)
    {
        // A null map is replaced so callers can pass no options; a non-null map is changed in
        // place.
        if(params == null)
        {
            params = new HashMap<>();
        }

        // The "type" match is exact and case-sensitive, so "Video" or a missing key falls through
        // to the default branch; a present "type" key whose value is null would throw here.
        if(params.containsKey("type") && "video".equals(params.get("type").toString()))
        {
            params.put("from_camera", true);
            params.put("isOnlyOneMode", true);
            params.put("hidePhotoPickerBtn", true);

            params.put("showTabType", 8);
            params.put("selectTabType", 8);
            //视频最小时长2s
            params.put("videoRecordMinDuration", 2000L);
            params.put("videoMultiSectionEnable", true);

            params.put("isShowStickerSelector", true);
        }
        else if(params.containsKey("type") && "all".equals(params.get("type").toString()))
        {
            params.put("from_camera", true);
            params.put("hidePhotoPickerBtn", true);

            // Only the "all" branch sets startMode; it preselects tab 4 out of shown tabs 15.
            params.put("selectTabType", 4);

            params.put("startMode", 1);
            //视频最小时长2s
            params.put("videoRecordMinDuration", 2000L);
            params.put("videoMultiSectionEnable", true);

            params.put("showTabType", 15);
        }
        else
        {
            // Default branch, also taken for a null map or any other type: showTabType 6 with
            // selectTabType 2, and no video settings.
            params.put("from_camera", true);
            params.put("hidePhotoPickerBtn", true);

            params.put("showTabType", 6);
            params.put("selectTabType", 2);
        }

        // Written after the branch, so it overrides any comeFrom value the caller supplied.
        params.put("comeFrom",  "community");

        // The callback keeps this same map instance and passes it to CommunityShareSite on
        // confirm.
        CameraLauncher.launch(context, new OpenCameraCallback(this, context, params));
    }



    public void onJoinActivity(Context context, String item)
    {
        // Unlike onClickCampaignItem, the extra argument is the fixed string "community" rather
        // than an item.
        ClickHandler.handleUrl(context, item, m_cmdProc, "community");
    }

    public void onLogin(Context context)
    {
        if (context != null) {
            // A null context is ignored; a non-null one must be an Activity, or the casts below
            // throw ClassCastException.
            Intent intent = new Intent();
            intent.putExtra("type", "login");

            // The login result comes back to the calling activity under request code 65281, and
            // overridePendingTransition(0, 0) turns off the switch animation.
            BaseActivitySite.setClass(intent, context, LoginActivitySite.class);
            ((Activity) context).startActivityForResult(intent, 65281);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public void openTemplateUrl(Context context, String url)
    {
        // Uses "template" as the extra argument, which sets this route apart from onJoinActivity.
        ClickHandler.handleUrl(context, url, m_cmdProc, "template");
    }

    public void onRegistration(Context context)
    {
        if (context != null)
        {
            // Passes no parameters and 0 as the last argument.
            SiteLauncher.startSite(context, RegisterReturnSite.class, null,0);
        }
    }

    public void openUrl(Context context, String url)
    {
        // Uses the handleUrl overload without an extra argument.
        ClickHandler.handleUrl(context, url, m_cmdProc);
    }
}
