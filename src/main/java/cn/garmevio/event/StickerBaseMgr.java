/*
 * Keeps sticker and group data in memory and answers lookups and selection queries over it. Groups
 * and stickers are searched in order by id or fetched by list position. Lookups return null when
 * nothing matches or a position is out of range, and skip null entries in the group and sticker
 * lists. Selection state lives in selectedInfo, a SparseIntArray keyed by SelectedInfoKey: STICKER
 * holds a sticker id, LABEL holds a group id, and -1 marks a cleared sticker selection. The
 * constructor calls init, which creates only the containers that are still null.
 */
package cn.garmevio.event;

import android.content.Context;
import android.util.SparseIntArray;

import cn.garmevio.camera3.data.sticker.StickerGroup;
import cn.garmevio.camera3.data.sticker.StickerRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class StickerBaseMgr {
    protected volatile ArrayList<StickerRes> cachedStickers;
    protected volatile SparseIntArray indexes;
    protected ArrayList<StickerRes> defaultStickers;
    /**
     * SparseIntArray.get returns 0 for a missing key, so an unset selection reads as id 0 rather
     * than -1; only an explicit clear stores -1.
     */
    protected volatile SparseIntArray selectedInfo;

    protected ArrayList<StickerGroup> groups;
    protected ArrayList<StickerRes> stickers;

    /**
     * SOURCE retention drops these annotations at compile time; they only mark which int constants
     * a value is meant to hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Msg {
        //读取数据成功
        int LOAD_DATA_SUCCEED = 0x20;
        //开始读取数据
        int START_LOAD_DATA = 0x40;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedInfoKey {
        //当前选中的贴纸
        int STICKER = 0x04;
        //自动下载相关信息
        int AUTO_DOWN_LOAD = 0x08;
        //当前选中的标签
        int LABEL = 0x10;
    }

    public StickerBaseMgr(Context context) {
        init(context);
    }

    /**
     * Because init creates only the fields that are null, calling it again keeps any data already
     * loaded.
     */
    public void init(Context context) {
        if (cachedStickers == null) {
            cachedStickers = new ArrayList<>();
        }
        if (indexes == null) {
            indexes = new SparseIntArray();
        }
        if (defaultStickers == null) {
            defaultStickers = new ArrayList<>();
        }
        if (selectedInfo == null) {
            selectedInfo = new SparseIntArray();
        }
        if (groups == null) {
            groups = new ArrayList<>();
        }
        if (stickers == null) {
            stickers = new ArrayList<>();
        }

    }

    public StickerGroup getGroupById(int gId) {
        return findGroupById(groups, gId);
    }

    protected StickerGroup findGroupById(ArrayList<StickerGroup> groups, int gId) {
        if (groups == null) {
            return null;
        }
        for (StickerGroup g : groups) {
            if (g == null) {
                continue;
            } else if (g.id == gId) {
                return g;
            }
        }
        return null;
    }

    public StickerGroup getGroupByIndex(int position) {
        return getGroupAt(groups, position);
    }

    protected StickerGroup getGroupAt(ArrayList<StickerGroup> groups, int position) {
        // Returns null instead of throwing for an empty list or a position outside 0..size-1; for
        // example, with size 3, position 3 gives null.
        if (groups == null || groups.size() <= 0 || position < 0 || position >= groups.size()) {
            return null;
        }
        return groups.get(position);
    }

    public StickerRes getStickerById(int materialId) {
        return findStickerById(stickers, materialId);
    }

    protected StickerRes findStickerById(ArrayList<StickerRes> stickers, int materialId) {
        if (stickers == null) {
            return null;
        }
        for (StickerRes k : stickers) {
            if (k == null) {
                continue;
            }
            if (k.id == materialId) {
                return k;
            }
        }
        return null;
    }

    /**
     * 将选中的清除
     */
    public StickerRes removeSelectedSticker() {
        // The stored STICKER value is a sticker id, looked up with getStickerById. The sticker's
        // selected flag is cleared before the key is set to -1. The returned value is that
        // sticker, or null if no sticker had the id.
        if (selectedInfo == null) {
            return null;
        }
        int index = selectedInfo.get(SelectedInfoKey.STICKER);
        if (index == -1) {
            return null;
        }
        StickerRes tmp = getStickerById(index);
        if (tmp != null) {
            tmp.selected = false;
        }
        setSelectedInfo(SelectedInfoKey.STICKER, -1);
        return tmp;
    }

    public void setSelectedInfo(@SelectedInfoKey int key, int position) {
        if (selectedInfo != null) {
            selectedInfo.put(key, position);
        }
    }

    public int getSelectedInfo(@SelectedInfoKey int key) {
        int ret = 0;
        if (selectedInfo != null) {
            ret = selectedInfo.get(key);
        }
        return ret;
    }

    public StickerRes getSelectedSticker() {
        int tmpId = getSelectedInfo(SelectedInfoKey.STICKER);
        return tmpId == -1 ? null : getStickerById(tmpId);
    }

    /**
     * LABEL stores a group id; the result is that group's own position field, or -1 when no group
     * in groups has that id.
     */
    public int getSelectedGroupIndex() {
        StickerGroup tmp = getGroupById(getSelectedInfo(SelectedInfoKey.LABEL));
        return tmp != null ? tmp.position : -1;
    }

    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    public StickerRes getDefaultStickerById(int id) {
        if (defaultStickers != null) {
            for (StickerRes k : defaultStickers) {
                if (k.id == id) {
                    return k;
                }
            }
        }
        return null;
    }

    public StickerRes findFirstAutoDownload(ArrayList<StickerRes> stickers) {
        return findAutoDownload(stickers, -1);
    }

    // 状态为 64 或 32 的贴纸可自动下载
    public StickerRes findAutoDownload(ArrayList<StickerRes> stickers, int id) {
        // An id of -1 means take the first sticker in list order whose status is 64 or 32.
        // Otherwise only entries with a matching id count: for id 5 with entries (5, status 0)
        // then (5, status 32), the second is returned. If none qualifies, the result is null.
        if (stickers == null) {
            return null;
        }
        if (id == -1) {
            //取第一个
            for (StickerRes k : stickers) {
                if (k == null) {
                    continue;
                }
                if (k.status == 64 || k.status == 32) {
                    return k;
                }
            }
        } else {
            for (StickerRes k : stickers) {
                if (k == null) {
                    continue;
                }
                if (k.id == id) {
                    if (k.status == 64 || k.status == 32) {
                        return k;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 是否是当前选中的贴纸
     *
     * @param id 贴纸id
     */
    public boolean isSelected(int id) {
        // isSelected(0) is true before any sticker selection is stored, and isSelected(-1) is true
        // after removeSelectedSticker.
        if (id == getSelectedInfo(SelectedInfoKey.STICKER)) {
            return true;
        }
        return false;
    }
}
