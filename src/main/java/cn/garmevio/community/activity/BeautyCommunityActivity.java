/*
 * Sends an incoming intent to one community task, handled by the site object, and in most branches
 * then finishes. The intent's action is matched after the app's package name is removed from it.
 * onPreCreate creates the site and registers with EventBus before onCreateInit reads the action.
 * onDestroy unregisters and removes the activity from BeautyCommunityControl. Template actions
 * first pass through BeautyCommunityProxyActivity, which sends the intent back marked with
 * isFromProxyAct. A NOTIFY_APP_AFTER_PUBLISH event closes the screen, and finishAndNotify or
 * finishWithData close it while posting code 112 or 113 through EventBus2.
 */
package cn.garmevio.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.community.activity.site.BeautyCommunityActivitySite;
import cn.garmevio.community.share.ShareManager;
import cn.garmevio.framework.BaseFwActivity;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.login.LoginManager;

import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyCommunityActivity extends BaseFwActivity<BeautyCommunityActivitySite> {

    /**
     * Set true only in the .community.action.activity branch of onCreateInit.
     */
    public boolean fromActivityAction = false;
    /**
     * Set true only in the .community.action.function branch, together with selectMode.
     */
    public boolean fromFunctionAction = false;
    /** Opened to make a picture or video for the community (the function action). */
    public boolean selectMode = false;
    /** Started for a result: the picture or video goes back to the caller. */
    public boolean resultMode = false;

    /**
     * Calls super.finish and then posts event code 112 with an empty argument array on EventBus2.
     */
    public void finishAndNotify() {
        super.finish();
        EventBus2.post(112, new Object[0]);
    }

    @Override
    protected void onCreateInit(Context context, Bundle savedInstanceState, boolean isResumeCreate) {

        // The activity is added to BeautyCommunityControl only when it is recreated, but onDestroy
        // removes it in every case.
        if (isResumeCreate) {
            BeautyCommunityControl.getInstance().addActivity(this);
        }

        super.onCreateInit(context, savedInstanceState, isResumeCreate);
        // getCallingActivity is non-null only when a caller used startActivityForResult, so
        // resultMode is true exactly when a caller waits for a result.
        resultMode = getCallingActivity() != null;
        String action = getIntent().getAction();
        if (action != null) {
            // Removing the package name makes the case labels independent of the package. For
            // example, "<package>.community.action.login" becomes ".community.action.login".
            // replace removes every occurrence of the package name, not just the first.
            action = action.replace(context.getPackageName(), "");
            switch (action) {
                case ".community.action.register": {

                    site.onRegistration(this);
                } break;
                case ".community.action.login": {



                    // The site handles login and this screen finishes at once.
                    site.onLogin(this);
                    finish();
                } break;
                case ".community.action.activity": {
                    fromActivityAction = true;
                    String url = getIntent().getStringExtra("url");
                    // TextUtils.isEmpty treats a null extra and "" the same way, so a missing url
                    // just closes the screen.
                    if (!TextUtils.isEmpty(url)) {
                        site.onJoinActivity(this, url);
                    } else {
                        finish();
                    }
                } break;

                case ".community.action.agreement": {
                    String url = getIntent().getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        site.openUrl(this, url);
                    } else {
                        finish();
                    }
                } break;

                case ".community.action.template": {

                    // Without isFromProxyAct, a copy of the intent goes to the proxy, keeping the
                    // same action and extras. The proxy checks the url and sends the intent back
                    // with the flag set, and the flag stops a second bounce.
                    if (!getIntent().getBooleanExtra("isFromProxyAct", false)) {
                        Intent cmdIntent = new Intent(getIntent());
                        cmdIntent.setClass(this, BeautyCommunityProxyActivity.class);
                        startActivity(cmdIntent);
                        finish();
                    } else {
                        String url = getIntent().getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            site.openTemplateUrl(this, url);
                        } else {
                            finish();
                        }
                    }

                } break;
                case ".community.action.function": {
                    fromFunctionAction = true;
                    selectMode = true;
                    // type is null when the extra is absent; it is passed on to openCamera in the
                    // map under "type".
                    String type = getIntent().getStringExtra("OPEN_FUNCTION_EXTRA");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", type);
                    site.openCamera(this, map);
                } break;
                case ".community.action.logout": {
                    // Logout runs in this order: clear the stored login info, post event 100, tell
                    // BeautyCommunityControl, then show the logout dialog. LoginFinishListener
                    // finishes this activity on cancel or logout, and finish is also called right
                    // away.
                    LoginChecker.clearLoginInfo(this);
                    EventBus2.post(100, new Object[0]);
                    BeautyCommunityControl.getInstance().logout(this);
                    LoginManager.showLogoutDialog(this, new LoginFinishListener(this));

                    finish();
                } break;
                case ".community.action.softtext": {
                    // The "url" extra is read here as a Serializable SoftWareDetailInfo, not as a
                    // string; an extra of another type makes the cast throw ClassCastException.
                    SoftWareDetailInfo softWareDetailInfo = (SoftWareDetailInfo)getIntent().getSerializableExtra("url");

                    site.onClickCampaignItem(this, softWareDetailInfo);
                } break;
                case ".community.action.share": {
                    ShareManager manager = new ShareManager(this);
                    manager.setListener(new ShareFinishListener(this));
                    // The share runs only with both a ShareInfo extra and a SHARE_TYPE other than
                    // the -1 default. finish is called either way, and ShareFinishListener calls
                    // finish again when the share reports back.
                    ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("SHARE_INFO_EXTRA");
                    int type = getIntent().getIntExtra("SHARE_TYPE", -1);
                    if (shareInfo != null && type != -1) {
                        manager.share(type, shareInfo);
                    }
                    finish();
                } break;
                // Unknown actions close the screen; a null action skips the switch and leaves the
                // screen open.
                default: finish(); break;
            }
        }
    }

    @Override
    protected void onPreCreate(@Nullable Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // The site is created here only if it is not set yet, so it exists before onCreateInit
        // uses it.
        if (site == null) {
            site = new BeautyCommunityActivitySite(this);
        }
        // Paired with unregister in onDestroy; onEvent then receives payloads on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean shouldStart(Bundle savedInstanceStates) {
        return super.shouldStart(savedInstanceStates);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BeautyCommunityControl.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayload payload) {
        if (payload == null) {
            return;
        }
        // Only NOTIFY_APP_AFTER_PUBLISH is acted on; other ids and null payloads are ignored.
        if (payload.getEventId() == EventId.NOTIFY_APP_AFTER_PUBLISH) {
            finish();
        }
    }

    /**
     * Like finishAndNotify, but posts code 113 with the caller's args instead of an empty array.
     */
    public void finishWithData(Object[] args) {
        super.finish();
        EventBus2.post(113, args);
    }
}
