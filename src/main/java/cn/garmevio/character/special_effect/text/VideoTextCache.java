/*
 * Process-wide holder that maps a string key to a list of key frames; one lazily created instance
 * is shared by all callers.
 */
package cn.garmevio.character.special_effect.text;

import android.text.TextUtils;

import cn.garmevio.character.videotext.KeyFrame;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoTextCache {
    /**
     * get returns null for a key that was never stored or has been cleared.
     */
    private HashMap<String, ArrayList<KeyFrame>> cache = new HashMap<>();

    private static volatile VideoTextCache instance;

    private VideoTextCache() {

    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance.
     */
    public static VideoTextCache getInstance() {
        if (instance == null) {
            synchronized (VideoTextCache.class) {
                if (instance == null) {
                    instance = new VideoTextCache();
                }
            }
        }
        return instance;
    }

    public ArrayList<KeyFrame> get(String key) {
        return cache.get(key);
    }

    public void put(String key, ArrayList<KeyFrame> data) {
        // An empty key or null data is silently ignored; an existing key is overwritten.
        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }
        cache.put(key, data);
    }

    public void clear() {
        cache.clear();
    }

}
