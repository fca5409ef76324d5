/*
 * Receives delivered ad groups and passes every ad of the first group to MaterialConfig.loadBatch
 * as one array, with false and null as the other arguments.
 */
package cn.garmevio.ad2;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AdGroup;

import cn.garmevio.callback.Deliverable;
import cn.garmevio.resource.MaterialConfig;

import java.util.ArrayList;

final class AdCacheCallback implements Deliverable.Receiver<ArrayList<AdGroup>> {
    @Override
    public void deliver(ArrayList<AdGroup> groups) {
        // A null or empty delivery, or an empty first group, does nothing. The first group's ads
        // list must not be null.
        if (groups != null && groups.size() > 0) {
            ArrayList<AbsAdRes> list = groups.get(0).ads;
            if (list.size() > 0) {
                AbsAdRes[] adsArr = new AbsAdRes[list.size()];
                list.toArray(adsArr);
                MaterialConfig.getInstance().loadBatch(adsArr, false, null);
            }
        }
    }
}
