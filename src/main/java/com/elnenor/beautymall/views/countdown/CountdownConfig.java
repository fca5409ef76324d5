/*
 * Collects optional countdown display settings through a chained Builder and exposes them
 * read-only through CountdownConfig. Every setter on Builder and Badge returns its own object, so
 * calls can be chained. build() first runs validate(), which turns out-of-range or disabled values
 * into null, and then wraps the builder. The config keeps the builder object itself rather than
 * copying its fields, so each getter reads the builder's current value; setting more values on
 * that builder after build() changes what an already-built config returns, without validation. A
 * null from a getter means the value was never set or was cleared.
 */
package com.elnenor.beautymall.views.countdown;

/**
 * @description:
 * 本配置是提供个性化的UI的配置方式，包括：样式、尺寸、颜色、类型、单位、格式化构成等。
 *
 */

public class CountdownConfig {

    /**
     * Nested badge settings. Every value starts as null, and the modified flag records whether any
     * setter has been called; validate() uses that flag to drop an untouched badge.
     */
    public static class Badge {

        /**
         * Set to true by every setter, even when the value passed is null, and never reset.
         * Builder.validate() reads it directly.
         */
        private boolean modified;

        private Integer size;

        private Boolean visible;

        private Integer maxCount;

        private Float radius;

        private Boolean enabled;

        private Integer repeat;

        private Float spacing;

        private Float ratio;

        private Float margin;

        private Float offsetX;

        public Badge setRadius(Float radius) {
            modified = true;

            this.radius = radius;
            return this;
        }

        public Badge setMargin(Float margin) {
            modified = true;

            this.margin = margin;
            return this;
        }

        public Badge setSpacing(Float spacing) {
            modified = true;

            this.spacing = spacing;
            return this;
        }

        public Float getOffsetX() {
            return offsetX;
        }

        public Float getRatio() {
            return ratio;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public Integer getRepeat() {
            return this.repeat;
        }

        public Float getMargin() {
            return this.margin;
        }

        public Float getSpacing() {
            return spacing;
        }

        public Badge setRatio(Float ratio) {
            modified = true;

            this.ratio = ratio;
            return this;
        }

        public Badge setRepeat(Integer repeat) {
            modified = true;

            this.repeat = repeat;
            return this;
        }

        public Float getRadius() {
            return radius;
        }

        public Boolean getVisible() {
            return visible;
        }

        public Badge setMaxCount(Integer maxCount) {
            modified = true;

            this.maxCount = maxCount;
            return this;
        }

        public Integer getMaxCount() {
            return maxCount;
        }

        public Integer getSize() {
            return size;
        }
    }

    /**
     * Holds each setting as a nullable field so that an unset value can be told apart from zero or
     * false. Only visible is primitive, and it defaults to false.
     */
    public static class Builder {
        private Integer mode;
        private Float textSize;
        private Float dayTextSize;
        private Float unitTextSize;
        private Float strokeWidth;
        private Float gap;

        private Float padding;
        private Float spacing;
        private Float offset;

        private Boolean showDay;
        private Boolean showLabel;
        private Boolean showSeparator;

        public Builder setShowMinutes(Boolean showMinutes) {
            this.showMinutes = showMinutes;
            return this;
        }

        public Builder setShowSeconds(Boolean showSeconds) {
            this.showSeconds = showSeconds;
            return this;
        }

        public Builder setShowDay(Boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public Builder setShowLabel(Boolean showLabel) {
            this.showLabel = showLabel;
            return this;
        }

        private Boolean showHours;
        private Boolean showMinutes;
        private Boolean showSeconds;

        private Float lineWidth;
        private Float lineHeight;

        private Integer style;
        private Float scale;
        private Boolean showDays;

        private Float radius;
        private Integer color;

        private String dayText;
        private String hourText;
        private String minuteText;
        private String secondText;

        private String dayUnit;
        private String suffix;

        private Badge badge;

        private boolean visible;

        // 清除超出范围或未启用的配置项
        private void validate() {
            // A non-positive scale is cleared: 0f or -1f become null, while 0.5f is kept.
            if (scale != null && scale <= 0f) {
                scale = null;
            }

            if (radius != null && radius <= 0f) {
                radius = null;
            }

            // A badge whose setters were never called is discarded, so getBadge() returns null
            // instead of an empty badge.
            if (badge != null && !badge.modified) {
                badge = null;
            }

            if (badge != null) {
                final Boolean visible = badge.getVisible();

                // A null visibility counts the same as false, and then the count limit and corner
                // radius are cleared. These clearing calls also set modified, which changes
                // nothing here because the badge was already modified.
                if (visible == null || !visible) {
                    badge.setMaxCount(null);
                    badge.setRadius(null);
                }

                final Boolean enabled = badge.getEnabled();

                // Likewise, when enabled is null or false, repeat, spacing and margin are cleared,
                // so their badge getters return null even if they were set.
                if (enabled == null || !enabled) {
                    badge.setRepeat(null);
                    badge.setSpacing(null);
                    badge.setMargin(null);
                }

                // A zero or negative ratio is cleared; positive values pass through unchanged.
                if (badge.getRatio() != null && badge.getRatio() <= 0f) {
                    badge.setRatio(null);
                }
            }

            // Only modes 0, 1 and 2 are kept. For example, 3 or -1 become null, and a null mode
            // stays null.
            if (mode != null && (mode < 0 || mode > 2)) {
                mode = null;
            }
        }

        /**
         * Validation changes this builder in place before it is handed to the config. Calling
         * build() twice therefore returns two configs that share the same builder and the same
         * validated values.
         */
        public CountdownConfig build() {
            this.validate();

            return new CountdownConfig(this);
        }
    }

    /**
     * Backing store for every getter below; it is held by reference, not copied.
     */
    private Builder builder;

    public Boolean getShowDay() {
        return builder.showDay;
    }

    public Boolean getShowLabel() {
        return builder.showLabel;
    }

    public Boolean getShowSeparator() {
        return builder.showSeparator;
    }

    public Badge getBadge() {
        return builder.badge;
    }

    public Float getScale() {
        return builder.scale;
    }

    public Integer getStyle() {
        return builder.style;
    }

    public Boolean getShowDays() {
        return builder.showDays;
    }

    public Float getRadius() {
        return builder.radius;
    }

    public Integer getColor() {
        return builder.color;
    }

    public Boolean getShowHours() {
        return builder.showHours;
    }

    public String getDayText() {
        return builder.dayText;
    }

    public String getHourText() {
        return builder.hourText;
    }

    public String getMinuteText() {
        return builder.minuteText;
    }

    public String getSecondText() {
        return builder.secondText;
    }

    public String getDayUnit() {
        return builder.dayUnit;
    }

    public String getSuffix() {
        return builder.suffix;
    }

    public Integer getMode() {
        return builder.mode;
    }

    public Float getTextSize() {
        return builder.textSize;
    }

    public Float getDayTextSize() {
        return builder.dayTextSize;
    }

    public Float getUnitTextSize() {
        return builder.unitTextSize;
    }

    public Float getOffset() {
        return builder.offset;
    }

    public Float getLineWidth() {
        return builder.lineWidth;
    }

    public Float getLineHeight() {
        return builder.lineHeight;
    }

    public Float getStrokeWidth() {
        return builder.strokeWidth;
    }

    public Float getPadding() {
        return builder.padding;
    }

    public Float getSpacing() {
        return builder.spacing;
    }

    public Float getGap() {
        return builder.gap;
    }

    /**
     * Unlike the other getters, this one boxes a primitive field, so it is never null and is false
     * unless the field was assigned.
     */
    public Boolean isVisible() {
        return builder.visible;
    }

    public Boolean getShowMinutes() {
        return builder.showMinutes;
    }

    public Boolean getShowSeconds() {
        return builder.showSeconds;
    }

    /**
     * Private, so a config can only be made through Builder.build(), which validates first.
     */
    private CountdownConfig(Builder builder) {
        this.builder = builder;
    }
}
