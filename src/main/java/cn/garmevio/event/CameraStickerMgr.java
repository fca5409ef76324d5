/*
 * Builds and serves the sticker groups and sticker lists for a camera sticker picker, tracks which
 * sticker and group are selected, and drives per-sticker download progress. setConfig stores
 * flags, and init creates a main-thread handler, a one-shot background load thread and a download
 * callback. getGroups then either builds groups synchronously or posts copies of them (message 64)
 * to the load thread, where assignStickers places stickers into groups and picks a selection.
 * Results come back as message 32, which installs the lists, sets dataLoaded, fires
 * onLoadDataSucceed and quits the load thread, so init must run before getGroups. Download
 * progress is shown by one animator per sticker that runs alongside the real download and is
 * reconciled with it through downloadState and animState.
 */
package cn.garmevio.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.camera3.config.StickerConfig;
import cn.garmevio.camera3.sticker.StickerAnimator;
import cn.garmevio.camera3.sticker.StickerFactory;
import cn.garmevio.camera3.sticker.info.StickerGroup;
import cn.garmevio.camera3.sticker.info.StickerRes;
import cn.garmevio.event.model.EventHandler;
import cn.garmevio.event.model.EventResult;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.resource.VideoStickerGroupResMgr2;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import my.zaldeZo.R;

/**
 * 贴纸资源管理
 * selectedInfo 的键：4 为选中的贴纸，16 为选中的分组
 */
public class CameraStickerMgr extends StickerBaseMgr {

    /**
     * Copied from the config in setConfig and only exposed through isStickerOnly here.
     */
    private boolean stickerOnly;
    private boolean dataRequested;

    /**
     * It is volatile: assignStickers reads it on the load thread, while setConfig writes it on the
     * caller's thread.
     */
    private volatile boolean cloudEnabled;
    /**
     * Configured group ids. getGroups passes them as a filter to the cloud group lookup. When the
     * array is non-empty, element 0 names the group buildGroups selects first, and assignStickers
     * takes its group-aware selection path.
     */
    private int[] groupIds;
    /**
     * -1 or below means none, as hasDefaultSticker shows. buildGroups compares it against group
     * ids, not sticker ids, when key 4 is -1.
     */
    private int defaultStickerId;

    /**
     * Receives every notification this class sends: load lifecycle events through sendEvent, and
     * per-item download updates through notifyItem and notifyStickers.
     */
    private CameraStickerEventCenter eventCenter;

    /**
     * Holds the result of the cloud group lookup in getGroups; when true, the returned group list
     * gets an extra manage entry.
     */
    private boolean hasCloudGroups;
    private boolean configLoaded;
    /**
     * Returned by isCancelled, which assignStickers polls between steps so a background pass can
     * stop before posting its result.
     */
    private volatile boolean released;
    /**
     * While true, selectDefault records no sticker choice, so its final step clears key 4 instead.
     */
    private volatile boolean selectionLocked;
    /**
     * Set on the main thread once a load result is installed; getStickers reads the groups' own
     * lists only after that.
     */
    private volatile boolean dataLoaded;
    /**
     * Raised by cancelDownloads and cleared by downloadSticker. Both animator listeners check it
     * on every callback and tear the sticker's animator down instead of updating progress.
     */
    private volatile boolean cancelled;

    /**
     * Main-looper handler created in init; it only acts on message 32, which sendResultMessage
     * posts.
     */
    private Handler mainHandler;
    /**
     * Started in init and quit on the main thread when the first message 32 arrives. After that
     * loadHandler is null and sendDataToLoader posts nothing.
     */
    private HandlerThread loadThread;
    private Handler loadHandler;

    /**
     * Passed to DownloadMgr for each download started by downloadSticker; its callbacks update the
     * matching sticker, looked up by resource id.
     */
    private AbsDownloadMgr.Callback downloadCallback;

    public CameraStickerMgr(Context context) {
        super(context);
    }

    public void setEventCenter(CameraStickerEventCenter center) {
        eventCenter = center;
    }

    /**
     * Stores the config's flags and, unless the config has a QR sticker, its preselected sticker
     * id under key 4; a QR sticker forces -1. The onCanStartLoadData event is sent even when cfg
     * is null, so listeners are told loading may start whether or not a config arrived.
     */
    public void setConfig(Context context, StickerConfig cfg) {
        if (cfg != null) {
            boolean hasQrSticker = cfg.hasQrSticker();
            boolean cloudEnabled = cfg.isCloud();
            groupIds = cfg.getGroupIds();
            stickerOnly = cfg.isStickerOnly();
            dataRequested = cfg.isDataRequested();
            defaultStickerId = cfg.getDefaultStickerId();
            if (selectedInfo != null) {
                int selectedId = hasQrSticker ? -1 : cfg.getSelectedStickerId();
                selectedInfo.put(4, selectedId);
            }
            this.cloudEnabled = cloudEnabled;
            configLoaded = true;
        }
        if (eventCenter != null) {
            BaseEventCenter.CameraEventData eventData = eventCenter.obtainEventData();
            eventData.reset();
            eventData.data = null;
            eventData.action = "onCanStartLoadData";
            eventCenter.sendEvent(context, eventData);
        }
    }

    public boolean isStickerOnly() {
        return stickerOnly;
    }

    /**
     * Any id of 0 or more counts as a default sticker.
     */
    public boolean hasDefaultSticker() {
        return defaultStickerId > -1;
    }

    /**
     * Loads the local stickers into defaultStickers first, then builds the two handlers and the
     * download callback. getGroups and downloadSticker rely on these objects, so init must run
     * before them.
     */
    @Override
    public void init(final Context ctx) {
        super.init(ctx);
        loadLocalRes(ctx);

        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 32 carries a SparseArray with the sticker list at key 0 and the group
                // list at key 1, as built by sendResultMessage. The load thread is quit after any
                // message 32, so only the first result ever uses it.
                if (msg.what == 32) {
                    if (msg.obj != null) {
                        SparseArray arr = (SparseArray) msg.obj;
                        ArrayList<StickerRes> stickers = (ArrayList<StickerRes>) arr.get(0);
                        ArrayList<StickerGroup> groups = (ArrayList<StickerGroup>) arr.get(1);

                        // These assignments replace the current lists outright. For background
                        // loads the groups are the objects made in sendDataToLoader, so
                        // StickerGroup objects a caller got earlier from getGroups are no longer
                        // the ones held here.
                        CameraStickerMgr.this.stickers = stickers;
                        CameraStickerMgr.this.groups = groups;

                        // dataLoaded is set before the event, so a listener reacting to
                        // onLoadDataSucceed already gets the group lists from getStickers.
                        CameraStickerMgr.this.dataLoaded = true;
                        if (eventCenter != null) {
                            BaseEventCenter.CameraEventData eventData = eventCenter.obtainEventData();
                            eventData.reset();
                            eventData.data = null;
                            eventData.action = "onLoadDataSucceed";
                            eventCenter.sendEvent(ctx, eventData);
                        }
                    }

                    if (loadThread != null) {
                        loadThread.quit();
                        loadThread = null;
                    }

                    if (loadHandler != null) {
                        loadHandler = null;
                    }
                }
                return false;
            }
        });

        // A single HandlerThread, so messages posted to loadHandler run one at a time, in order.
        loadThread = new HandlerThread("load_data_thread");
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 64 with a HashMap payload is handled; the group copies sit under
                // the "label" key, where sendDataToLoader puts them.
                if (msg.what == 64
                        && msg.obj != null
                        && msg.obj instanceof HashMap) {
                    HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
                    if (data.containsKey("label")) {
                        ArrayList<StickerGroup> groups = (ArrayList<StickerGroup>) data.get("label");
                        assignStickers(ctx, groups);
                    }
                }
                return true;
            }
        });

        downloadCallback = new AbsDownloadMgr.Callback() {
            @Override
            public void OnProgress(int id, IDownload res, int percent) {
                // Only the first progress report starts the bar. animState 1 becomes 2 and the
                // animator runs from 0 to 96 over 15000 ms, so later reports find animState 2 and
                // do nothing. downloadState 8 marks the download as running for the progress
                // listener.
                if (res != null && res instanceof VideoStickerRes) {
                    VideoStickerRes downloadRes = (VideoStickerRes) res;
                    StickerRes sticker = getStickerById(downloadRes.m_id);
                    if (sticker != null && sticker.animState == 1) {
                        sticker.downloadState = 8;
                        sticker.animState = 2;
                        animateProgress(sticker, 0, 96, 15000L);
                    }
                }
            }

            @Override
            public void OnComplete(int id, IDownload res) {
                // The download index that downloadSticker stored in indexes is dropped, so
                // cancelDownloads no longer cancels it.
                if (indexes != null) {
                    indexes.delete(id);
                }

                if (res != null && res instanceof VideoStickerRes) {
                    VideoStickerRes downloadRes = (VideoStickerRes) res;
                    StickerRes sticker = getStickerById(downloadRes.m_id);
                    if (sticker != null) {
                        if (cachedStickers != null) {
                            cachedStickers.remove(sticker);
                            // downloadQueueEmpty becomes true when this was the last sticker still
                            // tracked in cachedStickers.
                            sticker.downloadQueueEmpty = cachedStickers.size() <= 0;
                        }
                        // downloadState 2 tells a running progress animation to jump to 100; see
                        // the progress listener.
                        sticker.downloadState = 2;
                        // With animState 4 the bar has already ended, and with 1 it never started,
                        // so the sticker is finished here as state 32 and each group in
                        // groupIndexes is notified. While the bar runs (animState 2), the
                        // listeners finish it instead.
                        if (sticker.animState == 4 || sticker.animState == 1) {
                            sticker.progress = -1;
                            sticker.state = 32;
                            sticker.downloadState = 1;
                            sticker.animState = 1;
                            // Stickers whose supportType does not fit the current mode are updated
                            // without any notification.
                            if (isDisplayable(sticker)) {
                                for (int groupId : sticker.groupIndexes) {
                                    if (eventCenter != null) {
                                        eventCenter.notifyItem(groupId, sticker.id, "download_complete");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Mirrors OnComplete but ends in state 2 and reports download_fail; downloadState 4
            // makes a running bar stop at its next frame.
            @Override
            public void OnFail(int id, IDownload res) {
                if (indexes != null) {
                    indexes.delete(id);
                }

                if (res != null && res instanceof VideoStickerRes) {
                    VideoStickerRes downloadRes = (VideoStickerRes) res;
                    StickerRes sticker = getStickerById(downloadRes.m_id);
                    if (sticker != null) {
                        if (cachedStickers != null) {
                            cachedStickers.remove(sticker);
                        }
                        sticker.downloadState = 4;
                        if (sticker.animState == 4 || sticker.animState == 1) {
                            sticker.progress = -1;
                            sticker.state = 2;
                            sticker.downloadState = 1;
                            sticker.animState = 1;
                            if (isDisplayable(sticker)) {
                                for (int groupId : sticker.groupIndexes) {
                                    if (eventCenter != null) {
                                        eventCenter.notifyItem(groupId, sticker.id, "download_fail");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /** 加载本地贴纸数据 */
    private void loadLocalRes(final Context context) {
        // Each locally stored video sticker resource becomes a StickerRes in defaultStickers, in
        // the order the resource manager returns them. Nothing is added when defaultStickers is
        // null.
        ArrayList<VideoStickerRes> res_arr = (ArrayList<VideoStickerRes>) (ArrayList) VideoStickerResMgr2.getInstance().sync_GetLocalRes(MyFramework2App.getInstance().getApplicationContext(), null);
        for (VideoStickerRes res : res_arr) {
            StickerRes sticker = StickerFactory.createSticker(context, res, true);
            if (defaultStickers != null) {
                defaultStickers.add(sticker);
            }
        }
    }

    /**
     * Used by getGroups when no cloud groups exist: one synthetic HOT group (id -10000, index 0)
     * holds every local sticker and becomes the selected group. It fills this.stickers and
     * this.groups directly on the calling thread. It still posts them through sendResultMessage,
     * so dataLoaded and onLoadDataSucceed follow the same path as background loads.
     */
    private void loadAllStickers(Context ctx) {
        StickerGroup group = new StickerGroup();
        group.type = 2;
        group.id = -10000;
        group.selected = true;
        group.name = "HOT";
        group.index = 0;
        group.stickers = new ArrayList<StickerRes>();
        group.gifStickers = new ArrayList<StickerRes>();
        groups.add(group);

        setSelectedInfo(16, -10000);

        // isCloud() is passed through to GetAllLocalRes, and null entries are skipped.
        ArrayList<VideoStickerRes> stickerResList = VideoStickerResMgr2.getInstance().GetAllLocalRes(isCloud());
        for (VideoStickerRes stickerRes : stickerResList) {
            if (stickerRes == null) {
                continue;
            }
            StickerRes sticker = StickerFactory.createSticker(ctx, stickerRes, true);
            // Every sticker records group position 0, the HOT group; notifyItem and
            // correctSelection later use this as its group index.
            sticker.groupIndexes.add(group.index);
            stickers.add(sticker);

            // When called from getGroups, groups holds only the HOT group, so this loop files the
            // sticker into it by supportType. gif goes into gifStickers, sticker goes into
            // stickers, and any other value such as both goes into both lists. The loop reuses the
            // group variable.
            int lenI = groups.size();
            for (int i = 0; i < lenI; i++) {
                group = groups.get(i);
                switch (sticker.supportType) {
                    case "gif":
                        group.gifStickers.add(sticker);
                        break;
                    case "sticker":
                        group.stickers.add(sticker);
                        break;
                    default:
                        group.gifStickers.add(sticker);
                        group.stickers.add(sticker);
                        break;
                }
            }
        }
        // Key 4 of -2 picks the first sticker already in state 32 or 64; a non-negative id just
        // marks that sticker selected; other values leave nothing selected. Example: with -2 and
        // stickers in states 2, 32, 64, the second sticker is picked.
        int selectedId = getSelectedInfo(4);
        if (selectedId == -2) {
            for (StickerRes sticker : stickers) {
                if (sticker != null && (sticker.state == 32 || sticker.state == 64)) {
                    sticker.selected = true;
                    setSelectedInfo(4, sticker.id);
                    break;
                }
            }
        } else if (selectedId > -1) {
            for (StickerRes sticker : stickers) {
                if (sticker != null && sticker.id == selectedId) {
                    sticker.selected = true;
                    break;
                }
            }
        }
        sendResultMessage(stickers, groups);
    }

    /**
     * Creates one group per non-null resource, then selects one group by the first rule that
     * matches. First comes the configured groupIds[0]. Otherwise key 4 decides: -2 picks the HOT
     * group, -1 picks the group whose id equals defaultStickerId, and any id picks the group
     * listing it. Failing all of these, the first group with sticker ids is chosen. If nothing
     * matches, no group is selected.
     */
    private void buildGroups(Context ctx, ArrayList<VideoStickerGroupRes> res_list) {
        int len = res_list.size();

        boolean useGroupIds = hasGroupIds();
        for (int i = 0; i < len; i++) {
            VideoStickerGroupRes r = res_list.get(i);
            if (r == null) {
                continue;
            }
            StickerGroup sg = StickerFactory.createGroup(ctx, r);
            // index is the position in res_list, counting skipped nulls, so a null at position 1
            // gives the next group index 2, and indexes can have gaps.
            sg.index = i;
            sg.stickers = new ArrayList<>();
            sg.gifStickers = new ArrayList<>();
            groups.add(sg);
        }

        if (useGroupIds) {   //list[0]是默认显示的分组
            int defaultId = groupIds[0];
            if (groups != null) {
                for (StickerGroup group : groups) {
                    if (group == null) {
                        continue;
                    }
                    if (group.id == defaultId) {
                        group.selected = true;
                        setSelectedInfo(16, group.id);
                        return;
                    }
                }
            }
        }

        int selectedId = selectedInfo.get(4);
        for (StickerGroup group : groups) {
            // For -2 the HOT group wins and key 4 is lowered to -1. Groups not named HOT are
            // skipped here without checking the other rules, so with -2 and no HOT group only the
            // final fallback applies.
            if (selectedId == -2) {   //默认展示最热分组
                if (group != null) {
                    if (!TextUtils.isEmpty(group.name) && group.name.equals("HOT")) {
                        group.selected = true;
                        setSelectedInfo(4, -1);
                        setSelectedInfo(16, group.id);
                        return;
                    }
                }
                continue;
            }
            if (selectedId == -1 && defaultStickerId != -1 && group.id == defaultStickerId) {   //默认显示指定的分组
                group.selected = true;
                setSelectedInfo(16, group.id);
                return;
            }
            if (group.stickerIds != null) {
                for (int stickerId : group.stickerIds) {
                    if (selectedId == stickerId) {   //选中分组
                        group.selected = true;
                        setSelectedInfo(16, group.id);
                        return;
                    }
                }
            }
        }

        if (groups != null && groups.size() > 0) {
            for (StickerGroup group : groups) {
                if (group != null && group.stickerIds != null && group.stickerIds.length > 0) {
                    group.selected = true;
                    setSelectedInfo(16, group.id);
                    break;
                }
            }
        }
    }

    /**
     * Runs on the load thread with the groups from sendDataToLoader. It builds a fresh sticker for
     * every resource, files them into groups by each group's stickerIds, repairs the selection and
     * posts the result; in cloud mode it posts all stickers with the groups untouched. A null or
     * empty group list, or an isCancelled check that trips, returns without posting message 32.
     */
    private void assignStickers(Context ctx, ArrayList<StickerGroup> groups) {
        if (isCancelled() || groups == null || groups.size() < 1) {
            return;
        }
        ArrayList<StickerRes> remains = new ArrayList<>();
        ArrayList<VideoStickerRes> res_arr = VideoStickerResMgr2.getInstance().GetResArr(ctx, cloudEnabled);
        if (res_arr != null) {
            for (VideoStickerRes res : res_arr) {
                if (isCancelled()) {
                    return;
                }
                if (res == null) {
                    continue;
                }
                remains.add(StickerFactory.createSticker(ctx, res, false));
            }
            // Cloud mode stops here with the flat list; getStickerPosition then searches the flat
            // list instead of groups.
            if (isCloud()) {
                //只展示云数据
                sendResultMessage(remains, groups);
                return;
            }
        }

        // Group contents follow each group's stickerIds order; stickerIds [7, 3] puts sticker 7
        // before sticker 3. A sticker listed by several groups gets each list position in
        // groupIndexes and appears in each group. The inner break takes only the first sticker
        // with a matching id.
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            StickerGroup group = groups.get(i);
            if (group != null && group.stickerIds != null) {
                for (int stickerId : group.stickerIds) {
                    for (StickerRes sticker : remains) {
                        if (sticker != null && sticker.id == stickerId) {
                            sticker.groupIndexes.add(i);
                            switch (sticker.supportType) {
                                case "gif":
                                    group.gifStickers.add(sticker);
                                    break;
                                case "sticker":
                                    group.stickers.add(sticker);
                                    break;
                                default:
                                    group.stickers.add(sticker);
                                    group.gifStickers.add(sticker);
                                    break;
                            }
                            break;
                        }
                    }
                }
            }
        }

        if (isCancelled()) {
            return;
        }

        int selectedId = getSelectedInfo(4);
        if (hasGroupIds()) {
            // With configured group ids, a preselected sticker that exists moves the group
            // selection to the first group listing it; its state then decides whether the sticker
            // stays selected.
            StickerRes sticker = findStickerById(remains, selectedId);
            if (sticker != null) {
                //选中的动态贴纸所在的分组
                StickerGroup lastGroup = getGroupAt(groups, getSelectedGroupIndex());
                if (lastGroup != null) {
                    lastGroup.selected = false;
                }
                if (sticker.groupIndexes != null && sticker.groupIndexes.size() > 0) {
                    int position = sticker.groupIndexes.get(0);
                    StickerGroup selectedGroup = getGroupAt(groups, position);
                    if (selectedGroup != null) {
                        selectedGroup.selected = true;
                        setSelectedInfo(16, selectedGroup.id);
                    }
                }
                // States 32 and 64 keep the sticker selected; 32 is what a finished download sets.
                // For states 1, 2, 8 and 16, a non-local sticker moves from key 4 to key 8, and a
                // local one with resData defers to selectDefault. A local one without resData
                // leaves the selection as it is.
                switch (sticker.state) {
                    case 1:
                    case 2:
                    case 8:
                    case 16:
                        if (sticker.local) {
                            if (sticker.resData != null) {
                                selectDefault(groups, remains);
                            }
                        } else {
                            setSelectedInfo(4, -1);
                            setSelectedInfo(8, sticker.id);
                        }
                        break;
                    case 32:
                    case 64:
                        sticker.selected = true;
                        break;
                    default:
                        break;
                }
            } else {
                // No preselected sticker found: the current group is kept if its id still exists,
                // otherwise the first group is selected; then selectDefault chooses a sticker.
                StickerGroup group = findGroupById(groups, getSelectedInfo(16));
                if (group == null && groups.size() > 0) {
                    group = groups.get(0);
                    if (group != null) {
                        group.selected = true;
                        setSelectedInfo(16, group.id);
                    }
                }
                selectDefault(groups, remains);
            }
        } else {
            // Without group ids only a non-negative preselect is checked; -2, -1 and other
            // negatives leave the selection untouched.
            if (selectedId != -2) {
                if (selectedId > -1) {
                    // A found sticker is marked selected. If no group lists its id, key 4 is
                    // cleared and the first group becomes the selected group.
                    StickerRes sticker = findAutoDownload(remains, selectedId);
                    if (sticker != null) {
                        sticker.selected = true;
                    }
                    if (sticker != null) {
                        boolean hasGroup = false;
                        for (StickerGroup group : groups) {
                            if (group != null && group.stickerIds != null) {
                                for (int stickerId : group.stickerIds) {
                                    if (stickerId == selectedId) {
                                        hasGroup = true;
                                        break;
                                    }
                                }
                            }
                            if (hasGroup) {
                                break;
                            }
                        }
                        //找到了动态贴纸，但是它不属于任何一个分组
                        if (!hasGroup) {
                            setSelectedInfo(4, -1);
                            int groupId = getSelectedInfo(16);
                            StickerGroup lastGroup = findGroupById(groups, groupId);
                            if (lastGroup != null && lastGroup.id == groupId) {
                                lastGroup.selected = false;
                            }
                            StickerGroup first = getGroupAt(groups, 0);
                            if (first != null) {
                                first.selected = true;
                                setSelectedInfo(16, first.id);
                            }
                        }
                    } else {
                        // A preselected id with no matching sticker is cleared, and the first
                        // group becomes the selected one.
                        setSelectedInfo(4, -1);
                        StickerGroup group = findGroupById(groups, getSelectedInfo(16));
                        if (group != null) {
                            group.selected = false;
                        }
                        StickerGroup first = getGroupAt(groups, 0);
                        if (first != null) {
                            first.selected = true;
                            setSelectedInfo(16, first.id);
                        }
                    }
                }
            }
        }
        if (isCancelled()) {
            return;
        }

        // The main handler swaps these groups in for this.groups and these stickers in for
        // this.stickers.
        sendResultMessage(remains, groups);
    }

    /**
     * 优先选中可显示且属于某个分组的贴纸，
     * 否则选中第一个可用的贴纸，都没有时清除选中的贴纸
     */
    private void selectDefault(ArrayList<StickerGroup> groups, ArrayList<StickerRes> remains) {
        if (remains == null || groups == null) {
            return;
        }
        // The candidate from findFirstAutoDownload is only taken when it is displayable in the
        // current mode and some group lists it. The labelled break ends both loops at the first
        // listing group, even when selectionLocked prevents the selection.
        StickerRes defaultSticker = findFirstAutoDownload(remains);
        boolean match = false;
        if (defaultSticker != null && isDisplayable(defaultSticker)) {
            loop:
            for (StickerGroup group : groups) {
                if (group != null && group.stickerIds != null) {
                    for (int stickerId : group.stickerIds) {
                        if (stickerId == defaultSticker.id) {
                            if (!selectionLocked) {
                                defaultSticker.selected = true;
                                setSelectedInfo(4, defaultSticker.id);
                                match = true;
                            }
                            break loop;
                        }
                    }
                }
            }
        }

        // The second choice is the first non-local sticker in remains order, recorded under key 8
        // with key 4 cleared; local stickers are skipped.
        boolean select = false;
        if (!match) {
            for (StickerRes sticker : remains) {
                if (sticker == null || sticker.local) {
                    continue;
                }
                if (!selectionLocked) {
                    //选中第一个动态贴纸
                    setSelectedInfo(4, -1);
                    setSelectedInfo(8, sticker.id);
                    select = true;
                }
                break;
            }
        }

        // This is also reached when selectionLocked blocked both choices, so key 4 is cleared even
        // while locked.
        if (!match && !select) {
            setSelectedInfo(4, -1);
        }
    }

    /**
     * 执行贴纸所在按钮的进度条动画
     *
     * @param sticker  贴纸
     * @param duration 进度条的时长
     */
    private void animateProgress(StickerRes sticker, float start, float end, long duration) {
        if (sticker != null) {
            // The sticker is stored on the animator so the shared listeners below can find it.
            // sticker.animator is overwritten without cancelling any earlier animator, so callers
            // clear it first, as the progress listener does.
            sticker.animator = new StickerAnimator();
            sticker.animator.setData(sticker);
            sticker.animator.setDuration(duration);
            sticker.animator.setFloatValues(start, end);
            sticker.animator.setInterpolator(new DecelerateInterpolator());
            sticker.animator.addListener(animatorListener);
            sticker.animator.addUpdateListener(progressListener);
            sticker.animator.start();
        }
    }

    /**
     * Shared by every sticker's animator; on each frame it reconciles the bar with downloadState
     * and notifies the sticker's groups.
     */
    private ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation instanceof StickerAnimator) {
                StickerRes sticker = (StickerRes) ((StickerAnimator) animation).getData();
                // Listeners are removed before cancel(), because cancel() would otherwise fire
                // onAnimationEnd and mark the sticker finished.
                if (cancelled && sticker != null) {
                    sticker.animator.setData(null);
                    sticker.animator.removeAllListeners();
                    sticker.animator.removeAllUpdateListeners();
                    sticker.animator.cancel();
                    sticker.animator = null;
                    return;
                }
                if (sticker != null) {
                    float progress = (float) animation.getAnimatedValue();
                    int state = sticker.downloadState;
                    switch (state) {
                        // OnComplete sets downloadState 2 while the bar runs. The bar restarts
                        // from its current value to 100 at 15 ms per remaining point: at 60 the
                        // finish takes (100 - 60) × 15 = 600 ms. downloadState returns to 1, so
                        // the new animator's end handler marks the sticker done.
                        case 2:   //后台已下载完成，进度条补到100
                            sticker.downloadState = 1;
                            sticker.animator.setData(null);
                            sticker.animator.removeAllListeners();
                            sticker.animator.removeAllUpdateListeners();
                            sticker.animator.cancel();
                            sticker.animator = null;
                            animateProgress(sticker, progress, 100, (long) ((100 - progress) * 15));
                            return;
                        // Failure resets the sticker to state 2 with no progress and stops this
                        // animator without its end callback, then falls through to the
                        // notification below.
                        case 4:   //下载失败
                            sticker.progress = -1;
                            sticker.state = 2;
                            sticker.downloadState = 1;
                            sticker.animState = 1;
                            sticker.animator.setData(null);
                            sticker.animator.removeAllListeners();
                            sticker.animator.removeAllUpdateListeners();
                            animation.cancel();
                            sticker.animator = null;
                            break;
                        // Covers downloadState 8, and 1 during the finishing run; the animated
                        // value becomes the sticker's progress.
                        default:
                            sticker.progress = progress;
                            break;
                    }

                    // Each group position in groupIndexes is notified separately, and only when
                    // the sticker fits the current mode.
                    if (isDisplayable(sticker)) {
                        for (int groupId : sticker.groupIndexes) {
                            if (eventCenter != null) {
                                eventCenter.notifyItem(groupId, sticker.id, "update_download_progress");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs when a bar reaches its end value. downloadState 1 or 2 means the download has finished,
     * so the sticker becomes state 32; 4 means it failed, giving state 2. Any other state, such as
     * 8 when the 15 s bar outruns the download, only sets animState 4, leaving OnComplete or
     * OnFail to finish the sticker. download_complete is sent for any displayable sticker in all
     * these cases.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animation != null && (animation instanceof StickerAnimator)) {
                StickerRes sticker = (StickerRes) ((StickerAnimator) animation).getData();
                if (cancelled && sticker != null) {
                    sticker.animator.setData(null);
                    sticker.animator.removeAllUpdateListeners();
                    sticker.animator.removeAllListeners();
                    sticker.animator.cancel();
                    sticker.animator = null;
                    return;
                }
                if (sticker != null) {
                    // animState 4 is what OnComplete and OnFail test to learn that the bar has
                    // ended.
                    sticker.animState = 4;
                    sticker.animator.removeAllUpdateListeners();
                    sticker.animator.removeAllListeners();
                    sticker.animator.setData(null);
                    sticker.animator = null;

                    int state = sticker.downloadState;
                    switch (state) {
                        case 1:
                        case 2:   //表明进度条动画执行完毕，此时后台已下载完成
                            sticker.progress = -1;
                            sticker.state = 32;
                            sticker.downloadState = 1;
                            sticker.animState = 1;
                            break;
                        case 4:   //表明进度条动画执行完毕，所属的贴纸下载失败了
                            sticker.progress = -1;
                            sticker.state = 2;
                            sticker.downloadState = 1;
                            sticker.animState = 1;
                            break;
                        default:
                            break;
                    }

                    if (isDisplayable(sticker)) {
                        for (int groupId : sticker.groupIndexes) {
                            if (eventCenter != null) {
                                eventCenter.notifyItem(groupId, sticker.id, "download_complete");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 下载指定贴纸
     *
     * @param sticker 贴纸
     */
    public void downloadSticker(StickerRes sticker) {
        // Starting a download clears cancelled, so bars already running keep updating instead of
        // being torn down.
        cancelled = false;
        if (sticker != null) {
            // The returned index is stored as both key and value in indexes: cancelDownloads
            // cancels by value, and the callbacks delete by their id argument.
            int index = DownloadMgr.getInstance().DownloadRes((IDownload) sticker.res, downloadCallback);
            if (indexes != null) {
                indexes.put(index, index);
            }
            if (cachedStickers != null) {
                cachedStickers.add(sticker);
            }
        }
    }

    /**
     * Resets every tracked sticker to state 2 with no progress, notifies each one and empties
     * cachedStickers, then asks DownloadMgr to cancel each stored index. cancelled is raised last,
     * and running animations stop at their next frame.
     */
    public void cancelDownloads() {
        if (cachedStickers != null) {
            Iterator<StickerRes> iterator = cachedStickers.iterator();
            while (iterator.hasNext()) {
                StickerRes sticker = iterator.next();
                if (sticker != null) {
                    sticker.state = 2;
                    sticker.progress = -1;
                    if (eventCenter != null) {
                        eventCenter.notifyStickers(new StickerRes[]{sticker});
                    }
                    iterator.remove();
                }
            }
        }

        if (indexes != null) {
            int size = indexes.size();
            for (int i = 0; i < size; i++) {
                DownloadMgr.getInstance().CancelDownload(indexes.valueAt(i));
            }
        }
        cancelled = true;
    }

    public ArrayList<StickerRes> getDefaultStickers() {
        return defaultStickers;
    }

    /**
     * Returns the group list for the pager. When groups already exist, it returns a copy and adds
     * a manage entry outside cloud mode when noEmoji is set; the entry has type 8 and an index
     * equal to the group count, for example 3 with three groups. Otherwise it builds groups: a
     * single HOT placeholder in cloud mode, the configured cloud groups when the lookup finds any,
     * or else every local sticker under HOT. The manage entry goes only into the returned copy,
     * never into groups.
     */
    public ArrayList<StickerGroup> getGroups(Context context, boolean noEmoji) {
        if (groups != null && groups.size() > 0) {
            ArrayList<StickerGroup> result = new ArrayList<>(groups);
            if (!isCloud() && noEmoji) {
                StickerGroup manage = new StickerGroup();
                manage.index = groups.size();
                manage.type = 8;
                manage.name = context.getString(R.string.sticker_pager_manager);
                result.add(manage);
            }
            return result;
        } else {
            if (isCloud()) {
                StickerGroup sg = new StickerGroup();
                sg.index = 0;
                sg.name = "HOT";
                sg.selected = true;
                // In cloud mode the placeholder is added to groups itself, and that live list is
                // returned rather than a copy; its stickers arrive later through the loader.
                groups.add(sg);
                sendDataToLoader();
                return groups;
            }
            ArrayList<VideoStickerGroupRes> remains = new ArrayList<>();
            // The lookup fills remains, filtered by groupIds, and its boolean result decides
            // whether a manage entry is appended below.
            hasCloudGroups = VideoStickerGroupResMgr2.getInstance().getCloudDownloadRes(context, remains, groupIds);
            if (remains.size() > 0) {
                buildGroups(context, remains);
                sendDataToLoader();
            } else {
                // With no cloud groups the local fallback runs synchronously, so groups is already
                // filled when the copy below is made.
                loadAllStickers(context);
            }
            ArrayList<StickerGroup> result = new ArrayList<>(groups);
            if (hasCloudGroups) {
                StickerGroup manage = new StickerGroup();
                manage.index = groups.size();
                manage.type = 8;
                manage.name = context.getString(R.string.sticker_pager_manager);
                result.add(manage);
            }
            return result;
        }
    }

    /**
     * Before the first result arrives, the list comes from StickerFactory for the group;
     * afterwards the group's own gif or sticker list is returned, chosen by mode. A loaded index
     * with no group also falls back to StickerFactory.
     */
    public ArrayList<StickerRes> getStickers(int groupIndex) {
        if (dataLoaded) {
            StickerGroup group = getGroupByIndex(groupIndex);
            if (group != null) {
                return isGifMode() ? group.gifStickers : group.stickers;
            }
        }
        return StickerFactory.getStickerList(getGroupByIndex(groupIndex));
    }

    public int getStickerPosition(int position, int stickerId) {
        // In cloud mode this returns the index in stickers, or -1 when the id is not found.
        if (isCloud() && stickers != null) {
            int len = stickers.size();
            for (int i = 0; i < len; i++) {
                StickerRes sticker = stickers.get(i);
                if (sticker != null && sticker.id == stickerId) {
                    return i;
                }
            }
            return -1;
        }
        // Outside cloud mode the id is searched in the list that matches the current mode. The
        // same sticker can therefore have different positions in gif and sticker mode, or -1 in
        // one of them. An out-of-range group position also gives -1.
        if (groups != null && position >= 0 && position < groups.size()) {
            StickerGroup group = groups.get(position);
            if (group != null) {
                ArrayList<StickerRes> array = isGifMode() ? group.gifStickers : group.stickers;
                if (array != null) {
                    int len = array.size();
                    for (int i = 0; i < len; i++) {
                        StickerRes sticker = array.get(i);
                        if (sticker != null && sticker.id == stickerId) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 模式切换后，纠正选中的贴纸以及选中的分组。
     */
    public void correctSelection() {
        if (selectedInfo == null) {
            return;
        }
        // A sticker whose supportType belongs only to the other mode loses its selection; "both"
        // is never cleared. The target group is the sticker's first group position, even when its
        // selection was just cleared, or 0 when no sticker is selected. Example: a sticker in
        // groups [2, 5] with group index 0 selected moves the selection to index 2.
        StickerRes selectedSticker = getStickerById(selectedInfo.get(4));
        StickerGroup selectedGroup = getGroupById(selectedInfo.get(16));
        int groupPosition = 0;
        if (selectedSticker != null) {
            boolean mismatch = !selectedSticker.supportType.equals("both") && (isGifMode() && selectedSticker.supportType.equals("sticker")
                    || !isGifMode() && selectedSticker.supportType.equals("gif"));
            if (mismatch) {
                selectedSticker.selected = false;
                setSelectedInfo(4, -1);
            }

            if (selectedSticker.groupIndexes != null && selectedSticker.groupIndexes.size() > 0) {
                groupPosition = selectedSticker.groupIndexes.get(0);
            }
        }
        // Nothing moves when no group is selected, and a group already at the target index is left
        // alone.
        if (selectedGroup != null && selectedGroup.index != groupPosition) {
            selectedGroup.selected = false;
            selectedGroup = getGroupByIndex(groupPosition);
            if (selectedGroup != null) {
                selectedGroup.selected = true;
                setSelectedInfo(16, selectedGroup.id);
            }
        }
    }

    /**
     * Gif mode means the current CameraEventBus handler is an EventResult of type 1; with no
     * current handler the mode counts as sticker mode.
     */
    private boolean isGifMode() {
        EventHandler handler = CameraEventBus.getCurrent();
        return handler != null && handler instanceof EventResult && ((EventResult) handler).type == 1;
    }

    private boolean hasGroupIds() {
        return groupIds != null && groupIds.length > 0;
    }

    /**
     * "both" fits either mode, "gif" fits only gif mode, and "sticker" fits only the other mode;
     * any other supportType is never displayable.
     */
    private boolean isDisplayable(StickerRes res) {
        boolean result = false;
        if (res.supportType.equals("both")) {
            result = true;
        } else if (res.supportType.equals("gif") && isGifMode()) {
            result = true;
        } else if (res.supportType.equals("sticker") && !isGifMode()) {
            result = true;
        }
        return result;
    }

    /** 是否为云端贴纸 */
    public boolean isCloud() {
        return cloudEnabled;
    }

    /** 是否配置了云端分组 */
    public boolean hasCloudGroups() {
        return hasCloudGroups;
    }

    /**
     * Reports released rather than cancelled, so cancelDownloads does not stop a background load.
     */
    private boolean isCancelled() {
        return released;
    }

    /**
     * Posts message 64 with new StickerGroup objects filled by copyFrom, so assignStickers works
     * on these objects rather than the ones in groups. Skipping null groups shifts later
     * positions, and assignStickers uses positions in this list as group indexes. Nothing is
     * posted once loadHandler has been cleared after the first result.
     */
    private void sendDataToLoader() {
        if (loadHandler != null && groups != null) {
            ArrayList<StickerGroup> copies = new ArrayList<>();
            for (StickerGroup group : groups) {
                if (group == null) {
                    continue;
                }
                StickerGroup g = new StickerGroup();
                g.copyFrom(group);
                copies.add(g);
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("label", copies);
            Message msg = loadHandler.obtainMessage();
            msg.what = 64;
            msg.obj = data;
            loadHandler.sendMessage(msg);
        }
    }

    /**
     * Packs the sticker list at key 0 and the group list at key 1 of a SparseArray and posts it as
     * message 32; the main handler unpacks it with the same keys. Without a main handler, before
     * init, nothing is sent.
     */
    private void sendResultMessage(ArrayList<StickerRes> stickers, ArrayList<StickerGroup> groups) {
        if (mainHandler != null) {
            Message msg = new Message();
            SparseArray arr = new SparseArray();
            arr.put(0, stickers);
            arr.put(1, groups);
            msg.what = 32;
            msg.obj = arr;
            mainHandler.sendMessage(msg);
        }
    }
}
