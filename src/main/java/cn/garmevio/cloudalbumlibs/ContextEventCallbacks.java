package cn.garmevio.cloudalbumlibs;

import android.content.Context;

/**
 * Share, login and pay each have start, success, cancel and failure hooks. Implementers must
 * define all twenty methods.
 */
public interface ContextEventCallbacks {
    void onShareStart(Context context);
    void onShareSuccess(Context context);
    void onShareCancel(Context context);
    void onShareFailure(Context context);

    void onLoginStart(Context context);
    void onLoginSuccess(Context context);
    void onLoginCancel(Context context);
    void onLoginFailure(Context context);

    void onPayStart(Context context);
    void onPaySuccess(Context context);
    void onPayCancel(Context context);
    void onPayFailure(Context context);

    void onInit(Context context);
    void onLoad(Context context);
    void onUnload(Context context);
    void onBind(Context context);
    void onUnbind(Context context);
    void onSave(Context context);
    void onRestore(Context context);
    void onReset(Context context);
}
