/*
 * Resource item whose source is a sticker sound list. Its local path is the first sound path found
 * in type priority order, and its duration is fixed at 10,000 whatever duration is stored.
 */
package cn.garmevio.camera3.model;

import android.content.Context;

import cn.garmevio.dynamicSticker.SoundInfo;
import cn.garmevio.dynamicSticker.StickerSoundList;
import cn.garmevio.dynamicSticker.TypeValue;

import com.elnenor.gl.filter.data.sticker.ISoundRes;

public class SoundStickerItem extends ResourceItem
{
	@Override
	public StickerSoundList getSource()
	{
		// Any other source type reads as null, which makes every lookup return null and so the
		// local path null.
		if(source != null && source instanceof StickerSoundList)
		{
			return (StickerSoundList) source;
		}
		return null;
	}

	@Override
	public String getLocalPath(Context context)
	{
		return getSoundUrl();
	}

	@Override
	public long getDuration()
	{
		return 1000 * 10;
	}

	// BGM first, then action effect, then delay effect
	private String getSoundUrl()
	{
		String ret = findSoundUrl(TypeValue.SoundType.BGM);
		if(ret == null)
		{
			ret = findSoundUrl(TypeValue.SoundType.EFFECT_ACTION);
			if(ret == null)
			{
				ret = findSoundUrl(TypeValue.SoundType.EFFECT_DELAY);
			}
		}
		return ret;
	}

	/**
	 * Returns the path of the first SoundInfo of the given type; null entries and other ISoundRes
	 * types are skipped.
	 */
	private String findSoundUrl(TypeValue.SoundType type)
	{
		StickerSoundList list = getSource();
		if(list != null && list.getSounds() != null)
		{
			for(ISoundRes sound : list.getSounds())
			{
				if(sound != null && sound instanceof SoundInfo)
				{
					SoundInfo info = (SoundInfo) sound;
					if(info.getSoundType() == type)
					{
						return info.path;
					}
				}
			}
		}
		return null;
	}
}
