/*
 * Runs three cloud album requests on AsyncTasks inside a FrameLayout base class: paged photo
 * listing, the request started by deleteAlbum, and photo deletion. Subclasses supply the session
 * through getUserId, getAccessToken and getIAlbum. initSession copies these into private fields
 * that each background call reads, so it must run before any load or delete. Each task shows a
 * toast on a null result or a non-success code, and calls its result hook only when code is 200
 * and retCode is 0. cancelTasks cancels the stored tasks and then calls onCancel.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import java.util.List;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.parser.EmptyParser;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.NoOpParser;
import cn.garmevio.cloudalbumlibs.parser.PhotoListParser;
import cn.garmevio.cloudalbumlibs.parser.PlaceholderParser;

public abstract class AbsAlbumListTask extends FrameLayout {
    public AlbumInfo albumInfo;
    public Context context;

    private String userId;
    private String accessToken;
    private FolderInfo iAlbum;

    public AbsAlbumListTask(Context context, AlbumInfo albumInfo) {
        super(context);
        this.context = context;
        this.albumInfo = albumInfo;
        // onInit runs during construction, before a subclass's own field initialisers and
        // constructor body, so an override must not rely on them.
        onInit();
    }

    protected void onInit() {}

    /**
     * The values are cached once; changes to what the getters return take effect only after
     * another initSession call.
     */
    protected void initSession() {
        userId = getUserId();
        accessToken = getAccessToken();
        iAlbum = getIAlbum();
    }

    protected abstract String getUserId();
    protected abstract String getAccessToken();
    protected abstract FolderInfo getIAlbum();

    protected void loadPhotoList(int pageNo, int pageSize) {
        // Each call replaces the stored task, so cancelTasks reaches only the most recent list
        // load.
        photoListTask = new PhotoListTask();
        photoListTask.execute(pageNo, pageSize);
    }

    abstract protected void showLoading();
    abstract protected void hideLoading();
    abstract protected void onCancel();
    abstract protected void onBeforeDeleteAlbum();
    abstract protected void onPhotosDeleted(int count);
    abstract protected void onPhotoListLoaded(List<CloudPhotoItem> photos);
    abstract protected void onAlbumDeleted();

    private PhotoListTask photoListTask;
    private DeleteAlbumTask deleteAlbumTask;
    private DeletePhotosTask deletePhotosTask;
    private StubTask stubTask;

    private class PhotoListTask extends AsyncTask<Integer, Void, PhotoListParser> {

        @Override
        protected PhotoListParser doInBackground(Integer... params) {
            // params come in loadPhotoList's order, page number then page size, and are sent as
            // strings, e.g. 2 and 20 become "2" and "20".
            String pageNo = params[0].toString();
            String pageSize = params[1].toString();
            PhotoListParser result = CloudAlbumApi.listPhotos(userId, accessToken, albumInfo.getAlbumName(), pageNo, pageSize, iAlbum);
            return result;
        }

        @Override
        protected void onPostExecute(PhotoListParser result) {
            // Every failure path still calls onPhotoListLoaded with null, so implementations must
            // accept null; this task has no onPreExecute, so list loads never call showLoading.
            if(result == null) {
                ToastHelper.showRes(context, R.string.cloud_album_network_error);
                onPhotoListLoaded(null);
                return;
            }
            // Code 205 is tested before the generic check so it shows the re-login text rather
            // than the generic failure text.
            if(result.code == 205) {
                ToastHelper.showRes(context, R.string.cloud_album_relogin);
                onPhotoListLoaded(null);
                return;
            }
            if(result.code != 200 || result.retCode != 0) {
                ToastHelper.showRes(context, R.string.cloud_album_get_photo_list_fail);
                onPhotoListLoaded(null);
                return;
            }
            onPhotoListLoaded(result.photos);
        }
    }

    public final void cancelTasks() {
        // A cancelled AsyncTask skips onPostExecute, so hideLoading and the result hooks do not
        // run for it; onCancel follows as the only callback.
        if(photoListTask != null && !photoListTask.isCancelled())
            photoListTask.cancel(true);
        if(deletePhotosTask != null && !deletePhotosTask.isCancelled())
            deletePhotosTask.cancel(true);
        if(deleteAlbumTask != null && !deleteAlbumTask.isCancelled())
            deleteAlbumTask.cancel(true);
        if(stubTask != null && !stubTask.isCancelled())
            stubTask.cancel(true);
        onCancel();
    }

    protected void deleteAlbum() {
        // onBeforeDeleteAlbum runs synchronously before the task starts, ahead of showLoading in
        // onPreExecute.
        onBeforeDeleteAlbum();
        deleteAlbumTask = new DeleteAlbumTask();
        deleteAlbumTask.execute();
    }

    private class DeleteAlbumTask extends AsyncTask<Void, Void, EmptyParser> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected EmptyParser doInBackground(Void... params) {
            EmptyParser result = CloudAlbumApi.listFolderContents(userId, accessToken, albumInfo.getAlbumName(), iAlbum);
            return result;
        }

        @Override
        protected void onPostExecute(EmptyParser result) {
            hideLoading();
            if(result == null) {
                ToastHelper.showRes(context, R.string.cloud_album_network_error);
                return;
            }
            if(result.code != 200 || result.retCode != 0) {
                ToastHelper.showRes(context, R.string.cloud_album_delete_album_fail);
                return;
            }
            onAlbumDeleted();
        }
    }

    protected void deletePhotos(String photoIdsStr) {
        deletePhotosTask = new DeletePhotosTask();
        deletePhotosTask.execute(photoIdsStr);
    }

    private class DeletePhotosTask extends AsyncTask<String, Void, NoOpParser> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step completes.
         */
        private int count;

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected NoOpParser doInBackground(String... params) {
            String photoIdsStr = params[0];
            String[] photoIds = photoIdsStr.split(",");
            // The count is the number of split pieces, e.g. "a,b,c" gives 3 and "a,b," gives 2
            // since split drops trailing empty strings.
            count = photoIds.length;
            NoOpParser result = CloudAlbumApi.deletePhotos(userId, accessToken, albumInfo.getAlbumName(), photoIdsStr, iAlbum);
            return result;
        }

        @Override
        protected void onPostExecute(NoOpParser result) {
            hideLoading();
            if(result == null) {
                ToastHelper.showRes(context, R.string.cloud_album_network_error);
                return;
            }
            if(result.code != 200 || result.retCode != 0) {
                ToastHelper.showRes(context, R.string.cloud_album_delete_photo_fail);
                return;
            }
            onPhotosDeleted(count);
        }
    }

    private class StubTask extends AsyncTask<String, Void, PlaceholderParser> {
        @Override
        protected PlaceholderParser doInBackground(String... params) {
            throw new AbstractMethodError();
        }
    }
}
