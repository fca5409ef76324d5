/*
 * Builds the item lists that makeup pickers show for each MakeupType, and translates between
 * makeup types, numeric decoration groups and left/right sides. GetRes and GetRes2 start from a
 * type and pick the groups it maps to. They gather entries from the download queue (GetRes only),
 * from PNG test folders when PLog.DEBUG is set, and from the decorations configured for those
 * groups. GetTargetGroup and the two GetTargetType overloads map types to groups and back, and the
 * ShapeEx overload takes the side from the shape's flip. The other helpers give display labels,
 * list lookups by id, available counts and the list of grouped sets; the only shared state is the
 * constant test folder path.
 */
package cn.garmevio.makeup;

import android.os.Environment;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.ItemListV5;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Locale;

import com.garnefen.circle.PLog;
import my.CyraNex.CyraNex;
import my.zaldeZo.Configure;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.GroupedCosmetics;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

/**
 * Holds only static helpers and one constant, so calls need no instance and can come in any order.
 */
public class MakeupResMgr {
    /**
     * Debug folder under the external storage root, built once when the class loads; each makeup
     * type reads PNGs from its own subfolder here.
     */
    private static final String TEST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zaldeZo";

    /**
     * Returns the list for the DynamicListV5 picker in a fixed order: a blank entry first, then
     * queued downloads of the type's target group, then debug test files, then the configured
     * decorations of the type's database groups.
     */
    public static ArrayList<DynamicListV5.ItemInfo> GetRes(MakeupType type) {
        ArrayList<DynamicListV5.ItemInfo> out = new ArrayList<DynamicListV5.ItemInfo>();

        // The blank entry has id 0 and the null-effect logo, so it is always at index 0 even when
        // nothing else is found.
        DynamicListV5.ItemInfo item = new DynamicListV5.ItemInfo();
        item.m_logo = R.drawable.photofactory_sp_null;
        item.m_uri = 0;
        out.add(item);

        // Each queued entry is cast to DecorateInfo, so any other ResBaseV2 subtype in the queue
        // would throw ClassCastException here.
        ResBaseV2[] infos = CyraNex.getInstance().getDownloadQueue();
        if (infos != null && infos.length > 0) {
            // Only one group is matched against the queue. Types that GetTargetGroup does not list
            // give -1, and then no queued entry is added.
            int currentGroup = GetTargetGroup(type);
            for (int i = 0; i < infos.length; i++) {
                DecorateInfo temp = (DecorateInfo) infos[i];
                if (temp.group == currentGroup) {
                    item = new DynamicListV5.ItemInfo();
                    item.m_uri = temp.id;
                    item.m_logo = temp.thumb;
                    item.m_ex = temp;

                    // download status: 1 waiting, 2 downloading, 3 downloaded
                    switch (temp.status) {
                        case 1:
                            item.m_state = DynamicListV5.ItemInfo.StateType.WAIT;
                            break;
                        case 2:
                            item.m_state = DynamicListV5.ItemInfo.StateType.LOADING;
                            break;
                        case 3:
                            item.m_state = DynamicListV5.ItemInfo.StateType.COMPLETE;
                            break;
                        // Any status other than 1, 2 or 3, for example 0, ends up as FAIL.
                        default:
                            item.m_state = DynamicListV5.ItemInfo.StateType.FAIL;
                            break;
                    }
                    out.add(item);

                }
            }
        }

        // Stays null for any type not listed below, and then the configured-decoration step is
        // skipped and only the blank, queued and test entries are returned.
        int[] dbGroups = null;
        switch (type) {
            case MOUTH: {
                dbGroups = new int[]{
                        12
                };
                // Test entries are added only in debug builds and come before the configured
                // decorations, so their positions shift the indexes of everything after them.
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_mouth", MakeupType.MOUTH, 1610612736));
                }
            }
            break;
            case CHEEK_L:
            case CHEEK_R: {
                dbGroups = new int[]{
                        4
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_cheek", MakeupType.CHEEK_L, 1610612736));
                }
            }
            break;
            case TATTOO: {
                dbGroups = new int[]{
                        5
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_tattoo", MakeupType.TATTOO, 1342177280));
                }
            }
            break;
            case KOHL_L:
            case KOHL_R:
            case EYELINER_L:
            case EYELINER_R: {
                // Kohl and eyeliner types both draw from groups 7 and 11, so either picker lists
                // both kinds.
                dbGroups = new int[]{
                        7,
                        11
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_kohl", MakeupType.KOHL_L, 1073741824));
                }
            }
            break;
            case EYEBROW_L:
            case EYEBROW_R: {
                dbGroups = new int[]{
                        6
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_eyebrow", MakeupType.EYEBROW_L, 536870912));
                }
            }
            break;
            case DOWN_EYELASH_L:
            case DOWN_EYELASH_R:
            case UP_EYELASH_L:
            case UP_EYELASH_R: {
                dbGroups = new int[]{
                        3
                };
                // Both the upper and the lower eyelash test folders are listed here for any of the
                // four eyelash types, unlike GetRes2, which loads only the matching one.
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_eyelash1", MakeupType.UP_EYELASH_L, 805306368));
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_eyelash2", MakeupType.DOWN_EYELASH_L, 889192448));
                }
            }
            break;
            case EYE_L:
            case EYE_R: {
                dbGroups = new int[]{
                        2
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes(TEST_PATH + File.separator + "test_eye", MakeupType.EYE_L, 268435456));
                }
            }
            break;
        }

        if (dbGroups != null) {
            DecorateInfo[] infos2 = null;
            // The decoration source depends on how the app was started: a start mode of 5 reads
            // from ActConfigure, and any other mode reads from Configure.
            if (PocoCamera.main.getStartBy() == 5) {
                infos2 = ActConfigure.getDecorates(dbGroups);
            } else {
                infos2 = Configure.getDecorates(dbGroups);
            }
            if (infos2 != null) {
                for (int i = 0; i < infos2.length; i++) {
                    DecorateInfo temp = infos2[i];
                    item = new DynamicListV5.ItemInfo();
                    item.m_uri = temp.id;
                    item.m_logo = temp.thumb;
                    item.m_ex = temp;
                    // Unavailable decorations are still listed, but marked READY; available ones
                    // keep the ItemInfo default state.
                    if (!temp.isAvailable()) {
                        item.m_state = DynamicListV5.ItemInfo.StateType.READY;
                    }
                    out.add(item);
                }
            }
        }

        return out;
    }

    /**
     * Builds the list for the ItemListV5 picker. It has no blank first entry and no download-queue
     * entries, and it keeps only configured decorations that are already available. For eyelashes
     * it also splits the list by upper or lower.
     */
    public static ArrayList<ItemListV5.ItemInfo> GetRes2(MakeupType type) {
        ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();

        int[] dbGroups = null;
        switch (type) {
            case MOUTH: {
                dbGroups = new int[]{
                        12
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_mouth", MakeupType.MOUTH, 1610612736));
                }
            }
            break;
            case CHEEK_L:
            case CHEEK_R: {
                dbGroups = new int[]{
                        4
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_cheek", MakeupType.CHEEK_L, 1610612736));
                }
            }
            break;
            case TATTOO: {
                dbGroups = new int[]{
                        5
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_tattoo", MakeupType.TATTOO, 1342177280));
                }
            }
            break;
            case KOHL_L:
            case KOHL_R:
            case EYELINER_L:
            case EYELINER_R: {
                dbGroups = new int[]{
                        7,
                        11
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_kohl", MakeupType.KOHL_L, 1073741824));
                }
            }
            break;
            case EYEBROW_L:
            case EYEBROW_R: {
                dbGroups = new int[]{
                        6
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_eyebrow", MakeupType.EYEBROW_L, 536870912));
                }
            }
            break;
            case DOWN_EYELASH_L:
            case DOWN_EYELASH_R:
            case UP_EYELASH_L:
            case UP_EYELASH_R: {
                dbGroups = new int[]{
                        3
                };
                if (PLog.DEBUG) {
                    // Only the test folder for the requested eyelash side is read, so the upper
                    // and lower pickers each get their own test items.
                    if (type == MakeupType.UP_EYELASH_L || type == MakeupType.UP_EYELASH_R) {
                        out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_eyelash1", MakeupType.UP_EYELASH_L, 805306368));
                    } else {
                        out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_eyelash2", MakeupType.DOWN_EYELASH_L, 889192448));
                    }
                }
            }
            break;
            case EYE_L:
            case EYE_R: {
                dbGroups = new int[]{
                        2
                };
                if (PLog.DEBUG) {
                    out.addAll(GetTestRes2(TEST_PATH + File.separator + "test_eye", MakeupType.EYE_L, 268435456));
                }
            }
            break;
        }

        if (dbGroups != null) {
            DecorateInfo[] infos2 = null;
            if (PocoCamera.main.getStartBy() == 5) {
                infos2 = ActConfigure.getDecorates(dbGroups);
            } else {
                infos2 = Configure.getDecorates(dbGroups);
            }
            if (infos2 != null) {
                for (int i = 0; i < infos2.length; i++) {
                    DecorateInfo temp = infos2[i];
                    ItemListV5.ItemInfo item2 = new ItemListV5.ItemInfo();
                    item2.m_uri = temp.id;
                    item2.m_logo = temp.thumb;
                    item2.m_ex = temp;
                    // Unavailable decorations are dropped. Within the shared eyelash group 3,
                    // subType 0 goes to the upper pickers and subType 1 to the lower; any other
                    // subType is dropped for eyelash types.
                    if (temp.isAvailable()) {
                        if (type == MakeupType.UP_EYELASH_L || type == MakeupType.UP_EYELASH_R) {
                            if (temp.subType == 0) {
                                out.add(item2);
                            }
                        } else if (type == MakeupType.DOWN_EYELASH_L || type == MakeupType.DOWN_EYELASH_R) {
                            if (temp.subType == 1) {
                                out.add(item2);
                            }
                        } else {
                            out.add(item2);
                        }
                    }
                }
            }
        }

        return out;
    }

    /**
     * Returns the one group used to match download-queue entries and to group test files. Left and
     * right variants share a group, and the eyeliner types, which are not listed, fall through to
     * -1.
     */
    public static int GetTargetGroup(MakeupType type) {
        int out = -1;
        switch (type) {
            case MOUTH:
                out = 12;
                break;
            case CHEEK_L:
            case CHEEK_R:
                out = 4;
                break;
            case TATTOO:
                out = 5;
                break;
            case KOHL_L:
            case KOHL_R:
                out = 7;
                break;
            case EYEBROW_L:
            case EYEBROW_R:
                out = 6;
                break;
            case DOWN_EYELASH_L:
            case DOWN_EYELASH_R:
            case UP_EYELASH_L:
            case UP_EYELASH_R:
                out = 3;
                break;
            case EYE_L:
            case EYE_R:
                out = 2;
                break;
        }
        return out;
    }

    /**
     * Inverse of the group mapping. A plain DecorateInfo always maps to the left variant; only a
     * MyDecorateInfo with m_isRight set gives the right one. Groups not listed return null.
     */
    public static MakeupType GetTargetType(DecorateInfo info) {
        MakeupType out = null;
        switch (info.group) {
            case 12:
                out = MakeupType.MOUTH;
                break;
            case 4:
                out = MakeupType.CHEEK_L;
                if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                    out = MakeupType.CHEEK_R;
                }
                break;
            case 5:
                out = MakeupType.TATTOO;
                break;
            case 7:
                out = MakeupType.KOHL_L;
                if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                    out = MakeupType.KOHL_R;
                }
                break;
            case 6:
                out = MakeupType.EYEBROW_L;
                if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                    out = MakeupType.EYEBROW_R;
                }
                break;
            case 3:
                // In group 3, subType 0 means an upper eyelash, and any other value, not only 1,
                // is treated as a lower one.
                if (info.subType == 0) {
                    out = MakeupType.UP_EYELASH_L;
                    if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                        out = MakeupType.UP_EYELASH_R;
                    }
                } else {
                    out = MakeupType.DOWN_EYELASH_L;
                    if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                        out = MakeupType.DOWN_EYELASH_R;
                    }
                }
                break;
            case 11:
                out = MakeupType.EYELINER_L;
                if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                    out = MakeupType.EYELINER_R;
                }
                break;
            case 2:
                out = MakeupType.EYE_L;
                if (info instanceof MyDecorateInfo && ((MyDecorateInfo) info).m_isRight) {
                    out = MakeupType.EYE_R;
                }
                break;
        }
        return out;
    }

    /**
     * Turns each PNG in the folder into a synthetic DecorateInfo wrapped in a DynamicListV5 item.
     * A folder that is missing or is not a directory gives an empty list.
     */
    public static ArrayList<DynamicListV5.ItemInfo> GetTestRes(String path, MakeupType type, int startID) {
        ArrayList<DynamicListV5.ItemInfo> out = new ArrayList<DynamicListV5.ItemInfo>();
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // Lower-casing with Locale.ENGLISH makes the extension check ignore case the
                    // same way on every device locale, so "A.PNG" is accepted too.
                    if (filename.toLowerCase(Locale.ENGLISH).endsWith(".png")) {
                        return true;
                    }
                    return false;
                }
            };
            // File.list can return null on an I/O error, which the loop guard turns into zero
            // items. Its order is not guaranteed, so which file gets which id can vary between
            // runs.
            String[] names = file.list(filter);
            int group = GetTargetGroup(type);
            for (int i = 0; names != null && i < names.length; i++) {
                DecorateInfo info = new DecorateInfo();
                // Ids run on from startID in listing order; with three PNGs they are startID,
                // startID+1 and startID+2.
                info.id = startID + i;
                info.thumb = path + File.separator + names[i];
                // The same PNG serves as both thumbnail and full image.
                info.image = info.thumb;
                info.group = group;
                info.restype = 1;
                // eyelash group: subType 0 = upper, 1 = lower
                if (group == 3) {
                    if (type == MakeupType.UP_EYELASH_L || type == MakeupType.UP_EYELASH_R) {
                        info.subType = 0;
                    } else {
                        info.subType = 1;
                    }
                }
                DynamicListV5.ItemInfo item = new DynamicListV5.ItemInfo();
                item.m_uri = info.id;
                item.m_logo = info.thumb;
                // The name is a fixed label followed by the file's index, e.g. index 2 gives that
                // label plus "2".
                item.m_name = "测试" + i;
                item.m_ex = info;
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Same scan and id numbering as GetTestRes, but it builds ItemListV5 items for the GetRes2
     * list.
     */
    public static ArrayList<ItemListV5.ItemInfo> GetTestRes2(String path, MakeupType type, int startID) {
        ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.toLowerCase(Locale.ENGLISH).endsWith(".png")) {
                        return true;
                    }
                    return false;
                }
            };
            String[] names = file.list(filter);
            int group = GetTargetGroup(type);
            for (int i = 0; names != null && i < names.length; i++) {
                DecorateInfo info = new DecorateInfo();
                info.id = startID + i;
                info.thumb = path + File.separator + names[i];
                info.image = info.thumb;
                info.group = group;
                info.restype = 1;
                // eyelash group: subType 0 = upper, 1 = lower
                if (group == 3) {
                    if (type == MakeupType.UP_EYELASH_L || type == MakeupType.UP_EYELASH_R) {
                        info.subType = 0;
                    } else {
                        info.subType = 1;
                    }
                }
                ItemListV5.ItemInfo item = new ItemListV5.ItemInfo();
                item.m_uri = info.id;
                item.m_logo = info.thumb;
                item.m_name = "测试" + i;
                item.m_ex = info;
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Returns the display label for a type. When seg is true, a left or right suffix is added for
     * the sided types; mouth and tattoo never get one. Types not listed return null.
     */
    public static String GetTypeName(MakeupType type, boolean seg) {
        String out = null;
        switch (type) {
            case MOUTH:
                out = "唇彩";
                break;
            case CHEEK_L:
                out = "腮红" + (seg ? "左" : "");
                break;
            case CHEEK_R:
                out = "腮红" + (seg ? "右" : "");
                break;
            case TATTOO:
                out = "纹身";
                break;
            case KOHL_L:
                out = "眼影" + (seg ? "左" : "");
                break;
            case KOHL_R:
                out = "眼影" + (seg ? "右" : "");
                break;
            case EYELINER_L:
                out = "眼线" + (seg ? "左" : "");
                break;
            case EYELINER_R:
                out = "眼线" + (seg ? "右" : "");
                break;
            case EYEBROW_L:
                out = "眉毛" + (seg ? "左" : "");
                break;
            case EYEBROW_R:
                out = "眉毛" + (seg ? "右" : "");
                break;
            case DOWN_EYELASH_L:
                out = "下睫毛" + (seg ? "左" : "");
                break;
            case DOWN_EYELASH_R:
                out = "下睫毛" + (seg ? "右" : "");
                break;
            case UP_EYELASH_L:
                out = "上睫毛" + (seg ? "左" : "");
                break;
            case UP_EYELASH_R:
                out = "上睫毛" + (seg ? "右" : "");
                break;
            case EYE_L:
                out = "美瞳" + (seg ? "左" : "");
                break;
            case EYE_R:
                out = "美瞳" + (seg ? "右" : "");
                break;
        }
        return out;
    }

    /**
     * Works out the type of a placed shape from the DecorateInfo held in m_ex, but takes the side
     * from the shape's flip instead of m_isRight. A shape without a DecorateInfo gives null.
     */
    public static MakeupType GetTargetType(ShapeEx item) {
        MakeupType out = null;
        if (item.m_ex != null && item.m_ex instanceof DecorateInfo) {
            out = GetTargetType((DecorateInfo) item.m_ex);
            // The decoration's group must be one the DecorateInfo overload maps; otherwise out is
            // null and switching on it throws NullPointerException.
            switch (out) {
                case CHEEK_L:
                case CHEEK_R:
                    // An unflipped shape counts as left and any other flip value as right; mouth
                    // and tattoo pass through unchanged because they have no side.
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.CHEEK_L;
                    } else {
                        out = MakeupType.CHEEK_R;
                    }
                    break;
                case KOHL_L:
                case KOHL_R:
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.KOHL_L;
                    } else {
                        out = MakeupType.KOHL_R;
                    }
                    break;
                case EYELINER_L:
                case EYELINER_R:
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.EYELINER_L;
                    } else {
                        out = MakeupType.EYELINER_R;
                    }
                    break;
                case EYEBROW_L:
                case EYEBROW_R:
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.EYEBROW_L;
                    } else {
                        out = MakeupType.EYEBROW_R;
                    }
                    break;
                case DOWN_EYELASH_L:
                case DOWN_EYELASH_R:
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.DOWN_EYELASH_L;
                    } else {
                        out = MakeupType.DOWN_EYELASH_R;
                    }
                    break;
                case UP_EYELASH_L:
                case UP_EYELASH_R:
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.UP_EYELASH_L;
                    } else {
                        out = MakeupType.UP_EYELASH_R;
                    }
                    break;
                case EYE_L:
                case EYE_R:
                    if (item.m_flip == Shape.Flip.NONE) {
                        out = MakeupType.EYE_L;
                    } else {
                        out = MakeupType.EYE_R;
                    }
                    break;
            }
        }
        return out;
    }

    /**
     * Returns the grouped makeup sets with a placeholder of id 0 at index 0, followed by the
     * configured sets in their given order; if none are configured, only the placeholder is
     * returned.
     */
    public static ArrayList<GroupedCosmetics> GetASetRes() {
        ArrayList<GroupedCosmetics> out = new ArrayList<GroupedCosmetics>();
        GroupedCosmetics item = new GroupedCosmetics();
        item.id = 0;
        out.add(item);
        GroupedCosmetics[] groupedCosmeticses = Configure.getGroupedCosmetics();
        if (groupedCosmeticses != null) {
            for (int i = 0; i < groupedCosmeticses.length; i++) {
                out.add(groupedCosmeticses[i]);
            }
        }
        return out;
    }

    /**
     * Finds the first index whose id matches, reading m_uri for the two picker item types and id
     * for a DecorateInfo. Elements of any other type are skipped, and an empty list or no match
     * gives -1.
     */
    public static int GetResIndex(ArrayList<?> list, int id) {
        int out = -1;

        int len = list.size();
        for (int i = 0; i < len; i++) {
            Object info = list.get(i);
            if (info instanceof ItemBoxV3.ItemInfo) {
                ItemBoxV3.ItemInfo temp = (ItemBoxV3.ItemInfo) info;
                if (temp.m_uri == id) {
                    out = i;
                    break;
                }
            } else if (info instanceof ItemListV5.ItemInfo) {
                ItemListV5.ItemInfo temp2 = (ItemListV5.ItemInfo) info;
                if (temp2.m_uri == id) {
                    out = i;
                    break;
                }
            } else if (info instanceof DecorateInfo) {
                DecorateInfo temp3 = (DecorateInfo) info;
                if (temp3.id == id) {
                    out = i;
                    break;
                }
            }
        }

        return out;
    }

    /**
     * Returns the available count of the group for this type, always read from Configure whatever
     * the start mode. Kohl and eyeliner types both count group 7 only; types not listed give 0.
     */
    public static int GetDownloadNum(MakeupType type) {
        int out = 0;
        switch (type) {
            case MOUTH: {
                out = Configure.getDecorateGroup(12).available;
            }
            break;
            case CHEEK_L:
            case CHEEK_R: {
                out = Configure.getDecorateGroup(4).available;
            }
            break;
            case TATTOO: {
                out = Configure.getDecorateGroup(5).available;
            }
            break;
            case KOHL_L:
            case KOHL_R:
            case EYELINER_L:
            case EYELINER_R: {
                out = Configure.getDecorateGroup(7).available;
            }
            break;
            case EYEBROW_L:
            case EYEBROW_R: {
                out = Configure.getDecorateGroup(6).available;
            }
            break;
            case DOWN_EYELASH_L:
            case DOWN_EYELASH_R:
            case UP_EYELASH_L:
            case UP_EYELASH_R: {
                out = Configure.getDecorateGroup(3).available;
            }
            break;
            case EYE_L:
            case EYE_R: {
                out = Configure.getDecorateGroup(2).available;
            }
            break;
        }
        return out;
    }

    /**
     * DecorateInfo copy that also records which side it applies to, so GetTargetType can return
     * the right-hand variant.
     */
    public static class MyDecorateInfo extends DecorateInfo {
        public boolean m_isRight;

        public MyDecorateInfo(DecorateInfo info, boolean isRight) {
            // cloneTo fills this new object's inherited fields from info, and m_isRight is set
            // only afterwards, so the side is never overwritten by the copy.
            info.cloneTo(this);
            m_isRight = isRight;
        }
    }
}
