/*
 * Runs AudioPlayer.decodeLoop on the thread that AudioPlayer.play creates; run returns only after
 * stop.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

class DecodeTask implements Runnable {
    final AudioPlayer audioPlayer;

    DecodeTask(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        audioPlayer.decodeLoop();
    }
}
