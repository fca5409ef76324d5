/*
 * Base activity for the app's framework screens. It localizes the base context, initializes native
 * IO before start, and gates a callback behind a permission check. A KeyBroadCastReceiver is
 * created in onFrameworkCreated, registered in each onResume and unregistered in each onPause, so
 * it listens only while the activity is in the foreground; statistics calls follow the same
 * pause/resume pairing. On Android O and later, service starts are skipped while the process is in
 * the background. PermissionHandler supplies the dialogs used by the permission flow.
 */
package cn.garmevio.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.camera3.KeyBroadCastReceiver;
import cn.garmevio.config.AppConfig;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.framework2.permission.PermissionCallback;
import cn.garmevio.framework2.permission.PermissionManager;
import cn.garmevio.permission.PermissionDialog;
import cn.garmevio.permission.SimplePermissionDialog;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.ui.PermissionView;
import cn.garmevio.utils.DeviceUtils2;

import com.elnenor.nativeio.NativeIoHelper;
import com.baidu.mobstat.StatService;
import com.velrivex.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseFwActivity<T extends BaseActivitySite> extends BaseFrameworkActivity<T> {
    /**
     * Null until onFrameworkCreated runs; onResume and onPause check for null, so they are
     * harmless before that.
     */
    private KeyBroadCastReceiver keyReceiver;

    /**
     * True while requestFlags holds no set flag under this class's hash code.
     */
    public final boolean isFirstLaunch() {
        return !requestFlags.get(getClass().hashCode());
    }

    public void exitApp() {
        MyApplication.exit(this);
    }

    /**
     * Runs callback at once when every permission is held. It also runs it at once when this is
     * not the first request and all optional permissions are held, even if required ones are
     * missing. Otherwise it shows the permission view and starts the request flow. Example: on the
     * first call with optional granted and required missing, the view is shown; a later call in
     * the same state runs callback directly.
     */
    protected void requestPermissions(@NonNull final String[] optionalPermissions, @NonNull final String[] requiredPermissions, @NonNull final Runnable callback) {
        // The stored first-request flag is cleared as soon as it reads true, so only that one call
        // is treated as first.
        boolean first = AppConfig.isFirstRequest(this);
        if (first) {
            AppConfig.setFirstRequest(this, false);
        }
        if (
            !(PermissionManager.hasPermissions(this, optionalPermissions) && PermissionManager.hasPermissions(this, requiredPermissions)) &&
            !(!first && PermissionManager.hasPermissions(this, optionalPermissions))
        ) {
            // The activity content is replaced by the permission view. The callback then runs from
            // PermissionResultHandler, not from this method.
            ScreenUtils.init((Context) this);
            setContentView(PermissionView.create(this, null).root);
            requestPermissionsWithRationale(first, optionalPermissions, requiredPermissions, new PermissionResultHandler(this, optionalPermissions, callback));
        } else {
            callback.run();
        }
    }

    @Override
    protected String getSiteKey(Context context) {
        return "my.zaldeZo";
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Swaps in the context DeviceUtils2 builds from the saved language setting before super
        // attaches it, so this activity's resources follow the app's language choice.
        newBase = DeviceUtils2.getLanguageContext(newBase, SettingManager.get(newBase).getLanguageSetting());
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onFrameworkCreated(@Nullable Bundle savedInstanceState) {
        super.onFrameworkCreated(savedInstanceState);
        keyReceiver = new KeyBroadCastReceiver();
    }

    @Override
    protected boolean shouldStart(Bundle savedInstanceState) {
        // Initialized on every shouldStart call, before the framework's own decision is returned.
        NativeIoHelper.init(this);
        return super.shouldStart(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Refreshes the screen sizes held by ScreenUtils and CommonUtils after rotation or another
        // configuration change.
        ScreenUtils.updateScreenSize(this, true);
        CommonUtils.initScreenSize(this);
    }

    @Override
    protected void onPause() {
        try {
            if(keyReceiver != null) {
                // Unregistering a receiver that is not registered throws, for instance when
                // registration in onResume failed; the catch lets onPause continue.
                unregisterReceiver(keyReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Kept in its own try so a failure while unregistering does not skip the statistics calls,
        // and neither block can stop super.onPause.
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onPause();//此句要放在底部
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (keyReceiver != null) {
                IntentFilter keyFilter = new IntentFilter();
                keyFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the system closes its dialogs,
                // such as on a Home or recents press.
                registerReceiver(keyReceiver, keyFilter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In immersive mode ScreenUtils applies its immersive style; otherwise the window is
        // simply made fullscreen, hiding the status bar.
        if (ScreenUtils.immersive) {
            ScreenUtils.applyImmersive(this, 0);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        // 进程在后台时不启动服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, starting a service from a background app throws
            // IllegalStateException. Returning null skips the start instead, and callers get no
            // component.
            if (isProcessBackground(this)) {
                return null;
            }
        }
        return super.startService(service);
    }

    /**
     * Finds the entry whose process name equals the package name and returns true only if its
     * importance is exactly IMPORTANCE_BACKGROUND. The loop stops at that first match, and a null
     * context, manager or process list counts as not background.
     */
    private boolean isProcessBackground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null)
        {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }else{
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Partial PermissionCallback that subclasses complete. It shows PermissionDialog for the
     * confirm step and SimplePermissionDialog for the rationale step, each wrapping the framework
     * callback together with this handler.
     */
    public static abstract class PermissionHandler implements PermissionCallback {

        @Override
        public void showConfirm(@NonNull Activity activity, @NonNull String[] permissions, @NonNull RequestConfirmCallback callback) {
            new PermissionDialog(activity, permissions, new ButtonCallback(this, callback));
        }

        @Override
        public void showRationale(@NonNull Activity activity, @NonNull String[] permissions, @NonNull SettingsRedirectCallback callback) {
            new SimplePermissionDialog(activity, permissions, new DialogCallback(this, callback));
        }

    }

}
