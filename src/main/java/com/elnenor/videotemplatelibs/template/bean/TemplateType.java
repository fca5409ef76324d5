/*
 * Enumerates template kinds with integer codes. getType is an instance method, so it must be
 * called on a constant; codes of zero or less, or codes with no match, give PHOTO, while
 * getType(2) gives PHOTO_VIDEO.
 */
package com.elnenor.videotemplatelibs.template.bean;

public enum TemplateType {
    PHOTO(0),//照片
    VIDEO(1),
    PHOTO_VIDEO(2);
    private int mType;

    TemplateType(int type) {
        mType = type;
    }

    public TemplateType getType(int index) {
        if (index <= 0) return PHOTO;
        TemplateType ratio = PHOTO;
        for (TemplateType inner : values()) {
            if (inner.getValue() == index) {
                ratio = inner;
                break;
            }
        }
        return ratio;
    }

    private int getValue() {
        return mType;
    }
}
