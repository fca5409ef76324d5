/*
 * Lets a caller set a voice player's progress and stop it.
 */
package com.velrivex.common.news.chat.view;

public interface VoicePlayerControl {

    void setProgress(int progress);

    void stop();
}
