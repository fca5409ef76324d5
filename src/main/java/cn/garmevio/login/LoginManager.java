/*
 * Singleton session manager built on ImConnectionManager; it supplies the context, the connect
 * condition, the shielded ids and the notification settings. onStarted clears stored login data
 * except the user id and phone number, and shows the logout dialog. That dialog's buttons and its
 * dismissal coordinate through the shared loginRequested flag.
 */
package cn.garmevio.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.setting.SettingManager;

import com.elnenor.beautymall.constant.BeautyUser;
import com.velrivex.common.notice.ImConnectionManager;
import com.velrivex.common.notification.NotificationConfig;
import com.velrivex.ctrls.CustomGenericDialog;

public class LoginManager extends ImConnectionManager {
    public interface LoginStateListener {
        void onCancel();
        void onLogout();
    }

    private static LoginManager instance = null;

    /**
     * 线程安全的单例
     */
    public synchronized static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    @Override
    protected String[] getShieldIdList() {
        return new String[]{"10000", "10200", "10300", "10400", "10500", "10600", "10700", "10800"};
    }

    @Override
    protected boolean canConnect() {
        // Connecting is allowed only while a non-empty token is stored; a null token blocks it as
        // well.
        String token = SettingManager.getInstance(MyApplication.getApp()).getToken(false);
        return !TextUtils.isEmpty(token);
    }

    @Override
    protected Context getContext() {
        return MyApplication.getApp().getApplicationContext();
    }

    @Override
    protected NotificationConfig getNotificationInfo() {
        NotificationConfig config = new NotificationConfig();
        config.notificationId = 3;
        config.suppressedProcessTag = getContext().getApplicationInfo().packageName;
        config.channelName = "my.zaldeZo.PocoCamera";
        config.appNameRes = R.string.permission_dialog_header;
        config.largeIconRes = R.mipmap.ic_launcher;
        // smallIconRes is a raw resource id, unlike the named largeIconRes.
        config.smallIconRes = 2131234645;
        return config;
    }

    @Override
    protected void onStarted() {
        // keep the current user id and phone number across the reset
        String userId = BeautyUser.userId;
        String telNumber = BeautyUser.telNumber;
        // The two values are read before clear and written back after it, so whatever clear does
        // to them is undone.
        LoginChecker.clear(MyApplication.getApp());
        BeautyUser.userId = userId;
        BeautyUser.telNumber = telNumber;

        // No listener is passed, so the buttons only close the dialog and, for confirm, open
        // login.
        showLogoutDialog(getContext(), null);
        EventBus2.post(31);
    }


    /**
     * Reset to false each time the dialog is shown, set true by the confirm button, and read on
     * dismissal to decide whether logout events are posted.
     */
    static boolean loginRequested = false;

    public static void showLogoutDialog(Context context, final LoginStateListener callback) {
        Activity act = PocoApplication.create().getCurrentActivity();
        // Without a current activity, nothing is shown, loginRequested keeps its old value, and
        // event 111 is not posted.
        if (act == null) return;

        loginRequested = false;
        CustomGenericDialog dialog = new CustomGenericDialog(act);
        dialog.setMessage("", context.getResources().getString(R.string.login_kicked_message));
        dialog.setCancelButton(context.getResources().getString(R.string.login_kicked_cancel), new CancelClickListener(dialog, callback));
        dialog.setConfirmButton(context.getResources().getString(R.string.login_kicked_login), new LoginClickListener2(dialog, callback));
        dialog.setOnDismissListener(new LogoutDismissListener());
        // Taps outside the dialog don't close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        EventBus2.post(111);
    }
}
