/*
 * These are the hooks the permission flow calls: showConfirm before the system dialog,
 * showRationale when the settings page is offered, and OnResult with the final names and results.
 * The flow continues only when the implementation calls Ok or Cancel on the action it receives.
 */
package cn.garmevio.framework2.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface PermissionCallback {
    /**
     * 权限申请获结果时
     */
    void OnResult(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * 权限被拒绝后，提示用户进入应用设置中开启权限
     */
    void showRationale(@NonNull Activity activity, @NonNull String[] permissions, @NonNull SettingsRedirectCallback action);

    /**
     * 未取得权限，向用户申请权限
     */
    void showConfirm(@NonNull Activity activity, @NonNull String[] permissions, @NonNull RequestConfirmCallback action);

    public static interface RequestConfirmCallback
    {
        /**
         * 用户确定时
         */
        void Ok();
    }

    /**
     * 用户确定时进入应用设置页面
     */
    public static interface SettingsRedirectCallback extends RequestConfirmCallback
    {
        /**
         * 用户取消返回页面
         */
        void Cancel();

    }
}
