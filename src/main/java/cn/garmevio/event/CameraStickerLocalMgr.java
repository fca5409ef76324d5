/*
 * Keeps a separate list of sticker groups for the local sticker management page, listing only
 * stickers whose status is 32 or 64, and applies check, select-all and delete actions to them.
 * loadLocalStickers builds the groups from CameraStickerMgr, reusing the StickerRes objects it
 * returns, and close clears them, so the two are called in pairs. deleteSelectedStickers removes
 * checked stickers from every local group that lists them, updates the camera manager's selection
 * and groups, and deletes the resources through VideoStickerResMgr2. The selected group index is
 * kept under key 0 of the inherited selectedInfo.
 */
package cn.garmevio.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import cn.garmevio.camera3.info.sticker.StickerGroup;
import cn.garmevio.camera3.info.sticker.StickerRes;
import cn.garmevio.resource.VideoStickerGroupResMgr2;
import cn.garmevio.resource.VideoStickerResMgr2;

import java.util.ArrayList;
import java.util.ListIterator;

public class CameraStickerLocalMgr extends StickerBaseMgr {

    /**
     * Filled by selectAll with group indexes as both key and value; cleared by close.
     */
    private SparseIntArray selectedStickerIds;
    /**
     * Set by deleteSelectedStickers and cleared by close; the event center refreshes on close only
     * while it is true.
     */
    private boolean isOpen;

    public CameraStickerLocalMgr(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.selectedStickerIds = new SparseIntArray();
    }

    /**
     * Groups are appended, not replaced, so close must have emptied them before the next call.
     */
    public void loadLocalStickers(Context context, CameraStickerMgr sMgr) {
        if (sMgr == null) {
            return;
        }
        // Resetting to group 0 first makes the first built group the selected one.
        setCurrentGroupIndex(0);
        ArrayList<StickerGroup> gs = sMgr.getGroups(context, false);

        defaultStickers = sMgr.getLocalRes();

        if (gs != null) {
            final int gSize = gs.size();
            for (int i = 0; i < gSize; ++i) {
                StickerGroup gInCamera = gs.get(i);
                if (gInCamera != null) {
                    StickerGroup group = new StickerGroup();
                    if (i == getSelectedGroupIndex()) {
                        group.isSelected = true;
                    }
                    group.id = gInCamera.id;
                    group.stickers = new ArrayList<>();
                    group.index = i;
                    group.name = gInCamera.name;
                    group.extra = gInCamera.extra;
                    // Sticker lists are read by position i, so local group i matches camera group
                    // i; only status 32 and 64 stickers are kept.
                    ArrayList<StickerRes> rs = sMgr.getStickers(i);
                    if (rs != null) {
                        for (StickerRes r : rs) {
                            if (r != null && isSelectableSticker(r)) {
                                group.stickers.add(r);
                            }
                        }
                    }
                    groups.add(group);
                }
            }
        }
    }

    private boolean isSelectableSticker(StickerRes r) {
        return r.status == 32 || r.status == 64;
    }

    public ArrayList<StickerGroup> getLocalStickerGroups() {
        return groups;
    }

    public ArrayList<StickerRes> getStickersOfGroup(int groupIndex) {
        StickerGroup group = getGroupByIndex(groupIndex);
        return group != null ? group.stickers : new ArrayList<StickerRes>();
    }

    /**
     * 执行本地delete，返回收影响的Group
     */
    public SparseIntArray deleteSelectedStickers(Context context, CameraStickerMgr sMgr) {
        // Returns an empty array, not null, when nothing is deleted.
        isOpen = true;
        ArrayList<StickerRes> list;
        int groupIndex = getSelectedGroupIndex();
        SparseIntArray gInfluenced = new SparseIntArray();
        list = null;
        StickerGroup group = getGroupByIndex(groupIndex);
        if (group != null) {
            list = group.stickers;
        }
        if (list != null) {
            // Only a group with this fixed name also has its stickers removed from the camera
            // manager's group and from the stored custom id list.
            boolean isCustomGroup = !TextUtils.isEmpty(group.name) && "常用".equals(group.name);
            StickerGroup customGroup = null;
            ArrayList<Integer> ids = new ArrayList<>();
            ListIterator<StickerRes> iterator = list.listIterator();
            while (iterator.hasNext()) {
                StickerRes r = iterator.next();
                if (r != null && r.isChecked && r.groupIndexes != null) {
                    // 删除这个贴纸
                    for (int influenced : r.groupIndexes) {
                        // The current group is skipped because its list is being iterated;
                        // iterator.remove below takes the sticker out of it without a
                        // ConcurrentModificationException.
                        if (influenced != groupIndex) {
                            ArrayList<StickerRes> influencedGroups = getStickersOfGroup(influenced);
                            if (influencedGroups != null) {
                                influencedGroups.remove(r);
                            }

                        }
                        gInfluenced.put(influenced, influenced);
                    }

                    // Deleting the camera's selected sticker clears key 4 to -1 and, when another
                    // group was selected, moves the group selection to index 0.
                    if (r.id == sMgr.getSelectedInfo(4)) {
                        r.isSelected = false;
                        sMgr.setSelectedInfo(4, -1);
                        StickerGroup mSGroup = sMgr.getGroupByIndex(sMgr.getSelectedGroupIndex());
                        StickerGroup group1 = sMgr.getGroupByIndex(0);
                        if (mSGroup != null && group1 != null && group1.id != mSGroup.id) {
                            mSGroup.isSelected = false;
                            group1.isSelected = true;
                            sMgr.setSelectedInfo(16, group1.id);
                        }
                    }
                    r.isChecked = false;
                    // Status 2 is one of the values the click handler routes to download, so the
                    // sticker can be fetched again.
                    r.status = 2;
                    r.progress = -1;
                    ids.add(r.id);
                    iterator.remove();
                }
            }

            if (isCustomGroup) {
                customGroup = sMgr.getGroupById(group.id);
            }

            final int idsSize = ids.size();
            int[] idsArray = new int[idsSize];
            for (int i = 0; i < idsSize; ++i) {
                idsArray[i] = ids.get(i);
                if (customGroup != null) {
                    customGroup.removeById(customGroup.stickers, idsArray[i]);
                    customGroup.removeById(customGroup.allStickers, idsArray[i]);
                }
            }
            VideoStickerResMgr2.getInstance().DeleteRes(context, idsArray);

            if (isCustomGroup) {
                VideoStickerGroupResMgr2.RemoveCustomStickerIdTask(idsArray);
            }
        }
        return gInfluenced;
    }

    public void selectAll(boolean select) {
        ArrayList<StickerRes> res = getStickersOfGroup(getSelectedGroupIndex());
        if (res != null) {
            for (StickerRes r : res) {
                if (r != null && r.status != 64) {
                    r.isChecked = select;
                    if (r.groupIndexes != null) {
                        for (int groupIndex : r.groupIndexes) {
                            selectedStickerIds.put(groupIndex, groupIndex);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getSelectedGroupIndex() {
        // Falls back to 0 when selectedInfo is missing.
        return selectedInfo != null ? selectedInfo.get(0) : 0;
    }

    public void setCurrentGroupIndex(int groupIndex) {
        if (selectedInfo != null) {
            selectedInfo.put(0, groupIndex);
        }
    }

    /**
     * Unchecks every listed sticker before clearing the groups, since the StickerRes objects are
     * shared with the camera manager.
     */
    public void close() {
        isOpen = false;
        if (selectedStickerIds != null) {
            selectedStickerIds.clear();
        }

        clearLocalData();
    }

    private void clearLocalData() {
        if (groups != null) {
            for (StickerGroup group : groups) {
                if (group != null && group.stickers != null) {
                    for (StickerRes r : group.stickers) {
                        if (r != null)
                            r.isChecked = false;
                    }
                }
            }
            groups.clear();
        }
    }

    public boolean isAllSelected(int groupIndex) {
        return allSelected(getStickersOfGroup(groupIndex));
    }

    /**
     * An empty or null list gives false; status 64 stickers are ignored, so [64 unchecked, 32
     * checked] gives true.
     */
    private boolean allSelected(ArrayList<StickerRes> stickers) {
        if (stickers != null && stickers.size() != 0) {
            for (StickerRes res : stickers) {
                if (res != null) {
                    if (res.status != 64) {
                        if (res.isChecked == false) {
                            return false;
                        }
                    }
                }
            }
            // 非内建数据全都被选中;
            return true;

        } else {
            return false;
        }
    }

    public boolean isNoneSelected(int groupIndex) {
        return noneSelected(getStickersOfGroup(groupIndex));
    }

    /**
     * Every non-null sticker counts here, status 64 included; an empty or null list gives false.
     */
    private boolean noneSelected(ArrayList<StickerRes> stickers) {
        if (stickers != null && stickers.size() != 0) {
            for (StickerRes res : stickers) {
                if (res != null) {
                    if (res.isChecked == true) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    // 列表中是否含有状态为32的贴纸
    public boolean hasMarkedSticker(ArrayList<StickerRes> rs) {
        if (rs != null) {
            for (StickerRes r : rs) {
                if (r != null && r.status == 32) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the group has no status 32 sticker, including an empty or unknown group.
     */
    public boolean hasOnlyBuiltInData(int groupIndex) {
        return !hasMarkedSticker(getStickersOfGroup(groupIndex));
    }

}
