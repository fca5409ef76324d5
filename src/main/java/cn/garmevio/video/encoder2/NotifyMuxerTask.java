/*
 * Passes the owner's muted flag to the session's setAudioEnabled, skipping the call while no
 * session exists.
 */
package cn.garmevio.video.encoder2;

class NotifyMuxerTask extends SequencedTask{

    final VideoEncoder2 owner;

    NotifyMuxerTask(VideoEncoder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.session != null) {
            owner.session.setAudioEnabled(owner.muted);
        }
    }
}
