/*
 * Builds and tracks the choices for two camera toolbar menus: four flash options and four
 * self-timer options. init must run first. It creates both option lists, marks the flash item
 * matching the stored "flashModeStr" config value as checked, and records remembered selections in
 * a SparseIntArray keyed 8 for flash and 16 for timer. Callers address these through mode codes, 2
 * for flash and 4 for timer, which putSavedIndex, getSavedIndex and getFlashItem translate to
 * those keys. reset drops every list and saved index, so a later init rebuilds them from scratch.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;
import android.util.SparseIntArray;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera3.model.ItemData;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 闪光灯管理类
 */
public class FlashModeManager {
    /**
     * Flash options in the fixed order on, auto, off, torch; the saved flash index is a position
     * in this list.
     */
    private ArrayList<ItemData> flashItems;
    /**
     * Timer options in fixed order, whose data values are 0, 1, 2 and 10 as set in init;
     * setCurrentMode maps its argument onto positions here.
     */
    private ArrayList<ItemData> timerItems;
    /**
     * Last value passed to setCurrentMode; reset sets it back to 0.
     */
    private int currentMode = 0;//当前模式
    /**
     * Static, so it is shared by every instance, and reset on any instance zeroes it for all of
     * them.
     */
    private static int defaultMode;
    /**
     * Key 8 holds the flash index and key 16 the timer index; SparseIntArray.get returns 0 for a
     * missing key, so an unset selection reads as the first item.
     */
    private SparseIntArray savedModes;//保存的数据

    public static void setDefaultMode(int defaultMode) {
        FlashModeManager.defaultMode = defaultMode;
    }

    public void init(Context context) {
        // Each list is built only while null, so repeated init calls keep the current items and
        // their checked state until reset.
        if (savedModes == null) {
            savedModes = new SparseIntArray();
        }
        if (flashItems == null) {
            flashItems = new ArrayList<>();

            ItemData item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_flash_on);
            item.setData("on");
            item.setLabel(context.getString(R.string.beauty_flash_label_on));
            flashItems.add(item);

            item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_flash_auto);
            item.setData("auto");
            item.setLabel(context.getString(R.string.beauty_flash_label_auto));
            flashItems.add(item);

            item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_flash_off);
            item.setData("off");
            item.setLabel(context.getString(R.string.beauty_flash_label_off));
            flashItems.add(item);

            item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_flash_torch);
            item.setData("torch");
            item.setLabel(context.getString(R.string.beauty_flash_label_flashlight));
            flashItems.add(item);
            //设置选中
            String flash = CameraConfig.getInstance().getString("flashModeStr");
            int index = 0;
            // Maps the stored string to a list position; any unrecognised value falls to index 2,
            // so for example "red-eye" selects "off".
            switch (flash) {
                case "on":
                    index = 0;
                    break;
                case "auto":
                    index = 1;
                    break;
                case "off":
                    index = 2;
                    break;
                case "torch":
                    index = 3;
                    break;
                default:
                    index = 2;
                    break;
            }
            item = getFlashItemAt(index);
            if (item != null) {
                item.setChecked(true);
            }
            // Seeds the flash selection so getFlashItem(2) and getSavedIndex(2) return the item
            // just checked.
            savedModes.put(8, index);
        }

        // Timer items get no initial check or saved index here; key 16 stays unset and reads as 0
        // until setCurrentMode or putSavedIndex(4, ...) writes it.
        if (timerItems == null) {
            timerItems = new ArrayList<>();
            ItemData item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_timer_off);
            item.setData(0);
            item.setLabel(context.getString(R.string.beauty_timer_delay_disable));
            timerItems.add(item);

            item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_timer_countdown_3);
            item.setData(1);
            item.setLabel(context.getString(R.string.beauty_timer_delay_3));
            timerItems.add(item);

            item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_timer_countdown_5);
            item.setData(2);
            item.setLabel(context.getString(R.string.beauty_timer_delay_5));
            timerItems.add(item);

            item = new ItemData();
            item.setIndex(R.drawable.beauty_btn_timer_countdown_10);
            item.setData(10);
            item.setLabel(context.getString(R.string.beauty_timer_delay_10));
            timerItems.add(item);
        }
    }

    /**
     * 获取闪光灯选项
     */
    public ArrayList<ItemData> getFlashItems() {
        // Before init or after reset this returns a fresh empty list that is not stored, so adding
        // to it changes nothing here.
        ArrayList<ItemData> result = flashItems;
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 获取延时拍摄的选项
     */
    public ArrayList<ItemData> getTimerItems() {
        ArrayList<ItemData> result = timerItems;
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public int getDefaultMode() {
        return defaultMode;
    }

    /**
     * Mode 2 returns the saved flash item, mode 4 the saved timer item, and anything else null.
     * Unlike getFlashItemAt there is no bounds check, so the lists must exist and the saved index
     * must be in range.
     */
    public ItemData getFlashItem(int mode) {
        ItemData item = null;
        switch (mode) {
            case 2:
                int index = 0;
                if (savedModes != null) {
                    index = savedModes.get(8);
                }
                item = flashItems.get(index);
                break;
            case 4:
                int idx = 0;
                if (savedModes != null) {
                    idx = savedModes.get(16);
                }
                item = timerItems.get(idx);
                break;
        }
        return item;
    }

    public ItemData getTimerItem(int idx) {
        ItemData item = null;
        ArrayList<ItemData> items = timerItems;
        if (items != null) {
            int count = timerItems.size();
            if (idx >= 0 && idx < count) {
                item = items.get(idx);
            }
        }
        return item;
    }

    /**
     * Returns -1 for modes other than 2 and 4; savedModes must be non-null, which holds between
     * init and reset.
     */
    public int getSavedIndex(int mode) {
        switch (mode) {
            case 2:
                return savedModes.get(8);
            case 4:
                return savedModes.get(16);
            default:
                return -1;
        }
    }

    /**
     * Maps a timer value to a list position: 1 gives 1, 2 gives 2, 10 gives 3, and any other
     * value, 0 included, gives 0. For example setCurrentMode(10) saves 3 under key 16 and checks
     * the fourth timer item; other items' checked flags are not touched.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
        int idx = 0;
        // savedModes and timerItems are both created in init and both nulled in reset, so this
        // check also covers the timerItems access below.
        if (savedModes != null) {
            switch (currentMode) {
                case 1:
                    idx = 1;
                    putSavedIndex(4, idx);
                    break;
                case 2:
                    idx = 2;
                    putSavedIndex(4, idx);
                    break;
                case 10:
                    idx = 3;
                    putSavedIndex(4, idx);
                    break;
                default:
                    idx = 0;
                    putSavedIndex(4, idx);
                    break;
            }
            ArrayList<ItemData> items = timerItems;
            ItemData item = items.get(idx);
            item.setChecked(true);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Also clears the static default, and nulls the lists so the next init rebuilds them and
        // re-reads the stored flash mode.
        defaultMode = 0;
        this.currentMode = 0;
        if (savedModes != null) {
            savedModes.clear();
            savedModes = null;
        }
        if (flashItems != null) {
            flashItems.clear();
            flashItems = null;
        }
        if (timerItems != null) {
            timerItems.clear();
            timerItems = null;
        }
    }

    /**
     * Modes other than 2 and 4 are ignored; index is stored as given, and getFlashItem later uses
     * it directly as a list position.
     */
    public void putSavedIndex(int mode, int index) {
        switch (mode) {
            case 2:
                savedModes.put(8, index);
                break;
            case 4:
                savedModes.put(16, index);
                break;
        }
    }

    /**
     * Bounds-checked lookup that returns null before init or for an index outside the list.
     */
    public ItemData getFlashItemAt(int index) {
        ItemData item = null;
        ArrayList<ItemData> items = flashItems;
        if (items != null) {
            int count = flashItems.size();
            if (index >= 0 && index < count) {
                item = items.get(index);
            }
        }
        return item;
    }
}
