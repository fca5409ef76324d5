/*
 * Builds a camera screen container that stacks a top control bar, a full-height bottom control UI
 * and a frame layer for extra views, and passes most calls on to those children. The constructor
 * runs initData before initView, so the filter click callback exists before it is handed to the
 * bottom UI. That callback records the chosen filter id and its list position, then passes the
 * event to the control listener, which is also shared with the top and bottom controls.
 * changePreviewRatio works out the touchable vertical range of the viewfinder from screen sizes.
 * clearAll tears everything down, after which the null-checked methods do nothing.
 */
package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 相机UI容器
 */
public class CameraLayoutAD75 extends RelativeLayout {
    private static final String TAG = "bbb";

    /**
     * The context is cast to Activity when the loading dialog is built, so it must be an Activity
     * or construction throws ClassCastException.
     */
    public CameraLayoutAD75(Context context) {
        super(context);
        mContext = context;
        initData();
        initView();
    }

    public void initData() {
        // initCameraFilterCallback only creates the callback while the field is null, so calling
        // initData again returns the same instance.
        mCameraFilterCB = initCameraFilterCallback();
    }

    private void initView() {
        mCameraTopControl = new CameraTopControlV2(mContext);
        mCameraTopControl.setId(R.id.camera_layout_top_control);
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mCameraTopControl, mParams);

        mCameraBottomUI = new CameraBottomUI(mContext);
        mCameraBottomUI.setId(R.id.camera_layout_bottom_control);
        // The callback is given to the bottom UI before it is added, so filter clicks reach this
        // layout from the first layout pass.
        mCameraBottomUI.setCameraFilterCB(mCameraFilterCB);
        // 加入一个容器封顶
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mCameraBottomUI, mParams);

        // Added after the bottom UI, this frame is drawn above it, so custom frame views and pop
        // views cover the controls.
        mContentView2 = new FrameLayout(mContext);
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mContentView2, mParams);
        // The bottom UI shows its pop views inside this frame rather than in its own hierarchy.
        mCameraBottomUI.setPopFrameView(mContentView2);

        mWaitDialog = new WaitAnimDialog((Activity) mContext);
    }

    public void setButtonClickable(boolean buttonClickable) {
        // Only the top control gets the flag; the bottom UI keeps its own clickable state.
        this.buttonClickable = buttonClickable;
        mCameraTopControl.setButtonClickable(buttonClickable);
    }

    public boolean isButtonClickable() {
        return buttonClickable;
    }

    /**
     * 显示loading
     */
    public void setWaitDialogShow(boolean show) {
        // Before construction ends or after clearAll the dialog is null and the call does nothing;
        // hide keeps the dialog for later use, unlike dismiss in clearAll.
        if (mWaitDialog != null) {
            if (show) {
                mWaitDialog.show();
            } else {
                mWaitDialog.hide();
            }
        }
    }

    /**
     * 图标旋转
     *
     * @param rotate
     */
    public void setRotate(int rotate) {
        if (mCameraTopControl != null) {
            mCameraTopControl.setRotate(rotate);
        }
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setRotate(rotate);
        }
    }

    /**
     * 变化预览区域大小
     *
     * @param viewRatio 预览框显示的比例, 取消显示预览框，完全显示预览样式传0
     * @param ratio     将要拍摄的照片比例 1:1 4:3 16:9 width/height
     * @return 用于设置取景框触摸的范围
     */
    public int[] changePreviewRatio(float viewRatio, float ratio, boolean isShowEditGroup) {
        // A viewRatio of 0 or less keeps the previous container height, which is 0 if it was never
        // set; with screen width 1080 and viewRatio 4/3 the height becomes 1440.
        if (viewRatio > 0) {
            mCameraViewHeight = (int) (ShareData.getScreenW() * viewRatio);
        }
        //实际预览尺寸高度
        int ratioHeight = (int) (ShareData.getScreenW() * ratio);
        //黑边的高度
        int dh = ShareData.m_screenRealHeight - ratioHeight;
        // The height of any system navigation band at the bottom of the screen.
        int bandY = ShareData.m_screenRealHeight - ShareData.m_screenHeight;//有些手机底下有虚拟按键
        //显示预览大小(预览比例/容器大小)
        int StartY = 0;
        int EndY = ShareData.m_screenRealHeight - mCameraViewHeight - bandY;
        if (StartY + EndY > dh) {
            if (StartY > 0) {
                StartY = 0;
            }
        }
        int[] touchY = new int[2];
        // Ratios are compared as exact floats, so callers must pass exactly 1 or 4f/3f; a value
        // such as 1.333f misses the 4:3 branch and falls through to the last case.
        if (1 == ratio) {
            //1:1的时候使用全屏预览的方式
            int top = -ShareData.getRealPixel_720P(20);
            // Centres the square preview in the container, then shifts it up by a scaled 20
            // pixels; with a container of 1440 and a square of 1080, y is 180 and the range is 180
            // to 1260, both minus that offset.
            int y = (mCameraViewHeight - ratioHeight) / 2;
            touchY[0] = y + top;
            touchY[1] = touchY[0] + ratioHeight;
            // The top control's background height is only updated when the edit group is shown.
            if (isShowEditGroup) {
                mCameraTopControl.setBgViewHeight(StartY + y + top, ratio);
            }
        } else if (4f / 3f == ratio) {  //4:3的时候与容器的高度一致不需要偏移位置
            touchY[0] = StartY;
            touchY[1] = touchY[0] + ratioHeight;
            if (isShowEditGroup) {
                mCameraTopControl.setBgViewHeight(StartY, ratio);
            }
        } else {
            touchY[0] = StartY;
            // For other ratios the bottom of the range is cut by a scaled 320 pixels; 1920 tall
            // gives 0 to 1920 minus that amount.
            touchY[1] = touchY[0] + ratioHeight - ShareData.getRealPixel_720P(320);
            if (isShowEditGroup) {
                mCameraTopControl.setBgViewHeight(StartY, ratio);
            }
        }
        return touchY;
    }

    public void setPageType(int pageType) {
        // A value of -1 is ignored, so the stored page type and the bottom UI stay unchanged.
        if (pageType != -1) {
            mPageType = pageType;
            if (mCameraBottomUI != null) {
                mCameraBottomUI.setPageType(pageType);
                // The pop frame is handed over again after each page type change.
                mCameraBottomUI.setPopFrameView(mContentView2);
            }
        }
    }

    public void setVideoProgress(int progress) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setVideoProgress(progress);
        }
    }


    public void setHideFilterSelector(boolean hide) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setHideFilterBtn(hide);
        }
    }

    public void setCanClosePage(boolean canClose) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setCanClosePage(canClose);
        }
    }

    /**
     * 设置点击状态
     * @param uiEnable
     */
    public void setCameraFilterRecyclerViewCanTouch(boolean uiEnable) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setCameraFilterRecyclerViewCanTouch(uiEnable);
        }
    }

    public void addCustomFrameView(View view, boolean isVisible) {
        if (mContentView2 != null) {
            mContentView2.addView(view);
            // Visibility applies to the whole frame, so it also shows or hides views added
            // earlier.
            mContentView2.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void removeCustomFrameView(View view) {
        if (mContentView2 != null) {
            mContentView2.removeView(view);
        }
    }

    /**
     * -1 means no page type has been set; setPageType never stores it.
     */
    private int mPageType = -1;

    public void setCameraControlListener(CameraControlListenerV2 listener) {
        // The listener is kept here for the filter callback and also shared with both child
        // controls.
        mCameraControlListener = listener;
        if (mCameraTopControl != null) {
            mCameraTopControl.setCameraControlListener(listener);
        }
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setCameraControlListener(listener);
        }
    }

    public void setStickerControlListener(CameraPageControlListener controlListener) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setStickerControlListener(controlListener);
        }
    }

    public void setShowLimitResViewListener(StickerSelectedViewV2.OnShowLimitResViewListener listener) {
    }

    public boolean CloseUnlockView() {
        boolean onBackPressed = false;//相框页面BackPressed事件return
        // Returns false when there is no bottom UI; otherwise the bottom UI decides whether the
        // back press was consumed.
        if (this.mCameraBottomUI != null) onBackPressed = mCameraBottomUI.closeUnlockView();
        return onBackPressed;
    }


    public int getCameraFilterPosition() {
        // Returns the position last stored by the filter callback or by a download refresh; it is
        // not looked up again here.
        return mFilterListPosition;
    }


    /**
     * 根据filter的id去匹配location并返回
     * @param filterId
     * @return
     */
    public int getCameraFilterPositionById(int filterId) {
        return getPositionByFilterId(filterId);
    }

    /**
     * 获取CameraFilter的ResArr的
     * @return
     */
    public int getCameraFilterResListSize() {
        // Reports 0 when there is no bottom UI.
        return mCameraBottomUI != null ? mCameraBottomUI.getFilterListIndexsSize() : 0;
    }

    public void updateCameraFilterRecyclerData() {
        if (mCameraBottomUI != null) {
            // An unfolded filter list is folded through the bottom UI's own callback before the
            // data is reloaded.
            if (!isFilterFold()) {
                if (mCameraBottomUI.mFilterCB != null) {
                    mCameraBottomUI.mFilterCB.foldItemList(true);
                }
            }
            mCameraBottomUI.setCameraFilterCB(mCameraFilterCB);
            mCameraBottomUI.upData();
            mCameraBottomUI.updataCameraFilterArr();
        }
    }

    public boolean isFilterFold() {
        return mCameraBottomUI != null ? mCameraBottomUI.isFilterFold() : true;
    }

    public void downloadCameraFilterRecyclerData() {
        // Compares the item count before and after upData; for example 10 before and 13 after
        // reports 3 downloaded items.
        int oldSize = mCameraBottomUI.getCameraFilterArrSize();
        ArrayList<FilterAdapter.ItemInfo> list = mCameraBottomUI.upData();
        // Items may have moved, so the position of the current filter id is looked up again.
        mFilterListPosition = getPositionByFilterId(mFilterUri);
        if (mCameraBottomUI != null) {
            if (list.size() > oldSize) {
                mCameraBottomUI.notifyCameraFilterItemDownLoad(list.size() - oldSize);
            }
            mCameraBottomUI.setCameraFilterCB(mCameraFilterCB);
            mCameraBottomUI.updataCameraFilterArr();
        }
    }

    /**
     * 返回id的命中资源在recycle中的序号
     *
     * @param id
     */
    public int getPositionByFilterId(int id) {
        // Falls back to 0, which cannot be told apart from the first item.
        return mCameraBottomUI != null ? mCameraBottomUI.getPositionByFilterId(id) : 0;
    }

    /**
     * 设置CameraFilter的recycle显示位置
     * @param filterListPosition
     */
    public void setFilterIndex(int filterListPosition) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setFilterIndex(filterListPosition);
        }
    }

    public void setFilterUri(int uri) {
        if (mCameraBottomUI != null) {
            // This overload always asks for the click callback.
            mCameraBottomUI.setFilterUri(uri, true);
        }
    }

    public void setFilterUri(int uri, boolean isCallbackClick) {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setFilterUri(uri, isCallbackClick);
        }
    }

    public void setNonSticker() {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setNonSticker();
        }
    }

    protected CameraControlListenerV2 mCameraControlListener;
    private Context mContext;


    /**
     * 设置美化部分的pop是否折叠
     */
    public void setCameraFilterViewFold() {
        if (mCameraBottomUI != null) {
            mCameraBottomUI.setCameraFilterViewFold();
        }
    }

    /**
     * 控件的点击事件
     *
     */
    protected CameraFilterRecyclerView.OnItemClick mCameraFilterCB;
    /**
     * Id of the last selected filter, 0 at first; used to drop repeated clicks on the same filter.
     */
    private int mFilterUri;


    /**
     * CallBack用于处理button 点击事件
     * 切入滤镜传入
     * @return
     */
    private cn.garmevio.camera2.CameraFilterRecyclerView.OnItemClick initCameraFilterCallback() {
        // Created lazily and reused, so every caller shares a single callback instance.
        if (mCameraFilterCB == null) {
            mCameraFilterCB = new cn.garmevio.camera2.CameraFilterRecyclerView.OnItemClick() {


                /**
                 * 滤镜拍摄页用的recycle上的点击事件
                 * @param filterRes
                 */
                @Override
                public void onItemClick(FilterRes filterRes) {
                    if (filterRes == null) {
                        return;
                    }
                    // A click on the filter that is already selected is ignored; because the id
                    // starts at 0, a filter with id 0 is also ignored on its first click.
                    if (mFilterUri == filterRes.m_id) {
                        return;
                    }
                    mFilterUri = filterRes.m_id;
                    // The position is updated before the listener is told, so the listener can
                    // read getCameraFilterPosition right away.
                    mFilterListPosition = getPositionByFilterId(mFilterUri);
                    if (mCameraControlListener != null) {
                        mCameraControlListener.onItemClickCameraFilterRes(filterRes);
                    }
                }



                @Override
                public void onItemDownload() {
                    // A download click is reported to the listener as a request for more filters.
                    if (mCameraControlListener != null) {
                        mCameraControlListener.onItemClickCameraFilterDownloadMore();
                    }
                }

                @Override
                public void onRecommendLogin() {
                    if (mCameraControlListener != null) {
                        mCameraControlListener.onUserLogin();
                    }
                }

                @Override
                public void UnlockSuccess(BaseRes res) {

                }

                @Override
                public void OnWxCancel() {

                }

                @Override
                public void foldItemList(boolean isFold) {

                }

            };
        }
        return mCameraFilterCB;
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Children are cleared before their references are dropped, and the dialog is dismissed
        // rather than hidden so it is released.
        if (mCameraTopControl != null) {
            mCameraTopControl.clearAll();
        }
        if (mCameraBottomUI != null) {
            mCameraBottomUI.clearAll();
        }
        mCameraBottomUI = null;
        mCameraTopControl = null;
        mCameraFilterCB = null;
        mCameraControlListener = null;
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }

        // Views are removed last, once every child has been cleared.
        this.removeAllViews();
    }


    private RelativeLayout.LayoutParams mParams;
    public CameraTopControlV2 mCameraTopControl;      //闪光灯等控制UI

    public CameraBottomUI mCameraBottomUI;         //拍摄控制按钮UI和美化控制UI

    private WaitAnimDialog mWaitDialog;               //loading图标


    private FrameLayout mContentView2;
    /**
     * Set only by changePreviewRatio when given a positive viewRatio.
     */
    private int mCameraViewHeight;//预览容器定高

    /**
     * Starts true and changes only through setButtonClickable.
     */
    private boolean buttonClickable = true;
    //存储用户点击的位置
    public int mFilterListPosition;

}
