package com.elnenor.communityplayer;

import android.util.SparseArray;

/**
 * Keeps one player view per integer key in a lazily created singleton. Callers set the key with
 * withKey and then call register or releaseCurrent. The key is shared by all callers and starts at
 * 0, so the withKey call must come right before the operation.
 */
public class PlayerRegistry {

    private static PlayerRegistry instance;

    private PlayerRegistry() {
    }

    private SparseArray<CommunityVideoPlayerView> players;

    private int key;

    public static synchronized PlayerRegistry getInstance() {
        if (instance == null) {
            instance = new PlayerRegistry();
            instance.players = new SparseArray<CommunityVideoPlayerView>();
        }
        return instance;
    }

    public void releaseCurrent() {
        CommunityVideoPlayerView lastPlayerView = players.get(key);
        if (lastPlayerView != null) {
            lastPlayerView.releasePlayer();
            players.remove(key);
        }
    }

    public PlayerRegistry withKey(int key) {
        this.key = key;
        return this;
    }


    public void register(CommunityVideoPlayerView playerView) {
        CommunityVideoPlayerView lastPlayerView = players.get(key);
        // Registering the view already stored under the key does nothing. Any other view releases
        // and removes the previous one before taking its slot.
        if (playerView != lastPlayerView) {
            releaseCurrent();
            players.put(key, playerView);
        }
    }
}
