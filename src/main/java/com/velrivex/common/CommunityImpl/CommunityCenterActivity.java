/*
 * Serves as a host activity that returns no layout object and, on first creation, reads its launch
 * Intent to start one of three screens with request code 4096. It can start a publish page with
 * media paths, open a community link (going through the login guard when a pid is given and the
 * login check fails), or open the "1000000" main page on a tab. onActivityResult then handles
 * results for 4096: result 4097 marks publishing as shown and either finishes or reopens the main
 * page, and any other result finishes this activity. isPublishShow is saved and restored so that
 * this choice still holds after the activity is recreated.
 */
package com.velrivex.common.CommunityImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.mainpage.MainFragment;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.LinkRouter;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginGuard;
import com.garnefen.circle.DeepLink;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommunityCenterActivity extends BaseActivity
{
    /**
     * Becomes true once a 4097 result arrives for request 4096. It is kept through
     * onSaveInstanceState and restored in onCreate, so a later RESULT_OK can still be forwarded to
     * the caller after recreation.
     */
    private boolean isPublishShow = false;

    /**
     * When no CommunityMainActivity is alive, starts "1000000" with show_login_dialog=true and
     * circleCode as the request code. Otherwise it shows the login dialog with empty strings over
     * the live one.
     */
    private void openCommunityWithLogin(Context context, int circleCode)
    {
        if (!ActivityStack.isActivityAlive(CommunityMainActivity.class))
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("show_login_dialog", true);
            ActivityLoader.startActivity(context, "1000000", params,
                    circleCode);
        } else
        {
            CircleLoginGuard.showLoginDialog(context, "", "",
                    "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for 4096 are handled here; all other request codes get just the super call.
        if (requestCode == 4096)
        {
            if (resultCode == 4097)
            {
                isPublishShow = true;
                // A circleType of 4 sends RESULT_OK back and closes at once.
                if (CircleConfig.circleType == 4)
                {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else
                {
                    // When data is missing the tab defaults to 0, and the tab is passed on as a
                    // string.
                    int tabId = data != null ? data.getIntExtra(
                            "open_tab_key",
                            0) : 0;
                    MainFragment.firstShowPending = false;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("open_tab_key", String.valueOf(tabId));
                    // The request code is 4096 again, so the main page's result comes back into
                    // this method.
                    ActivityLoader.startActivity(this, "1000000",
                            params, 4096);
                    int circleType = CircleConfig.circleType;
                    // Only types 2 and 3 also post NOTIFY_APP_AFTER_PUBLISH and call
                    // finishAboveCommunityCenter.
                    if (circleType == 2
                            || circleType == 3)
                    {
                        EventBus.getDefault().post(
                                new EventPayload(EventId.NOTIFY_APP_AFTER_PUBLISH));
                        ActivityStack.finishAboveCommunityCenter();
                    }
                }
            } else
            {
                // RESULT_OK is forwarded only if a 4097 result came earlier. For example, 4097
                // followed by RESULT_OK gives the caller RESULT_OK, while RESULT_OK alone just
                // finishes.
                if (isPublishShow && resultCode == Activity.RESULT_OK)
                {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation nothing is started again, and only the flag is restored.
        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                // Publishing takes priority over the URI and tab branches, and only the presence
                // of the extra is checked.
                if (intent.hasExtra("OPEN_PUBLISH_PAGE"))
                {
                    String[] putPath = intent.getStringArrayExtra(
                            "PUT_PATH");
                    int type = intent.getIntExtra("PUT_PUBLISH_TYPE", 0);
                    String publishInfo = intent.getStringExtra(
                            "PUT_PUBLISH_EXTRA");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("IS_SHARE_TO_COMMUNITY", true);
                    // Type 2 treats the first path as a video and derives its thumbnail from it.
                    // Any other type passes the whole array as an image list.
                    if (type == 2)
                    {
                        params.put("isVideo", true);
                        params.put("video_path", putPath[0]);
                        String backImage = putPath[0];
                        String thumbnailPath = CommonUtils.getVideoThumbnail(backImage);
                        params.put("image_path", thumbnailPath);
                    } else
                    {
                        params.put("isVideo", false);
                        params.put("image_list", putPath);
                    }
                    params.put("extra", publishInfo);
                    params.put("IS_CLIP", true);
                    ActivityLoader.startActivity(this,
                            "1280185", params,
                            4096);
                } else if (intent.hasExtra("OPEN_COMMUNITY_URI"))
                {
                    String uri = intent.getStringExtra("OPEN_COMMUNITY_URI");
                    // A null or empty URI finishes without opening anything.
                    if (!TextUtils.isEmpty(uri))
                    {
                        DeepLink deepLink = new DeepLink(uri);
                        // The login route is taken only when pid is present and the text-based
                        // login check fails. Otherwise the URI opens directly.
                        if (deepLink.queryParams.containsKey("pid") && !CircleLoginGuard.checkLoginByText(
                                this, deepLink.queryParams.get("pid")))
                        {
                            // hasEnterCommunityLogin 为 0 时直接打开链接，不导流到社区登录页
                            if (deepLink.queryParams.containsKey("hasEnterCommunityLogin") && "0".equals(deepLink.queryParams.get("hasEnterCommunityLogin")))
                            {
                                LinkRouter.getInstance().openUrlWithType(this, uri, 4096);
                                return;
                            }
                            openCommunityWithLogin(this, 4096);
                        } else
                        {
                            LinkRouter.getInstance().openUrlWithType(this, uri,
                                    4096);
                        }
                    } else
                    {
                        finish();
                    }
                } else
                {
                    // This is the fallback when neither extra is present: the tab defaults to 0,
                    // and the main page opens with animation argument 1.
                    int tabId = intent.getIntExtra("open_tab_key",
                            0);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("open_tab_key", String.valueOf(tabId));
                    ActivityLoader.startActivityWithAnim(this,
                            "1000000", params,
                            4096,
                            1);
                }
            } else
            {
                // Without an Intent the same main page opens with no parameters.
                ActivityLoader.startActivityWithAnim(this, "1000000",
                        null, 4096,
                        1);
            }
        } else
        {
            isPublishShow = savedInstanceState.getBoolean("isPublishShow", false);
        }
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void initListener()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPublishShow", isPublishShow);
    }

    @Override
    public Object getLayout()
    {
        return null;
    }
}
