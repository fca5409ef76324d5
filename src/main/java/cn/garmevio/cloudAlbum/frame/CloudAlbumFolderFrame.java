package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.garmevio.cloudAlbum.CloudAlbumController;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudalbumlibs.AbsAlbumFolderFrame;
import cn.garmevio.cloudalbumlibs.adapter.FolderAdapter2;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;
import cn.garmevio.cloudalbumlibs.task.TaskManager;
import cn.garmevio.cloudalbumlibs.view.widget.NotificationDialog;
import cn.garmevio.utils.WaitAnimDialog;
import my.zaldeZo.R;

import java.util.ArrayList;

/**
 * The cloud album's list of albums (the page's first screen): the albums read from the album server
 * (TaskManager's query, answered through MessageCenter and FolderMessageRunnable), a pull to
 * refresh, the create cell, the upload cell, the settings, and the transfers' notice bar.
 * folderList holds the upload entry first, then the albums (the page's getFolderInfos).
 */
public class CloudAlbumFolderFrame extends AbsAlbumFolderFrame implements MessageCenter.MessageListener {

    static final int[] MESSAGES = {MessageCenter.MSG_QUERY_OK, MessageCenter.MSG_QUERY_FAIL,
            MessageCenter.MSG_QUERY_PAGED_OK, MessageCenter.MSG_QUERY_PAGED_FAIL,
            MessageCenter.MSG_FETCH_OK, MessageCenter.MSG_DELETE_OK};

    final CloudAlbumController page;
    final CloudAlbumMessages messageCenter;
    final ArrayList<AlbumInfo> folderList = new ArrayList<>();
    FolderAdapter2 adapter;
    WaitAnimDialog loadingDialog;
    final FolderLoadListener noticeListener = new FolderLoadListener(this);
    /** What the next pull to refresh tells (FolderFrameListener.onRefresh); the album it was for. */
    public int refreshFlags;
    public AlbumInfo currentFolder;

    public CloudAlbumFolderFrame(Context context, CloudAlbumController page) {
        super(context);
        this.page = page;
        messageCenter = new CloudAlbumMessages(context);
        loadUserCredentials();
        loadingDialog = new WaitAnimDialog((Activity) context);
        loadingDialog.setOnCancelListener(new FolderCancelListener(this));
        initViews(context);
        adapter = new FolderAdapter2(context, folderList);
        albumGrid.setAdapter(adapter);
        setAlbusAlbumFolderFrameDelegate(new FolderFrameListener(this, context));
        actionBar.setOnActionbarMenuItemClick(new FolderActionBarListener(this, context));
        for (int msg : MESSAGES) {
            MessageCenter.getInstance().register(this, msg);
        }
        TransportManager.getInstance(context).addNoticeListener(noticeListener);
        loadFolders(false);
    }

    @Override
    protected String getUserId() {
        return page.getUserId();
    }

    @Override
    protected String getAccessToken() {
        return page.getAccessToken();
    }

    @Override
    protected void onLayoutComplete() {
        // The bar stays hidden until a transfer has something to tell.
        handler.post(new FolderLayoutRunnable(this));
    }

    /** Reads the albums again from the server: fetch, the whole list. */
    public void loadFolders(boolean fetch) {
        folderList.clear();
        // The grid's first cell is the upload entry.
        folderList.add(new AlbumInfo());
        loadingDialog.show();
        if (fetch) {
            TaskManager.getInstance().startFetch(userId, accessToken, messageCenter);
        } else {
            TaskManager.getInstance().startQuery(userId, accessToken, messageCenter, false);
        }
    }

    @Override
    public void onMessage(int what, Object... args) {
        handler.post(new FolderMessageRunnable(this, args, what));
    }

    void hideLoading() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    void hideMenu() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The albums after a query (paged: a pull to refresh), or the empty screen when there is none. */
    void updateFolderList(boolean paged) {
        page.getFolderInfos().clear();
        page.getFolderInfos().addAll(folderList.subList(1, folderList.size()));
        adapter.setFolders(folderList);
        boolean empty = folderList.size() <= 1;
        emptyLayout.setVisibility(empty ? VISIBLE : GONE);
        gridContainer.setVisibility(empty ? GONE : VISIBLE);
        if (paged) {
            refreshLayout.setRefreshing(false);
        }
    }

    void showNotice(int status, String notice) {
        if (TextUtils.isEmpty(notice)) {
            handler.post(new FolderHideRunnable(this));
        } else {
            deleteText.setText(notice);
        }
    }

    /** The user signed in elsewhere: the dialog's buttons lead to the login. */
    void relogin() {
        NotificationDialog.DialogParams params = new NotificationDialog.DialogParams();
        params.message = getResources().getString(R.string.userinfo_login_expired);
        FolderClickListener listener = new FolderClickListener(this);
        params.confirmTouchListener = listener;
        params.cancelTouchListener = listener;
        showDialog(params);
    }

    /** The upload cell: a new album for the photos to upload. */
    void openUploadPage() {
        page.openCreateAlbum(cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame.Route.CREATE_NEW_ALBUM_UPLOAD_PHOTO);
    }

    public void release() {
        for (int msg : MESSAGES) {
            MessageCenter.getInstance().unregister(this, msg);
        }
        TransportManager.getInstance(getContext()).removeNoticeListener(noticeListener);
        loadingDialog.dismiss();
        hideMenu();
    }
}
