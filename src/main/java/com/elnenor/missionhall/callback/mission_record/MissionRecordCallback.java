/*
 * Callback that reports a click on an item by its position.
 */
package com.elnenor.missionhall.callback.mission_record;

public interface MissionRecordCallback {
    void onItemClick(int position);
}
