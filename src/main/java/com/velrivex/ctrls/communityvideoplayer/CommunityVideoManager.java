/*
 * Keeps one process-wide registry of player views keyed by an integer position, and forwards
 * release, pause and resume to the view registered at the current position. Callers set the
 * position with setPosition, which returns the manager for chaining, and then call attachView or a
 * lifecycle method. release, pause, resume and attachView all act on that shared position, so a
 * call made after the wrong setPosition reaches the wrong view or does nothing.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.util.SparseArray;

public class CommunityVideoManager {


    private static CommunityVideoManager instance;
    private SparseArray<CommunityVideoPlayerView> views = new SparseArray<>();
    /**
     * Starts at 0 until setPosition is called.
     */
    private int position;

    private CommunityVideoManager(){

    }

    /**
     * Synchronized so that two threads calling this first cannot each create their own instance.
     */
    public static synchronized CommunityVideoManager getInstance(){
        if( instance == null ){
            instance = new CommunityVideoManager();
        }
        return instance;
    }

    public void release(){
        CommunityVideoPlayerView view = views.get(position);
        if( view != null ){
            view.releasePlayer();
            views.remove(position);
        }
    }

    public void resume(){

        CommunityVideoPlayerView view = views.get(position);
        // A paused view, whether paused normally or while buffering, is restarted. A view that is
        // playing is left alone.
        if( view != null && (view.isPaused() || view.isBufferingPaused()) ){
            view.restart();
        }
        else if( view != null && !view.isBufferingPlaying() && !view.isPlaying() ){
            view.releasePlayer();
            view.start();
        }
    }

    public void pause(){
        CommunityVideoPlayerView view = views.get(position);
        if( view != null && ( view.isPlaying() || view.isBufferingPlaying() ) ){
            view.pause();
        }
        else if( view != null && !view.isPaused() && !view.isBufferingPaused() ){
            view.releasePlayer();
        }
    }

    public CommunityVideoManager setPosition(int position){
        this.position = position;
        return this;
    }

    public void attachView(CommunityVideoPlayerView view) {
        // Attaching the same view again does nothing. A different view first causes the old view
        // at this position to be released and removed.
        if( view != views.get(position) ){
            release();
            views.put(position,view);
        }
    }

}
