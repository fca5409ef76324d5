/*
 * Hosts the cloud album as a stack of child frames inside one page, where the most recently opened
 * frame gets back presses first through mFrameCallBack. SetData copies the caller's parameters
 * into the static mHashMap, swaps the background entry for a drawable and opens the cover frame.
 * Each open method adds a frame and makes it the back handler, and onFrameBack removes one and
 * hands control to the newest remaining child. The update methods find the cover layout among the
 * children to refresh it, and onPageResult passes images chosen on another site to the registered
 * UpLoadCallBack.
 */
package cn.garmevio.cloudAlbum.page;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.ui.CloudAlbumBigPhotoFrame;
import cn.garmevio.cloudAlbum.page.ui.CloudAlbumCoverLayout;
import cn.garmevio.cloudAlbum.page.ui.CloudAlbumInnerFrame;
import cn.garmevio.cloudAlbum.page.ui.CloudAlbumMoveFrame;
import cn.garmevio.cloudAlbum.page.ui.CloudAlbumSettingLayout;
import cn.garmevio.cloudAlbum.page.ui.CreateAlbumLayout;
import cn.garmevio.cloudAlbum.page.ui.UploadAndDownloadFrame;
import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.cloudAlbum.site.CloudAlbumPageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudAlbumPage extends IPage {

    /**
     * Holds the most recently constructed page; the constructor sets it and nothing here clears
     * it.
     */
    public static CloudAlbumPage instance = null;

    public static List<PhotoInfo> sPhotoInfos = new ArrayList<>();
    /**
     * Null until SetData runs and again after clearPage, so any code that reads it must run while
     * the page is open.
     */
    public static HashMap<String, Object> mHashMap;

    public CloudAlbumPageSite mSite;

    public UpLoadCallBack mUpLoadCallBack;
    //监听后退的接口
    public FrameCallBack mFrameCallBack;

    public interface FrameCallBack {
        boolean onBackCall();
    }

    /**
     * 用于导入相册
     */
    public interface UpLoadCallBack {
        void upload(String[] data);
    }


    /**
     * Registers the page as instance and initialises shared data, image loading and app config
     * with the context before any frame is built.
     */
    public CloudAlbumPage(Context context, BaseSite site) {
        super(context, site);
        mSite = ((CloudAlbumPageSite) site);
        instance = this;
        ShareData.InitData(context);
        ImageLoaderUtil.init(context);
        AppConfig.init(context);
    }

    @Override
    public void SetData(HashMap<String, Object> params) {
        // Cloned so that replacing "bg" leaves the caller's map unchanged; HashMap.clone is
        // shallow, so the stored values themselves are shared.
        mHashMap = (HashMap<String, Object>) params.clone();
        // A missing background becomes opaque white; otherwise the value is a file path, decoded
        // into a drawable at alpha 216 of 255 (about 85% opaque) and stored under the same key in
        // place of the path.
        if (mHashMap.get("bg") == null) {
            mHashMap.put("bg", new ColorDrawable(0xffffffff));
        } else {
            String bg_path = (String) mHashMap.get("bg");
            BitmapDrawable drawable = new BitmapDrawable(Utils.DecodeFile(bg_path, null));
            drawable.setAlpha(216);
            mHashMap.put("bg", drawable);
        }
        //打开主页
        openCloudAlbumCoverPage();
    }


    public void setUpLoadCallBack(UpLoadCallBack callBack) {
        this.mUpLoadCallBack = callBack;
    }

    @Override
    public void onBack() {

        // With no top frame the page closes at once; otherwise it closes only when the frame
        // returns false. The map is cleared before the site is told to go back.
        if (mFrameCallBack == null || !mFrameCallBack.onBackCall()) {
            //先清理资源
            clearPage();
            mSite.OnBack();
        }

    }

    /**
     * 云相册封面页
     */
    public void openCloudAlbumCoverPage() {
        CloudAlbumCoverLayout cloudAlbumCoverLayout = new CloudAlbumCoverLayout(getContext());
        // Every open method follows this order: build the frame, make it the back handler, then
        // add it as the newest child, so mFrameCallBack and the last child stay the same frame.
        mFrameCallBack = cloudAlbumCoverLayout;
        addView(cloudAlbumCoverLayout);
    }

    /**
     * 打开创建相册页面
     *
     * @param folderNameList
     */
    public void openCreateAlbumPage(ArrayList<String> folderNameList) {
        CreateAlbumLayout createAlbumLayout = new CreateAlbumLayout(getContext(), folderNameList);
        mFrameCallBack = createAlbumLayout;
        addView(createAlbumLayout);
    }

    /**
     * 打开设置相册页面
     */
    public void openCloudAlbumSettingPage() {
        CloudAlbumSettingLayout cloudAlbumSettingLayout = new CloudAlbumSettingLayout(getContext());
        mFrameCallBack = cloudAlbumSettingLayout;
        addView(cloudAlbumSettingLayout);
    }


    /**
     * 更新封面层相册
     *
     * @param folderId
     */
    public void updateCloudAlbumCoverPageAfterDeleteFolder(String folderId) {
        // Casts the current back handler directly, so this works only while the cover layout is
        // the top frame; the other update methods search the children instead and skip the update
        // when none is found.
        CloudAlbumCoverLayout cloudAlbumCoverLayout = (CloudAlbumCoverLayout) mFrameCallBack;
        cloudAlbumCoverLayout.updateLayoutAfterDeleteAlbum(folderId);
    }

    /**
     * 删除相片后更新封面页Photo
     *
     * @param folderId
     * @param deletePhotoCount
     */
    public void updateCloudAlbumCoverPageAfterDeletePhotos(String folderId, int deletePhotoCount) {
        CloudAlbumCoverLayout cloudAlbumCoverLayout = (CloudAlbumCoverLayout) recurseViewsToCheckCoverLayout(CloudAlbumPage.instance);
        if (cloudAlbumCoverLayout != null) {
            cloudAlbumCoverLayout.updateAlbumPhotoCountAfterDeletePhoto(folderId, deletePhotoCount);
        }
    }

    /**
     * 封面页刷新相册名称
     *
     * @param folderId
     * @param folderName
     */
    public void updateCloudAlbumCoverPageAfterRenameAlbum(String folderId, String folderName) {
        CloudAlbumCoverLayout cloudAlbumCoverLayout = (CloudAlbumCoverLayout) recurseViewsToCheckCoverLayout(CloudAlbumPage.instance);
        if (cloudAlbumCoverLayout != null) {
            cloudAlbumCoverLayout.updateAlbumNameAfterRenameAlbum(folderId, folderName);
        }
    }

    /**
     * 更新创建完相册的封面
     *
     * @param folderInfo
     */
    public void updateCloudAlbumCoverPageAfterCreateAlbum(CloudAlbum folderInfo) {
        CloudAlbumCoverLayout cloudAlbumCoverLayout = (CloudAlbumCoverLayout) recurseViewsToCheckCoverLayout(CloudAlbumPage.instance);
        if (cloudAlbumCoverLayout != null) {
            cloudAlbumCoverLayout.updateAlbumLayoutAfterCreateAlbum(folderInfo);
        }
    }

    /**
     * 更新相册信息
     *
     * @param type
     */
    public void updateCloudAlbumInfo(String type) {
        CloudAlbumCoverLayout cloudAlbumCoverLayout = (CloudAlbumCoverLayout) recurseViewsToCheckCoverLayout(CloudAlbumPage.instance);
        if (cloudAlbumCoverLayout != null) {
            cloudAlbumCoverLayout.updateCloudAlbumFolder(type);
        }
    }

    /**
     * 打开相册内部页面
     *
     * @param folderInfo
     */
    public void openCloudAlbumInnerPage(CloudAlbum folderInfo, boolean isSelImg) {
        CloudAlbumInnerFrame innerFrame = CloudAlbumInnerFrame.getInstance(getContext(), folderInfo);
        mFrameCallBack = innerFrame;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Sized to fill the parent, while the other frames use addView defaults; the upload starts
        // only after the frame is attached.
        addView(innerFrame, lp);
        if (isSelImg) {
            innerFrame.uploadFile();
        }
    }


    /**
     * 打开大图显示页面
     *
     * @param position
     */
    public void openCloudAlbumBigPhotoPage(int position) {
        CloudAlbumBigPhotoFrame cloudAlbumBigPhotoFrame = CloudAlbumBigPhotoFrame.getInstance(getContext(), position);
        mFrameCallBack = cloudAlbumBigPhotoFrame;
        addView(cloudAlbumBigPhotoFrame);
    }

    /**
     * 移动相片
     *
     * @param folderId
     * @param moveType
     */
    public void openCloudAlbumMovePage(String folderId, String moveType) {
        CloudAlbumMoveFrame moveFrame = CloudAlbumMoveFrame.getInstance(getContext(), folderId, moveType);
        mFrameCallBack = moveFrame;
        addView(moveFrame);
    }

    /**
     * 打开上传下载页面
     *
     * @param type true:下载
     *             false:上传
     */
    public void openUploadAndDownloadPage(boolean type) {
        UploadAndDownloadFrame uploadAndDownloadFrame = UploadAndDownloadFrame.getInstance(getContext(), type);
        mFrameCallBack = uploadAndDownloadFrame;
        addView(uploadAndDownloadFrame);
    }

    /**
     * 关闭frame控件管理
     *
     * @param view  当前view
     */
    public void onFrameBack(View view) {
        removeView(view);
        // The newest remaining child becomes the back handler and must implement FrameCallBack, or
        // the cast throws. When no child is left, getChildAt(-1) returns null, so the next onBack
        // closes the page.
        mFrameCallBack = (FrameCallBack) getChildAt(getChildCount() - 1);
    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params) {
        // A null or empty result reports null to the upload callback. Otherwise mHashMap must
        // still be set, because "imgs" and "upload" are written into it.
        if (params != null && params.size() > 0) {
            Object imgs = params.get("imgs");
            if (imgs != null) {
                mHashMap.put("imgs", imgs);
            }
            if (mUpLoadCallBack != null) {
                // Each RotationImg2's m_img is taken as a String; the album's cloud mode gives the
                // paths themselves.
                String[] images;
                // Example: an array of two RotationImg2 becomes a two-element String[] of their
                // m_img values. Any other non-null type fails the cast to RotationImg2[].
                if (imgs == null) {
                    images = null;
                } else if (imgs instanceof String[]) {
                    images = (String[]) imgs;
                } else {
                    RotationImg2[] image = (RotationImg2[]) imgs;
                    images = new String[image.length];
                    for (int i = 0; i < image.length; i++) {
                        images[i] = (String) image[i].m_img;
                    }
                }
                // The paths are stored under "upload" before the callback runs, so the callback
                // can also read them from mHashMap.
                mHashMap.put("upload", images);
                mUpLoadCallBack.upload(images);
            }
        } else {
            if (mUpLoadCallBack != null) {
                mUpLoadCallBack.upload(null);
            }
        }
    }

    /**
     * 当页面关闭时，清理资源
     */
    private void clearPage() {
        // Clearing before nulling also empties the map for anyone holding the same reference;
        // after this, reads of mHashMap throw until SetData runs again.
        mHashMap.clear();
        mHashMap = null;
    }

    /**
     * 在直接子View中查找CloudAlbumCoverLayout
     *
     * @param viewGroup
     */
    private View recurseViewsToCheckCoverLayout(ViewGroup viewGroup) {
        View coverLayout = null;
        // Scans the children in the order they were added and stops at the first match, so if
        // there are several cover layouts the earliest added one is returned.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof CloudAlbumCoverLayout) {
                coverLayout = view;
                break;
            }
        }
        return coverLayout;
    }
}
