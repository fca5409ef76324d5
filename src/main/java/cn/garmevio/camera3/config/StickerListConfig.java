/*
 * Builds the configuration for a categorized sticker list. StickerListBuilder gathers an include
 * mask, an exclude mask, a flag word, a default type and display options; build turns them into an
 * ordered type list, derived booleans and a multi-select decision, in that order. The private
 * constructor then copies builder fields into the config and creates one labelled ObjectPair per
 * type plus two ShadowStyle objects for text and shadow. release later drops the item list and
 * both styles.
 */
package cn.garmevio.camera3.config;

import my.zaldeZo.R;
import android.content.Context;

import cn.garmevio.camera3.model.ObjectPair;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

public class StickerListConfig {
    private boolean showIcon = true;
    private boolean showTitle = true;
    private boolean showBorder = true;
    private boolean showShadow = true;
    private boolean center = false;
    private boolean multiSelect = true;
    private boolean showBackground = true;
    private boolean wrap = true;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean rounded = false;
    private boolean filterEnabled = true;
    private boolean compact = true;
    private int defaultType;
    private int selectedIndex;
    private int padding;
    private int flags;
    private float aspectRatio;
    private ArrayList<ObjectPair> items;
    private ShadowStyle textStyle;
    private ShadowStyle shadowStyle;
    private Object tag = null;

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public Object getTag() {
        return this.tag;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getDefaultType() {
        return this.defaultType;
    }

    public int getPadding() {
        return this.padding;
    }

    public ArrayList<ObjectPair> getItems() {
        return this.items;
    }

    public ShadowStyle getTextStyle() {
        return this.textStyle;
    }

    public ShadowStyle getShadowStyle() {
        return this.shadowStyle;
    }

    /**
     * Returns -1 once release has set items to null; a built config always has at least one item,
     * because buildTypeList never leaves the type list empty.
     */
    public int getItemCount() {
        return this.items != null ? this.items.size() : -1;
    }

    public int getFlags() {
        return this.flags;
    }

    public boolean isShowIcon() {
        return this.showIcon;
    }

    public boolean isShowTitle() {
        return this.showTitle;
    }

    public boolean isShowBorder() {
        return this.showBorder;
    }

    public boolean isShowShadow() {
        return this.showShadow;
    }

    public boolean isCenter() {
        return this.center;
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    public boolean isShowBackground() {
        return this.showBackground;
    }

    public boolean isWrap() {
        return this.wrap;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isRounded() {
        return this.rounded;
    }

    public boolean isFilterEnabled() {
        return this.filterEnabled;
    }

    public boolean isCompact() {
        return this.compact;
    }

    private StickerListConfig(Context context, StickerListBuilder builder) {
        this.applyBuilder(builder);
        this.initItems(context, builder);
    }

    /**
     * Copies by the assignments below, not by matching names: center takes hasType1, showShadow
     * takes the builder's center, enabled takes showBorder, and so on, so check each line before
     * renaming or adding a builder field.
     */
    private void applyBuilder(StickerListBuilder builder) {
        this.filterEnabled = builder.multiSelect;
        this.tag = builder.tag;
        this.multiSelect = builder.visible;
        this.filterEnabled = builder.multiSelect;
        this.padding = builder.padding;
        this.aspectRatio = builder.aspectRatio;
        this.defaultType = builder.defaultType;
        this.showTitle = builder.showTitle;
        this.showIcon = builder.showIcon;
        this.center = builder.hasType1;
        this.showBackground = builder.hasType4;
        this.showBorder = builder.showBackground;
        this.visible = builder.hasType16;
        this.wrap = builder.hasType2;
        this.showShadow = builder.center;
        this.enabled = builder.showBorder;
        this.flags = builder.extraFlags;
        this.rounded = builder.expanded;
        this.compact = builder.rounded;
    }

    private void initItems(Context context, StickerListBuilder builder) {
        this.items = new ArrayList();

        // Types are 1, 2, 4 or 8, in ascending order, each given its localized category label as
        // first and the type as second; buildTypeList adds no other value, so the switch needs no
        // default.
        int itemCount = builder.getTypeCount();
        for (int i = 0; i < itemCount; i++) {
            ObjectPair item = new ObjectPair();

            int type = builder.getItemType(i);
            switch (type) {
                case 1:
                    item.setFirst(context.getString(R.string.camera_sticker_category_hot));
                    item.setSecond(Integer.valueOf(1));
                    break;
                case 2:
                    item.setFirst(context.getString(R.string.camera_sticker_category_latest));
                    item.setSecond(Integer.valueOf(2));
                    break;
                case 4:
                    item.setFirst(context.getString(R.string.camera_sticker_category_festival));
                    item.setSecond(Integer.valueOf(4));
                    break;
                case 8:
                    item.setFirst(context.getString(R.string.camera_sticker_category_made));
                    item.setSecond(Integer.valueOf(8));
                    break;
            }

            // selectedIndex becomes the position of defaultType in the list, e.g. types [4, 8]
            // with defaultType 8 give 1; if no entry matches it stays 0.
            if (this.defaultType == type) {
                this.selectedIndex = i;
            }

            this.items.add(item);
        }

        this.textStyle = new ShadowStyle();

        this.textStyle.setShadow(ScreenAdapter.scaleFor720(5), 0, ScreenAdapter.scaleFor1280(2), 0x4D000000);

        this.textStyle.setColors(0xFFFFFFFF, 0x99FFFFFF);

        this.shadowStyle = new ShadowStyle();

        this.shadowStyle.setShadow(1, 0, 0, 0);

        this.shadowStyle.setColors(0xFF000000, 0x99000000);
    }

    /**
     * Afterwards getItems, getTextStyle and getShadowStyle return null and getItemCount returns
     * -1; the null checks make a second call do nothing.
     */
    public void release() {

        if (this.items != null) {

            this.items.clear();

            this.items = null;
        }

        if (this.textStyle != null) {
            this.textStyle = null;
        }

        if (this.shadowStyle != null) {

            this.shadowStyle = null;

        }
    }

    public static class StickerListBuilder {
        private boolean showTitle = true;
        private boolean center = true;
        private boolean showBorder = true;
        private boolean visible = true;
        private boolean multiSelect = true;
        private boolean showBackground = true;
        private boolean showIcon = true;
        private boolean hasType1 = false;
        private boolean hasType16 = true;
        private boolean hasType2 = true;
        private boolean hasType4 = true;
        private boolean expanded = false;
        private boolean rounded = true;
        private int defaultType = 2;
        private int padding = 16;
        /**
         * Category mask of 1, 2, 4 and 8 that includeTypes ORs into; while it is zero only type 2
         * is listed.
         */
        private int typeFlags = 0;
        /**
         * Bits 1, 2, 4 and 16 start set; excludeTypes clears bits, and readFlags turns each
         * remaining bit into its hasType field.
         */
        private int excludedFlags = 23;
        private float aspectRatio = 1.3333334F;
        private Object tag = null;
        /**
         * Holds bits 256 and 512; addFlag replaces this default on its first call, and
         * updateMultiSelect counts the two bits.
         */
        private int flags = 768;
        private int extraFlags = 0;
        private ArrayList<Integer> types = new ArrayList();

        public StickerListBuilder() {
        }

        private int getItemType(int index) {
            // Returns -1 for any index outside the types list.
            return index >= 0 ? (index < this.getTypeCount() ? this.types.get(index) : -1) : -1;
        }

        private boolean hasTypeFlag(int typeFlag) {
            return (typeFlag & this.typeFlags) != 0;
        }

        private boolean isTypeExcluded(int typeFlag) {
            return (typeFlag & this.excludedFlags) != 0;
        }

        /**
         * Clears the given bits from excludedFlags, e.g. 23 with excludeTypes(4) leaves 19, which
         * makes hasType4 false at build.
         */
        public StickerListBuilder excludeTypes(int typeFlags) {
            this.excludedFlags &= ~typeFlags;
            return this;
        }

        public StickerListBuilder includeTypes(int typeFlags) {
            this.typeFlags |= typeFlags;
            return this;
        }

        public StickerListBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public StickerListBuilder setExtraFlags(int extraFlags) {
            this.extraFlags = extraFlags;
            return this;
        }

        public StickerListBuilder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public StickerListBuilder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public StickerListBuilder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public StickerListBuilder setCenter(boolean center) {
            this.center = center;
            return this;
        }

        public StickerListBuilder setShowBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        public StickerListBuilder setRounded(boolean rounded) {
            this.rounded = rounded;
            return this;
        }

        public StickerListBuilder addFlag(int flag) {

            // the first added flag replaces the default value
            if (this.flags == 768) {
                this.flags &= 0;
            }

            // Later calls OR more bits in, e.g. addFlag(256) then addFlag(512) gives 768.
            this.flags |= flag;

            return this;
        }

        private void updateMultiSelect() {

            int count = 0;

            if ((this.flags & 256) != 0) {
                ++count;
            }

            if ((this.flags & 512) != 0) {
                ++count;
            }

            // The builder's multiSelect survives only when both 256 and 512 are set, as in the
            // default; after addFlag(256) alone the count is 1 and it becomes false. Nothing here
            // sets it back to true.
            if (count <= 1) {

                this.multiSelect = false;
            }
        }

        private void buildTypeList() {

            if (this.hasTypeFlag(1)) {
                this.types.add(1);
            }

            if (this.hasTypeFlag(2)) {
                this.types.add(2);
            }

            if (this.hasTypeFlag(4)) {
                this.types.add(4);
            }

            if (this.hasTypeFlag(8)) {
                this.types.add(8);
            }

            // Falls back to type 2 when no category bit was included, so the list is never empty.
            if (this.types.size() == 0) {
                this.types.add(2);
            }

            // defaultType is tested as a bit mask against typeFlags and, when not included,
            // becomes the first listed type: includeTypes(4 | 8) with the default 2 gives types
            // [4, 8] and defaultType 4. With no includes typeFlags is 0, so defaultType is reset
            // to the fallback 2.
            if (!this.hasTypeFlag(this.defaultType)) {
                this.defaultType = this.types.get(0);
            }

        }

        private void readFlags() {
            // Each hasType value is true while its bit is still in excludedFlags, that is until
            // excludeTypes clears it.
            this.hasType4 = this.isTypeExcluded(4);
            this.hasType1 = this.isTypeExcluded(1);
            this.hasType2 = this.isTypeExcluded(2);
            this.hasType16 = this.isTypeExcluded(16);
        }

        public StickerListBuilder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public StickerListBuilder setDefaultType(int defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        private int getTypeCount() {
            return this.types.size();
        }

        public StickerListBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public StickerListConfig build(Context context) {
            // The order matters: buildTypeList fills types and settles defaultType, which
            // initItems reads, and updateMultiSelect must run before the constructor reads the
            // builder's multiSelect.
            this.buildTypeList();
            this.readFlags();
            this.updateMultiSelect();
            return new StickerListConfig(context, this);
        }
    }
}
