/*
 * Restarts the owner's session, first loading saved segments when none are loaded yet but segment
 * files exist.
 */
package cn.garmevio.video.encoder2;

class FlushTask extends SequencedTask {
    final VideoEncoder2 owner;

    FlushTask(VideoEncoder2 encoder2, int index) {
        super(index);
        owner = encoder2;
    }

    @Override
    public void run() {
        if(!owner.hasSegments && owner.files != null) {
            owner.loadSegments();
        }
        owner.startSession();
    }
}
