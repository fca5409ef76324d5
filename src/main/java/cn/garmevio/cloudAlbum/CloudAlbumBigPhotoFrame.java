/*
 * Shows one cloud photo at full size and offers move, save-to-device and delete for the photo at
 * index. The constructor takes the credentials from CloudAlbumPage.mHashMap, hands them to the
 * shared TransportImgs singleton and registers downloadCallback there. clearFrame removes that
 * callback, so every exit path calls it before the page switches frames. Move stores the current
 * PhotoInfo in the shared map and opens the folder list page. Save turns PhotoInfo objects into
 * TransportImgsInfo jobs. Delete asks for confirmation, calls AlbumRequest.deletePhotos, and on
 * success returns to the folder's inner page using the "folderInfo" entry of the shared map.
 */
package cn.garmevio.cloudAlbum;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.apiManage.BaseResponseInfo;
import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.PhotoInfo;
import cn.garmevio.widget.AlertDialogV1;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

public class CloudAlbumBigPhotoFrame extends CloudAlbumBigPhotoLayout implements CloudAlbumPage.FrameCallBack{

    /**
     * A singleton shared across frames, so callbacks added here stay registered until they are
     * removed.
     */
    private TransportImgs mTransportImgs;

    public CloudAlbumBigPhotoFrame(Context context) {
        super(context);
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
        mTransportImgs = TransportImgs.getInstance();
        mTransportImgs.setUserIdAndAccessToken(mUserId, mAccessToken);
        mTransportImgs.addCallback(downloadCallback);

    }

    private TransportImgs.Callback downloadCallback = new TransportImgs.Callback() {
        @Override
        public void transportInfo(int type, String id) {
            // Only this transport type triggers the success toast; every other type is ignored.
            if (type == 0x210002) {
                ToastUtils.showToast(getContext().getApplicationContext(), "保存成功");
            }
        }
    };

    @Override
    protected void setUi() {
        pager_download_btn.setChecked(true);
        pager_delete_btn.setChecked(true);
        mBigPhotoPage.findViewById(R.id.tv_yidong).setSelected(true);
        pager_move_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current photo is placed in the shared map before clearFrame runs; the list
                // and index are still readable afterwards because clearFrame does not touch them.
                CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_photoPosition", mPhotoInfoList.get(index));
                clearFrame();
                CloudAlbumPage.instance.onFrameBack();
                CloudAlbumPage.instance.openFolderListPage(mPhotoInfoList.get(index).mPhotoId, mFolderId);
            }
        });
        pager_download_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check skips saving when the list is missing or index is past its end;
                // otherwise one photo is wrapped in a one-element list.
                if (mPhotoInfoList != null && index < mPhotoInfoList.size()) {
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    photoInfos.add(mPhotoInfoList.get(index));
                    downloadImgs(photoInfos);
                }
            }
        });

    }


    @Override
    protected void onBackLeft() {
        clearFrame();
        CloudAlbumPage.instance.onFrameBack();
        CloudAlbumPage.instance.openCloudAlbumInnerPage((FolderInfo) CloudAlbumPage.mHashMap.get("folderInfo"), false);
    }

    @Override
    protected void downloadImgs(List<PhotoInfo> photoInfos) {
        // A null list does nothing; an empty list still reaches TransportImgs and records the
        // statistic.
        if (photoInfos != null) {
            List<TransportImgsInfo> transportImgsInfos = new ArrayList<>();
            for (int i = 0; i < photoInfos.size(); i++) {
                TransportImgsInfo transportImgsInfo = new TransportImgsInfo();
                // New jobs start with zeroed ids, type and progress.
                transportImgsInfo.acid = 0;
                transportImgsInfo.type = 0;
                transportImgsInfo.id = 0;
                transportImgsInfo.progress = 0;
                // The full-size URL goes in imageName and the smaller photo URL in thumb.
                transportImgsInfo.imageName = photoInfos.get(i).mBigPhotoUrl;
                transportImgsInfo.thumb = photoInfos.get(i).mPhotoUrl;
                // If mPhotoVolume is null or not numeric, parseLong throws NumberFormatException
                // and no job in the batch is queued.
                long fileSize = Long.parseLong(photoInfos.get(i).mPhotoVolume);
                transportImgsInfo.fileSize = fileSize;
                // Every saved photo targets the same local folder name.
                transportImgsInfo.folderName = "手机相册";
                transportImgsInfos.add(transportImgsInfo);
            }
            mTransportImgs.downloadImgs(mContext, transportImgsInfos);
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_照片详情页_保存到本地);
        }
    }

    @Override
    protected void moveToFolder(List<String> stringList) {
      // Only records the statistic; the id list is not used here.
      TongJi2.AddCountByRes(getContext(), R.integer.云相册_照片详情页_移动);
    }

    @Override
    protected void onDeleteClick() {
        //删除图片
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the rename dialog layout as a plain confirmation by hiding its edit box and clear
        // button.
        LinearLayout dialogLayout = (LinearLayout) inflater.
                inflate(CloudAlbumConfig.layout_cloudalbum_rename_dialog_layout, null);
        ((TextView)dialogLayout.findViewById(CloudAlbumConfig.id_cloudalbum_rename_dialog_txt_title)).setText("确定要删除该图片么?");
        final EditText clearEditText = (EditText) dialogLayout.findViewById(CloudAlbumConfig.id_rename_edit);
        ImageButton cleantextbtn= (ImageButton) dialogLayout.findViewById(CloudAlbumConfig.id_cleantextbtn);
        cleantextbtn.setVisibility(GONE);
        clearEditText.setVisibility(GONE);
        final AlertDialogV1 alertDialog = new AlertDialogV1(mContext);
        alertDialog.addContentView(dialogLayout);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(dialogLayout.getLayoutParams());
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is 75% of the screen width; for example, a 1080 px screen gives 810 px.
        lparams.width = (wm.getDefaultDisplay().getWidth()) * 75 / 100;
        dialogLayout.setLayoutParams(lparams);

        TextView leftTextBtn = (TextView) dialogLayout.findViewById(CloudAlbumConfig.id_left_text_btn);
        leftTextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        TextView rightTextBtn = (TextView) dialogLayout.findViewById(CloudAlbumConfig.id_right_text_btn);
        rightTextBtn.setText("删除图片");
        // The delete button gets half of the dialog width, 1080 * 75 / 200 = 405 px on the same
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (wm.getDefaultDisplay().getWidth()) * 75 / 200,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rightTextBtn.setLayoutParams(params);
        rightTextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog opens before the request, and every branch of the callback
                // dismisses it.
                mBigPhotoProgressDialog = ProgressDialog.show(mContext, null , "正在删除...");
                String userId = mUserId;
                String accessToken = mAccessToken;
                // Deletes only the photo at the current index from mFolderId; the result is
                // delivered through mHandler.
                AlbumRequest.deletePhotos(userId, accessToken,
                        mFolderId,
                        mPhotoInfoList.get(index).mPhotoId,
                        mHandler, new RequestCallback<BaseResponseInfo>() {

                            @Override
                            public void callback(BaseResponseInfo info) {
                                // A null response is treated as a network failure, a code of 0 as
                                // success, and any other code as a server-side failure.
                                if (info != null) {
                                    if (info.mCode == 0) {
                                        mTitlePosition.setText(index + 1 + "/" + mPhotoInfoList.size());
                                        mViewPager.setCurrentItem(mPhotoPosition);
                                        ToastUtils.showToast(mContext, "删除成功");
                                        mAlbumPhotoPagerAdapter.notifyDataSetChanged();
                                        alertDialog.dismiss();
                                        mBigPhotoProgressDialog.dismiss();
                                        // Both dialogs are dismissed while mContext is still set;
                                        // then the frame is cleared and the folder's inner page is
                                        // reopened with fristCreate false.
                                        clearFrame();
                                        CloudAlbumPage.instance.onFrameBack();
                                        CloudAlbumPage.instance.openCloudAlbumInnerPage((FolderInfo) CloudAlbumPage.mHashMap.get("folderInfo"), false);

                                    } else if (info.mCode == 205) {
                                        //删除失败
                                        ToastUtils.showToast(mContext, "删除失败");
                                        mBigPhotoProgressDialog.dismiss();
                                        alertDialog.dismiss();
                                    } else {
                                        ToastUtils.showToast(mContext, "删除失败,请重新操作");
                                        mBigPhotoProgressDialog.dismiss();
                                        alertDialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(getContext(), "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                                    mBigPhotoProgressDialog.dismiss();
                                    alertDialog.dismiss();
                                }
                            }
                        });
            }
        });
        alertDialog.show();
        // Counted when the confirmation opens, whether or not the user goes on to delete.
        TongJi2.AddCountByRes(getContext(), R.integer.云相册_照片详情页_删除);
    }

    @Override
    protected void highLayout() {
    }

    @Override
    protected void showLayout() {
    }

    @Override
    public boolean call() {
        // The back key takes the same path as the on-screen back action; true reports it handled.
        onBackLeft();
        return true;
    }

    public void clearFrame() {
        mContext=null;
        if(mMainBg!=null) {
            if (mMainBg instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) mMainBg).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            } else {
                mMainBg = null;
            }
        }
        // Without this removal, the singleton would keep calling this frame's callback after the
        // frame is gone.
        mTransportImgs.removeCallback(downloadCallback);
        mUserId=null;
        mAccessToken=null;
        // Clears the memory cache of the global ImageLoader, which affects every screen using that
        // loader, not just this frame.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
