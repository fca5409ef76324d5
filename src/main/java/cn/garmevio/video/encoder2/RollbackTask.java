/*
 * Removes the last recorded segment, or every segment when isUndo is set. The removal goes to the
 * active session or the segment files and also to the owner's counters. Progress is then reported
 * with code 4.
 */
package cn.garmevio.video.encoder2;

class RollbackTask extends SequencedTask {

    final VideoEncoder2 owner;
    final boolean isUndo;

    RollbackTask(VideoEncoder2 owner, boolean isUndo) {
        this.owner = owner;
        this.isUndo = isUndo;
    }

    @Override
    public void run() {
        // There is nothing to roll back when no segment is counted or listed, so all state stays
        // untouched.
        if(owner.segmentCount <= 0 || owner.segments == null || owner.segments.isEmpty()) {
            return;
        }
        // -1 drops the last segment, -2 drops all of them
        if (owner.session != null && (owner.phase == 7 || owner.phase == 0)) {
            if (owner.ready) {
                owner.session.setEncoderParam(!isUndo ? -1 : -2);
            } else if (owner.files == null) {
                return;
            } else {
                owner.files.rollback(!isUndo ? -1 : -2);
            }
        } else if (!owner.hasSegments) {
            return;
        } else if(owner.files != null) {
            owner.files.rollback(!isUndo ? -1 : -2);
        }

        if(isUndo) {
            owner.segments.clear();
            owner.frameCount = 0;
            owner.segmentCount = 0;
            owner.segmentsDuration = 0;
        } else {
            // Example: frameCount 90 with a removed segment of 30 frames leaves frameCount 60, and
            // segmentCount drops by one.
            SegmentFiles.Segment segment = owner.segments.remove(owner.segments.size() - 1);
            if(segment != null) {
                owner.segmentFrameCount = segment.getFrameCount();
                owner.segmentDuration = segment.getDuration();
            }
            owner.segmentCount--;
            owner.frameCount -= owner.segmentFrameCount;
            owner.segmentsDuration -= owner.segmentDuration;
        }
        // Once nothing remains, all totals are zeroed and both file sets are dropped, so the next
        // recording starts from empty.
        if(owner.segmentCount <= 0 || owner.frameCount <= 0) {
            owner.segmentCount = 0;
            owner.frameCount = 0;
            owner.segmentsDuration = 0;
            owner.files = null;
            owner.pendingFiles = null;
        }
        owner.currentDuration = owner.segmentsDuration;
        owner.stopTime = 0;
        owner.segmentFrameCount = 0;
        owner.segmentDuration = 0;
        if(owner.files != null) {
            owner.files.setDuration(owner.segmentsDuration);
            owner.files.setFrameCount(owner.frameCount);
            owner.files.setPath(null);
        }
        // Leaves segmentFrameCount holding the new last segment's frame count, while
        // segmentDuration stays 0.
        if(!owner.segments.isEmpty()) {
            SegmentFiles.Segment segment = owner.segments.get(owner.segments.size() - 1);
            if(segment != null) {
                owner.segmentFrameCount = segment.getFrameCount();
            }
        }
        owner.notifyProgress(4);
    }
}
