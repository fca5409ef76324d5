package cn.garmevio.camera2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.video.RecordManager;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener, DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {
    private Context mContext;
    private CameraLayoutV2 mCameraLayout;
    private CameraRenderView mCameraRenderView;
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;
    private TailorMadeViewV2 mBeautySettingView;
    private StickerSelectedViewV2 mStickerSelectedView;
    private CameraPageSite mPageSite;
    private CountDownTimer mSettingCountDownTimer;
    private PopupWindow mCameraPopSettingMenu;
    private CameraPopSetting mCameraPopSetting;
    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
    private RecordManager mRecordManager;
    private int mOpenedFromPage;//拍照页的来源页面
    private boolean mRecordVideoEnable; //是否可以录制
    private boolean mIsShowSettingView;//是否显示设置界面
    private boolean mIsClickPatchBtn;  //是否点击拍照补丁按钮
    private boolean mIsLongClickToStopTakePicture;  //是否长按拍照来停止长按拍照
    private boolean mIsGifMode;        //是否为gif拍摄模式
    private int mCurrentCameraId;       //当前摄像头
    private int mUpCutHeight;
    private int mCameraViewHeight;
    private int mTouchCount;
    private boolean isPageBack;//是否从应用后台切入
    private boolean isPageClose; //是否关闭拍照页面
    private boolean isFront;   //是否是前置摄像头
    private boolean doTakePicture;    //是否拍过照或者录像

    //拍照补丁相关变量
    private boolean isPatchMode; //是否为拍照补丁模式
    private boolean mCanClickPatchBtn; //防止重复点击拍照补丁
    private boolean patchOtherCamera; //切换摄像头时的拍照补丁
    private int tempPreviewDegree; //当前补丁预览旋转角度
    private int tempPictureDegree; //当前补丁拍照角度


    //滤镜相关变量
    private RatioBgView mRatioBgView;
    private float mFilterRatio;
    private int mScreenOrientation;
    private FilterRes mCurrentFilterRes;
    private int mColorFilterPos; //当前选择的滤镜位置

    private int mStickerTongJiId;//动态贴纸同计ID
    private int mRecordState;  //记录的状态
    private MsgToast mMsgToast;

    /**
     * Shows one step of the shooting patch flow when this page is current. Type 0 leads to type 1
     * through button 1, type 2 leads to type 3 through button 1 after saving the picture angle,
     * and type 3 confirms the patch. Type 1 uses its own PatchViewDialog instead of mDialog.
     */
    private void showPatchDialog(final int type, final Bitmap pic) {
        if (checkIsCurrentPage()) {
            final PatchDialogV2 mDialog = new PatchDialogV2(getContext(), type);
            if (type == 0) {
                Window window = mDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                wlp.y = ShareData.PxToDpi_xhdpi(396);
                mDialog.getWindow().setAttributes(wlp);
            } else if (type == 1) {
                PatchViewDialog patchViewDialog = new PatchViewDialog(getContext());
                patchViewDialog.setCanceledOnTouchOutside(true);
                patchViewDialog.setCancelable(false);
                patchViewDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button 0 accepts: it saves the config, enters patch mode and takes a
                        // picture for the next step. Button 1 rotates the preview again.
                        if (which == 0) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            mCameraTopControl.SetButtonClickable(true);
                            savePatchConfig();
                            Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
                            isPatchMode = true;
                            onClickShutter();
                        } else if (which == 1) {
                            //重新补丁
                            patchPreviewDegree();
                        }
                    }
                });
                // Top buttons stay disabled while the preview patch dialog is open. Button 0 of
                // that dialog enables them again.
                mCameraTopControl.SetButtonClickable(false);
                // Start from the saved degrees so that accepting without rotating keeps the
                // current values. The preview degree is pushed to the render thread right away.
                tempPreviewDegree = getPreviewPatchDegree();
                tempPictureDegree = getPicturePatchDegree();
                if (mCameraRenderView != null) {
                    mCameraRenderView.queueEvent(new RenderRunnable() {
                        @Override
                        public void run(RenderThread renderThread) {
                            if (renderThread != null && renderThread.getFilterManager() != null) {
                                renderThread.getFilterManager().setPreviewDegree(tempPreviewDegree, isFront);
                            }
                        }
                    });
                }
                // The window is adjusted after show(): full width, content height, pinned to the
                // bottom, with no decor padding and no background.
                patchViewDialog.show();
                Window patchWindow = patchViewDialog.getWindow();
                patchWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                patchWindow.getDecorView().setPadding(0, 0, 0, 0);
                patchWindow.setBackgroundDrawable(null);
                WindowManager.LayoutParams lp = patchWindow.getAttributes();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                patchWindow.setAttributes(lp);
                // Type 1 is handled entirely by PatchViewDialog, so return before mDialog gets its
                // listeners and is shown.
                return;
            } else if (type == 2) {
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp.y = ShareData.PxToDpi_xhdpi(274);
                mDialog.getWindow().setAttributes(lp);
                mDialog.setPicture(pic);
            } else if (type == 3) {
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
            }
            mDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (type == 0) {
                        if (which == 1) {
                            showPatchDialog(1, null);
                        }
                    } else if (type == 1) {
                        if (which == 0) {
                            patchPreviewDegree();
                            mDialog.setCanQuitPatch(true);//设置可以关闭对话框
                        } else if (which == 1) {
                            savePatchConfig();
                            Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
                            isPatchMode = true;
                            onClickShutter();
                        }
                    } else if (type == 2) {
                        if (which == 1) {
                            int deltaDegree = mDialog.getRotate();
                            // Keeps the combined angle below 360 when both parts are non-negative.
                            // For example, a stored 270 plus a dialog rotation of 180 gives 450 %
                            // 360 = 90.
                            deltaDegree = (getPicturePatchDegree() + deltaDegree) % 360;
                            tempPictureDegree = deltaDegree;

                            savePatchConfig();
                            showPatchDialog(3, null);
                        }
                    } else if (type == 3) {
                        // Acts only while patch mode is active and the patch button started the
                        // flow, and not while the page is closing or the other camera is being
                        // patched. It then restores the UI and reopens the camera with the patched
                        // preview degree.
                        if (!isPageClose && !patchOtherCamera && isPatchMode && isPatchMode && mIsClickPatchBtn) {
                            isPatchMode = false;
                            //更新top层
                            mCameraTopControl.SetCameraPatchState(false);
                            mCameraTopControl.RecountIconMargin();
                            //外层点击功能可用
                            mCameraLayout.setButtonClickable(true);
                            mCameraStickerControl.setCountDownIntercept(false, false, false);
                            CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                            if (cameraHandler != null) {
                                cameraHandler.reopenCamera();
                                cameraHandler.setPreviewOrientation(tempPreviewDegree);
                            }
                        }
                    }
                }
            });

            //设置拍照补丁关闭后的逻辑
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dismiss handling runs only when the dialog reports that quitting is
                    // allowed.
                    if (mDialog.canQuitPatch()) {
                        if (patchOtherCamera && type == 3) {
                            patchOtherCamera = false;
                            final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                            // The other camera is patched only when the next camera id differs
                            // from the current one. After switching, the flow restarts at type 0.
                            if (cameraHandler != null && cameraHandler.getCamera() != null && mCurrentCameraId != cameraHandler.getCamera().getNextCameraId()) {
                                //切换前后摄像头
                                onClickCameraSwitch();
                                showPatchDialog(0, null);
                            }
                        } else if (mIsClickPatchBtn) {
                            //拍照补丁后续点击关闭后的逻辑, 重新进入人脸检测
                            mIsClickPatchBtn = false;
                            isPatchMode = false;
                            isNeedFaceDetection();
                        } else {
                            onClickPageClose();
                        }
                    }
                }
            });

            mDialog.show();
        }
    }

    private void patchPreviewDegree() {
        // Guard against repeated taps. The flag is set back to true only inside the queued render
        // event below, after the new preview degree has been applied, so taps made while a patch
        // step is in progress are dropped.
        if (mCanClickPatchBtn == true) {
            mCanClickPatchBtn = false;
        } else {
            return;
        }
        final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
        if (cameraHandler != null) {
            cameraHandler.patchPreviewDegree(new ResultCallback<Integer>() {
                @Override
                public void onCallback(Integer previewDegree) {
                    // Stored in the field because the queued runnable reads it when it runs, and
                    // the type 3 confirm later reopens the camera with this value.
                    tempPreviewDegree = previewDegree;
                    if (mCameraRenderView != null) {
                        mCameraRenderView.queueEvent(new RenderRunnable() {
                            @Override
                            public void run(RenderThread renderThread) {
                                if (renderThread != null && renderThread.getFilterManager() != null) {
                                    renderThread.getFilterManager().setPreviewDegree(tempPreviewDegree, isFront);
                                }
                                // Set on the render thread once the degree has been applied, which
                                // allows the next patch step.
                                mCanClickPatchBtn = true;
                            }
                        });
                    }
                }
            });
        }
    }

    private void changeRatioBgView() {
        if (mOpenedFromPage == 0 && mRatioBgView != null) {
            // Toggles the ratio buttons; this only applies to page 0.
            if (mRatioBgView.getRatioBtnVisibility() == View.GONE) {
                mRatioBgView.setRatioBtnVisibility(View.VISIBLE);
            } else {
                mRatioBgView.setRatioBtnVisibility(View.GONE);
            }
            mRatioBgView.invalidate();
        }
    }

    private void setRatioBgView(boolean show) {
        if (mOpenedFromPage == 0 && mRatioBgView != null) {
            mRatioBgView.setRatioBtnVisibility(show ? View.VISIBLE : View.GONE);
            mRatioBgView.invalidate();
        }
    }

    @Override
    public boolean onClickShowFilterList() {
        // The ratio toggle is handled only before any photo or video has been taken. It returns
        // true when handled.
        if(!doTakePicture){
            changeRatioBgView();
            return true;
        }
        return false;
    }


    @Override
    public void onClickTouchOutsize() {
    }

    @Override
    public void onItemClickCameraFilterRes(FilterRes filterRes) {
        if (filterRes != null) {
            setColorFilter(filterRes);
            // The name toast is skipped in three cases: the same filter is picked again, this is
            // the first filter after coming back from the background, or the first filter is id 0
            // (none).
            if (!(mCurrentFilterRes != null && mCurrentFilterRes.m_id == filterRes.m_id)
                    && !(mCurrentFilterRes == null && isPageBack)
                    && !(mCurrentFilterRes == null && filterRes.m_id == 0)) {
                showMsgToast(filterRes.m_id == 0 ? getContext().getString(R.string.filter_type_none) : filterRes.m_name, 3);
            }
            mCurrentFilterRes = filterRes;
            // The position is looked up by id after mCurrentFilterRes is updated, so both always
            // refer to the same filter.
            mColorFilterPos = mCameraLayout.getCameraFilterPositionById(filterRes.m_id);
        }
    }

    @Override
    public void onItemClickCameraFilterDownloadMore() {
        if (mPageSite != null) {
            // The page is paused before the download page opens.
            onPause();
            //同计
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜下载更多);
            mPageSite.openDownloadMoreFilter(getContext(), ResType.FILTER);
        }
    }

    public FilterRes getFilterResByPos(int pos) {
        ArrayList<FilterRes> mFilterResData = FilterResMgr.GetLocalResArr();
        // Returns null when the list is missing or pos is past its end. pos is expected to be
        // non-negative, because only the upper bound is checked.
        return mFilterResData != null && pos < mFilterResData.size() ? mFilterResData.get(pos) : null;
    }

    /**
     * Filter changes go through a queued render-thread event, like every other filter manager call
     * in this class.
     */
    private void setColorFilter(final FilterRes filterRes) {
        if (mCameraRenderView != null) {
            mCameraRenderView.queueEvent(new RenderRunnable() {
                @Override
                public void run(RenderThread renderThread) {
                    if (renderThread != null && renderThread.getFilterManager() != null) {
                        renderThread.getFilterManager().changeColorFilter(filterRes);
                    }
                }
            });
        }
    }


    private void updateFilterRatioAndOrientation() {
        if (mCameraRenderView != null) {
            mCameraRenderView.queueEvent(new RenderRunnable() {
                @Override
                public void run(RenderThread renderThread) {
                    if (renderThread != null && renderThread.getFilterManager() != null) {
                        // Passes the inverse of mFilterRatio, for example 1.3333 becomes 0.75. A
                        // zero ratio gives Infinity here instead of an exception, because this is
                        // float division.
                        renderThread.getFilterManager().setRatioAndOrientation(1.0f / mFilterRatio, mScreenOrientation, mUpCutHeight);
                    }
                }
            });
        }
    }

    private void showMsgToast(String msg, int gravity) {
        showMsgToast(msg, false, gravity);
    }

    private void showMsgToast(String msg, boolean shadow, int gravity) {
        if (msg != null) {
            if (mMsgToast == null) {
                mMsgToast = new MsgToast(getContext());
            }
            // The parent and height are set again on every call, so the reused toast always
            // follows the current layout.
            mMsgToast.setParentView(mCameraLayout, mCameraViewHeight);
            mMsgToast.setText(msg);
            mMsgToast.setShadow(shadow);

            // Gravity 3 shows the toast in mode 3 with a 200 ms animation. Any other value uses
            // mode 1 with no animation.
            if (gravity == 3) {
                mMsgToast.show(3);
                mMsgToast.startAnim(200);
            } else {
                mMsgToast.show(1);
            }
        }
    }

    @Override
    public void onClickBeautySetting() {
        // Ignored while the sticker panel or the beauty panel is animating, or while the
        // tailor-made panel is already open, so the panel is never opened twice.
        if (mOpenedFromPage == 3 && mCameraStickerControl.IsDoingAnim()) {
            return;
        }
        if (mBeautySettingView != null && (mBeautySettingView.isDoingAnim() || mBeautySettingView.isTailorMadeAlive())) {
            return;
        }

        // Ratio buttons are hidden and disabled while beauty adjustment is shown.
        mRatioBgView.setUIEnable(false);
        mRatioBgView.setRatioBtnVisibility(View.GONE);

        // The panel that gets hidden depends on the source page: the sticker UI for page 3, the
        // bottom control for page 0.
        if(mOpenedFromPage==3){
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.GONE);
            }
        }else if(mOpenedFromPage==0){
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.GONE);
            }
        }
        initTailorMade();
        if (mBeautySettingView != null) {
            mBeautySettingView.UpdateSeekerBarProgress();
            mBeautySettingView.setVisibility(View.VISIBLE);
            mBeautySettingView.ShowAdjustArea(true);
        }
    }

    //语音指导
    @Override
    public void onClickVoiceGuide(int flag) {
        // A flag of 1 means voice guide is on, and the tip is shown to match.
        CameraConfig.getInstance().saveData("voiceGuide", flag);
        showOpenSoundTip(flag == 1, true);
    }

    //动态贴纸
    @Override
    public void onClickSticker(boolean open) {
    }

    // 同计：动态贴纸短按拍照
    private void sendCaptureTongjiParams() {
        // A positive sticker id is sent as a string parameter. Zero or a negative id records the
        // event without it.
        if (mStickerTongJiId > 0) {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照, "" + mStickerTongJiId);
        } else {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照);
        }
    }


    // 同计：动态贴纸长按录制视频
    private void sendRecordTongjiParams() {

        if (mStickerTongJiId > 0) {
            // GIF (expression pack) mode is counted separately from ordinary long-press video.
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频, "" + mStickerTongJiId);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频, "" + mStickerTongJiId);
            }
        } else if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频);
        } else {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频);
        }
    }

    @Override
    public void onClickRecordVideo() {
        if (mRecordVideoEnable) {
            //停止拍照
            if (doTakePicture) {
                // A long press during continuous shooting stops it. Outside the sticker page (3)
                // the long press ends here, and the flag records that it was used to stop
                // shooting.
                mTouchCount = 0;
                stopTakePicture();
                //如果不是动态贴纸界面直接返回
                if (!(mOpenedFromPage == 3)) {
                    mIsLongClickToStopTakePicture = true;
                    return;
                }
            }
            //开始录制
            if (mOpenedFromPage == 3 && mRecordState == 0 && mRecordManager != null) {
                try {
                    mRecordManager.startRecord(false);
                    mRecordState = 5;
                    sendRecordTongjiParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRecordState = 0;
                }

                // Controls that must not be used during recording are hidden.
                if (mRecordState == 5) {
                    if (mCameraTopControl != null) {
                        mCameraTopControl.SetSettingBtnVisible(false);
                        mCameraTopControl.SetSwitchBtnVisible(false);
                        mCameraTopControl.SetBeautySettingBtnVisible(false);
                    }
                    if (mCameraBottomControl != null) {
                        mCameraBottomControl.setShutterBtnType(2);
                        mCameraBottomControl.setPageCloseBtnVisible(false);
                        mCameraBottomControl.setChangePageModeBtnVisible(false);
                        mCameraBottomControl.setBtnVisibleOnRecord(false);
                    }
                }
            }

        }
    }

    @Override
    public void onUserLogin() {
        // The page is paused before handing off to login.
        this.onPause();
        if (mPageSite != null) {
            mPageSite.userLogin(getContext());
        }
    }

    @Override
    public void onShowLimitResInfo(String url) {
        //关闭解锁窗口
        if (mStickerSelectedView != null) {
            mStickerSelectedView.CloseUnlockView();
        }

        if (mPageSite != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("url", url);
            mPageSite.showLimitResInfo(getContext(), params);
        }
    }

    private void openSettingDialog() {
        // Any earlier popup is dismissed and dropped first, so only one exists. Its dismiss
        // listener still runs.
        if (mCameraPopSettingMenu != null) {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }

        int timerIndex = CameraConfig.getInstance().getInt("timerMode");
        // touchCapture:是否是双击拍摄，faceGuideTakePicture:人脸检测是否自拍，actualBeauty:是否开启美颜
        boolean touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
        boolean faceGuideTakePicture = CameraConfig.getInstance().getBoolean("faceGuideTakePicture");
        boolean recognizeFace = CameraConfig.getInstance().getBoolean("actualBeauty");
        // Order is timer index, double-tap capture, face-guided capture, and the actualBeauty
        // flag.
        Object[] btnState = new Object[]{timerIndex, touchCapture, faceGuideTakePicture, recognizeFace};
        // The second argument is true only when mCurrentCameraId is 1.
        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == 1, true, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);

        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // Android versions.
        mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
        mCameraPopSettingMenu.showAtLocation(mCameraBottomControl, Gravity.TOP, 0, 0);
        mCameraPopSettingMenu.setFocusable(true);
        mCameraPopSettingMenu.setTouchable(true);
        mCameraPopSettingMenu.setOutsideTouchable(true);
        mCameraPopSettingMenu.update();
        mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsShowSettingView = false;
                isNeedFaceDetection();
                //正在使用拍照补丁的时候不能点击控件
                mCameraLayout.setButtonClickable(!isPatchMode);
                if (mIsGifMode) {
                    mCameraLayout.setGifTitleViewVisible(true, false);
                }
                mCameraTopControl.SetSettingBtnVisible(true);
                mCameraTopControl.SetSwitchBtnVisible(true);
                if (mCameraTopControl != null && mCameraTopControl.GetBeautySettingState()) {
                    mCameraTopControl.SetBeautySettingBtnVisible(true);
                }
                mCameraPopSetting = null;
            }
        });
        closeSettingMenu();
    }

    /**
     * Auto-closes the settings popup 4 seconds after the last call. The timer is created once and
     * reused. cancel() followed by start() restarts the full countdown every time, and the
     * 1-second ticks are ignored.
     */
    private void closeSettingMenu() {
        if (mSettingCountDownTimer == null) {
            mSettingCountDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if (mCameraPopSettingMenu != null) {
                        mCameraPopSettingMenu.dismiss();
                        mCameraPopSettingMenu = null;
                    }
                }
            };
        }
        mSettingCountDownTimer.cancel();
        mSettingCountDownTimer.start();
    }
}
