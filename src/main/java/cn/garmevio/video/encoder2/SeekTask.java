/*
 * Resets the owner's state through resetState, using an indexed id chosen by the caller.
 */
package cn.garmevio.video.encoder2;

class SeekTask extends SequencedTask {
    final VideoEncoder2 owner;

    SeekTask(VideoEncoder2 encoder2, int index) {
        super(index);
        owner = encoder2;
    }

    @Override
    public void run() {
        owner.resetState();
    }
}
