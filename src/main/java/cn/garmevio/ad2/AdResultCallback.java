/*
 * Forwards loader results to the owning AdSlot. The groups go through setAds, which notifies the
 * slot's listener, and then the slot reports its shows.
 */
package cn.garmevio.ad2;

import com.elnenor.admasterlibs.data.AdGroup;

import cn.garmevio.callback.Deliverable;

import java.util.ArrayList;

class AdResultCallback implements Deliverable.Receiver<ArrayList<AdGroup>> {
   final AdSlot owner;

    AdResultCallback(AdSlot owner) {
        this.owner = owner;
    }

    @Override
    public void deliver(ArrayList<AdGroup> adGroups) {
        owner.setAds(adGroups);
        owner.reportShows();
    }
}
