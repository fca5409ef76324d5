/*
 * Shows the user's image transfers from the shared TransportImgs singleton as an expandable list,
 * with one tab for uploads and one for downloads. The constructor takes the user id and token from
 * CloudAlbumPage.mHashMap, passes them to TransportImgs, loads the images waiting for Wi-Fi and
 * registers a callback. That callback and both tab buttons rebuild the list through
 * setListViewData. The rebuild groups the non-empty waiting, in-progress and failed lists, and a
 * tap on an item with certain type codes resends it. Leaving through the left button or call()
 * unregisters the callback.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;

import cn.garmevio.storage2.entity.FolderInfo;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

public class CloudAlbumTransportListFrame2 extends CloudAlbumTransportLayout2 implements CloudAlbumPage.FrameCallBack{
	private TransportImgs mUploadDownloadImgs = null;
	private TransportImgs mTransportImgs;
	public CloudAlbumTransportListFrame2(Context context) {
		super(context);
		mUserId = (String) CloudAlbumPage.mHashMap.get("id");
		mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
		mTransportImgs = TransportImgs.getInstance();
		mTransportImgs.setUserIdAndAccessToken(mUserId, mAccessToken);
		mTransportImgs.loadWaitingWifiImgs(mContext,mUserId,mAccessToken);
		// Field initializers run after super(context) returns and before this body, so the
		// callback is already built here; it stays registered until the left button is pressed.
		mTransportImgs.addCallback(mTransportImgsCallback);
	}

	public void setData(){
	}
	/**
	 * The tab that matches mIsUploaded gets #32bea0 and the other gets #a6a6a6, the same pair the
	 * click handlers swap when the user changes tabs.
	 */
	@Override
	protected void setUi() {
		if (mIsUploaded) {
			mUpload_btn.setTextColor(Color.parseColor("#32bea0"));
			mDownload_btn.setTextColor(Color.parseColor("#a6a6a6"));
		} else {
			mUpload_btn.setTextColor(Color.parseColor("#a6a6a6"));
			mDownload_btn.setTextColor(Color.parseColor("#32bea0"));
		}
		mTransportlist_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing flag counts as false and leads to the setting page; the flag is reset
				// to false after either branch, so the next exit defaults to settings.
				if (CloudAlbumPage.mHashMap.get("CloudAlbumInneFrame_trans") != null && (Boolean) CloudAlbumPage.mHashMap.get("CloudAlbumInneFrame_trans")) {
					CloudAlbumPage.instance.onFrameBack();
					CloudAlbumPage.instance.openCloudAlbumInnerPage((FolderInfo) CloudAlbumPage.mHashMap.get("folderInfo"),false);
				} else {
					CloudAlbumPage.instance.onFrameBack();
					CloudAlbumPage.instance.openCloudAlbumSettingPage();
				}
				CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_trans", false);
				// The callback is unregistered before the field is nulled, since removeCallback
				// needs this instance; after that, transfer events no longer rebuild this list.
				mTransportImgs.removeCallback(mTransportImgsCallback);
				mTransportImgsCallback = null;
			}
		});
		mUpload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDownload_btn.setTextColor(Color.parseColor("#a6a6a6"));
				mUpload_btn.setTextColor(Color.parseColor("#32bea0"));
				mRightLine.setVisibility(View.GONE);
				mLeftLine.setVisibility(View.VISIBLE);
				mIsUploaded = true;
				setListViewData();
			}
		});
		mDownload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDownload_btn.setTextColor(Color.parseColor("#32bea0"));
				mUpload_btn.setTextColor(Color.parseColor("#a6a6a6"));
				mLeftLine.setVisibility(View.GONE);
				mRightLine.setVisibility(View.VISIBLE);
				mIsUploaded = false;
				setListViewData();
			}
		});
	}
	

	private TransportImgs.Callback mTransportImgsCallback = new TransportImgs.Callback() {
		@Override
		public void transportInfo(int type, String msg) {
			// these transport state changes refresh the list
			switch (type) {
			case 1024:
			case 2048:
			case 4096:
			case 8449:
			case 8450:
			case 262144:
			case 524288:
			case 1048576:
			case 2162689:
			case 2162690:
				setListViewData();
				break;
			default:
				break;
			}
		}
	};
	

	@Override
	protected void setListViewData() {
		List<GroupItemInfo> groupItemInfos = new ArrayList<GroupItemInfo>();
		final List<List<TransportImgsInfo>> transportImgsInfoss = new ArrayList<List<TransportImgsInfo>>();
		int size = 0;
		if (mIsUploaded) {
			if (mTransportImgs.mUploadWaitingImgsInfos.size() > 0) {
				size = mTransportImgs.mUploadWaitingImgsInfos.size();
				groupItemInfos.add(new GroupItemInfo(R.drawable.cloudalbum_no_wifi, "等待上传\n非wifi环境下已暂停传输\n请在云相册设置中修改权限或手动上传照片", size));
				transportImgsInfoss.add(mTransportImgs.mUploadWaitingImgsInfos);
			}
			if (mTransportImgs.mUploadImgsInfos.size() > 0) {
				size = mTransportImgs.mUploadImgsInfos.size();
				groupItemInfos.add(new GroupItemInfo(R.drawable.cloudalbum_upload_img, "正在上传", size));
				transportImgsInfoss.add(mTransportImgs.mUploadImgsInfos);
			}
			if (mTransportImgs.mUploadFailedImgsInfos.size() > 0) {
				size = mTransportImgs.mUploadFailedImgsInfos.size();
				groupItemInfos.add(new GroupItemInfo(R.drawable.cloudalbum_failed_img, "上传失败", size));
				transportImgsInfoss.add(mTransportImgs.mUploadFailedImgsInfos);
			}
		} else {
			if (mTransportImgs.mDownLoadWaitingImgsInfos.size() > 0) {
				size = mTransportImgs.mDownLoadWaitingImgsInfos.size();
				groupItemInfos.add(new GroupItemInfo(R.drawable.cloudalbum_no_wifi, "等待下载\n非wifi环境下已暂停传输\n请在云相册设置中修改权限或手动下载照片", size));
				transportImgsInfoss.add(mTransportImgs.mDownLoadWaitingImgsInfos);
			}
			if (mTransportImgs.mDownLoadImgsInfos.size() > 0) {
				size = mTransportImgs.mDownLoadImgsInfos.size();
				groupItemInfos.add(new GroupItemInfo(R.drawable.cloudalbum_download_img, "正在下载", size));
				transportImgsInfoss.add(mTransportImgs.mDownLoadImgsInfos);
			}
			if (mTransportImgs.mDownLoadFailedImgsInfos.size() > 0) {
				size = mTransportImgs.mDownLoadFailedImgsInfos.size();
				groupItemInfos.add(new GroupItemInfo(R.drawable.cloudalbum_failed_img, "下载失败", size));
				transportImgsInfoss.add(mTransportImgs.mDownLoadFailedImgsInfos);
			}
		}
		mExpandableListViewAdapter.setGroupItemInfos(groupItemInfos);
		mExpandableListViewAdapter.setTransportImgsInfos(transportImgsInfoss);
		mExpandableListViewAdapter.notifyDataSetChanged();
		for (int i = 0; i < groupItemInfos.size(); i++) {
			mExpandableListView.expandGroup(i);
		}
		
		// Returning true marks the tap as handled, so groups never collapse; together with the
		// expandGroup loop, every group stays open.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		
		// Set again on each rebuild so it captures the newest transportImgsInfoss and
		// groupPosition matches the adapter's current groups.
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				TransportImgsInfo transportImgsInfo = transportImgsInfoss.get(groupPosition).get(childPosition);
				if (mIsUploaded) {
					// Only these type codes are resent, as a one-item list; the item is then taken
					// out of the failed list and the view is rebuilt at once.
					if (transportImgsInfo.type == 2048 || transportImgsInfo.type == 4096) {
						List<TransportImgsInfo> transportImgsInfos = new ArrayList<TransportImgsInfo>();
						transportImgsInfos.add(transportImgsInfo);
						mTransportImgs.uploadImgs(mContext, mUserId, mAccessToken, transportImgsInfos);
						mTransportImgs.mUploadFailedImgsInfos.remove(transportImgsInfo);
						setListViewData();
					}
				} else {
					// Same flow for downloads, except that downloadImgs takes no user id or token.
					if (transportImgsInfo.type == 524288 || transportImgsInfo.type == 1048576) {
						List<TransportImgsInfo> transportImgsInfos = new ArrayList<TransportImgsInfo>();
						transportImgsInfos.add(transportImgsInfo);
						mTransportImgs.downloadImgs(mContext, transportImgsInfos);
						mTransportImgs.mDownLoadFailedImgsInfos.remove(transportImgsInfo);
						setListViewData();
					}
				}
				return false;
			}
		});
	}
	

	public boolean onBack() {
		if (mUploadDownloadImgs != null) {
			mUploadDownloadImgs.setCallback(null);
		}
		return false;
	}

	@Override
	public boolean call() {
		mTransportlist_left_btn.callOnClick();
		return true;
	}

}
