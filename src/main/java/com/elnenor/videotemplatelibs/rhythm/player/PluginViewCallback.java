/*
 * Passes preview state events on to the player view by posting a distinct empty message code to
 * its handler for each event. Every event is dropped while the handler is null, and onResume posts
 * nothing.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import com.elnenor.videotemplatelibs.rhythm.player.impl.PreviewState;

class PluginViewCallback implements PreviewState.OnStateListener {
    final PluginPlayerViewV2 view;

    PluginViewCallback(PluginPlayerViewV2 v) {
        this.view = v;
    }

    @Override
    public void onPrepare() {
        if (view.handler != null) {
            view.handler.sendEmptyMessage(7776);
        }
    }

    @Override
    public void onStop() {
        if (view.handler != null) {
            view.handler.sendEmptyMessage(7779);
        }
    }

    @Override
    public void onPause() {
        if (view.handler != null) {
            view.handler.sendEmptyMessage(7777);
        }
    }

    @Override
    public void onStart() {
        if (view.handler != null) {
            // PreviewState's audio callback calls onStart on every position update, so the queued
            // start message is removed first and at most one stays queued.
            view.handler.removeMessages(7778);
            view.handler.sendEmptyMessage(7778);
        }
    }

    @Override
    public void onResume() {
    }
}
