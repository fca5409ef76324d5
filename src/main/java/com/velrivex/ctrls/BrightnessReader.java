/*
 * Reads the system screen brightness setting and returns 255 when the setting is absent.
 */
package com.velrivex.ctrls;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessReader
{
    /**
     * Fallback when SCREEN_BRIGHTNESS is missing. The setting's normal range is 0 to 255.
     */
    private int defaultBrightness = 255;
    private ContentResolver resolver;
    public BrightnessReader(Context context)
    {
        resolver = context.getContentResolver();
    }

    public int getBrightness()
    {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, defaultBrightness);
    }
}
