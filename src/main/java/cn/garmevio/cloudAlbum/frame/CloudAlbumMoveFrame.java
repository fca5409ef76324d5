/*
 * Lets the user pick a destination album for a set of photos. The AbsAlbumMoveFrame base drives
 * the move, and each hook here hands its work to the CloudAlbumController session, which supplies
 * the album list, the credentials and the navigation. A WaitAnimDialog shows while loading. A
 * successful move reloads the session and closes the frame, and a cancel closes it too.
 */
package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.cloudAlbum.CloudAlbumController;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudalbumlibs.AbsAlbumListFrame;
import cn.garmevio.cloudalbumlibs.AbsAlbumMoveFrame;
import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.List;

/**
 * The move of an album's photos (by their ids) to another of the user's albums, over the album
 * (CloudAlbumListFrame); its last cell makes a new album.
 */
public class CloudAlbumMoveFrame extends AbsAlbumMoveFrame {

    final CloudAlbumController session;
    final WaitAnimDialog waitDialog;

    public CloudAlbumMoveFrame(Context context, AbsAlbumListFrame list, String albumId, String photoIds, CloudAlbumController session) {
        super(context, list, albumId, photoIds);
        this.session = session;
        // The context must be an Activity; the cast throws ClassCastException otherwise.
        waitDialog = new WaitAnimDialog((Activity) context);
        // Runs only after session and waitDialog are set, so any override reached from initSession
        // or initViews finds both non-null.
        initSession();
        initViews();
    }

    @Override
    protected void onCreateAlbum(Context context, int mode) {
        session.openCreateAlbum(BaseCreateAlbumFrame.Route.CREATE_NEW_ALBUM);
    }

    @Override
    protected void onFolderClicked(Context context, AlbumInfo info) {
        session.openAlbum(info, false);
    }

    @Override
    protected List<AlbumInfo> getFolderInfos() {
        return session.getFolderInfos();
    }

    @Override
    protected void onMoveSuccess(String srcAlbumId, String toAlbumId, int count) {
        super.onMoveSuccess(srcAlbumId, toAlbumId, count);
        // The session reloads only after the base class has handled the move, and only then is
        // this frame closed through the session.
        session.reload(false);
        session.closeFrame(this);
    }

    @Override
    protected void onCancel() {
        // Dismissed here as well, so no loading dialog stays up after the frame is closed.
        waitDialog.dismiss();
        session.closeFrame(this);
    }

    @Override
    protected void showLoading() {
        waitDialog.show();
    }

    @Override
    protected void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    protected String getUserId() {
        return session.getUserId();
    }

    @Override
    protected String getAccessToken() {
        return session.getAccessToken();
    }

    @Override
    protected FolderInfo getIAlbum() {
        // A new CloudAlbumMessages is built on each call.
        return new CloudAlbumMessages(getContext());
    }
}
