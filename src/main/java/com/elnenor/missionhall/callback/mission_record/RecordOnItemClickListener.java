package com.elnenor.missionhall.callback.mission_record;

import android.widget.ImageView;

import com.elnenor.missionhall.model.record_mission.RecordData;

/**
 * A record tapped in the list, with its row's unread mark.
 */
public interface RecordOnItemClickListener {
    void onItemClick(RecordData.DataBeanX.DataBean itemBeans, int position, ImageView mIv_hasLog);
}
