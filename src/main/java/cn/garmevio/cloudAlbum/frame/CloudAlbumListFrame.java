/*
 * Connects the base album list to the session and TransportManager. The constructor registers the
 * notice and complete listeners, and the folder select listener for a CloudAlbumPage session, then
 * shows the loading dialog and asks for the first 20 photos. finish undoes these registrations and
 * asks the session to close the frame. The move, full-size photo, transfer and edit frames are
 * added to this frame's parent view group, so the frame must be attached to one before those
 * actions run. noticeView and listView alias the base class's tipBar and viewPager.
 */
package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.cloudAlbum.CloudAlbumController;
import cn.garmevio.cloudAlbum.CloudAlbumEvents;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudalbumlibs.AbsAlbumListFrame;
import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.List;

/**
 * An album of the cloud album (opened from the album list): its photos by date and by category,
 * read from the album server; select, delete, move (CloudAlbumMoveFrame), the big picture
 * (CloudAlbumBigImgFrame), the album's edit (CreateCloudAlbumFrame) and delete, and the uploads of
 * the photos picked for it (ListSelectListener) with their notice bar.
 */
public class CloudAlbumListFrame extends AbsAlbumListFrame implements CloudAlbumPage.BackListener {

    final CloudAlbumController session;
    WaitAnimDialog loadingDialog;
    RelativeLayout noticeView;
    View listView;
    final ListLoadListener noticeListener = new ListLoadListener(this);
    final ListCompleteListener completeListener = new ListCompleteListener(this);

    public CloudAlbumListFrame(Context context, AlbumInfo albumInfo, CloudAlbumController session) {
        super(context, albumInfo, new CloudAlbumEvents());
        this.session = session;
        // Aliases taken once here, after the super constructor has built the views.
        noticeView = tipBar;
        listView = viewPager;
        loadingDialog = new WaitAnimDialog((Activity) context);
        loadingDialog.setOnKeyListener(new ListKeyListener(this));
        initSession();
        titleText.setText(albumInfo.getLocation());
        TransportManager manager = TransportManager.getInstance(context);
        manager.addNoticeListener(noticeListener);
        manager.addCompleteListener(completeListener);
        if (session instanceof CloudAlbumPage) {
            ((CloudAlbumPage) session).setFolderSelectListener(new ListSelectListener(this));
        }
        showLoading();
        // Page 1 with 20 photos; the loading dialog is dismissed in onPhotoListLoaded.
        loadPhotoList(1, 20);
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
        return new CloudAlbumMessages(context);
    }

    @Override
    protected void showLoading() {
        loadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onPhotoListLoaded(List<CloudPhotoItem> records) {
        super.onPhotoListLoaded(records);
        hideLoading();
    }

    /** -1: an upload of the user's is done, the photos are read again. */
    void setState(int state) {
        // Only negative states act; zero and positive states are ignored.
        if (state < 0) {
            reloadAfterDelete(0);
        }
    }

    @Override
    protected void onBeforeDeleteAlbum() {
        hideNotice();
    }

    @Override
    protected void onAlbumDeleted() {
        super.onAlbumDeleted();
        // The album list is reloaded from the session (false selects the query rather than a
        // fetch) before this frame closes.
        session.reload(false);
        finish();
    }

    @Override
    protected void refreshHeader() {
        titleText.setText(albumInfo.getLocation());
    }

    /** The move of the selected photos (their ids) to another album. */
    @Override
    protected void bindAlbumTitle(String albumId, String photoIds) {
        openMove(photoIds);
    }

    void openMove(String photoIds) {
        // photoIds is passed on unchanged; the move frame is added on top of this one in the
        // parent.
        CloudAlbumMoveFrame move = new CloudAlbumMoveFrame(context, this, albumInfo.getAlbumName(), photoIds, session);
        ((android.view.ViewGroup) getParent()).addView(move);
    }

    @Override
    protected void onMoveRequested(List<CloudPhotoItem> photos) {
        StringBuilder ids = new StringBuilder();
        for (CloudPhotoItem photo : photos) {
            // The comma is added only between items, so names a, b, c give "a,b,c". An empty list
            // gives "" and the move frame still opens.
            ids.append(ids.length() == 0 ? "" : ",").append(photo.getName());
        }
        openMove(ids.toString());
    }

    @Override
    protected void setBottomBarEnabled(ImageView deleteIcon, TextView moveText, ImageView downloadIcon, boolean enabled) {
        deleteIcon.setEnabled(enabled);
        moveText.setEnabled(enabled);
        downloadIcon.setEnabled(enabled);
        // Disabled controls are dimmed to 40% opacity as well as disabled.
        float alpha = enabled ? 1f : 0.4f;
        deleteIcon.setAlpha(alpha);
        moveText.setAlpha(alpha);
        downloadIcon.setAlpha(alpha);
    }

    /** The notice bar's close. */
    @Override
    protected void onMoreMenuClick() {
        // Sets TransportManager's static disabled flag, which is shared by every frame, then hides
        // the bar.
        TransportManager.disabled = true;
        hideNotice();
    }

    /** The notice bar: the transfer list opens. */
    @Override
    protected void onSelectionChanged() {
        ((android.view.ViewGroup) getParent()).addView(new CloudAlbumTransportFrame(context, false, false));
    }

    @Override
    protected void onPhotoClick(List<CloudPhotoItem> photos, int position) {
        ((android.view.ViewGroup) getParent()).addView(new CloudAlbumBigImgFrame(context, this, photos, position));
    }

    /** The album's edit. */
    @Override
    protected void bindAlbumInfo(AlbumInfo albumInfo) {
        ((android.view.ViewGroup) getParent()).addView(new CreateCloudAlbumFrame(context,
                BaseCreateAlbumFrame.Route.EDIT_ALBUM, albumInfo, session, new CloudAlbumMessages(context)));
    }

    void showNotice(int status, String notice) {
        transportTipText.setText(notice);
    }

    void hideNotice() {
        noticeView.setVisibility(GONE);
        // The padding is reset to zero so the list takes up the space the bar used.
        listView.setPadding(0, 0, 0, 0);
    }

    /** The photos picked are on their way: the notice tells where the uploads stand. */
    void updateUploads() {
        // Registers the notice listener again (the constructor already did) and shows the bar.
        TransportManager.getInstance(context).addNoticeListener(noticeListener);
        noticeView.setVisibility(VISIBLE);
    }

    @Override
    public boolean onBack() {
        finish();
        return true;
    }

    public void finish() {
        // Tasks are cancelled and listeners removed before the session closes the frame, so no
        // later notice or result reaches a closed frame.
        cancelTasks();
        TransportManager manager = TransportManager.getInstance(context);
        manager.removeNoticeListener(noticeListener);
        manager.removeCompleteListener(completeListener);
        loadingDialog.dismiss();
        session.closeFrame(this);
    }
}
