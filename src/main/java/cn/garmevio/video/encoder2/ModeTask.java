/*
 * Switches the owner to state 10 when key-frame-only mode is asked for and a segment already
 * exists, otherwise to state 9.
 */
package cn.garmevio.video.encoder2;

class ModeTask extends SequencedTask {
    final VideoEncoder2 owner;
    final boolean keyFrameOnly;

    ModeTask(VideoEncoder2 owner, int index, boolean keyFrameOnly) {
        super(index);
        this.owner = owner;
        this.keyFrameOnly = keyFrameOnly;
    }

    @Override
    public void run() {
        if(keyFrameOnly && owner.segmentCount > 0)  {
            owner.changeState(10);
        } else {
            owner.changeState(9);
        }
    }
}
