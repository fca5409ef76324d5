/*
 * Holds per-face makeup state as parallel arrays of length size, with one slot per detected face,
 * all allocated in the constructor. Every setter and loadGroup writes the slot chosen by the
 * static FaceTrackCache.faceIndex, so callers must set that index first. loadGroup replaces a
 * face's makeup data list with a combo's items in type order and copies each item's strength into
 * that face's MakeupStrength. MessageHandler creates the store once with the face count and later
 * passes it as back data to the next page.
 */
package cn.garmevio.makeup.makeup2;

import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupStrength;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.resource.ResourceMgr;

import java.util.ArrayList;

/**
 * 保存每张脸的数据：美妆配置（MakeupData，存放用户所选需要的美妆）、妆容集数据、妆容强度数据
 */
public class MakeupStore {
    /**
     * This is the face count, and every array below has this length.
     */
    public int size;
    public ArrayList<MakeupSPage.MakeupOption>[] pageLists;//美妆集数据
    public ArrayList<MakeupRes.MakeupData>[] makeupDataLists;//美妆配置（MakeupData，存放用户所选需要的美妆）
    public int[] selectedIndex;//单个美妆选中项
    public MakeupStrength[] params;//妆容强度数据
    /**
     * Each face starts with a strength of 80.
     */
    public int[] alphas;//强度数据
    /**
     * This stays -1 until MessageHandler fills it from the settings when it creates the store.
     */
    public int defaultId = -1;//默认水印id
    public int[] groupIndexes;//风格选中项
    /**
     * Like groupIndexes and selectedIndex, each entry starts at -1.
     */
    public int[] overlayValues;//脸上叠加的颜色（-1 无）
    public ArrayList<MakeupSPage.MakeupPart>[] diyParts;//脸上的贴纸部件

    public MakeupStore(int size) {
        this.size = size;
        init();
    }

    private void init() {
        // With size 0 or below, nothing is allocated and all arrays stay null.
        if (size > 0) {
            // Java cannot create generic arrays directly, so raw ArrayList arrays are allocated,
            // which is an unchecked conversion.
            pageLists = new ArrayList[size];
            makeupDataLists = new ArrayList[size];
            selectedIndex = new int[size];
            params = new MakeupStrength[size];
            alphas = new int[size];
            groupIndexes = new int[size];
            overlayValues = new int[size];
            diyParts = new ArrayList[size];
            for (int i = 0; i < size; i++) {
                pageLists[i] = new ArrayList<>();
                makeupDataLists[i] = new ArrayList<>();
                selectedIndex[i] = -1;
                params[i] = new MakeupStrength();
                alphas[i] = 80;
                groupIndexes[i] = -1;
                overlayValues[i] = -1;
                diyParts[i] = new ArrayList<>();
            }
        }
    }

    public void setSelectedIndex(int index) {
        // Any faceIndex outside 0..size-1, including -1, makes this and the other per-face setters
        // throw ArrayIndexOutOfBoundsException.
        selectedIndex[FaceTrackCache.faceIndex] = index;
    }

    /** The makeup combo of that id (ResourceMgr) for the current face, as loadGroup. */
    public void setId(int id) {
        // A null combo from the lookup makes loadGroup return without changing anything.
        loadGroup(ResourceMgr.GetMakeupCombo(id, false));
    }

    public void setParts(ArrayList<MakeupSPage.MakeupPart> parts) {
        // The caller's list object itself is stored, so later changes the caller makes to it show
        // up here.
        diyParts[FaceTrackCache.faceIndex] = parts;
    }

    /** The strengths given (none keeps the combo's). */
    public void setAlphaParams(MakeupStrength strength) {
        if (strength != null) {
            // The values are copied into the face's existing MakeupStrength, and a null argument
            // keeps the current strengths.
            params[FaceTrackCache.faceIndex].copyFrom(strength);
        }
    }

    public void setColorParams(int color) {
        overlayValues[FaceTrackCache.faceIndex] = color;
    }

    /**
     * 保存妆容集数据
     *
     * @param data
     */
    public void loadGroup(MakeupRes data) {
        // Null data or a faceIndex of -1 leaves the store unchanged.
        if (data != null) {
            if (FaceTrackCache.faceIndex != -1) {
                //先清除已选择的
                if (makeupDataLists[FaceTrackCache.faceIndex] != null) {
                    // Only the item list is cleared. Strengths in params are not reset, so a type
                    // missing from the new combo keeps its previous strength.
                    makeupDataLists[FaceTrackCache.faceIndex].clear();
                }
                if (data.m_groupRes != null) {
                    MakeupRes.MakeupData itemData;
                    for (int i = 0; i < data.m_groupRes.length; i++) {
                        itemData = data.m_groupRes[i];
                        //按枚举顺序插入到对应位置
                        int pos = BeautifyMakeupBuilder.findFirstGreaterIndex(makeupDataLists[FaceTrackCache.faceIndex], MakeupType.GetType(itemData.m_makeupType));
                        // The insert position comes from findFirstGreaterIndex for the item's
                        // MakeupType. A negative result skips the insert, but the item's strength
                        // below is still applied.
                        if (pos >= 0) {
                            makeupDataLists[FaceTrackCache.faceIndex].add(pos, itemData);
                        }
                        // An item whose type matches none of the checks below is still listed but
                        // sets no strength.
                        int makeup_type = itemData.m_makeupType;
                        // The item's own default strength is used unless the combo has a non-empty
                        // m_groupAlphas, in which case GetComboAlpha for that type overrides it.
                        int alpha = itemData.m_defAlpha;//美妆默认强度
                        if (data.m_groupAlphas != null && data.m_groupAlphas.length > 0) {
                            alpha = data.GetComboAlpha(makeup_type);
                        }
                        //下面是分别设置每个美妆的强度
                        //眼线
                        if (makeup_type == MakeupType.KOHL_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].kohl = alpha;
                        }
                        //下眼线
                        if (makeup_type == MakeupType.EYELINER_DOWN_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].eyelinerDown = alpha;
                        }
                        //上眼线
                        if (makeup_type == MakeupType.EYELINER_UP_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].eyelinerUp = alpha;
                        }
                        //眼影
                        if (makeup_type == MakeupType.EYE_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].eye = alpha;
                        }
                        //下眼睫毛
                        if (makeup_type == MakeupType.EYELASH_DOWN_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].eyelashDown = alpha;
                        }
                        //上眼睫毛
                        if (makeup_type == MakeupType.EYELASH_UP_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].eyelashUp = alpha;
                        }
                        //眉毛
                        if (makeup_type == MakeupType.EYEBROW_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].eyebrow = alpha;
                        }
                        //口红
                        if (makeup_type == MakeupType.LIP.GetValue()) {
                            params[FaceTrackCache.faceIndex].lip = alpha;
                        }
                        //腮红
                        if (makeup_type == MakeupType.CHEEK_L.GetValue()) {
                            params[FaceTrackCache.faceIndex].cheek = alpha;
                        }
                        //底妆
                        if (makeup_type == MakeupType.FOUNDATION.GetValue()) {
                            params[FaceTrackCache.faceIndex].foundation = alpha;
                        }

                    }
                }
            }
        }

    }

    public void setGroupIndex(int i) {
        groupIndexes[FaceTrackCache.faceIndex] = i;
    }

    /**
     * 更新单个样，例如唇膏
     *
     * @param data
     */
    public void setPageItems(ArrayList<MakeupSPage.MakeupOption> data) {
        //先清除已选择的
        if (pageLists[FaceTrackCache.faceIndex] != null) {
            // The list is cleared and then filled element by element, so the store keeps its own
            // list object. Null or empty data leaves the face's list empty.
            pageLists[FaceTrackCache.faceIndex].clear();
        }
        if (data != null && data.size() > 0) {
            //再添加新的
            for (int i = 0; i < data.size(); i++) {
                pageLists[FaceTrackCache.faceIndex].add(data.get(i));
            }
        }
    }
}
