/*
 * Hosts a full-size TextureView in a ConstraintLayout and forwards its surface events, plus pause,
 * resume and destroy, to the PlayerThread held in the player field. Surface availability hands the
 * SurfaceTexture to the player and marks it ready, size changes pass the new size with
 * surfaceInfo, and surface destruction or pause releases the player. When built with a
 * FragmentActivity the view observes that activity's lifecycle and stops observing in onDestroy.
 */
package com.elnenor.videotemplatelibs.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.elnenor.videotemplatelibs.player.handler.PlayerHandler;
import com.elnenor.videotemplatelibs.player.port.ILife;
import com.elnenor.videotemplatelibs.player.port.PlayerCallback;
import com.elnenor.videotemplatelibs.player.port.PlayerController;

/**
 * 视频预览view
 * 提供 TextureView
 */
public class PluginVideoView extends ConstraintLayout
        implements TextureView.SurfaceTextureListener, ILife, PlayerCallback {
    /**
     * Volatile so a write is seen by reads on any thread; of these fields only playerState is also
     * written under lock.
     */
    private volatile PlayerController playerController;
    private TextureView textureView;
    private volatile PlayerThread player;
    private volatile SurfaceInfo surfaceInfo;
    private volatile Status playerState;

    private SecondaryHandler secondaryHandler;
    private PrimaryHandler primaryHandler;
    private final Object lock = new Object();
    /**
     * Set by onPause and cleared by onResume, so only a resume that follows a pause rebinds the
     * surface texture.
     */
    private volatile boolean paused;

    public PluginVideoView(Context context) {
        super(context);

        // Only a FragmentActivity context provides the Lifecycle used here; with any other context
        // the view registers no observer.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }

        initView(context);
    }

    private void initView(Context context) {
        textureView = new TextureView(context);
        textureView.setId(View.generateViewId());
        textureView.setSurfaceTextureListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(textureView, params);
    }

    private Status getPlayerState() {
        return playerState;
    }

    private void setPlayerState(Status playerState) {
        synchronized (lock) {
            this.playerState = playerState;
        }
    }

    PlayerController getPlayerController() {
        return playerController;
    }


    public void setPlayerController(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onDestroy() {
        Log.d("xxx", "onDestroy: 1");
        setPlayerState(Status.stop);
        if (secondaryHandler != null) {
            secondaryHandler.release();
        }
        if (primaryHandler != null) {
            primaryHandler.release();
        }

        // Mirrors the registration in the constructor so the activity's lifecycle no longer holds
        // this view after destroy.
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onPause() {
        Log.d("xxx", "onPause: 1");
        // The flag is set before releasing so the following onResume knows to hand the surface
        // back.
        paused = true;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onResume() {
        Log.d("xxx", "onResume: 1");
        if (paused) {
            if (player != null) {
                if (textureView != null) {
                    // The texture may have been destroyed while paused, so only a still-available
                    // texture is handed back.
                    if (textureView.isAvailable()) {
                        player.setSurface(textureView.getSurfaceTexture());
                    }

                }
            }
        }
        paused = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(surface);
            player.setReady(true);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.release();
        }
        // Returning true lets TextureView release the SurfaceTexture itself, so nothing may render
        // into it after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            // Forwards the new width and height together with the current surfaceInfo.
            player.setSurfaceSize(width, height, surfaceInfo);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Value type passed to setSurfaceSize; it declares no members.
     */
    public static class SurfaceInfo {

    }

    /**
     * Handler subclass whose release, called from onDestroy, does no work.
     */
    static class PrimaryHandler extends PlayerHandler {
        @Override
        public void release() {
        }
    }

    static class SecondaryHandler extends PlayerHandler {
        @Override
        public void release() {
        }
    }
}
