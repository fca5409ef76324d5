package cn.garmevio.cloudAlbum;

import android.content.Context;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;

/**
 * What the cloudalbumlibs screens of this page hand their requests and events to: the album
 * server's addresses (a FolderInfo, as CloudAlbumServerInfo) and the screens' clicks and refreshes,
 * each recorded in the statistics (CloudAlbumEvents).
 */
public class CloudAlbumMessages extends CloudAlbumServerInfo {

    final Context context;
    final CloudAlbumEvents events = new CloudAlbumEvents();

    public CloudAlbumMessages(Context context) {
        this.context = context;
    }

    public void onSettingClick(Context context) {
        events.record(context, "onSettingClick");
    }

    public void onCreateAlbumClick(Context context) {
        events.record(context, "onCreateAlbumClick");
    }

    public void onDoneClick(Context context) {
        events.record(context, "onDoneClick");
    }

    public void onActionCancel(Context context) {
        events.record(context, "onActionCancel");
    }

    public void onActionConfirm(Context context) {
        events.record(context, "onActionConfirm");
    }

    public void onFrameCancel(Context context) {
        events.record(context, "onFrameCancel");
    }

    /** A pull to refresh after uploads into the album (or all albums when it is null). */
    public void notifyRefreshAll(AlbumInfo folder) {
        events.record(context, folder == null ? "refreshAll" : "refreshAll:" + folder.getAlbumName());
    }

    public void notifyRefreshPartial(AlbumInfo folder) {
        events.record(context, folder == null ? "refreshPartial" : "refreshPartial:" + folder.getAlbumName());
    }

    public void notifyRefreshSingle(AlbumInfo folder) {
        events.record(context, folder == null ? "refreshSingle" : "refreshSingle:" + folder.getAlbumName());
    }
}
