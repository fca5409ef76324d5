/*
 * Builds the settings page from the shared settings: the nickname and icon come from
 * SettingManager, and the Wi-Fi switch state comes from PreferenceUtils. On creation it registers
 * with MessageCenter for the two delete messages, shows a wait dialog and starts the TaskManager
 * task. Each message is then posted to the frame's handler as a StorageUpdateTask. finish undoes
 * the registration and detaches the frame, and TransportMenu opens the transport list over it in
 * the same parent.
 */
package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.cloudAlbum.CloudAlbumEvents;
import cn.garmevio.cloudAlbum.CloudAlbumServerInfo;
import cn.garmevio.cloudalbumlibs.AbsAlbumSettingFrame;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;
import cn.garmevio.cloudalbumlibs.task.TaskManager;
import cn.garmevio.cloudalbumlibs.view.ProgressBarWithText;
import cn.garmevio.cloudalbumlibs.view.cell.MenuItemCell;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.utils.WaitAnimDialog;

/**
 * The cloud album's settings of the other generation: the user's avatar and name, the storage that
 * the user's photos take (asked of the album's server through the TaskManager), the transfer list
 * (TransportMenu) and the Wi-Fi only switch (the "isWifiTransportImgs" setting that
 * TransportManager reads, and the storage service's).
 */
public class CloudAlbumSettingFrame extends AbsAlbumSettingFrame implements MessageCenter.MessageListener {

    final Context context;
    final CloudAlbumEvents helper = new CloudAlbumEvents();
    final TransportMenu menu = new TransportMenu(this);
    WaitAnimDialog waitDialog;
    /**
     * The same view as the base class's progressBar, assigned in the constructor.
     */
    ProgressBarWithText storageView;
    private final String id;
    private final String token;

    public CloudAlbumSettingFrame(Context context, String userId, String accessToken) {
        super(context);
        this.context = context;
        id = userId;
        token = accessToken;
        // The lines below read views and fields of the base class, so they come after initSession
        // and initViews.
        initSession();
        initViews(context);
        setAbsAlbumSettingDelegate(new SettingFrameListener(this, context));
        actionBar.setOnActionbarMenuItemClick(new SettingActionBarListener(this));
        storageView = progressBar;
        UserSettings settings = SettingManager.getSettings(context);
        titleView.setText(settings.getNickname());
        // The icon loads only when the settings hold a non-empty icon value.
        if (!TextUtils.isEmpty(settings.getUserIcon())) {
            ImageLoader.loadBitmap(context, settings.getUserIcon(), new SettingImageLoadListener(this, iconView));
        }
        // The switch is on unless the setting says otherwise, as TransportManager reads it.
        ((MenuItemCell) menuContainer.getChildAt(2)).getToggleBtn().setSwitchStatus(!"false".equals(PreferenceUtils.getString(context, "isWifiTransportImgs")));
        // Like the move frame, this needs an Activity context, or the cast throws.
        waitDialog = new WaitAnimDialog((Activity) context);
        // Both messages are registered before the task starts, so a quick reply is not missed;
        // finish unregisters both.
        MessageCenter.getInstance().register(this, MessageCenter.MSG_DELETE_OK);
        MessageCenter.getInstance().register(this, MessageCenter.MSG_DELETE_FAIL);
        // The dialog stays up while the task runs; finish dismisses it.
        waitDialog.show();
        TaskManager.getInstance().startDelete(userId, accessToken, "GB", new CloudAlbumServerInfo());
    }

    @Override
    protected String getUserId() {
        return id;
    }

    @Override
    protected String getAccessToken() {
        return token;
    }

    @Override
    public void onMessage(int what, Object... args) {
        // Posts to the frame's handler, so StorageUpdateTask does its work on the handler's thread
        // rather than the sender's.
        handler.post(new StorageUpdateTask(this, what, args));
    }

    public void finish() {
        // finish must be called to drop these registrations; until then the frame stays registered
        // with MessageCenter.
        MessageCenter.getInstance().unregister(this, MessageCenter.MSG_DELETE_OK);
        MessageCenter.getInstance().unregister(this, MessageCenter.MSG_DELETE_FAIL);
        // Dismissed here too, whatever state the task reached.
        waitDialog.dismiss();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The transfer list's entry: the list opens over the settings. */
    static class TransportMenu {

        final CloudAlbumSettingFrame frame;

        TransportMenu(CloudAlbumSettingFrame frame) {
            this.frame = frame;
        }

        /**
         * frame.getParent() must be a ViewGroup, so this works only while the settings frame is
         * attached. The list fills the parent and, being added last, draws over the settings; it
         * is created with closeWhenEmpty false.
         */
        void show(boolean downloads) {
            ((ViewGroup) frame.getParent()).addView(new CloudAlbumTransportFrame(frame.context, downloads, false),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
