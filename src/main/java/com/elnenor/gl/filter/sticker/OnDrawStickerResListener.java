package com.elnenor.gl.filter.sticker;

/**
 * What a sticker filter tells of the sticker it draws: its animation's state and triggers and
 * the music that they play; it asks for the play state of an action.
 */
public interface OnDrawStickerResListener
{
    int getPlayState(int action);

    void onAnimStateChange(int state);

    void onAnimTrigger(int state);

    void onPlayAnimMusic(int state);

    void onPlayActionAnimMusic(int action, int type);

    void onPlayActionMusic(int action);
}
