/*
 * Settings for the background-music panel, built only through the nested builder. The builder's
 * defaults show the trim and volume controls, allow pause and resume, and set both seek maximums
 * to 60. The private constructor copies every builder field once, so builder calls made after
 * build() do not change a config that was already built.
 */
package cn.garmevio.camera3.ui.bgm;

import java.util.List;

import cn.garmevio.camera3.model.ResourceItem;

public class BgmConfig {

    private boolean showTrim;

    private boolean showVolume;

    private int recordSeekMax;

    private int musicSeekMax;

    private boolean allowPause;

    private boolean allowResume;

    private int limitSeconds;

    /**
     * Holds the builder's list reference itself, so changes made to that list after build() are
     * visible here.
     */
    private List<ResourceItem> musicList;

    /**
     * When true, PanelAnimatorListener finishes the hosting activity at the end of an expand
     * animation.
     */
    private boolean silentMode;

    public int isShowTrim() {
        return musicSeekMax;
    }

    public int isShowVolume() {
        return recordSeekMax;
    }

    public List<ResourceItem> getMusicList() {
        return musicList;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public boolean isAllowResume() {
        return allowResume;
    }

    public boolean isAllowPause() {
        return allowPause;
    }

    public boolean getMusicSeekMax() {
        return showTrim;
    }

    public boolean getRecordSeekMax() {
        return showVolume;
    }

    private BgmConfig(BgmConfigBuilder param) {
        this.showTrim = param.showTrim;
        this.showVolume = param.showVolume;
        this.recordSeekMax = param.recordSeekMax;
        this.musicSeekMax = param.musicSeekMax;
        this.allowPause = param.allowPause;
        this.allowResume = param.allowResume;
        this.limitSeconds = param.limitSeconds;
        this.musicList = param.musicList;
        this.silentMode = param.silentMode;
    }

    /**
     * Fluent builder whose setters each return this so calls chain; build() can be called again,
     * and each call makes a new BgmConfig from the current values.
     */
    public static class BgmConfigBuilder {

        private boolean showTrim = true;

        private boolean showVolume = true;

        /**
         * Both seek maximums stay at 60 unless setRecordSeekMax or setMusicSeekMax overrides them.
         */
        private int recordSeekMax = 60;

        private int musicSeekMax = 60;

        private boolean allowPause = true;

        private boolean allowResume = true;

        private int limitSeconds;

        /**
         * Left null unless setMusicList is called.
         */
        private List<ResourceItem> musicList;

        private boolean silentMode;

        public BgmConfigBuilder setMusicSeekMax(int musicSeekMax) {
            this.musicSeekMax = musicSeekMax;
            return this;
        }

        public BgmConfigBuilder setRecordSeekMax(int recordSeekMax) {
            this.recordSeekMax = recordSeekMax;
            return this;
        }


        public BgmConfigBuilder setAllowPause(boolean allowPause) {
            this.allowPause = allowPause;
            return this;
        }


        public BgmConfigBuilder setShowVolume(boolean showVolume) {
            this.showVolume = showVolume;
            return this;
        }

        public BgmConfigBuilder setMusicList(List<ResourceItem> musicList) {
            this.musicList = musicList;
            return this;
        }

        public BgmConfigBuilder setAllowResume(boolean allowResume) {
            this.allowResume = allowResume;
            return this;
        }

        public BgmConfigBuilder setSilentMode(boolean silentMode) {
            this.silentMode = silentMode;
            return this;
        }

        public BgmConfig build() {
            return new BgmConfig(this);
        }
    }
}
