package cn.garmevio.cloudalbumlibs;

import android.content.Context;

/**
 * Share, login and pay each have start, success, cancel and failure hooks; the album screens
 * report their buttons through the rest. Implementers must define all of them.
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

    // The album screens' own events (AbsAlbumListFrame, AbsAlbumBigImgFrame), each before the
    // screen acts on it.
    void onEnterSelectMode(Context context);
    void onConfirmOk(Context context);
    void onConfirmCancel(Context context);
    void onDeleteAlbumOk(Context context);
    void onDeleteAlbumCancel(Context context);
    void onMoveClick(Context context);
    void onSaveClick(Context context);
    void onDeleteClick(Context context);
    void onActionClick(Context context);
    void onCancel(Context context);
    void onCommit(Context context);
    void onRemove(Context context);
}
