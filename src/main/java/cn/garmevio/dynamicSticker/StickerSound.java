package cn.garmevio.dynamicSticker;

/**
 * A sound of a live sticker: its type (background music, a delayed effect, an effect that a face
 * action sets off) and, for the last, the action's name.
 */
public class StickerSound
{
	public TypeValue.SoundType mSoundType = TypeValue.SoundType.NONE;
	public String mAction;
}
