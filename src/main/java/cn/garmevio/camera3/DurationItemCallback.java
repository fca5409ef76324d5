/*
 * Serves duration items from the layout's durationItems and handles a selection. A new duration is
 * stored on the layout, saved to preferences and passed to the page listener, after any recorded
 * video is cleared. The panel then collapses and scrolls.
 */
package cn.garmevio.camera3;

import cn.garmevio.flags.PreferenceUtils;

/** UI观察者 */
class DurationItemCallback implements CameraVideoDurationLayout.DurationItemSource {
    final CameraVideoDurationLayout layout;

    DurationItemCallback(final CameraVideoDurationLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.durationItems != null ? layout.durationItems.size() : 0;
    }

    @Override
    public DurationItem getItem(final int index) {
        // A missing list or an out-of-range index gives null instead of throwing, so callers such
        // as the click listener must check the result.
        return layout.durationItems != null && index >= 0 && index < layout.durationItems.size() ?
            layout.durationItems.get(index) : null;
    }

    @Override
    public void setSelectedItem(final DurationItem item) {
        // The selection is dropped when there is no UI observer or the observer reports active.
        if (layout.uiObserver == null || layout.uiObserver.isActive()) { return; }

        layout.notifyUiAction();
        final int duration = item.getDuration();
        // Picking the duration that is already selected skips saving and notifying, but the panel
        // still collapses and scrolls below.
        if (layout.selectedItem == null || layout.selectedItem.getDuration() != duration) {
            layout.selectedItem = item;
            layout.selectedDuration = duration;

            PreferenceUtils.putString(
                layout.getContext(),
                (Object) "camera_record_duration",
                String.valueOf(duration)
            );
            PreferenceUtils.getInstance().save(layout.getContext());

            if (layout.pageListener != null) {
                if (layout.pageListener.hasRecordedVideo()) {
                    layout.pageListener.clearRecordedVideo();
                }

                layout.pageListener.setRecordDuration(duration);
            }
        }

        layout.setExpanded(false, true);
        layout.scrollToItem(300);
    }
}
