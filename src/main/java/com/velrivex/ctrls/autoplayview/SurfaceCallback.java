/*
 * Ties the Ali player's lifetime to the video surface. Creating the surface builds a player if
 * none exists and attaches the display, size changes are passed on, and destroying the surface
 * stops, releases and clears the player, so the next surfaceCreated builds a new one.
 */
package com.velrivex.ctrls.autoplayview;

import android.view.SurfaceHolder;

/**
 * Surface回调实现
 */
class SurfaceCallback implements android.view.SurfaceHolder.Callback
{
    final AutoPlayVideoViewByAli owner;

    SurfaceCallback(AutoPlayVideoViewByAli owner)
    {this.owner = owner;}

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (owner.player == null)
        {
            // 创建播放器
            owner.createPlayer();
        }
        // This relies on createPlayer having assigned owner.player; otherwise this line throws
        // NullPointerException.
        owner.player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        if (owner.player != null)
        {
            owner.player.surfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        if (owner.player != null)
        {
            // stop comes before release, and setting the field to null is what makes the next
            // surfaceCreated create a new player.
            owner.player.stop();
            owner.player.release();
            owner.player = null;
        }
    }
}
