/*
 * Runs the screen for creating a new cloud album or editing an existing one, on top of
 * AbsCreateAlbumFrame. Each constructor stores the controller and message listener and collects
 * the controller's other folder names. It then calls loadUserInfo, which builds the layout through
 * initLayout. initLayout registers for sync-OK and sync-fail messages and installs the action-bar
 * and delegate helpers. Sync messages are posted to the handler and handled by
 * CreateAlbumResultRunnable, while dismissToast unregisters those messages and asks the controller
 * to close the frame. A stats page is started in each constructor and ended in onClose under the
 * name matching isNewAlbum.
 */
package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.cloudAlbum.CloudAlbumController;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudalbumlibs.AbsCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;
import cn.garmevio.cloudalbumlibs.task.TaskManager;
import cn.garmevio.cloudalbumlibs.view.widget.NotificationDialog;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.eyes.stat.EyesStatManager;
import cn.garmevio.system.PreferenceUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.WaitAnimDialog;
import my.zaldeZo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateCloudAlbumFrame extends AbsCreateAlbumFrame implements MessageCenter.MessageListener, CloudAlbumPage.BackListener {
	Context context;
	CloudAlbumController page;
	AlbumInfo albumInfo2;

	CloudAlbumMessages listener;
	NotificationDialog notificationDialog;
	String folderName;
	WaitAnimDialog waitDialog;
	String originalFolderName;
	String newFolderName;
	List<String> folderNames = new ArrayList<>();
	/**
	 * Built during field initialization, after the superclass constructor has run, so
	 * getResources() is available. Its entries are the only names shortCutToType maps to a type.
	 */
	final String[] shortCutAlbumNames = {
			getResources().getString(R.string.hotest_sale),
			getResources().getString(R.string.hotest_upload),
			getResources().getString(R.string.hotest_slimming),
			getResources().getString(R.string.hotest_bokeh),
			getResources().getString(R.string.hotest_sky),
			getResources().getString(R.string.hotest_ps)
	};//短剪切名称
	long lastClickTime = 0;
	/**
	 * Stays true for the create constructor and is set false by the edit constructor. onClose and
	 * onResume use it to pick the stats page name.
	 */
	private boolean isNewAlbum = true;
	boolean isBusy;


	//正常创建云相册使用的构造器
	public CreateCloudAlbumFrame(Context context, BaseCreateAlbumFrame.Route route, CloudAlbumController page, CloudAlbumMessages listener) {
		super(context, route);
		this.context = context;
		this.page = page;
		this.listener = listener;
		albumInfo2 = new AlbumInfo();
		this.route = route;
		// originalFolderName is still null here, so no location equals it and every folder
		// location from the controller is collected.
		refreshFolderNames();
		loadUserInfo();
		EyesStatManager.startPage(context, context.getString(R.string.newcloudalbum));
	}

	public CreateCloudAlbumFrame(Context context, BaseCreateAlbumFrame.Route route, AlbumInfo albumInfo, CloudAlbumController page, CloudAlbumMessages listener) {
		super(context, route, albumInfo);
		isNewAlbum = false;
		this.context = context;
		this.route = route;
		this.page = page;
		this.listener = listener;
		this.albumInfo2 = albumInfo.clone();
		// Must be set before refreshFolderNames so the album's own current location is left out of
		// folderNames.
		originalFolderName = albumInfo.getLocation();
		refreshFolderNames();
		// loadUserInfo ends in initLayout, which registers the message listeners, so each
		// constructed frame registers once.
		loadUserInfo();
		EyesStatManager.startPage(context, context.getString(R.string.cloudAlbumList_editpage));
	}

	@Override
	protected String getAccessToken() {
		return page.getAccessToken();
	}

	@Override
	protected String getUserId() {
		return page.getUserId();
	}

	/** The screen is closed (CloudAlbumPage.closeFrame). */
	public void onClose() {
		if (isNewAlbum) {
			EyesStatManager.endPage(context, context.getString(R.string.newcloudalbum));
		} else {
			EyesStatManager.endPage(context, context.getString(R.string.cloudAlbumList_editpage));
		}
	}

	public void onResume() {
		if (isNewAlbum) {
			EyesStatManager.logClick(context, context.getString(R.string.newcloudalbum));
		} else {
			EyesStatManager.logClick(context, context.getString(R.string.cloudAlbumList_editpage));
		}
	}

	private void registerListeners() {
		MessageCenter.getInstance().register(this, MessageCenter.MSG_SYNC_OK);
		MessageCenter.getInstance().register(this, MessageCenter.MSG_SYNC_FAIL);
	}

	private void initTitleBar() {
		ImageUtils2.applyThemeTint(context, actionBar.getLeftImageBtn());//标题栏返回按钮
		actionBar.getRightTextBtn().setTextColor(ImageUtils2.themeColorOr(actionBar.getRightTextBtn().getCurrentTextColor()));//标题栏完成文字颜色
		tintCursor(nameInput, ImageUtils2.getThemeColor());//输入框光标的颜色
	}

	final void refreshFolderNames() {
		// Clearing first lets the method be called again without duplicating names.
		folderNames.clear();
		for (AlbumInfo info : page.getFolderInfos()) {
			if (!info.getLocation().equals(originalFolderName)) {
				folderNames.add(info.getLocation());
			}
		}
	}

	private void unregisterListeners() {
		MessageCenter.getInstance().unregister(this, MessageCenter.MSG_SYNC_OK);
		MessageCenter.getInstance().unregister(this, MessageCenter.MSG_SYNC_FAIL);
	}


	@Override
	protected void onLayoutReady() {
		// The frame's context must be an Activity, or this cast throws ClassCastException.
		waitDialog = new WaitAnimDialog((Activity) getContext());
		waitDialog.setCancelable(false);
	}

	@Override
	protected void loadUserInfo() {
		super.loadUserInfo();
		setShortCutAlbumNameList(Arrays.asList(shortCutAlbumNames));
		initLayout(getContext());
	}


	//云相册首次新建文件夹奖励积分
	public void showFirstCreateReward() {
		// The preference entry works as a once-only flag. The first call finds null, requests the
		// credits and saves "yes", and any later call finds a value and does nothing.
		Object readObject = PreferenceUtils.readData(getContext(), "云相册首次新建文件夹");
		if (readObject == null) {
			CreditsUtil.fetchCreditsAsync(getContext(),
					String.valueOf(getContext().getResources().getInteger(R.integer.creditsTypeCreateCloudAlbum)));
			PreferenceUtils.saveData(getContext(), (Object) "云相册首次新建文件夹", "yes");
		}
	}

	@Override
	protected void dismissToast() {
		super.dismissToast();
		// Unregistering before closing stops further sync messages from being posted to a closed
		// frame.
		unregisterListeners();
		page.closeFrame(this);
		// notificationDialog is only set by showNotificationDialog, so it may be null if no dialog
		// was shown.
		if (notificationDialog != null && notificationDialog.isShowing()) {
			notificationDialog.dismiss();
		}
	}

	@Override
	public void initLayout(Context context) {
		super.initLayout(context);
		actionBar.setOnActionbarMenuItemClick(new CreateAlbumActionListener(this, context));

		//增加按钮的右边距
		((FrameLayout.LayoutParams) actionBar.getRightTextBtn().getLayoutParams()).rightMargin += ScreenUtils.scale(4);
		((FrameLayout.LayoutParams) clearButton.getLayoutParams()).rightMargin += ScreenUtils.scale(4);
		setAbsCreateAlbumFrameDelegate(new CreateAlbumCallback(this, context));

		registerListeners();
		initTitleBar();
	}

	@Override
	public boolean onBack() {
		// Always returns true, so the back press is consumed after the frame closes.
		dismissToast();
		return true;
	}

	@Override
	public void onMessage(final int what, final Object... args) {
		// Posting runs result handling on the handler's looper instead of in the caller's thread,
		// with the arguments captured by the runnable.
		handler.post(new CreateAlbumResultRunnable(this, what, args));
	}


	/** Closes the frame (and its dialog). */
	public void finish() {
		dismissToast();
	}

	void showNotificationDialog(NotificationDialog.DialogParams params) {
		showDialog(params);
		// dialog is filled in by showDialog. Keeping it here lets dismissToast dismiss it and lets
		// callers style its buttons.
		notificationDialog = dialog;
	}

	/** The category (the server's type) of a shortcut name, which a new album is made with. */
	String getCreateTimes(String folderName) {
		// Returns null for a name that is not one of the shortcut names.
		return shortCutToType(folderName);
	}

	/** Where the new album leads, by the route the frame was opened on. */
	void backRunnable(final AlbumInfo albumInfo) {
		// Only these three routes act; any other route leaves the frame as it is.
		switch (route) {
			case CREATE_NEW_ALBUM_UPLOAD_PHOTO_INNER:
				page.onAlbumCreatedInner();
				page.uploadToAlbum(albumInfo.albumName);
				break;
			case CREATE_NEW_ALBUM_UPLOAD_PHOTO:
				page.onAlbumCreated();
				page.openAlbum(albumInfo, true);
				break;
			case CREATE_NEW_ALBUM:
				String cancleBtnStr = getResources().getString(R.string.dialog_btn_goback_back);
				String okBtnStr = getResources().getString(R.string.dialog_btn_goback_quit);

				String message = getResources().getString(R.string.dialog_msg_goback);
				// The platform line separator puts the two message strings on separate lines.
				message += System.getProperty("line.separator");
				message += getResources().getString(R.string.dialog_msg_cloudback);//提示语
				// One listener serves both buttons and receives the created album.
				CreateAlbumClickListener clickListener = new CreateAlbumClickListener(this, albumInfo);
				NotificationDialog.DialogParams params = new NotificationDialog.DialogParams();
				params.message = message;
				params.confirmText = okBtnStr;
				params.cancelText = cancleBtnStr;
				params.confirmTouchListener = clickListener;
				params.cancelTouchListener = clickListener;
				params.dialogWidth = ScreenUtils.scale(568);
				params.dialogHeight = ScreenUtils.scale(358);
				showNotificationDialog(params);
				// This must follow showNotificationDialog, because notificationDialog is assigned
				// there.
				notificationDialog.confirmBtn.setFillColor(ImageUtils2.themeColorOr(0xffff0000));//设置确定按钮颜色
				break;
		}
	}

	void createAlbum(String folderName, String creattime) {
		// The create time field carries the shortcut type from getCreateTimes, which may be null,
		// and the result is reported through the CloudAlbumMessages listener passed to the upload.
		AlbumInfo info = new AlbumInfo();
		info.setLocation(folderName);
		info.setDescription("0");
		info.setThumbnailUrl("");
		info.setCreateTime(creattime);
		TaskManager.getInstance().startUpload(userId, accessToken, info, listener, 1);//创建文件夹

	}

	//将本地获取的快捷名称转换成服务端的type编号
	private String shortCutToType(String shortCutName) {
		// The loop returns the type on the first match. For example, the sky name returns "3", and
		// both slimming and bokeh return "4". A name outside the array falls through to null.
		for (int i = 0; i < shortCutAlbumNames.length; i++) {
			if (shortCutAlbumNames[i].equals(shortCutName)) {
				if (shortCutName.equals(getResources().getString(R.string.hotest_sale))) {
					return "1";
				} else if (shortCutName.equals(getResources().getString(R.string.hotest_upload))) {
					return "2";
				} else if (shortCutName.equals(getResources().getString(R.string.hotest_slimming))
						|| shortCutName.equals(getResources().getString(R.string.hotest_bokeh))) {
					return "4";
				} else if (shortCutName.equals(getResources().getString(R.string.hotest_sky))) {
					return "3";
				} else if (shortCutName.equals(getResources().getString(R.string.hotest_ps))) {
					return "5";
				}
			}
		}
		return null;
	}
}
