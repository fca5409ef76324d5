package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import cn.garmevio.cloudAlbum.frame.CloudAlbumFolderFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumSettingFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumListFrame;
import cn.garmevio.cloudAlbum.frame.CreateCloudAlbumFrame;
import cn.garmevio.cloudAlbum.site.CloudAlbumPageSite;
import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.model.TransferCounters;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;
import cn.garmevio.cloudalbumlibs.task.TaskManager;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud album's page of the cloudalbumlibs generation, opened with the signed-in user's "id"
 * and "token": its first screen is the album list (CloudAlbumFolderFrame), and the screens it opens
 * (settings, an album, create) stack on it; back closes the top one, or leaves the page. Finished
 * uploads (CloudAlbumCompleteListener) and the photos picked for upload (FolderSelectListener) are
 * handed to the screens that listen.
 */
public class CloudAlbumPage extends IPage implements CloudAlbumController, MessageCenter.MessageListener {

    public final Context context;
    public final CloudAlbumPageSite mSite;
    String userId;
    String accessToken;
    final ArrayList<AlbumInfo> folderInfos = new ArrayList<>();
    public TransferCounters transferCounters;
    CloudAlbumFolderFrame folderFrame;
    final List<PageLoadListener> loadListeners = new ArrayList<>();
    FolderSelectListener selectListener;
    OnCreateAlbumCallback createAlbumCallback;
    /** The album that photos picked for upload go into. */
    String uploadAlbumId;
    final CloudAlbumMessages messages;
    final CloudAlbumCompleteListener completeListener = new CloudAlbumCompleteListener(this);

    /** A screen that shows the albums' contents: fetch asks it to read them again. */
    public interface PageLoadListener {
        void onRefreshRequested(boolean fetch);
    }

    /** The photos picked for upload, by path. */
    public interface FolderSelectListener {
        void onSelectionChanged(String[] paths);
    }

    /** A screen that handles back itself: true when it did. */
    public interface BackListener {
        boolean onBack();
    }

    /** The page that is open now, for the older cloud album frames, which reach it through it. */
    public static CloudAlbumPage instance;
    /** The page's parameters ("id", "token", "bg") and what the older frames hand each other. */
    public static HashMap<String, Object> mHashMap = new HashMap<>();
    CallBack callBack;

    /** A screen of the older frames: back goes to it first; true when it handled back. */
    public interface FrameCallBack {
        boolean call();
    }

    /** Takes the paths of the photos picked for upload (the older frames). */
    public interface CallBack {
        void call(String[] path);
    }

    public CloudAlbumPage(Context context, BaseSite site) {
        super(context, site);
        this.context = context;
        this.mSite = (CloudAlbumPageSite) site;
        instance = this;
        CloudAlbumConfigInit.init();
        cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil.init(context);
        messages = new CloudAlbumMessages(context);
    }

    @Override
    public void SetData(HashMap<String, Object> params) {
        mHashMap = params;
        userId = (String) params.get("id");
        accessToken = (String) params.get("token");
        // The transfers of this user, Wi-Fi only as the settings' switch says.
        TransportManager.init(userId, accessToken, "isWifiTransportImgs");
        TransportManager.getInstance(context).addCompleteListener(completeListener);
        MessageCenter.getInstance().register(this, MessageCenter.MSG_UPLOAD_OK);
        folderFrame = new CloudAlbumFolderFrame(context, this);
        openFrame(folderFrame);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public List<AlbumInfo> getFolderInfos() {
        return folderInfos;
    }

    void openFrame(View frame) {
        addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void closeFrame(View frame) {
        removeView(frame);
        if (frame instanceof CreateCloudAlbumFrame) {
            ((CreateCloudAlbumFrame) frame).onClose();
        }
        if (frame instanceof PageLoadListener) {
            loadListeners.remove(frame);
        }
    }

    /** Closes the top screen, as back does. */
    public void closeFrame() {
        onBack();
    }

    /** Back to the album list: the screens over it close. */
    public void goBack() {
        for (int i = getChildCount(); i > 1; i--) {
            onBack();
        }
    }

    /** A new album, known before the list is read again. */
    public void addAlbum(AlbumInfo album) {
        folderInfos.add(album);
    }

    /** The album as saved (by its id). */
    public void updateAlbum(AlbumInfo album) {
        for (int i = 0; i < folderInfos.size(); i++) {
            if (folderInfos.get(i).getAlbumName().equals(album.getAlbumName())) {
                folderInfos.set(i, album);
            }
        }
    }

    /** The album list shows the album as the server has it now. */
    public void refreshAlbum(AlbumInfo album) {
        folderFrame.loadFolders(false);
    }

    public void addPageLoadListener(PageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void removePageLoadListener(PageLoadListener listener) {
        loadListeners.remove(listener);
    }

    public void setFolderSelectListener(FolderSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void openSetting() {
        openFrame(new CloudAlbumSettingFrame(context, userId, accessToken));
    }

    @Override
    public void openCreateAlbum(BaseCreateAlbumFrame.Route route) {
        openFrame(new CreateCloudAlbumFrame(context, route, this, messages));
    }

    @Override
    public void openAlbum(AlbumInfo album, boolean upload) {
        CloudAlbumListFrame frame = new CloudAlbumListFrame(context, album, this);
        openFrame(frame);
        if (upload) {
            mSite.OpenPickPhoto();
        }
    }

    @Override
    public void reload(boolean fetch) {
        for (PageLoadListener listener : new ArrayList<>(loadListeners)) {
            listener.onRefreshRequested(fetch);
        }
        folderFrame.loadFolders(fetch);
    }

    /** The last upload into the album is done: the album list and the open screens read it again. */
    void onUploadComplete(String folderId) {
        for (AlbumInfo info : folderInfos) {
            if (info.getAlbumName().equals(folderId)) {
                folderFrame.currentFolder = info;
            }
        }
        folderFrame.refreshFlags = 0x22;
        reload(true);
    }

    @Override
    public void saveAlbum(AlbumInfo album, BaseCreateAlbumFrame.Route route) {
        if (route == BaseCreateAlbumFrame.Route.EDIT_ALBUM) {
            TaskManager.getInstance().startSync(userId, accessToken, album, messages);
        } else {
            // Answered to the create screen (MSG_SYNC_OK with state 1).
            TaskManager.getInstance().startUpload(userId, accessToken, album, messages, 1);
        }
    }

    /** An album renamed (EDIT_ALBUM): the edit screen closes and the list is read again. */
    @Override
    public void onMessage(int what, Object... args) {
        if (args.length > 0 && args[0] != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    closeCreateFrame();
                    folderFrame.loadFolders(false);
                }
            });
        }
    }

    void closeCreateFrame() {
        for (int i = getChildCount() - 1; i > 0; i--) {
            if (getChildAt(i) instanceof CreateCloudAlbumFrame) {
                ((CreateCloudAlbumFrame) getChildAt(i)).finish();
            }
        }
    }

    @Override
    public void onAlbumCreated() {
        closeCreateFrame();
    }

    @Override
    public void onAlbumCreated(AlbumInfo album) {
        folderFrame.loadFolders(false);
        if (createAlbumCallback != null) {
            createAlbumCallback.onAlbumCreated(album);
        }
    }

    @Override
    public void onAlbumCreatedInner() {
        closeCreateFrame();
    }

    @Override
    public void uploadToAlbum(String albumId) {
        uploadAlbumId = albumId;
        mSite.OpenPickPhoto();
    }

    @Override
    public void setOnCreateAlbumCallback(OnCreateAlbumCallback callback) {
        createAlbumCallback = callback;
    }

    /** Leaves the cloud album. */
    public void exitPage() {
        TransportManager.getInstance(context).removeCompleteListener(completeListener);
        MessageCenter.getInstance().unregister(this, MessageCenter.MSG_UPLOAD_OK);
        folderFrame.release();
        if (instance == this) {
            instance = null;
        }
        mSite.OnBack();
    }

    @Override
    public void onBack() {
        View top = getChildAt(getChildCount() - 1);
        if (top instanceof BackListener && ((BackListener) top).onBack()) {
            return;
        }
        if (top instanceof FrameCallBack && ((FrameCallBack) top).call()) {
            return;
        }
        if (getChildCount() > 1) {
            closeFrame(top);
        } else {
            exitPage();
        }
    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params) {
        Object imgs = params == null ? null : params.get("imgs");
        if (imgs == null || (selectListener == null && callBack == null)) {
            return;
        }
        // The album's cloud mode gives the paths themselves, the other modes RotationImg2s.
        String[] paths;
        if (imgs instanceof String[]) {
            paths = (String[]) imgs;
        } else {
            RotationImg2[] images = (RotationImg2[]) imgs;
            paths = new String[images.length];
            for (int i = 0; i < images.length; i++) {
                paths[i] = (String) images[i].m_img;
            }
        }
        if (callBack != null) {
            callBack.call(paths);
        } else {
            selectListener.onSelectionChanged(paths);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** The older frames: the screen on top closes, before the one that they open next. */
    public void onFrameBack() {
        View top = getChildAt(getChildCount() - 1);
        if (top instanceof FrameCallBack) {
            removeView(top);
        }
        callBack = null;
    }

    /** The older frames' album list. */
    public void openAlbumFrame() {
        openFrame(new CloudAlbumFrame(context));
    }

    public void openCloudAlbumSettingPage() {
        cn.garmevio.cloudAlbum.CloudAlbumSettingFrame frame = new cn.garmevio.cloudAlbum.CloudAlbumSettingFrame(context);
        openFrame(frame);
        frame.init();
    }

    public void openAddAlbumpage(List<FolderInfo> folderInfos) {
        CloudAlbumAddAlbumFrame frame = new CloudAlbumAddAlbumFrame(context);
        openFrame(frame);
        frame.init(folderInfos);
    }

    public void openCloudAlbumInnerPage(FolderInfo folderInfo, boolean fristCreate) {
        mHashMap.put("folderInfo", folderInfo);
        CloudAlbumInneFrame frame = new CloudAlbumInneFrame(context);
        openFrame(frame);
        frame.init(folderInfo, fristCreate);
    }

    /** The move of the photos (their ids) out of the album folderId. */
    public void openFolderListPage(List<String> photoIds, String folderId) {
        cn.garmevio.cloudAlbum.CloudAlbumMoveFrame frame = new cn.garmevio.cloudAlbum.CloudAlbumMoveFrame(context);
        openFrame(frame);
        frame.init(new ArrayList<>(photoIds), folderId);
    }

    public void openFolderListPage(String photoId, String folderId) {
        openFolderListPage(java.util.Collections.singletonList(photoId), folderId);
    }

    public void openCloudAlbumTransportListPage2(boolean isUploaded) {
        CloudAlbumTransportListFrame2 frame = new CloudAlbumTransportListFrame2(context);
        openFrame(frame);
        frame.init(isUploaded);
    }

    public void openCloudAlbumBigPage(String folderId, PhotoInfo photoInfo, Map<String, ?> dateMap, Drawable bg) {
        CloudAlbumBigPhotoFrame frame = new CloudAlbumBigPhotoFrame(context);
        openFrame(frame);
        frame.init(folderId, photoInfo, dateMap, bg);
    }
}
