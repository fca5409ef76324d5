/*
 * Reports the finished recording at most once: the owner's listener gets duration, output path and
 * files, then is cleared so later runs do nothing.
 */
package cn.garmevio.video.encoder2;

class CallbackTask extends SequencedTask {
    final VideoEncoder2 owner;

    CallbackTask(VideoEncoder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.listener != null) {
            owner.listener.onFinished(owner.currentDuration, owner.outputPath, owner.files);
            owner.listener = null;
        }
    }
}
