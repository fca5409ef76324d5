/*
 * Turns each cloud album screen callback of ContextEventCallbacks into a statistics event: every
 * handler passes its own method name to record, which hands it to StatTracker under the single
 * group EVENT_ID. The class keeps no state, so one instance can serve any screen and the calls may
 * come in any order. CloudAlbumMessages in the same package also calls record with event names of
 * its own, so all of them end up in the same group.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;

import cn.garmevio.cloudalbumlibs.ContextEventCallbacks;
import cn.garmevio.statistics.StatTracker;

/**
 * The cloud album screens' events, each recorded in the statistics under the event's name.
 */
public class CloudAlbumEvents implements ContextEventCallbacks {

    /**
     * Group under which every event of this class is stored, with the event's name as the second
     * value; onShareStart, for example, is recorded as ("cloudalbum", "onShareStart").
     */
    static final String EVENT_ID = "cloudalbum";

    /**
     * Package-private so that CloudAlbumMessages, which holds an instance, can record names that
     * are not methods here, such as "onSettingClick" or "refreshAll:" plus an album name.
     */
    void record(Context context, String event) {
        StatTracker.recordEvent(context, EVENT_ID, event);
    }

    /**
     * The share, login and pay groups each have start, success, cancel and failure. The string
     * passed is the method's own name, so renaming a method without its string would split one
     * event across two names in the statistics.
     */
    @Override
    public void onShareStart(Context context) {
        record(context, "onShareStart");
    }

    @Override
    public void onShareSuccess(Context context) {
        record(context, "onShareSuccess");
    }

    @Override
    public void onShareCancel(Context context) {
        record(context, "onShareCancel");
    }

    @Override
    public void onShareFailure(Context context) {
        record(context, "onShareFailure");
    }

    @Override
    public void onLoginStart(Context context) {
        record(context, "onLoginStart");
    }

    @Override
    public void onLoginSuccess(Context context) {
        record(context, "onLoginSuccess");
    }

    @Override
    public void onLoginCancel(Context context) {
        record(context, "onLoginCancel");
    }

    @Override
    public void onLoginFailure(Context context) {
        record(context, "onLoginFailure");
    }

    @Override
    public void onPayStart(Context context) {
        record(context, "onPayStart");
    }

    @Override
    public void onPaySuccess(Context context) {
        record(context, "onPaySuccess");
    }

    @Override
    public void onPayCancel(Context context) {
        record(context, "onPayCancel");
    }

    @Override
    public void onPayFailure(Context context) {
        record(context, "onPayFailure");
    }

    /**
     * Lifecycle events of the screens, recorded the same way; no state is kept between them, so an
     * onLoad without an earlier onInit is recorded as well.
     */
    @Override
    public void onInit(Context context) {
        record(context, "onInit");
    }

    @Override
    public void onLoad(Context context) {
        record(context, "onLoad");
    }

    @Override
    public void onUnload(Context context) {
        record(context, "onUnload");
    }

    @Override
    public void onBind(Context context) {
        record(context, "onBind");
    }

    @Override
    public void onUnbind(Context context) {
        record(context, "onUnbind");
    }

    @Override
    public void onSave(Context context) {
        record(context, "onSave");
    }

    @Override
    public void onRestore(Context context) {
        record(context, "onRestore");
    }

    @Override
    public void onReset(Context context) {
        record(context, "onReset");
    }

    /**
     * Select-mode and confirmation events: the OK and cancel choices of the confirm and
     * delete-album dialogs are recorded as separate events.
     */
    @Override
    public void onEnterSelectMode(Context context) {
        record(context, "onEnterSelectMode");
    }

    @Override
    public void onConfirmOk(Context context) {
        record(context, "onConfirmOk");
    }

    @Override
    public void onConfirmCancel(Context context) {
        record(context, "onConfirmCancel");
    }

    @Override
    public void onDeleteAlbumOk(Context context) {
        record(context, "onDeleteAlbumOk");
    }

    @Override
    public void onDeleteAlbumCancel(Context context) {
        record(context, "onDeleteAlbumCancel");
    }

    /**
     * Button clicks in select mode, each recorded under its method name.
     */
    @Override
    public void onMoveClick(Context context) {
        record(context, "onMoveClick");
    }

    @Override
    public void onSaveClick(Context context) {
        record(context, "onSaveClick");
    }

    @Override
    public void onDeleteClick(Context context) {
        record(context, "onDeleteClick");
    }

    @Override
    public void onActionClick(Context context) {
        record(context, "onActionClick");
    }

    @Override
    public void onCancel(Context context) {
        record(context, "onCancel");
    }

    @Override
    public void onCommit(Context context) {
        record(context, "onCommit");
    }

    @Override
    public void onRemove(Context context) {
        record(context, "onRemove");
    }
    /** A row of the settings' menu. */
    public void onItemClick(Context context) {
        // Recorded under its own name like the interface callbacks, so it lands in the same
        // "cloudalbum" group.
        record(context, "onItemClick");
    }

    /** The settings' Wi-Fi only switch. */
    public void onSwitchClick(Context context) {
        // A single click event; the switch's new state is not part of the event.
        record(context, "onSwitchClick");
    }
}
