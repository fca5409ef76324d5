/*
 * Abstract android.os.Handler that is also a PlayerEventSink and makes subclasses define release.
 */
package com.elnenor.videotemplatelibs.player.handler;

import android.os.Handler;

public abstract class PlayerHandler extends Handler
        implements PlayerEventSink {

    public abstract void release();
}
