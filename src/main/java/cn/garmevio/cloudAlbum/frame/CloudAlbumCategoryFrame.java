package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.cloudAlbum.CloudAlbumController;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudalbumlibs.AbsAlbumCategoryFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;
import cn.garmevio.cloudalbumlibs.task.TaskManager;
import cn.garmevio.cloudalbumlibs.view.CategorySelectLayout;
import cn.garmevio.cloudalbumlibs.view.widget.NotificationDialog;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.WaitAnimDialog;
import my.zaldeZo.R;

/**
 * The category of an album (its cat_id on the album server): a new album (the album given holds its
 * name) is made in the category picked, or the album edited is moved to it; one album a category.
 */
public class CloudAlbumCategoryFrame extends AbsAlbumCategoryFrame implements MessageCenter.MessageListener, CloudAlbumPage.BackListener {

	static final int[] MESSAGES = {MessageCenter.MSG_SYNC_OK, MessageCenter.MSG_SYNC_FAIL,
			MessageCenter.MSG_UPLOAD_OK, MessageCenter.MSG_UPLOAD_FAIL};

	final Context context;
	final CloudAlbumController session;
	final CloudAlbumPage albumList;
	final CloudAlbumMessages loader;
	final AlbumInfo album;
	final Route route;
	WaitAnimDialog waitDialog;
	CategorySelectLayout.CategoryItemCell selectedCell;
	boolean busy;
	long lastClickTime = 0;

	public CloudAlbumCategoryFrame(Context context, Route route, AlbumInfo album, CloudAlbumPage page, CloudAlbumMessages loader) {
		super(context, route);
		this.context = context;
		this.route = route;
		this.album = album;
		this.session = page;
		this.albumList = page;
		this.loader = loader;
		loadUserInfo();
		setupViews(context);
		actionBar.setOnActionbarMenuItemClick(new CategoryActionBarListener(this));
		setAbsAlbumCategoryFrameDelegate(new CategorySelectListener(this));
		waitDialog = new WaitAnimDialog((Activity) context);
		waitDialog.setCancelable(false);
		if (route == Route.EDIT_ALBUM && !android.text.TextUtils.isEmpty(album.getCreateTime())) {
			// The album's category (if it has one) is ticked once the cells are laid out.
			getViewTreeObserver().addOnGlobalLayoutListener(new CategoryLayoutListener(this, album.getCreateTime()));
		}
		for (int msg : MESSAGES) {
			MessageCenter.getInstance().register(this, msg);
		}
	}

	@Override
	protected String getUserId() {
		return session.getUserId();
	}

	@Override
	protected String getAccessToken() {
		return session.getAccessToken();
	}

	/** Whether the user has an album in that category (other than the one edited). */
	boolean isAlbumExists(String accessToken, String categoryId) {
		for (AlbumInfo info : session.getFolderInfos()) {
			if (categoryId.equals(info.getCreateTime()) && (album == null || !info.getAlbumName().equals(album.getAlbumName()))) {
				return true;
			}
		}
		return false;
	}

	/** Answered with MSG_SYNC_OK (state 2) and the new album. */
	void createAlbum(String categoryId) {
		AlbumInfo info = album.clone();
		info.setCreateTime(categoryId);
		info.setDescription("0");
		info.setThumbnailUrl("");
		TaskManager.getInstance().startUpload(userId, accessToken, info, loader, 2);
	}

	/** Answered with MSG_UPLOAD_OK and the album as saved. */
	void editAlbum(String categoryId) {
		AlbumInfo info = album.clone();
		info.setCreateTime(categoryId);
		TaskManager.getInstance().startSync(userId, accessToken, info, loader);
	}

	void refreshList() {
		session.reload(false);
	}

	/** Where the new album leads, by the route the frame was opened on. */
	void handleAlbum(Route route, AlbumInfo info) {
		switch (route) {
			case CREATE_NEW_ALBUM_UPLOAD_PHOTO_INNER:
				finish();
				session.uploadToAlbum(info.getAlbumName());
				break;
			case CREATE_NEW_ALBUM_UPLOAD_PHOTO:
				finish();
				session.openAlbum(info, true);
				break;
			case CREATE_NEW_ALBUM:
				CategoryClickListener listener = new CategoryClickListener(this, info);
				NotificationDialog.DialogParams params = new NotificationDialog.DialogParams();
				params.message = getResources().getString(R.string.dialog_msg_goback);
				params.confirmText = getResources().getString(R.string.dialog_btn_goback_quit);
				params.cancelText = getResources().getString(R.string.dialog_btn_goback_back);
				params.confirmTouchListener = listener;
				params.cancelTouchListener = listener;
				params.dialogWidth = ScreenUtils.scale(568);
				params.dialogHeight = ScreenUtils.scale(358);
				showDialog(params);
				break;
		}
	}

	@Override
	public void onMessage(int what, Object... args) {
		handler.post(new CategoryResultRunnable(this, what, args));
	}

	@Override
	public boolean onBack() {
		finish();
		return true;
	}

	public void finish() {
		for (int msg : MESSAGES) {
			MessageCenter.getInstance().unregister(this, msg);
		}
		waitDialog.dismiss();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		session.closeFrame(this);
	}
}
