/*
 * Lazily created singleton that stores the sticker mute flag in private SharedPreferences. init
 * must run before reads or writes take effect; without it, isMuted answers false and setMuted does
 * nothing. clear drops both prefs and the instance, so the next getInstance needs init again.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class StickerConfig
{
    private static StickerConfig instance;

    private StickerConfig() {}

    public static StickerConfig getInstance()
    {
        if (instance == null)
        {
            synchronized (StickerConfig.class)
            {
                if (instance == null)
                {
                    instance = new StickerConfig();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    public void init(@NonNull Context context)
    {
        prefs = context.getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
    }

    public boolean isMuted()
    {
        return prefs != null ? prefs.getBoolean("sticker_mute", false) : false;
    }

    public void setMuted(boolean muted)
    {
        if (prefs != null)
        {
            // apply saves in the background without blocking the caller.
            prefs.edit().putBoolean("sticker_mute", muted).apply();
        }
    }

    public void clear()
    {
        prefs = null;
        instance = null;
    }
}
