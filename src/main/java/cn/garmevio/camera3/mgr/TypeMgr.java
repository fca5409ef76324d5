/*
 * Source-only int flags for sticker label kinds. The values are distinct powers of two and flag =
 * true, so several can be OR-ed into one int, e.g. HOT | FACE = 18.
 */
package cn.garmevio.camera3.mgr;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypeMgr {

    @IntDef(flag = true, value = {
            StickerLabelType.HOT,
            StickerLabelType.TEXT,
            StickerLabelType.MANAGER,
            StickerLabelType.FACE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StickerLabelType {
        int HOT = 2;//大家正在用
        int TEXT = 4;//文字类
        int MANAGER = 8;//美妆管理页
        int FACE = 16;//面具
    }
}
