/*
 * Shows the photos of one cloud-album folder and runs its actions: picking local images and
 * queueing them for upload, multi-select with move, save-to-device and delete, the folder's
 * more-functions popup, and a transport status bar fed by the shared TransportImgs singleton. The
 * constructor reads the user id and token from CloudAlbumPage's static map and registers a
 * callback with TransportImgs, and setUi wires every button. Navigation goes through
 * CloudAlbumPage.instance, and values for other pages are put in CloudAlbumPage.mHashMap under
 * keys that start with CloudAlbumInneFrame_. Multi-select is entered from the right text button or
 * a long press, is tracked by mIsInMoreSelect and the title text, and is left through onBack.
 */
package cn.garmevio.cloudAlbum;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import cn.garmevio.credits.Credit;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.PhotoInfo;
import cn.garmevio.system.TagMgr;
import cn.garmevio.widget.AlertDialogV1;
import cn.garmevio.widget.PressedButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrivex.common.photopicker.ImageStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import my.zaldeZo.R;

/**
 * Implements FrameCallBack so CloudAlbumPage can ask this frame to go back; call() always leaves
 * to the album frame.
 */
public class CloudAlbumInneFrame extends CloudAlbumInnerLayout implements CloudAlbumPage.FrameCallBack {
    /**
     * Set in setUi; its memory cache is cleared before each upload pick and again in clearFrame.
     */
    protected ImageLoader mImageLoader;
    /**
     * Created anew for each confirmed delete and dismissed first thing in the request callback,
     * whatever the outcome.
     */
    private ProgressDialog mMainProgressDialog;
    /**
     * Built in setUi with the current folder and credentials; openMoreFunctionWindow does nothing
     * while this is still null.
     */
    private MoreFunctionWindow2 moreFunctionWindow2;
    /**
     * Label under the move button; its selected state follows whether any photo is selected, see
     * onItemClick.
     */
    private TextView tv_yidong;
    private TransportImgs mTransportImgs;

    public CloudAlbumInneFrame(Context context) {
        super(context);

        // The map must already hold both entries when this frame is built; a non-String value
        // there makes the cast throw ClassCastException.
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");

        mTransportImgs = TransportImgs.getInstance();
        // Credentials are handed over before registering; the callback stays registered until the
        // move button or onBackLeft removes it.
        mTransportImgs.setUserIdAndAccessToken(mUserId, mAccessToken);
        mTransportImgs.addCallback(mTransportImgsCallback);
    }

    /**
     * Receives a type code and message text for the status bar; a null message is ignored.
     * Example: type 8450 gives a green bar tagged as uploaded, hidden after 5 s, and a reload of
     * the photo list.
     */
    private TransportImgs.Callback mTransportImgsCallback = new TransportImgs.Callback() {
        @Override
        public void transportInfo(final int type, final String s) {
            if (s != null) {
                // Only types 4096 and 1048576 give a red bar; every other type is green.
                if (type == 4096 || type == 1048576) {
                    mTransportsStateBarText.setBackgroundColor(getContext().getResources().getColor(R.color.cloudalbum_transports_state_bar_bg_red));
                } else {
                    mTransportsStateBarText.setBackgroundColor(getContext().getResources().getColor(R.color.cloudalbum_transports_state_bar_bg_green));
                }
                // The pending hide is cancelled first so a timer started for an older message
                // cannot hide this one.
                mHandler.removeCallbacks(mRunnable);
                mTransportsStateBarText.setVisibility(View.VISIBLE);
                mTransportsStateBarText.setText(s);

                // The tag picks which list a tap on the bar opens. Example: 4096 is red and tagged
                // true, while 1048576 is red and tagged false.
                boolean isUploaded = false;
                if (type == 256 || type == 512 || type == 1024 || type == 2048
                        || type == 4096 || type == 8450 || type == 8449) {
                    isUploaded = true;
                }
                mTransportsStateBarText.setTag(isUploaded);

                // Only these four types hide the bar after 5000 ms; for other types it stays up,
                // since any earlier timer was just removed.
                if (type == 8450 || type == 2162690 || type == 4096 || type == 1048576) {
                    mHandler.postDelayed(mRunnable, 5000);
                }

                //请求刷新界面
                if (type == 1024 || type == 8450) {
                        // Types 1024 and 8450 reload the folder; the three hooks are empty, so
                        // nothing here reacts to refresh or load progress.
                        setUiData(new setUIDateCallBack() {
                            @Override
                            public void isRefresh() {
                            }

                            @Override
                            public void isLoad() {
                            }

                            @Override
                            public void isLoadOver() {
                            }
                        });

                }
            }
        }
    };

    /**
     * Posted with a delay by the transport callback, and cancelled whenever a new message arrives.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTransportsStateBarText.setVisibility(View.GONE);
        }
    };

    @Override
    protected void setUi() {
        // Looked up in mContainer, so the layout must be inflated before setUi runs; onItemClick
        // relies on this view.
        tv_yidong = (TextView) mContainer.findViewById(R.id.tv_yidong);
        mInnerButtomEdit.setBackgroundColor(Color.parseColor("#fafafa"));
        mImageLoader = ImageLoader.getInstance();
        // The move handler copies the current selection into isSelectInfosId and goes on only when
        // it is non-empty. It clears the stored photo position, unregisters the transport
        // callback, closes this frame, and opens the folder list with the selection and the
        // current folder id. onMoveBtn then leaves multi-select and counts the event. With no
        // selection only a toast is shown.
        mMoveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectInfosId = mIsSelectInfos;
                if (isSelectInfosId != null && isSelectInfosId.size() > 0) {
                    CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_photoPosition", null);
                    mTransportImgs.removeCallback(mTransportImgsCallback);
                    CloudAlbumPage.instance.onFrameBack();
                    CloudAlbumPage.instance.openFolderListPage(isSelectInfosId, mFolderInfo.mFolderId);
                    onMoveBtn();
                } else {
                    ToastUtils.showToast(getContext().getApplicationContext(), "您还未选中图片呢!");
                }
            }
        });
        // mPhotoCount is compared as the string "0". An empty folder that was not just created
        // shows the blank page, and its dimmed right button goes back. A freshly created empty
        // folder shows the blank page, turns the right button into a no-op and opens the picker at
        // once. A non-empty folder gets a right button that enters multi-select.
        if (!mIsFristCreate && mFolderInfo.mPhotoCount.equals("0")) {//目录为空
            mInnerLayoutBlankLayout.setVisibility(View.VISIBLE);//空相册页
            mPotoListView.setVisibility(View.GONE);
            mRightTextBtn.setAlpha(0.2f);
            mRightTextBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackLeft();
                }
            });
        } else if(mIsFristCreate && mFolderInfo.mPhotoCount.equals("0")){
            mInnerLayoutBlankLayout.setVisibility(View.VISIBLE);//空相册页
            mPotoListView.setVisibility(View.GONE);
            mRightTextBtn.setAlpha(0.2f);
            mRightTextBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Once the picker returns paths, uploadFile restores the right button's opacity and
            // gives it the multi-select listener.
            uploadFile();
        } else {
            mRightTextBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering multi-select swaps the back, more and right buttons for cancel,
                    // replaces the bottom upload bar with the edit bar, starts the count at zero,
                    // and redraws the adapter so items show their select state.
                    mCancelbtn.setVisibility(View.VISIBLE);
                    mInnerButtomEdit.setVisibility(View.VISIBLE);
                    mInnerButtomLoad.setVisibility(View.GONE);
                    mBackBtn.setVisibility(View.GONE);
                    mMoreBtn.setVisibility(View.GONE);
                    mRightTextBtn.setVisibility(View.GONE);
                    mCenterTitle.setText("你已经选中了0张");
                    // bianji
                    mIsInMoreSelect = true;
                    mAlbumPhotoListAdapter.notifyDataSetChanged();
                    TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_多选);
                }
            });
        }

//        提交图片文件
        mCommitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the memory cache here frees decoded images before the picker opens.
                mImageLoader.clearMemoryCache();
                uploadFile();
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_上传照片);
            }
        });


//        传输状态栏触发跳转
        mTransportsStateBarText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Defaults to true when no Boolean tag has been set yet, for example before any
                // transport message has arrived.
                boolean isUploaded = true;
                if (mTransportsStateBarText.getTag() != null && mTransportsStateBarText.getTag() instanceof Boolean) {
                    isUploaded = (Boolean) mTransportsStateBarText.getTag();
                }
                CloudAlbumPage.instance.openCloudAlbumTransportListPage2(isUploaded);
                // Marks in the shared map that the transport page was opened from here, then
                // counts the tap by the bar's text.
                CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_trans", true);
                onTransportsBar();
                caseTransportsStateBarText(mTransportsStateBarText.getText());
            }
        });

        // The popup's callbacks keep mDialogIsOn in step and clear the dim background that
        // openMoreFunctionWindow put on mInnerBg.
        moreFunctionWindow2 = new MoreFunctionWindow2(getContext(), mFolderInfo, new MoreFunctionWindow.Callback() {
            @Override
            public void updateFolder(String name) {
                // A rename updates only the local folder name and the title; mInnerBg stays
                // visible until dismiss hides it.
                mFolderInfo.mFolderName = name;
                mCenterTitle.setText(mFolderInfo.mFolderName);
                mInnerBg.setBackgroundDrawable(null);
                mDialogIsOn = false;
            }

            @Override
            public void dismiss() {
                mDialogIsOn = false;
                // Unlike updateFolder, dismiss also hides the dim overlay before notifying
                // onFunctionWindowClose.
                mInnerBg.setVisibility(View.GONE);
                onFunctionWindowClose();
                mInnerBg.setBackgroundDrawable(null);
            }

            @Override
            public void popupWindowDismiss() {
                mDialogIsOn = false;
                mInnerBg.setVisibility(GONE);
                mInnerBg.setBackgroundDrawable(null);
            }

            @Override
            public void functionComeBackMainPage() {
                mDialogIsOn = false;
                comeBackMainPage();
                mInnerBg.setBackgroundDrawable(null);
            }

            @Override
            public void openDialog() {
                mDialogIsOn = true;
            }

            @Override
            public void tongJi(String strTongji) {
                // Statistic labels from the popup are handled by tongJi4delete, which matches them
                // exactly.
                tongJi4delete(strTongji);
            }
        }, mUserId, mAccessToken);
        moreFunctionWindow2.setDeleteCallback(new MoreFunctionWindow2.DeleteCallback() {
            @Override
            public void call(int state) {
                // State 0 leaves to the album frame; any other state leaves the frame as it is.
                if (state == 0) {
                    onBackLeft();
                }
            }
        });

//        获取一次标注状态栏是否有业务在进行
        mTransportImgs.getTransportState();
    }

    /**
     * 传输状态栏传输状态统计
     */
    private void caseTransportsStateBarText(CharSequence s) {

        // Taps are counted by substrings of the bar text, checked in order, so a text with both
        // the uploading and the failure keyword counts only as uploading. Null, empty or unmatched
        // text counts nothing.
        if (s == null || s.length() == 0) {

            return;
        }
        if (s.toString().contains("正在上传")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_正在上传bar);
        } else if (s.toString().contains("等待")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_等待传输bar);
        } else if (s.toString().contains("失败")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_传输失败bar);
        }
    }

    @Override
    protected void onFunctionWindowClose() {

    }

    @Override
    protected void onBackLeft() {
        // Cancels multi-select through the cancel button's listener, then releases bitmaps and
        // credentials in clearFrame. It then asks CloudAlbumPage to close this frame and open the
        // album frame, and finally unregisters and drops the transport callback. Used by call(), a
        // successful delete, delete callback state 0 and the empty-folder back button.
        mCancelbtn.callOnClick();
        clearFrame();
        CloudAlbumPage.instance.onFrameBack();
        CloudAlbumPage.instance.openAlbumFrame();
        mTransportImgs.removeCallback(mTransportImgsCallback);
        mTransportImgsCallback = null;
    }

    @Override
    protected void onCnacelCheckBox() {
        onBack();
    }

    @Override
    protected void downloadImgs(List<PhotoInfo> photoInfos) {

//        保存图片至本地
        List<TransportImgsInfo> transportImgsInfos = new ArrayList<>();
        // A null list gives an empty task list. Each photo gives one task with acid, type, id and
        // progress at zero, the source URL as name, "_s260" appended to the photo URL as
        // thumbnail, and a fixed target folder name.
        for (int i = 0; photoInfos != null && i < photoInfos.size(); i++) {
            TransportImgsInfo transportImgsInfo = new TransportImgsInfo();

            transportImgsInfo.acid = 0;
            transportImgsInfo.type = 0;
            transportImgsInfo.id = 0;
            transportImgsInfo.progress = 0;
            transportImgsInfo.imageName = photoInfos.get(i).mSourcePhotoUrl;
            transportImgsInfo.thumb = photoInfos.get(i).mPhotoUrl + "_s260";
            // Long.parseLong throws NumberFormatException if mPhotoVolume is not a plain number;
            // "20480" gives 20480.
            transportImgsInfo.fileSize = Long.parseLong(photoInfos.get(i).mPhotoVolume);
            transportImgsInfo.folderName = "手机相册";
            transportImgsInfos.add(transportImgsInfo);
        }
        mTransportImgs.downloadImgs(getContext(), transportImgsInfos);
        // Clears the selection before onBack restores the normal bars.
        isSelectInfosId.removeAll(mIsSelectInfos);
        onBack();

        TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_多选下保存至本地);
    }

    private void uploadFile() {

        // Opens the picker through the page's site, then registers the callback that receives the
        // chosen paths; a null or empty array changes nothing.
        CloudAlbumPage.instance.mSite.OpenPickPhoto();
        CloudAlbumPage.instance.setCallBack(new CloudAlbumPage.CallBack() {
            @Override
            public void call(String[] path) {
                if (path != null && path.length != 0) {
                    addUploads(path);
                    // Restores full opacity and replaces the no-op listener set for a freshly
                    // created empty folder with the one that enters multi-select.
                    mRightTextBtn.setAlpha(1f);
                    mRightTextBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCancelbtn.setVisibility(View.VISIBLE);
                            mInnerButtomEdit.setVisibility(View.VISIBLE);
                            mInnerButtomLoad.setVisibility(View.GONE);
                            mBackBtn.setVisibility(View.GONE);
                            mMoreBtn.setVisibility(View.GONE);
                            mRightTextBtn.setVisibility(View.GONE);
                            mCenterTitle.setText("你已经选中了" + 0 + "张");
                            // bianji
                            mIsInMoreSelect = true;
                            mAlbumPhotoListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加图片
     */
    public void addUploads(String[] path) {
        //                添加上传图片任务
        List<TransportImgsInfo> transportImgsInfos = new ArrayList<>();
        // Loads the whole local image list, then keeps, for each picked path in order, the first
        // entry whose image equals it. Paths with no match are dropped, so picks [a, b] with only
        // a in the store give one task. Cost grows with paths times stored images.
        ArrayList<ImageStore.ImageInfo> imageInfos0 = ImageStore.getImages(getContext(), (String) null, true);
        ArrayList<ImageStore.ImageInfo> imageInfos = new ArrayList<>();
        if (path != null && imageInfos0 != null) {
            for (int j = 0; j < path.length; j++) {
                for (int i = 0; i < imageInfos0.size(); i++) {
                    if (imageInfos0.get(i).image.equals(path[j])) {
                        imageInfos.add(imageInfos0.get(i));
                        break;
                    }
                }
            }
        }
        // Each task uses the local path as both name and thumbnail, takes its size from the image
        // store, and targets the current folder's name and id.
        for (int i = 0; path != null && i < imageInfos.size(); i++) {
            TransportImgsInfo transportImgsInfo = new TransportImgsInfo();

            transportImgsInfo.acid = 0;
            transportImgsInfo.type = 0;
            transportImgsInfo.id = 0;
            transportImgsInfo.progress = 0;
            transportImgsInfo.imageName = imageInfos.get(i).image;
            transportImgsInfo.thumb = imageInfos.get(i).image;
            transportImgsInfo.fileSize = imageInfos.get(i).fileSize;
            transportImgsInfo.folderName = mFolderInfo.mFolderName;
            transportImgsInfo.folderId = mFolderInfo.mFolderId;
            transportImgsInfos.add(transportImgsInfo);
        }
        // The upload call and the credit check run however many paths matched.
        mTransportImgs.uploadImgs(getContext(), mUserId, mAccessToken, transportImgsInfos);
        creditIncome();
    }

    /**
     * 积分
     */
    private void creditIncome() {

		/*	*******云相册积分  	START		*******	*/
        if (TagMgr.GetTagValue(getContext(), "云相册文件夹首次导入照片（默认+新建）") == null &&
                TagMgr.GetTagValue(getContext(), "云相册首次新建文件夹") != null) {
            Credit.CreditIncome(getContext(), String.valueOf(getContext().getResources().getInteger(R.integer.积分_云相册首次上传图片)));
            TagMgr.SetTagValue(getContext(), "云相册文件夹首次导入照片（默认+新建）", "true");

        }

		/*	*******云相册积分  	END		*******	*/
    }

    public boolean onBack() {
        // The flag is always cleared, but the bars are restored only while the title still shows
        // the select-count text, so outside multi-select this only resets the flag. Always returns
        // false.
        mIsInMoreSelect = false;
        if (mCenterTitle.getText().toString().contains("你已经选")) {
            mCancelbtn.setVisibility(View.GONE);
            mInnerButtomEdit.setVisibility(View.GONE);
            mInnerTitle.setVisibility(View.VISIBLE);
            mInnerButtomLoad.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setVisibility(View.VISIBLE);
            mRightTextBtn.setVisibility(View.VISIBLE);
            mCenterTitle.setText(mFolderInfo.mFolderName);
            // Both lists are null-checked here, unlike the removeAll calls in downloadImgs and the
            // delete callback.
            if (isSelectInfosId != null && mIsSelectInfos != null) {
                isSelectInfosId.removeAll(mIsSelectInfos);
            }
            // Unchecks every photo so the following redraw shows none selected.
            for (int i = 0; i < mPhotoInfos.size(); i++) {
                mPhotoInfos.get(i).mIsSelect = false;
            }
            mAlbumPhotoListAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    protected void comeBackMainPage() {

    }

    @Override
    protected void onMoveBtn() {
        // Leaves multi-select before counting the move event.
        onBack();
        TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_多选下移动);
    }

    @Override
    protected void onCommitBtn() {

    }

    @Override
    protected void onTransportsBar() {

    }

    @Override
    protected void onLongClick() {
//        长按进入多选状态
        mCancelbtn.setVisibility(View.VISIBLE);
        mInnerButtomEdit.setVisibility(View.VISIBLE);
        mInnerButtomLoad.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.GONE);
        mMoreBtn.setVisibility(View.GONE);
        mRightTextBtn.setVisibility(View.GONE);
        mCenterTitle.setText("你已经选中了0张");
        mIsInMoreSelect = true;
        mAlbumPhotoListAdapter.notifyDataSetChanged();
        TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_长按下弹出多选);
    }

    @Override
    protected void onDeleteClick() {
        // Reuses the rename dialog layout as a confirmation, hiding its edit field and clear
        // button.
        AlertDialogV1 dialog = new AlertDialogV1(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(cn.garmevio.cloudAlbum.CloudAlbumConfig.layout_cloudalbum_rename_dialog_layout, null);
        dialog.addContentView(view);
        TextView textView = (TextView) view.findViewById(cn.garmevio.cloudAlbum.CloudAlbumConfig.id_cloudalbum_rename_dialog_txt_title);
        textView.setText("确定要删除选中图片么?");
        EditText clearEditText = (EditText) view.findViewById(cn.garmevio.cloudAlbum.CloudAlbumConfig.id_rename_edit);
        clearEditText.setVisibility(View.GONE);
        ImageButton imageButton = (ImageButton) view.findViewById(cn.garmevio.cloudAlbum.CloudAlbumConfig.id_cleantextbtn);
        imageButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(view.getLayoutParams());
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is 75 percent of the screen width in integer math: 1080 px gives 75*1080/100
        // = 810.
        lparams.width = 75 * wm.getDefaultDisplay().getWidth() / 100;
        view.setLayoutParams(lparams);
        // Not cancelable, so only the left or right button closes it.
        dialog.setCancelable(false);
        TextView leftTextBtn = (TextView) view.findViewById(cn.garmevio.cloudAlbum.CloudAlbumConfig.id_left_text_btn);
        leftTextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView rightTextBtn = (TextView) view.findViewById(cn.garmevio.cloudAlbum.CloudAlbumConfig.id_right_text_btn);
        rightTextBtn.setText("删除图片");
        // The delete button gets half the dialog width: 75*1080/200 = 405 px on a 1080 px screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(75 * wm.getDefaultDisplay().getWidth() / 200, LinearLayout.LayoutParams.MATCH_PARENT);
        rightTextBtn.setLayoutParams(params);
        rightTextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = mUserId;
                String accessToken = mAccessToken;
                mMainProgressDialog = new ProgressDialog(getContext());
                mMainProgressDialog.setMessage("正在加载...");
                mMainProgressDialog.setCancelable(true);
                mMainProgressDialog.show();
                // Deletes photoIds from the current folder. Code 0 clears the selection and leaves
                // via onBackLeft. Code 205 calls comeBackMainPage, which is empty here. Any other
                // code restores the normal bars and stays. A null reply shows a network toast.
                AlbumRequest.deletePhotos(userId, accessToken, mFolderInfo.mFolderId, photoIds, mHandler, new RequestCallback<BaseResponseInfo>() {

                    @Override
                    public void callback(BaseResponseInfo info) {
                        mMainProgressDialog.dismiss();
                        if (info != null) {

                            if (info.mCode == 0) {
                                ToastUtils.showToast(mContext, "删除成功");
                                dialog.dismiss();
                                mIsInMoreSelect = false;
                                isSelectInfosId.removeAll(mIsSelectInfos);
                                for (int i = 0; i < mPhotoInfos.size(); i++) {
                                    mPhotoInfos.get(i).mIsSelect = false;
                                }
                                // Every branch that finishes the request turns pull-down refresh
                                // back on.
                                PullToRefreshLayout.setCanPullDown(true);
                                onBackLeft();
                            } else if (info.mCode == 205) {
                                comeBackMainPage();
                                dialog.dismiss();
                            } else {
                                ToastUtils.showToast(getContext().getApplicationContext(), "删除失败,请重新操作");
                                mCancelbtn.setVisibility(View.GONE);
                                mInnerButtomEdit.setVisibility(View.GONE);
                                mInnerButtomLoad.setVisibility(View.VISIBLE);
                                mBackBtn.setVisibility(View.VISIBLE);
                                mMoreBtn.setVisibility(View.VISIBLE);
                                mRightTextBtn.setVisibility(View.VISIBLE);
                                mCenterTitle.setText(mFolderInfo.mFolderName);
                                mIsInMoreSelect = false;
                                isSelectInfosId.removeAll(mIsSelectInfos);
                                mAlbumPhotoListAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                PullToRefreshLayout.setCanPullDown(true);
                            }
                        } else {
                            Toast.makeText(getContext(), "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                            // This branch also dismisses mInnerProgressDialog, besides
                            // mMainProgressDialog which was dismissed at the top.
                            mInnerProgressDialog.dismiss();
                            PullToRefreshLayout.setCanPullDown(true);
                            dialog.dismiss();
                        }
                    }
                });
                // Counted when delete is tapped, before the request returns.
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_多选下删除);
            }
        });
        dialog.show();
    }

    @Override
    protected void tongJi4delete(String strTongji) {
//		// 统计
        if (strTongji.equals("相册删除/取消（第一次弹框）")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_相册删除_第一次弹框_取消);
        } else if (strTongji.equals("相册删除/确认删除（提示框）")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_相册删除_提示框_确认删除);
        } else if (strTongji.equals("相册删除/删除相册（提示框）")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_相册删除_提示框_删除相册);
        } else if (strTongji.equals("相册删除/取消（第二次弹框）")) {
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_相册删除_二次弹框_取消);
        }else if(strTongji.equals("云相册_内页_删除相册 ")){
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_删除相册);
        }else if(strTongji.equals("云相册_内页_相册重命名 ")){
            TongJi2.AddCountByRes(getContext(), R.integer.云相册_内页_相册重命名);
        }

    }

    @Override
    protected void setAnim(boolean isPull) {
    }

    @Override
    protected void onItemClick(int listItemcount) {
        // Any non-zero count enables delete and download and marks the move label selected; zero
        // turns all three off. Both buttons must be PressedButton views or the casts throw.
        if (listItemcount != 0) {
            //设置底部按钮可用
            ((PressedButton) mDeleteBtn).setChecked(true);
            ((PressedButton) mDownloadBtn).setChecked(true);
            tv_yidong.setSelected(true);
        } else {
            //设置底部按钮
            ((PressedButton) mDeleteBtn).setChecked(false);
            ((PressedButton) mDownloadBtn).setChecked(false);
            tv_yidong.setSelected(false);
        }
    }

    @Override
    protected void openMoreFunctionWindow() {

        if (moreFunctionWindow2 != null) {
            // 0x99000000 is ARGB black with alpha 0x99 (153 of 255), so the page behind the popup
            // is dimmed.
            mInnerBg.setVisibility(View.VISIBLE);
            mInnerBg.setBackgroundColor(0x99000000);
            // The popup is anchored to the bottom upload bar, at the bottom and centered
            // horizontally.
            moreFunctionWindow2.showAtLocation((View) mContainer.findViewById(cn.garmevio.cloudAlbum.CloudAlbumConfig.id_inner_bottom_upload), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void openCloudAlbumBigPage(String folderId, PhotoInfo photoInfo, Map<String, List<PhotoInfo>> dateMap) {
        // Folder id, tapped photo and date map are left in the shared map under keys prefixed with
        // this class name.
        CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_folderId", folderId);
        CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_photoPosition", photoInfo);
        CloudAlbumPage.mHashMap.put("CloudAlbumInneFrame_photoInfos", dateMap);

        // clearFrame runs before the big page opens, so this frame's bitmaps, context and
        // credentials are released at that point.
        clearFrame();

        // When the key is absent, a #f0f0f0 drawable is stored. An existing entry is passed on.
        if (CloudAlbumPage.mHashMap.get("ColorDrawable") == null) {
            CloudAlbumPage.mHashMap.put("ColorDrawable", new ColorDrawable(Color.parseColor("#f0f0f0")));
        }
        CloudAlbumPage.instance.openCloudAlbumBigPage(folderId, photoInfo, dateMap, (Drawable) CloudAlbumPage.mHashMap.get("ColorDrawable"));
    }

    @Override
    public boolean call() {
        // Returns true after leaving to the album frame.
        onBackLeft();
        return true;
    }

    public void clearFrame() {
        // Bitmap backgrounds are recycled but kept; other drawables are only dropped. The
        // isRecycled check stops a second call, for example after openCloudAlbumBigPage, from
        // recycling the same bitmap twice.
        mContext = null;
        if (mBgDrawable != null) {
            if (mBgDrawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) mBgDrawable).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            } else {
                mBgDrawable = null;
            }
        }

        if (mScreenDrawable != null) {
            if (mScreenDrawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) mScreenDrawable).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            } else {
                mScreenDrawable = null;
            }
        }
        // Credentials are nulled, and the shared ImageLoader's memory cache is cleared, not only
        // this frame's images.
        mUserId = null;
        mAccessToken = null;
        ImageLoader.getInstance().clearMemoryCache();
    }
}
