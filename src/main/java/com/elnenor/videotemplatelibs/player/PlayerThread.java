/*
 * Thread subclass exposing surface, surface-size, ready and release hooks that PluginVideoView
 * calls.
 */
package com.elnenor.videotemplatelibs.player;

public class PlayerThread extends Thread {
    public void setSurface(Object surface) {

    }

    public void setSurfaceSize(int width, int height, Object surfaceInfo) {

    }

    void release() {

    }

    void setReady(boolean b) {

    }
}
