/*
 * One easing step of a PickerCtrl scroll that moves scrollOffset toward targetOffset. Once the two
 * meet and the user is not dragging, it centres the item at that offset or commits it as the
 * selection. The picker is invalidated on every run.
 */
package cn.garmevio.login;

class PickerScrollRunnable implements Runnable {
    final PickerCtrl picker;

    PickerScrollRunnable(PickerCtrl ctrl)
    {
        this.picker = ctrl;
    }

    public void run()
    {
        // Each run covers 20% of the remaining distance. Example: from 0 toward 100 the offset
        // goes 20, 36, 48.8 and so on, snapping to the target once it is within 4.
        float offset = (this.picker.targetOffset - this.picker.scrollOffset) * 0.2f;
        this.picker.scrollOffset = this.picker.scrollOffset + offset;
        if(Math.abs(this.picker.targetOffset - this.picker.scrollOffset) < 4) {
            this.picker.scrollOffset = this.picker.targetOffset;
            if(!this.picker.isDragging) {
                int index = this.picker.getIndexAt(this.picker.scrollOffset);
                if(index != -1) {
                    PickerCtrl.PickerItem item = this.picker.items.get(index);
                    // An item counts as centred when its offset plus scrollOffset equals half the
                    // view height, using integer division. If it is not centred, the target is
                    // shifted by exactly that gap and later runs ease it in.
                    if(item.offset + this.picker.scrollOffset != this.picker.getHeight() / 2) {
                        this.picker.targetOffset = this.picker.scrollOffset - (item.offset + this.picker.scrollOffset - this.picker.getHeight() / 2);
                    }
                    else {
                        // The listener fires only when the index changes. resetSelection and
                        // notifyPicked run on every commit.
                        if(this.picker.selectedIndex != index && this.picker.listener != null) {
                            this.picker.listener.onItemSelected(index, item.value);
                        }

                        this.picker.selectedIndex = index;
                        this.picker.resetSelection();
                        this.picker.notifyPicked();
                        this.picker.targetOffset = 0f;
                        this.picker.scrollOffset = 0f;
                    }
                }
            }
        }

        this.picker.invalidate();
    }
}
