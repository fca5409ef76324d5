/*
 * Builds the two fixed entries of a sticker list, a no-sticker option and a sticker-sound option.
 * Each is labelled from a string resource, or from a built-in Chinese label when no Context is
 * given.
 */
package cn.garmevio.camera3.util;

import android.content.Context;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.model.SoundStickerItem;
import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.resource.VideoStickerRes;

import com.elnenor.gl.filter.data.sticker.IStickerSound;
import com.elnenor.gl.filter.data.sticker.StickerRes;

import my.zaldeZo.R;

public class StickerOptionFactory {
    /**
     * 新建无贴纸选项
     */
    public static ResourceItem createNoneOption(Context context, boolean select) {
        StickerItem stickerItem = new StickerItem();
        // The none option has type 0 and the sound option has type -10.
        stickerItem.setType(0);
        String text;
        if (context != null) {
            text = context.getString(R.string.camera_sticker_none);
        } else {
            text = "无";
        }
        stickerItem.setName(text);
        // select becomes the item's enabled flag.
        stickerItem.setEnabled(select);
        stickerItem.setThumb(R.drawable.bgm_non);
        stickerItem.setCount(1);
        return stickerItem;
    }

    public static ResourceItem createStickerOption(Context context, VideoStickerRes stickerRes, boolean select) {
        SoundStickerItem item = new SoundStickerItem();
        item.setType(-10);
        String text;
        if (context != null) {
            text = context.getString(R.string.camera_sticker_sound);
        } else {
            text = "贴纸音效";
        }
        item.setName(text);
        StickerRes res = null;
        if (stickerRes != null) {
            res = stickerRes.mStickerRes;
        }
        IStickerSound sound = null;
        // A null sticker resource or a null inner StickerRes leaves the source null instead of
        // failing.
        if (res != null) {
            sound = res.getSoundRes();
        }
        item.setSource(sound);
        item.setEnabled(select);
        item.setThumb(R.drawable.bgm_sticker);
        return item;
    }
}
