/*
 * Implements the push SDK callback interface b, but acts only on registration: a success code is
 * passed to the onRegisterSuccess hook, and every other callback is empty. The static helpers turn
 * a notification intent's extras into an in-app uri and open PushNewActivity with it.
 */
package cn.garmevio.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.garmevio.push.activity.PushNewActivity;

import com.coloros.mcssdk.d.b;
import com.coloros.mcssdk.e.e;

import java.util.List;

// oppo Push消息回调
public class OPPOPushCallback implements b {

    public static String getPushUri(Intent intent) {
        String str = null;

        String value = intent.getStringExtra("openPage");
        // The page opens only when the "openPage" extra is exactly "true". The "@" characters in
        // the uri extra become "&", so "a=1@b=2" yields "a=1&b=2".
        if (value != null && "true".equals(value)) {
            value = intent.getStringExtra("uri");
            if (value != null) {
                str = value.replace("@", "&");
            }
        }
        return str;
    }

    /**
     * The context must be an Activity, since it is cast after startActivity to turn off the
     * transition animation. If no uri is found, nothing happens.
     */
    public static void OppoProtocolRouter(Context context, Intent intent) {
        final String uri = getPushUri(intent);
        if (uri != null) {
            final Intent it = new Intent(context, PushNewActivity.class);
            it.putExtra("uri", uri);
            context.startActivity(it);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onRegister(int i, String s) {
        // Only code 0 counts as success, and other codes are ignored.
        if (i == 0) {
            onRegisterSuccess(s);
        }
    }

    /**
     * An empty hook that receives the registration id.
     */
    public void onRegisterSuccess(String registrationId) {
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
    }

    @Override
    public void onSetAliases(int i, List<e> list) {

    }

    @Override
    public void onUnsetAliases(int i, List<e> list) {

    }

    @Override
    public void onSetTags(int i, List<e> list) {

    }

    @Override
    public void onUnsetTags(int i, List<e> list) {

    }

    @Override
    public void onSetUserAccounts(int i, List<e> list) {

    }

    @Override
    public void onUnsetUserAccounts(int i, List<e> list) {

    }

    @Override
    public void onGetUserAccounts(int i, List<e> list) {

    }

    @Override
    public void onGetTags(int i, List<e> list) {

    }

    @Override
    public void onGetAliases(int i, List<e> list) {

    }
}
