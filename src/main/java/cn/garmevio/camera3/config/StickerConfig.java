/*
 * Collects sticker list settings such as types, initial index, line color, spacing, scale and
 * several booleans through chained setters on StickerConfigBuilder, then build wraps that builder
 * in a StickerConfig. Every getter reads straight from the wrapped builder rather than from copied
 * fields, so setter calls made on the builder after build still show through the returned config.
 * On the run where the first-time preference flag is set, build may rewrite spacing before the
 * flag is cleared and saved.
 */
package cn.garmevio.camera3.config;

import android.content.Context;

import cn.garmevio.flags.PreferenceUtils;

/**
 * 贴纸列表配置
 */

public class StickerConfig {

    /**
     * Holds the builder itself, not a copy; the constructor is private and build always passes
     * this, so the reference is set for every instance.
     */
    private StickerConfigBuilder builder;

    public int[] getTypes() {

        // Returns the array given to setTypes as it is, or null if setTypes was never called; a
        // varargs call with no arguments gives an empty array.
        return builder.types;
    }

    public int getInitialIndex() {

        // Stays -1 unless setInitialIndex was called.
        return builder.initialIndex;
    }

    public int getLineColor() {

        return builder.lineColor;
    }

    public int getSpacing() {

        return builder.spacing;
    }

    public boolean isShowLabel() {
        return builder.showLabel;
    }

    public float getScale() {

        return builder.scale;
    }

    public boolean isChecked() {

        return builder.checked;
    }

    public boolean isNoData() {

        return builder.noData;
    }

    public boolean isAnimated() {

        return builder.animated;
    }

    public boolean isHighlighted() {

        return builder.highlighted;
    }

    public boolean isClickable() {
        return builder.clickable;
    }

    public boolean isShowDivider() {

        return builder.showDivider;
    }

    public boolean isSelectable() {

        return builder.selectable;
    }

    public boolean isEnabled() {

        return builder.enabled;
    }

    private StickerConfig(StickerConfigBuilder builder) {

        this.builder = builder;
    }

    public static class StickerConfigBuilder {

        private int[] types;

        private int initialIndex = -1;

        private int lineColor;

        private int spacing;


        /**
         * showDivider and animated start true; every other boolean starts false and the numeric
         * fields start at zero, except initialIndex.
         */
        private boolean showDivider = true;

        private boolean clickable;

        private boolean animated = true;

        private boolean highlighted;

        private boolean checked;

        private boolean noData;

        private boolean showLabel;

        private boolean enabled;

        private float scale;

        private boolean selectable;

        public StickerConfigBuilder() {
        }

        /**
         * Stores the varargs array without copying, so passing an existing int[] shares it with
         * the caller, and later changes to it show in getTypes.
         */
        public StickerConfigBuilder setTypes(int... types) {

            this.types = types;

            return this;
        }

        public StickerConfigBuilder setShowDivider(boolean showDivider) {

            this.showDivider = showDivider;

            return this;
        }

        public StickerConfigBuilder setClickable(boolean clickable) {

            this.clickable = clickable;

            return this;
        }


        public StickerConfigBuilder setShowLabel(boolean showLabel) {
            this.showLabel = showLabel;
            return this;
        }

        public StickerConfigBuilder setAnimated(boolean animated) {

            this.animated = animated;

            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit in a setter chain and must
         * be a separate statement.
         */
        public void setChecked(boolean checked) {

            this.checked = checked;
        }

        public StickerConfigBuilder setEnabled(boolean enabled) {

            this.enabled = enabled;

            return this;
        }

        public StickerConfigBuilder setSelectable(boolean selectable) {

            this.selectable = selectable;

            return this;
        }

        public StickerConfigBuilder setScale(float scale) {

            this.scale = scale;

            return this;
        }

        public StickerConfigBuilder setSpacing(int spacing) {

            this.spacing = spacing;

            return this;
        }

        public StickerConfigBuilder setLineColor(int lineColor) {

            this.lineColor = lineColor;

            return this;
        }

        public StickerConfigBuilder setInitialIndex(int initialIndex) {

            this.initialIndex = initialIndex;

            return this;
        }

        public StickerConfigBuilder setHighlighted(boolean highlighted) {

            this.highlighted = highlighted;

            return this;
        }

        public StickerConfig build(Context context) {

            // on first use, consume the first-time flag and persist it
            if (PreferenceUtils.isFlagSet(context, (Object) "camera_sticker_first_time_to_use")) {

                // Only spacing at or below -1 changes: for example -1 and -5 both become -2, while
                // 0 or 8 stay as set; later builds leave spacing alone once the flag is cleared.
                if (spacing <= -1) {

                    spacing = -2;
                }

                PreferenceUtils.clearNewFlag(context, "camera_sticker_first_time_to_use");

                PreferenceUtils.getInstance().save(context);
            }

            // The config keeps a reference to this builder, so building twice from one builder
            // gives two configs that share every value.
            return new StickerConfig(this);
        }
    }
}
