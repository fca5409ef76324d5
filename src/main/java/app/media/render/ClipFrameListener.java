/*
 * Turns clock ticks into rendered frames for a ClipSequencer, whose fields hold all the progress
 * state that this listener reads and updates. Each tick signals the sequencer's frame sync and
 * waits until the clip's start time is reached. It then renders every frame whose presentation
 * time the elapsed time has passed, spacing them by the frame interval and slipping in extra
 * half-interval frames while the insert count lasts.
 */
package app.media.render;

import app.media.video.FrameClock;

class ClipFrameListener implements FrameClock.TickListener {
    final ClipSequencer owner;
    ClipFrameListener(ClipSequencer seq) {
        owner = seq;
    }

    @Override
    public void onTick(long ts) {
        owner.frameSync.signal();
        // -1 means no tick has reached the clip start yet, and the first one that does is latched
        // as time zero.
        if(owner.startTimestampUs == -1) {
            if(owner.clip.startTimeMs * 1000L > ts) {
                return; //before start time
            }
            owner.startTimestampUs = ts;
            owner.endOffsetUs = owner.clip.endTimeMs * 1000L - owner.startTimestampUs;
        }

        // From here ts is the time since the latched start, not clock time.
        ts -= owner.startTimestampUs;
        if(owner.frameIntervalUs == 0) {
            owner.renderFrame(ts);
        }else {
            long pts = 0;
            // Example: with nextPtsUs 0, an interval of 33333 and ts 70000, frames at 0, 33333 and
            // 66666 are rendered and nextPtsUs becomes 99999.
            for(pts = owner.nextPtsUs; pts <= ts; pts += owner.frameIntervalUs) {
                // insert an extra frame half an interval earlier, once per second while any remain
                if(owner.insertFrameCount > 0 && pts > owner.nextInsertPtsUs) {
                    owner.renderFrame(pts - owner.frameIntervalUs/2);
                    owner.renderFrame(pts);
                    owner.nextInsertPtsUs += 1000000;
                    owner.insertFrameCount --;
                }else {
                    owner.renderFrame(pts);
                }
            }
            owner.nextPtsUs = pts;
        }
    }

    @Override
    public void onEnd() {
        // The one added frame sits half an interval before the next pending pts.
        if(owner.renderedFrames < owner.clip.totalFrames) { //不够则补全至出点
            owner.renderFrame(owner.nextPtsUs - owner.frameIntervalUs/2);
        }
    }
}
