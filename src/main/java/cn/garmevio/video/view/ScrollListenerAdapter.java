/*
 * Converts the strip's scroll offset into the start second of the selected range, updates the time
 * label and reports the result as settled or still moving. Example: duration 60, clipDuration 15
 * and a 675 px range map scrollX 150 to 150 × 45 / 675 = 10, shown as 00:10 - 00:25.
 */
package cn.garmevio.video.view;

class ScrollListenerAdapter implements ClipHorizontalScrollView.ScrollViewListener {
    final ClipMusicView owner;

    ScrollListenerAdapter(ClipMusicView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(ClipHorizontalScrollView.ScrollType type, int x) {
        if (owner.frequencyInfo == null) {
            return;
        }
        float pos = x * (owner.frequencyInfo.duration - owner.frequencyInfo.clipDuration) * 1.0f / (owner.contentWidth - owner.clipWidth);
        owner.progress = (int) (pos + 0.5f);
        String[] time = owner.formatTimeRange(owner.progress, owner.frequencyInfo.clipDuration + owner.progress);
        owner.timeText.setText(time[0] + " - " + time[1]);
        if (type == ClipHorizontalScrollView.ScrollType.IDLE) {
            if (owner.callback != null) owner.callback.onScrollSettled(owner.progress);
        } else {
            if (owner.callback != null) owner.callback.onScrolling(owner.progress);
        }
    }
}
