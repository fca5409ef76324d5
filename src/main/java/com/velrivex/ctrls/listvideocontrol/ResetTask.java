package com.velrivex.ctrls.listvideocontrol;

/**
 * Runnable that calls the owner's prepareView when it is posted or run.
 */
class ResetTask implements Runnable {
    final ListVideoViewAli owner;
    ResetTask(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void run() { this.owner.prepareView(); }
}
