/*
 * Runs a photo move between cloud albums on an AsyncTask inside a FrameLayout base class, with
 * showLoading before it and hideLoading after it. initSession caches the session values from the
 * abstract getters, and movePhotos must follow it because the background call reads those fields.
 * A success (code 200 and retCode 0) reaches onMoveSuccess with the source album, the target and
 * the moved count; failures show a toast instead.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.PlaceholderParser;

public abstract class AbsAlbumMoveTask extends FrameLayout {
    private String userId;
    private String accessToken;
    private FolderInfo iAlbum;

    protected Context context;

    abstract protected void onMoveSuccess(String srcAlbumId, String toLocation, int count);
    abstract protected void onCancel();
    abstract protected void showLoading();
    abstract protected void hideLoading();
    abstract protected String getUserId();
    abstract protected String getAccessToken();
    abstract protected FolderInfo getIAlbum();

    public AbsAlbumMoveTask(Context context) {
        super(context);
        this.context = context;
        // Called from the constructor, before any subclass field initialisers or constructor body
        // run.
        onInit();
    }

    protected void onInit() {}

    protected void initSession() {
        userId = getUserId();
        accessToken = getAccessToken();
        iAlbum = getIAlbum();
    }

    private MoveTask moveTask;

    private class MoveTask extends AsyncTask<String, Void, PlaceholderParser> {
        private String fromAlbumId;
        private String toLocation;
        private int count;

        @Override
        protected PlaceholderParser doInBackground(String... params) {
            // Parameters arrive in the order movePhotos passes them: source album, target, then
            // the comma-separated ids.
            fromAlbumId = params[0];
            toLocation = params[1];
            String selectedIdsStr = params[2];
            String[] photoIds = selectedIdsStr.split(",");
            // E.g. "p1,p2,p3" gives 3; these fields are set here and read later in onPostExecute.
            count = photoIds.length;
            PlaceholderParser result = CloudAlbumApi.movePhotos(userId, accessToken, fromAlbumId, toLocation, selectedIdsStr, iAlbum);
            return result;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(PlaceholderParser result) {
            hideLoading();
            if (result == null) {
                ToastHelper.showRes(context, R.string.cloud_album_network_error);
                return;
            }
            if (result.code != 200 || result.retCode != 0) {
                ToastHelper.showRes(context, R.string.cloud_album_move_photo_fail);
                return;
            }
            onMoveSuccess(fromAlbumId, toLocation, count);
        }
    }

    protected void movePhotos(String fromAlbumId, String locatedAlbumId, String photoIds) {
        // Each call replaces moveTask, so cancelTasks reaches only the latest move.
        moveTask = new MoveTask();
        moveTask.execute(fromAlbumId, locatedAlbumId, photoIds);
    }

    protected final void cancelTasks() {
        // A cancelled task skips onPostExecute, so neither hideLoading nor onMoveSuccess runs for
        // it.
        if(moveTask != null && !moveTask.isCancelled())
            moveTask.cancel(true);
        onCancel();
    }


}
