/*
 * Collects a sticker's SoundInfo entries in insertion order and exposes them as IStickerSound
 * resources; StickerSoundManager loads sounds only from instances of this class.
 */
package cn.garmevio.dynamicSticker;

import com.elnenor.gl.filter.data.sticker.ISoundRes;
import com.elnenor.gl.filter.data.sticker.IStickerSound;

import java.util.ArrayList;

public class StickerSoundList implements IStickerSound {

    public int stickerId = -1;

    public ArrayList<SoundInfo> sounds;

    public StickerSoundList() {
        sounds = new ArrayList<>();
    }

    public void addSound(SoundInfo info) {
        if (sounds != null) {
            sounds.add(info);
        }
    }

    @Override
    public ArrayList<? extends ISoundRes> getSounds() {
        return sounds;
    }
}
