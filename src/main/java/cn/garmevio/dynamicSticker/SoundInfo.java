/*
 * Holds one sticker sound's settings in public fields and exposes them through setters and the
 * ISoundRes getters. The bgm flag mirrors whether soundType is BGM, but only setSoundType updates
 * it, so writing the public soundType field directly leaves bgm stale. getUri turns the stored
 * path into a Uri on demand.
 */
package cn.garmevio.dynamicSticker;

import android.net.Uri;
import android.text.TextUtils;

import com.elnenor.gl.filter.data.sticker.ISoundRes;

import cn.garmevio.dynamicSticker.TypeValue.SoundType;
import cn.garmevio.dynamicSticker.TypeValue.TriggerType;

public class SoundInfo implements ISoundRes {
    public String path;
    /**
     * Defaults to NONE, so isBgm is false and bgm stays false until setSoundType is called with
     * BGM.
     */
    public SoundType soundType = SoundType.NONE;
    public String name;
    public long delayDuration;
    public int action;
    public TriggerType triggerType;
    public double maxDuration;
    public boolean mute;
    public int repeatCount;
    public int priority;
    public boolean interruptible;
    public boolean enabled = false;
    public String type;
    //for bgm
    public boolean bgm;

    /**
     * Sets bgm from the new type through isBgm, so both fields agree after this call.
     */
    public void setSoundType(SoundType type) {
        soundType = type;
        if (isBgm()) {
            bgm = true;
        } else {
            bgm = false;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String t) {
        type = t;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public long getDelayDuration() {
        return delayDuration;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Takes a long from the interface and stores it widened into the double field, e.g. 1500
     * becomes 1500.0.
     */
    @Override
    public void setMaxDuration(long duration) {
        maxDuration = duration;
    }

    public void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public SoundType getSoundType() {
        return soundType;
    }

    public boolean isBgm() {
        return soundType == SoundType.BGM;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDelayDuration(long duration) {
        delayDuration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTriggerType(TriggerType type) {
        triggerType = type;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Returns null when path is null or empty or when parsing throws; otherwise it parses a new
     * Uri on each call, so a later setPath is reflected.
     */
    public Uri getUri() {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                uri = Uri.parse(path);
            } catch (Exception e) {
            }
        }
        return uri;
    }
}
