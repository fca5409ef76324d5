/*
 * Routes sticker-panel events to selection, download, resource loading and local-management
 * handling, and fans the results out to three listener groups. dispatchEvent switches on the
 * string event name: a sticker click either starts a download through CameraStickerMgr or selects
 * the sticker and queues its resource on a StickerLoader running on a background HandlerThread.
 * The loader is built with a main-looper handler that, for messages carrying a LoadMessage,
 * reports loading state to StickerStatusListener and then hands the resource to the data
 * listeners. Local-management events drive CameraStickerLocalMgr and report its check state to
 * PageUiListener callbacks. init must run before events arrive; destroy detaches the manager and
 * stops the thread.
 */
package cn.garmevio.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;
import android.widget.Toast;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera3.info.sticker.StickerGroup;
import cn.garmevio.camera3.info.sticker.StickerRes;
import cn.garmevio.camera3.mgr.StickerLoadMgr;
import cn.garmevio.camera3.mgr.StickerLoadMgr.StickerLoader;
import cn.garmevio.camera3.mgr.StickerLoadMgr.StickerLoader.LoadMessage;
import cn.garmevio.event.state.EventHandler;
import cn.garmevio.event.state.EventResult;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResRedDotMgr2;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 贴纸的事件处理core。
 */
public class CameraStickerEventCenter extends StickerBaseEventCenter {
    /**
     * Event names handled by dispatchEvent on top of the inherited names; dispatchEvent also
     * matches some names as literal strings, such as onClickSticker.
     */
    public interface CameraStickerEvents extends StickerBaseEventCenter.StickerEventNames {
        String ON_SHUTTER_TAB_CHANGE = "onShutterTabChange";// shutter tab 切换。

        String OPEN_LOCAL_MGR_PAGE = "OpenLocalMgrPage";
        String CLOSE_LOCAL_MGR_PAGE = "closeLocalMgrPage";
        String DELETE_LOCAL_STICKER = "deleteLocalSticker";
        String ON_CLICK_LOCAL_MGR_PAGE_STICKER = "onClickLocalMgrPageSticker";
        String ON_LOCAL_STICKER_ALL_SELECTED = "onLocalStickerAllSelected";// 本地管理界面 全选
        String ON_LOCAL_SELECT_NULL = "onLocalSelectNull";// 本地管理界面 取消全选
        String ON_PREVIEW_SYNCHRONOUS_DATA = "onPreviewSynchronousData"; // preview界面 贴纸面板同步
    }


    private CameraStickerMgr stickerMgr;
    /**
     * Its groups are filled by OPEN_LOCAL_MGR_PAGE and emptied by CLOSE_LOCAL_MGR_PAGE.
     */
    private CameraStickerLocalMgr localMgr; // 管理当前的本地sticker数据

    /**
     * The thread only hosts the StickerLoader; handler runs on the main looper and also runs the
     * delayed runnables from postStickerDelayed and loadStickerDelayed.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Null before init and after destroy; checkNetwork then reports the network as available
     * without checking.
     */
    private ConnectivityManager connectivityManager;

    public CameraStickerEventCenter(Context context) {
        // The base class is given 100, while showToast and showLockPopup look up the event center
        // with id 101.
        super(context, 100);
    }

    /**
     * Only returns the sticker manager and changes no state; null before init.
     */
    public CameraStickerMgr clearAll() {
        return stickerMgr;
    }

    public CameraStickerLocalMgr getLocalMgr() {
        return localMgr;
    }

    /**
     * Fired by notifyStickerChanged, notifyLoading and notifyLoadingDone; for queued loads the
     * handler fires onLoadingDone before onLoadingChanged.
     */
    public interface StickerStatusListener {
        void onStickerChanged(int groupIndex, int index, int stickerIndex);

        void onLoadingChanged(boolean isLoading);

        void onLoadingDone(boolean isComplete);
    }

    /**
     * Message code shared by sendLoadMessage and the main handler's check; set to 1 in init.
     */
    private int loadMessageWhat;

    private StickerLoader loader;


    public void addStickerListener(StickerStatusListener listener) {
        // Removing before adding keeps each listener in the list at most once and moves a re-added
        // one to the end; null is ignored.
        synchronized (lock) {
            if (listener != null) {
                listeners.remove(listener);
                listeners.add(listener);
            }
        }
    }

    public void addItemListener(PageUiListener listener) {
        // Same rule as addStickerListener; CLOSE_LOCAL_MGR_PAGE clears this list, so page
        // listeners have to be added again for each opening.
        synchronized (lock) {
            if (listener != null) {
                pageUiListeners.remove(listener);
                pageUiListeners.add(listener);
            }
        }
    }

    /**
     * Both lists are created in init and cleared in destroy, so adding a listener before init
     * fails.
     */
    private ArrayList<StickerStatusListener> listeners;
    private ArrayList<PageUiListener> pageUiListeners;

    @Override
    public void init(Context context) {
        super.init(context);
        listeners = new ArrayList<>();
        pageUiListeners = new ArrayList<>();
        stickerMgr = new CameraStickerMgr(context);
        // The manager gets a back-reference to this center; destroy sets it back to null.
        stickerMgr.setEventCenter(this);
        this.localMgr = new CameraStickerLocalMgr(context);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Runs on the main looper, so all listener callbacks for queued loads happen on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == loadMessageWhat) {
                    // 贴纸资源加载结果
                    LoadMessage message = (LoadMessage) msg.obj;
                    VideoStickerRes res = message.res;
                    boolean singleSticker = message.isSingle;
                    boolean isDownloadFinished = message.isDownloadFinished;
                    boolean isLoadingDespite = message.isDespite;
                    boolean needLoadDull = message.isDownloadLoading;

                    // 先分发loading状态.
                    notifyLoadingDone(isLoadingDespite);
                    notifyLoading(needLoadDull);

                    // Iterating a copy taken under lock lets a data listener add or remove
                    // listeners from inside its callback without breaking the loop.
                    if (dataListeners != null) {
                        ArrayList<DataListener> copy;
                        synchronized (lock) {
                            copy = new ArrayList<>(dataListeners);
                        }
                        for (DataListener listener : copy) {
                            if (listener != null) {
                                // isSingle is true when the clicked sticker was already selected,
                                // so a re-click goes to onData and a new selection goes to
                                // onDataChanged.
                                if(singleSticker){
                                    listener.onData(res);
                                }else{
                                    listener.onDataChanged(res, isDownloadFinished);
                                }
                            }
                        }
                    }

                    StickerLoadMgr.onResDispatched(res);
                }
                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // for a plain Handler.
                return false;
            }
        });

        this.handlerThread = new HandlerThread("sticker_thread");
        // The thread must be started before getLooper is called below, since getLooper returns
        // null for a thread that was never started.
        this.handlerThread.start();
        this.loadMessageWhat = 1;

        loader = new StickerLoader(handlerThread.getLooper(), context, handler);
    }

    @Override
    protected void dispatchEvent(final Context context, CameraEventData data) {
        // Events with no name, no manager (before init) or a non-String name are ignored.
        if (data != null && stickerMgr != null && data.event != null) {
            if (data.event instanceof String) {
                String eventName = (String) data.event;

                switch (eventName) {
                    case "onClickSticker": {
                        // A click carrying anything other than a StickerRes clears the selection
                        // and resets the UI in the else branch.
                        if (data.obj != null && data.obj instanceof StickerRes) {
                            final StickerRes stickerRes = (StickerRes) data.obj;
                            switch (stickerRes.status) {
                                // Statuses 1, 2, 8 and 16 take the download path, 32 and 64 take
                                // the select path, and any other status does nothing.
                                case 1:
                                case 2:
                                case 8:
                                case 16: {
                                    // Without a network a toast is shown and neither the status
                                    // nor the download changes.
                                    if (!checkNetwork(context)) {
                                        return;
                                    }
                                    if (stickerRes.isLocked) {
                                        LockRes lockRes = stickerRes.lockRes;
                                        // A locked sticker shows the lock popup only when its lock
                                        // record matches its id and has a nonzero share type;
                                        // otherwise it falls through and downloads like an
                                        // unlocked one.
                                        if (lockRes != null && lockRes.m_id == stickerRes.id && lockRes.m_shareType != 0) {
                                            showLockPopup(context, lockRes);
                                            return;
                                        }
                                    } else {
                                        // Only an unlocked sticker with status 1 gets its red-dot
                                        // flag marked before download.
                                        if (stickerRes.status == 1) {
                                            VideoStickerResRedDotMgr2.getInstance().markResFlag(context, stickerRes.id);
                                        }
                                    }
                                    // Status 4 and progress 0 are set and pushed to item listeners
                                    // before startDownload, so the item redraws in that state at
                                    // once.
                                    stickerRes.status = 4;
                                    stickerRes.progress = 0;
                                    notifyItemListeners(new StickerRes[]{stickerRes});
                                    stickerMgr.startDownload(stickerRes);
                                    break;
                                }
                                case 32:
                                case 64: {
                                    stickerRes.isNew = false;
                                    boolean needNotify = false;
                                    // Clicking the sticker that is already selected skips both
                                    // item updates and only reloads its data.
                                    if (!stickerMgr.isSelected(stickerRes.id)) {
                                        needNotify = true;
                                    }

                                    if (needNotify) {
                                        // 更新旧选中状态
                                        int oldSelect = stickerMgr.getSelectedInfo(4);
                                        StickerRes res = stickerMgr.getStickerById(oldSelect);
                                        if (res != null) {
                                            res.isSelected = false;
                                            notifyItemListeners(new StickerRes[]{res});
                                        }

                                        // 更新新选中状态。
                                        stickerMgr.setSelectedInfo(4, stickerRes.id);
                                        stickerRes.isSelected = true;
                                        notifyItemListeners(new StickerRes[]{stickerRes});
                                    }
                                    // Loading and data are reported only when the current bus
                                    // handler is an EventResult; otherwise the selection still
                                    // changes but listeners hear nothing.
                                    EventHandler subResult = CameraEventBus.getCurrentHandler();
                                    if (subResult != null && subResult instanceof EventResult) {
                                        EventResult result = (EventResult) subResult;
                                        // Example: showLoading true with result type 8 gives true;
                                        // the same sticker with type 2 gives false.
                                        boolean isDownloadLoading = stickerRes.showLoading && result.type == 8;
                                        // The cast requires the sticker's res to be a
                                        // VideoStickerRes, or a ClassCastException ends the
                                        // dispatch.
                                        VideoStickerRes vs = (VideoStickerRes) stickerRes.res;
                                        // With no sticker data yet the resource is queued on the
                                        // loader; with data present listeners are told at once, in
                                        // the order loading, loading-done, data.
                                        if (vs.mStickerRes == null) {
                                            LoadMessage message = new LoadMessage();
                                            message.isSingle = !needNotify;
                                            message.res = vs;
                                            message.isDespite = stickerRes.isDespite;
                                            message.isDownloadLoading = isDownloadLoading;
                                            sendLoadMessage(message);
                                        } else {
                                            notifyLoading(isDownloadLoading);
                                            notifyLoadingDone(stickerRes.isDespite);
                                            notifyDataChanged(stickerRes.res, !needNotify);
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            //赋值旧选中的Res为普通状态
                            StickerRes oldSelctRes = stickerMgr.removeSelectedSticker();

                            //设置界面显示
                            if (oldSelctRes != null)
                                notifyItemListeners(new StickerRes[]{oldSelctRes});

                            resetUiState();
                        }
                        break;
                    }
                    case CameraStickerEvents.ON_SHUTTER_TAB_CHANGE:
                        // Selection is refreshed before the refresh-all event is posted, so its
                        // handler reads the updated key-4 id.
                        stickerMgr.refreshSelection();
                        refreshAllData(context);
                        break;
                    case "onCanStartLoadData":
                        notifyRefreshListeners();
                        break;
                    case "onLoadDataSucceed": {
                        notifyRefreshListeners();
                        // With no current bus handler the event is dropped after the refresh
                        // listeners are notified.
                        EventHandler subResult = CameraEventBus.getCurrentHandler();
                        if (subResult != null) {
                            if (subResult instanceof EventResult) {
                                EventResult result = (EventResult) subResult;
                                // Result type 2 skips all sticker work and only resets the UI.
                                if (result.type != 2) {
                                    StickerRes stickerRes = stickerMgr.getSelectedSticker();

                                    if (stickerRes != null) {
                                        if (stickerMgr.isStickerOnly()) {
                                            // In sticker-only mode the panel position of the
                                            // sticker is announced 60 ms later through
                                            // loadStickerDelayed.
                                            loadStickerDelayed(stickerRes.id, 60L);
                                        }

                                        boolean isDespite = stickerRes.isDespite;
                                        boolean isDownloadLoading = stickerRes.showLoading && result.type == 8;
                                        VideoStickerRes vs = (VideoStickerRes) stickerRes.res;
                                        if (vs.mStickerRes == null) {
                                            LoadMessage message = new LoadMessage();
                                            message.isSingle = false;
                                            message.res = vs;
                                            message.isDespite = isDespite;
                                            message.isDownloadLoading = isDownloadLoading;
                                            sendLoadMessage(message);
                                        } else {
                                            notifyLoading(isDownloadLoading);
                                            notifyLoadingDone(isDespite);
                                            notifyDataChanged(vs, false);
                                        }
                                    } else {
                                        // Without a selected sticker the id under key 8 is tried;
                                        // 0 and -1 both count as none.
                                        int videoId = stickerMgr.getSelectedInfo(8);
                                        if (videoId != 0 && videoId != -1) {
                                            if (stickerMgr.isStickerOnly()) {
                                                loadStickerDelayed(videoId, 50L);
                                            }
                                            StickerRes res = stickerMgr.getStickerById(videoId);
                                            // After 1000 ms that sticker's download starts if the
                                            // network is up; nothing is posted if the id is not
                                            // found.
                                            postStickerDelayed(context, res, 1000L);
                                        } else {
                                            resetUiState();
                                        }
                                    }
                                } else {
                                    resetUiState();
                                }
                            }
                        } else {
                            return;
                        }
                        break;
                    }
                    case "onRefreshAllData": {
                        notifyRefreshListeners();
                        // A value of -1 means no selection and resets the UI; a known id is
                        // announced after 60 ms and loaded like a click, always as a changed
                        // rather than single result.
                        final int stickerId = stickerMgr.getSelectedInfo(4);
                        if (stickerId == -1) {
                            resetUiState();
                            return;
                        } else {
                            StickerRes stickerRes = stickerMgr.getStickerById(stickerId);
                            if (stickerRes != null) {
                                EventHandler subResult = CameraEventBus.getCurrentHandler();
                                if (subResult != null && subResult instanceof EventResult) {
                                    EventResult result = (EventResult) subResult;
                                    if (result.type != 2) {
                                        loadStickerDelayed(stickerRes.id, 60L);
                                        boolean isDespite = stickerRes.isDespite;
                                        boolean isDownloadLoading = stickerRes.showLoading && result.type == 8;
                                        VideoStickerRes vs = (VideoStickerRes) stickerRes.res;
                                        if (vs.mStickerRes == null) {
                                            LoadMessage message = new LoadMessage();
                                            message.isSingle = false;
                                            message.res = vs;
                                            message.isDespite = isDespite;
                                            message.isDownloadLoading = isDownloadLoading;
                                            sendLoadMessage(message);
                                        } else {
                                            notifyLoading(isDownloadLoading);
                                            notifyLoadingDone(isDespite);
                                            notifyDataChanged(stickerRes.res, false);
                                        }
                                    } else {
                                        resetUiState();
                                    }
                                } else {
                                    resetUiState();
                                }
                            }
                        }
                        break;
                    }

                    case CameraStickerEvents.ON_PREVIEW_SYNCHRONOUS_DATA: {
                        // Brings the panel in line with the sticker id held by CameraConfig;
                        // nothing happens when the key-4 id already matches.
                        int curId = CameraConfig.getIns().getStickerId();
                        if (stickerMgr != null) {
                            final int mS = stickerMgr.getSelectedInfo(4);
                            if (mS != curId) {
                                // 将贴纸设为选中状态。
                                stickerMgr.setSelectedInfo(4, curId);

                                // 缓存贴纸设为未选中。
                                StickerRes oldStickerRes = stickerMgr.getStickerById(mS);
                                if (oldStickerRes != null) {
                                    oldStickerRes.isSelected = false;
                                }

                                // 上级分类未选中。
                                int mSG = stickerMgr.getSelectedInfo(16);
                                StickerGroup oldStickerGroup = stickerMgr.getGroupById(mSG);
                                if (oldStickerGroup != null) {
                                    oldStickerGroup.isSelected = false;
                                }

                                // 将新贴纸依据贴纸上级分类选中。
                                StickerRes currentRes = stickerMgr.getStickerById(curId);
                                if (currentRes != null) {
                                    // The new sticker's first listed group becomes selected; an id
                                    // the manager does not know falls back to group index 0 when
                                    // at least one group exists.
                                    if (currentRes.groupIndexes != null && currentRes.groupIndexes.size() > 0) {
                                        int groupIndex = currentRes.groupIndexes.get(0);
                                        final StickerGroup stickerGroup = stickerMgr.getGroupByIndex(groupIndex);
                                        if (stickerGroup != null) {
                                            stickerGroup.isSelected = true;
                                            stickerMgr.setSelectedInfo(16, stickerGroup.id);
                                        }
                                    }
                                } else {
                                    if (stickerMgr.getGroupCount() > 0) {
                                        StickerGroup stickerGroup = stickerMgr.getGroupByIndex(0);
                                        if (stickerGroup != null) {
                                            stickerGroup.isSelected = true;
                                            stickerMgr.setSelectedInfo(16, stickerGroup.id);
                                        }
                                    }
                                }

                                // A full refresh is posted so the onRefreshAllData branch reloads
                                // the newly selected sticker.
                                refreshAllData(context);
                            }
                        }
                        break;
                    }
                    case CameraStickerEvents.OPEN_LOCAL_MGR_PAGE:
                        // Local groups are built from the camera manager's data before the base
                        // class is told loading may start.
                        if (localMgr != null) {
                            localMgr.loadLocalStickers(context, stickerMgr);
                        }
                        notifyCanStartLoadData();
                        break;
                    case CameraStickerEvents.CLOSE_LOCAL_MGR_PAGE:
                        if (localMgr != null) {
                            // isOpen is set only by deleteSelectedStickers, so the camera panel is
                            // refreshed on close only after a delete.
                            if (localMgr.isOpen()) {
                                refreshAllData(context);
                            }
                            // close resets isOpen, so a later close without a new delete does not
                            // refresh again.
                            localMgr.close();
                        }
                        if (pageUiListeners != null) {
                            pageUiListeners.clear();
                        }
                        break;

                    case CameraStickerEvents.ON_CLICK_LOCAL_MGR_PAGE_STICKER: {
                        if (localMgr != null && data.obj != null && data.obj instanceof StickerRes) {
                            final StickerRes stickerRes = (StickerRes) data.obj;
                            // Status 64 stickers cannot be checked and show the built-in text
                            // toast instead.
                            if (stickerRes.status != 64) {
                                stickerRes.isChecked = !stickerRes.isChecked;
                                notifyItemsDataChanged(new StickerRes[]{stickerRes});
                                // Example: with two checkable stickers and one checked, the group
                                // is neither all nor none checked, so HAS_SOME_SELECTED is sent;
                                // checking the second gives ALL_IN.
                                int selectGroupIndex = localMgr.getSelectedGroupIndex();
                                if (localMgr.isAllSelected(selectGroupIndex)) {
                                    updateLocalMgrStatus(MgrPageUIStatus.ALL_IN);
                                } else {
                                    if (localMgr.isNoneSelected(selectGroupIndex)) {
                                        updateLocalMgrStatus(MgrPageUIStatus.NULL);
                                    } else {
                                        updateLocalMgrStatus(MgrPageUIStatus.HAS_SOME_SELECTED);
                                    }
                                }
                            } else {
                                showToast(context, context.getString(R.string.camera_sticker_mgr_built_in_text), Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    }
                    case CameraStickerEvents.DELETE_LOCAL_STICKER: {
                        if (localMgr != null) {
                            // 删除选中的本地数据，并通知受影响的分类
                            SparseIntArray groupsAffected = localMgr.deleteSelectedStickers(context, stickerMgr);
                            if (groupsAffected != null) {
                                // Each affected group index is a key only once, so notifyStartLoad
                                // runs once per group even when several deleted stickers share it.
                                final int groupsSize = groupsAffected.size();
                                for (int i = 0; i < groupsSize; ++i) {
                                    notifyStartLoad(groupsAffected.keyAt(i));
                                }
                            }
                            int selectedGroupIndex = localMgr.getSelectedGroupIndex();
                            // With no status 32 sticker left in the selected group the page is
                            // told only built-in data remains; otherwise it goes back to the
                            // none-checked state.
                            if (localMgr.hasOnlyBuiltInData(selectedGroupIndex)) {
                                updateLocalMgrStatus(MgrPageUIStatus.ONLY_BUILD_IN_DATA);
                            } else {
                                updateLocalMgrStatus(MgrPageUIStatus.NULL);
                            }
                        }
                        break;
                    }
                    case CameraStickerEvents.ON_LOCAL_STICKER_ALL_SELECTED: {
                        if (localMgr != null) {
                            // Checks every non-64 sticker of the selected group; the page then
                            // shows the all-checked state.
                            localMgr.selectAll(true);
                            updateLocalMgrStatus(MgrPageUIStatus.ALL_IN);
                        }
                        break;
                    }
                    case CameraStickerEvents.ON_LOCAL_SELECT_NULL: {
                        if (localMgr != null) {
                            // Unchecks the same stickers; the page then shows the none-checked
                            // state.
                            localMgr.selectAll(false);
                            updateLocalMgrStatus(MgrPageUIStatus.NULL);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts a download after delay when the network is up; nothing is posted before init, after
     * destroy or for a null sticker.
     */
    private void postStickerDelayed(final Context context, final StickerRes stickerRes, long delay) {
        if (handler != null && stickerMgr != null && stickerRes != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkNetwork(context)) {
                        stickerRes.status = 4;
                        stickerRes.progress = 0;
                        // markResFlag runs only when hasMarkFlag already reports a flag for this
                        // id.
                        if (VideoStickerResRedDotMgr2.getInstance().hasMarkFlag(getContext(), stickerRes.id)) {
                            VideoStickerResRedDotMgr2.getInstance().markResFlag(getContext(), stickerRes.id);
                        }
                        notifyItemListeners(new StickerRes[]{stickerRes});
                        stickerMgr.startDownload(stickerRes);
                    } else {
                        // Clearing key 8 to -1 stops the next onLoadDataSucceed from scheduling
                        // this download again, since that branch skips -1.
                        stickerMgr.setSelectedInfo(8, -1);
                    }
                }
            }, delay);
        }
    }


    /**
     * String constants for updateLocalMgrStatus; the annotation only marks which strings its
     * parameter takes.
     */
    private @interface MgrPageUIStatus {
        String NULL = "null";
        String ALL_IN = "all_in";
        String HAS_SOME_SELECTED = "has_some_sticker_selected";
        String ONLY_BUILD_IN_DATA = "only_build-in_data";
    }

    /**
     * Called by updateLocalMgrStatus, one method per MgrPageUIStatus value.
     */
    public interface PageUiListener {
        void onAllIn();

        void onNull();

        void onOnlyBuiltInData();

        void onHasSomeSelected();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (stickerMgr != null) {
            stickerMgr.setEventCenter(null);
        }
        if (loader != null) {
            // The loader is released before its thread quits and before pending main-thread
            // messages are dropped.
            loader.release();
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (handler != null) {
            // Removing every callback also drops delayed runnables from postStickerDelayed and
            // loadStickerDelayed, so none fire after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (listeners != null) {
            listeners.clear();
        }
        if (pageUiListeners != null) {
            pageUiListeners.clear();
        }
        connectivityManager = null;
    }

    /**
     * Tells every status listener whether loading is shown; null entries are skipped.
     */
    private void notifyLoading(boolean loading) {
        if (listeners != null) {
            for (StickerStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onLoadingChanged(loading);
                }
            }
        }
    }

    /**
     * Tells every status listener the done flag; null entries are skipped.
     */
    private void notifyLoadingDone(boolean done) {
        if (listeners != null) {
            for (StickerStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onLoadingDone(done);
                }
            }
        }
    }

    /**
     * Passes the group index, position in the group and sticker id to every status listener.
     */
    private void notifyStickerChanged(int groupIndex, int index, int stickerIndex) {
        if (listeners != null) {
            for (StickerStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onStickerChanged(groupIndex, index, stickerIndex);
                }
            }
        }
    }

    /**
     * The group index and position are read when scheduling, not when the runnable runs, so a
     * selection change within the delay still announces the earlier position.
     */
    private void loadStickerDelayed(final int stickerId, long delay) {
        if (handler != null) {
            if (stickerMgr != null) {
                final int groupIndex = stickerMgr.getSelectedGroupIndex();
                final int index = stickerMgr.indexOfSticker(groupIndex, stickerId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyStickerChanged(groupIndex, index, stickerId);
                    }
                }, delay);
            }
        }
    }

    /**
     * Returns false and shows the network-error toast when there is no active network or it is not
     * available; returns true after destroy without checking.
     */
    private boolean checkNetwork(Context context) {
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                showToast(context, context.getString(R.string.sticker_pager_network_error), Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }


    /**
     * Posts a showToast event with a ToastInfo to event center 101; nothing is shown if that
     * center is not registered.
     */
    private void showToast(Context context, String text, int duration) {
        BaseEventCenter uiEventCenter = CameraEventBus.getEventCenter(101);
        if (uiEventCenter != null) {
            CameraUIEventCenter.ToastInfo info = new CameraUIEventCenter.ToastInfo();
            info.text = text;
            info.duration = duration;
            BaseEventCenter.CameraEventData data = uiEventCenter.obtainData();
            data.obj = info;
            data.event = "showToast";
            uiEventCenter.postEvent(context, data);
        }
    }

    /**
     * Posts a showPopLockView event carrying the lock record to event center 101; nothing happens
     * if it is not registered.
     */
    private void showLockPopup(Context context, BaseRes res) {
        BaseEventCenter uiEvent = CameraEventBus.getEventCenter(101);
        if (uiEvent != null) {
            BaseEventCenter.CameraEventData data = uiEvent.obtainData();
            data.reset();

            data.obj = res;
            data.event = "showPopLockView";
            uiEvent.postEvent(context, data);
        }
    }

    private void sendLoadMessage(LoadMessage message) {
        if (message != null && loader != null) {
            // Pending load messages are removed and the running task cancelled first, so only the
            // latest request survives: clicking A then B quickly queues only B.
            loader.removeMessages(loadMessageWhat);
            loader.cancelTask(loader.getCurrentTask());
            Message msg2 = loader.obtainMessage();
            msg2.what = loadMessageWhat;
            msg2.obj = message;
            loader.sendMessage(msg2);
        }
    }

    /**
     * Posts onRefreshAllData to this center itself, so the work runs through postEvent and
     * dispatchEvent rather than inline.
     */
    private void refreshAllData(Context context) {
        CameraEventData data = obtainData();
        data.reset();
        data.event = "onRefreshAllData";
        postEvent(context, data);
    }

    /**
     * Hides loading, clears the done flag and hands the data listeners a null resource.
     */
    private void resetUiState() {
        notifyLoading(false);
        notifyLoadingDone(false);
        notifyDataChanged(null, false);
    }

    /**
     * Maps each status string to one PageUiListener callback; an unknown string calls nothing.
     */
    private void updateLocalMgrStatus(@MgrPageUIStatus String status) {
        if (pageUiListeners != null) {
            for (PageUiListener listener : pageUiListeners) {
                if (listener != null) {
                    switch (status) {
                        case MgrPageUIStatus.ALL_IN: {
                            listener.onAllIn();
                            break;
                        }
                        case MgrPageUIStatus.HAS_SOME_SELECTED: {
                            listener.onHasSomeSelected();
                            break;
                        }
                        case MgrPageUIStatus.NULL: {
                            listener.onNull();
                            break;
                        }
                        case MgrPageUIStatus.ONLY_BUILD_IN_DATA: {
                            listener.onOnlyBuiltInData();
                            break;
                        }
                    }
                }
            }
        }
    }
}
