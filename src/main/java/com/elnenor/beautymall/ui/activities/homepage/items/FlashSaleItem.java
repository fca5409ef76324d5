/*
 * Carries the flash sale entries for one section, with the section position and a start and end
 * time. All are set once in the constructor and have no setters.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import androidx.annotation.NonNull;

import com.elnenor.beautymall.bean.homepage.FlashSaleBean;
import com.elnenor.beautymall.views.multitype.Item;

import java.util.List;

public class FlashSaleItem implements Item {

    @NonNull
    private List<FlashSaleBean> flashSales;
    private int position;
    private long endTime;
    private long startTime;

    public FlashSaleItem(@NonNull List<FlashSaleBean> flashSales, long startTime, long endTime, int pos) {
        // The list is stored as given, not copied.
        this.flashSales = flashSales;
        this.startTime = startTime;
        this.endTime = endTime;
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    public long getStartTime() {
        return startTime;
    }

    @NonNull
    public List<FlashSaleBean> getFlashSales() {
        return flashSales;
    }

    public long getEndTime() {
        return endTime;
    }

}
