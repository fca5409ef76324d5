/*
 * Describes a playable resource by type, source, thumbnail, name, url, duration, mode, volume and
 * flags, and resolves its source to a local file path. getLocalPath returns a String source as it
 * is, except for a source under the Android asset prefix. For that case it copies the file from
 * the assets music folder into cacheDir and builds the cache path from url. clone gives a shallow
 * copy through Object.clone.
 */
package cn.garmevio.camera3.model;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.utils.AssetUtils;

import java.io.File;

public class ResourceItem implements Cloneable {
    protected int type;
    protected Object source;
    protected Object thumb;
    protected String name;
    protected String url;
    protected long duration;
    protected int mode;
    protected float volume = 0;
    protected boolean hasMusic = false;
    protected boolean loop = false;
    protected boolean enabled = false;
    protected String cacheDir = "";

    public int getType() {
        return this.type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public Object getSource() {
        return this.source;
    }

    public void setSource(Object value) {
        this.source = value;
    }

    public Object getThumb() {
        return this.thumb;
    }

    public void setThumb(Object value) {
        this.thumb = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public float getVolume() {
        return this.volume;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setVolume(float value) {
        this.volume = value;
    }

    public boolean isLoop() {
        return this.loop;
    }

    public boolean hasMusic() {
        return this.hasMusic;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Valid means type -8 or any positive type, so 0 and all other negatives are invalid. For
     * example, type 3 is valid and type -10 is not.
     */
    public boolean isValid() {
        return this.type == -8 || this.type > 0;
    }

    /**
     * Type -10 marks a restricted item, which isValid also rejects.
     */
    public boolean isRestricted() {
        return this.type == -10;
    }

    /**
     * True only for a non-empty string that starts with the android_asset file URL prefix; null or
     * empty gives false.
     */
    private boolean isAssetPath(String src) {
        if (TextUtils.isEmpty(src))
            return false;

        if (src.startsWith("file:///android_asset"))
            return true;
        else
            return false;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Builds the asset-relative path music/<name>, or null for a null or empty name. For example,
     * a.mp3 gives music/a.mp3 with Android's '/' separator.
     */
    private String getMusicPath(String name) {
        String file = null;

        if (!TextUtils.isEmpty(name)) {
            file = "music" + File.separator + name;
        }

        return file;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public int getMode() {
        return this.mode;
    }

    public void setHasMusic(boolean value) {
        this.hasMusic = value;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public void setLoop(boolean value) {
        this.loop = value;
    }

    /**
     * Shallow copy, so source and thumb objects are shared with the original. The catch path only
     * logs and returns null, and a class implementing Cloneable does not reach it.
     */
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return clone;
    }

    public String getLocalPath(Context context) {
        String path = null;

        // A null or non-String source gives null.
        if (getSource() == null || !(getSource() instanceof String)) {
            return path;
        }

        if (isAssetPath((String) getSource())) {
            // For url a.mp3 this copies music/a.mp3 from assets into cacheDir and, on success,
            // returns <cacheDir>/a.mp3. A failed copy leaves the result null.
            String cacheDir = ensureDir(this);
            String musicPath = this.getMusicPath(this.getUrl());

            // asset sources are copied into the cache dir before use
            if (AssetUtils.copyAssetFile(context, musicPath, cacheDir, true)) {
                path = cacheDir + File.separator + this.getUrl();
            }
        } else {
            path = (String) getSource();
        }

        return path;
    }

    /**
     * Creates cacheDir if it is missing and returns it. It returns null only for a null argument,
     * and getLocalPath passes this, so that call always gets cacheDir.
     */
    private String ensureDir(ResourceItem data) {
        String path = null;

        if (data != null) {
            File dir = new File(this.cacheDir);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            path = this.cacheDir;
        }

        return path;
    }
}
