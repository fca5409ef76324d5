/*
 * Forwards filter list events to the owning bottom control. A selection updates the owner's stored
 * filter id and index and tells the page callback. A random pick logs a behavior keyed by camera
 * type and then sets a random filter URI. Reset, effect and list-open events are passed straight
 * through to the page callback or the owner.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera2.CameraFilterRecyclerView;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class BottomControlFilterListener implements CameraFilterRecyclerView.FilterSelectListener {
    final CameraBottomControlV3 owner;

    BottomControlFilterListener(CameraBottomControlV3 units) {
        owner = units;
    }

    @Override
    public void onFilterSelected(FilterRes res, boolean direction) {
        if (res != null) {
            // Choosing the current id again does nothing unless the sticker carries its own filter
            // or an update is forced. For example, id 5 chosen again with both flags false is
            // ignored.
            if (owner.selectedFilterId != res.m_id || owner.stickerHasFilter || owner.forceFilterUpdate) {
                // Both flags are cleared here, so a second identical pick after this one is
                // ignored again.
                owner.forceFilterUpdate = false;
                owner.stickerHasFilter = false;
                owner.selectedFilterId = res.m_id;
                // The index is derived from the new id, so the stored id and index stay in step.
                owner.selectedFilterIndex = owner.getFilterIndex(owner.selectedFilterId);
                if (owner.pageCallback != null) {
                    owner.pageCallback.onFilterChanged(res, direction);
                }
            }
        }
    }

    @Override
    public void onRandomFilter() {
        // Stays -1 for any camera type other than 1, 2, 4 or 8, which skips the tracking below.
        int behavior_item = -1;
        switch (owner.cameraType) {
            case 1:
                behavior_item = R.string.camera_filter_behavior_3;
                break;
            case 2:
                behavior_item = R.string.camera_filter_behavior_1;
                break;
            case 4:
                behavior_item = R.string.camera_filter_behavior_2;
                break;
            case 8:
                behavior_item = R.string.camera_filter_behavior_4;
                break;
        }
        if (behavior_item != -1) {
            MyBeautyStat.trackBehavior(behavior_item);
        }
        // The random pick runs even when no behavior was tracked.
        if (owner.filterSelectionMap != null) {
            owner.setFilterUri(owner.filterSelectionMap.pickRandomItem());
        }
    }

    @Override
    public void onFilterReset() {
        if (owner.pageCallback != null) {
            owner.pageCallback.reset();
        }
    }

    @Override
    public void onFilterEffect(int effect, boolean isSet) {
        if (owner.pageCallback != null) {
            owner.pageCallback.setFilterEffect(effect, isSet);
        }
    }

    @Override
    public void onListOpenChanged(boolean isOpen) {
        // Only the opening of the list is reported; closing is ignored.
        if (isOpen) {
            owner.onFilterListOpen();
        }
    }
}
