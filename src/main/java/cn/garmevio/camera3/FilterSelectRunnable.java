/*
 * Holds a filter index and a visibility flag to apply to the owner's filter list when run later.
 * The list is read at run time, so if it is gone by then, the selection is skipped.
 */
package cn.garmevio.camera3;

class FilterSelectRunnable implements Runnable {
    final CameraBottomControlV3 owner;
    final int index;
    final boolean visible;

    FilterSelectRunnable(CameraBottomControlV3 bottomControlV3, int selectIndex, boolean selectVisible) {
        owner = bottomControlV3;
        index = selectIndex;
        visible = selectVisible;
    }

    @Override
    public void run() {
        if (owner.filterList != null) {
            owner.filterList.selectFilter(index, visible);
        }
    }
}
