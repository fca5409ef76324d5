/*
 * Base view that deletes a photo in the background. initParams must run before startDelete,
 * because the task sends the stored user id, access token and album info. startDelete remembers
 * the position, and the task then shows progress, calls CloudAlbumApi.deletePhotos off the main
 * thread and hides progress. A null result gives a network-error toast, code 200 with retCode 0
 * calls onPhotoDeleted, and anything else gives a delete-failure toast. cancelTask stops a running
 * task and then always calls onCleared.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.NoOpParser;
import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;

public abstract class AbsAlbumBigImgTask extends FrameLayout {

	protected Context context;
	private DeletePhotoTask deleteTask;

	private String userId;
	private String accessToken;
	private FolderInfo albumApi;
	/**
	 * Only one pending delete is tracked: a new startDelete replaces both this position and
	 * deleteTask.
	 */
	private int pendingPosition;

	public AbsAlbumBigImgTask(Context context) {
		super(context);
		this.context = context;
		// Called from the constructor, before any subclass field is assigned.
		this.onInit();
	}

	protected void onInit() {
	}

	protected void initParams() {
		this.userId = this.getUserId();
		this.accessToken = this.getAccessToken();
		this.albumApi = this.getIAlbum();
	}

	protected abstract String getUserId();

	protected abstract String getAccessToken();

	protected abstract FolderInfo getIAlbum();

	protected abstract void onCleared();

	protected abstract void showProgress();

	protected abstract void hideProgress();

	protected abstract void onPhotoDeleted(int i);

	protected void startDelete(int position, String hash, String id) {
		this.pendingPosition = position;
		this.deleteTask = new AbsAlbumBigImgTask.DeletePhotoTask();
		this.deleteTask.execute(hash, id);
	}

	protected final void cancelTask() {
		if (this.deleteTask != null && !this.deleteTask.isCancelled()) {
			this.deleteTask.cancel(true);
		}

		// onCleared runs whether or not a task existed or was cancelled.
		this.onCleared();
	}

	private class DeletePhotoTask extends AsyncTask<String, Void, NoOpParser> {

		@Override
		protected NoOpParser doInBackground(String... p) {
			String hash = p[0];
			String id = p[1];
			return CloudAlbumApi.deletePhotos(AbsAlbumBigImgTask.this.userId, AbsAlbumBigImgTask.this.accessToken, hash, id, AbsAlbumBigImgTask.this.albumApi);
		}

		@Override
		protected void onPreExecute() {
			AbsAlbumBigImgTask.this.showProgress();
		}

		@Override
		protected void onPostExecute(NoOpParser result) {
			AbsAlbumBigImgTask.this.hideProgress();
			if (result == null) {
				ToastHelper.showRes(AbsAlbumBigImgTask.this.context, R.string.cloud_album_network_error);
			} else if (result.code == 200 && result.retCode == 0) {
				AbsAlbumBigImgTask.this.onPhotoDeleted(AbsAlbumBigImgTask.this.pendingPosition);
			} else {
				ToastHelper.showRes(AbsAlbumBigImgTask.this.context, R.string.cloud_album_delete_photo_fail);
			}
		}
	}
}
