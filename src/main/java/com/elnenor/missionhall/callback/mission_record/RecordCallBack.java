package com.elnenor.missionhall.callback.mission_record;

import com.elnenor.missionhall.model.record_mission.ParentOfRecord;

import java.util.ArrayList;

/**
 * The records asked for: the list's rows (days and their records), or why there are none.
 */
public interface RecordCallBack {
    void onSuccess(ArrayList<ParentOfRecord> resultList);

    void onFail(String errorMsg);
}
