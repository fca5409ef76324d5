/*
 * Holds one process-wide listener for opening the mission hall: one part of the app stores it with
 * setOpenMissionHallListener, another reads it through getOpenWechatListener and calls open(), and
 * clearOpenMissionHallListener drops the stored object.
 */
package com.elnenor.beautymall.manager;

public class OutputManager {
    private static OutputManager instance;

    private OpenMissionHallListener mOpenMissionHallListener;

    public static OutputManager getInstance() {
        if (instance == null) {
            synchronized (OutputManager.class) {
                if (instance == null) {
                    instance = new OutputManager();
                }
            }
        }
        return instance;
    }

    public void setOpenMissionHallListener(OpenMissionHallListener openMissionHallListener) {
        mOpenMissionHallListener = openMissionHallListener;
    }

    /**
     * Returns the listener stored by setOpenMissionHallListener, or null if none was set or it was
     * cleared.
     */
    public OpenMissionHallListener getOpenWechatListener() {
        return mOpenMissionHallListener;
    }

    public void clearOpenMissionHallListener() {
        mOpenMissionHallListener = null;
    }

    public interface OpenMissionHallListener {
        void open();
    }
}
