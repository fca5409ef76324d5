/*
 * Enumerates page kinds, each carrying the fixed integer code that getType returns, from 1 for BGM
 * up to 6.
 */
package cn.garmevio.resource.protocol;

public enum PageType {
    BGM(1), //bgm
    STICKER_TAG(2), //贴纸标签
    STICKER(3), //贴纸
    LIVE_STICKER_TAG(4), //动态贴纸标签
    LIVE_STICKER(5),
    DEEP_FACE(6)
    ;

    protected int type;

    PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
