/*
 * Holds one flash-sale row: its product entries, the sale's end time, the activity id and the
 * row's top-level index. All four are plain stored values with getters and setters, and nothing
 * here checks the end time or its unit.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;

import com.elnenor.beautymall.bean.homepage.FlashSaleBean;

import java.util.List;

import me.drakeet.multitype.Item;

public class SectionFlashSale implements Item {
    @NonNull
    private List<FlashSaleBean> flashSaleBean;
    private long endTime;
    private long activityId;
    /**
     * Index of this row in the top-level list, playing the same role as in the other section
     * items.
     */
    private int levelOnePosition;

    public SectionFlashSale(@NonNull List<FlashSaleBean> flashSaleBean, long endTime, long activityId, int levelOnePosition) {
        this.flashSaleBean = flashSaleBean;
        this.endTime = endTime;
        this.activityId = activityId;
        this.levelOnePosition = levelOnePosition;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }

    public void setLevelOnePosition(int levelOnePosition) {
        this.levelOnePosition = levelOnePosition;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @NonNull
    public List<FlashSaleBean> getFlashSaleBean() {
        return flashSaleBean;
    }

    public void setFlashSaleBean(@NonNull List<FlashSaleBean> flashSaleBean) {
        this.flashSaleBean = flashSaleBean;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
