package com.elnenor.missionhall.model.record_mission;

/**
 * A row of the records list: a day's title, or one record of that day.
 */
public class ParentOfRecord {
    public boolean isTitle;
    public String title;
    public RecordData.DataBeanX.DataBean bean;

    public ParentOfRecord(boolean isTitle, String title, RecordData.DataBeanX.DataBean bean) {
        this.isTitle = isTitle;
        this.title = title;
        this.bean = bean;
    }
}
