/*
 * Moves the owner to state 5 when no segments are counted or they are already loaded, otherwise to
 * state 6.
 */
package cn.garmevio.video.encoder2;

class StartTask extends SequencedTask {
    final VideoEncoder2 owner;

    StartTask(VideoEncoder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if(owner.segmentCount == 0 || owner.hasSegments) {
            owner.changeState(5);
        } else {
            owner.changeState(6);
        }
    }
}
