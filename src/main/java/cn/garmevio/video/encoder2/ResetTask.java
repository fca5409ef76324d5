/*
 * Sets the owner's state back to 0 before restarting its session, so startSession sees the reset
 * state.
 */
package cn.garmevio.video.encoder2;

class ResetTask extends SequencedTask {

    final VideoEncoder2 owner;

    ResetTask(VideoEncoder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.state = 0;
        owner.startSession();
    }
}
