/*
 * Runs the owner's stopRecording as a Runnable that takes a cyclic id from the default
 * constructor.
 */
package cn.garmevio.video.encoder2;

class PauseTask extends SequencedTask {

    final VideoEncoder2 owner;

    PauseTask(VideoEncoder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopRecording();
    }
}
