package cn.garmevio.dynamicSticker.parser;

import cn.garmevio.dynamicSticker.SoundInfo;
import cn.garmevio.dynamicSticker.StickerSoundList;
import cn.garmevio.dynamicSticker.TypeValue.SoundType;
import cn.garmevio.dynamicSticker.TypeValue.TriggerType;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.tianutils.CommonUtils;

import com.elnenor.gl.filter.data.sticker.StickerRes;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a live sticker's package: the zip NAME in DIR, unpacked there unless it is already, holds
 * sticker.json, {"action":TriggerType value, "layers":["picture", ...] (in drawing order),
 * "filter":{"pos":layer, "table":"picture"}, "sounds":[{"file", "type":"bgm"|"delay"|"action",
 * "action", "delay" (ms), "mute", "interruptible"}]}; the files it names lie beside it.
 */
public class StickerParser
{
	public static final String JSON_NAME = "sticker.json";

	/**
	 * The sticker, or null when the package can't be unpacked or its sticker.json read.
	 */
	public static StickerRes parse(String dir, String name, boolean unzipped)
	{
		if(dir == null)
		{
			return null;
		}
		File zip = name != null ? new File(dir, name) : null;
		if(!unzipped && zip != null && zip.isFile() && !CommonUtils.UnZip(zip.getPath(), dir))
		{
			return null;
		}
		byte[] data = CommonUtils.ReadFile(dir + File.separator + JSON_NAME);
		if(data == null)
		{
			return null;
		}
		try
		{
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			StickerRes out = new StickerRes();
			out.mAction = json.optInt("action", 0);
			JSONArray layers = json.optJSONArray("layers");
			for(int i = 0; layers != null && i < layers.length(); i++)
			{
				out.mOrderStickerRes.add(dir + File.separator + layers.getString(i));
			}
			JSONObject filter = json.optJSONObject("filter");
			if(filter != null && filter.has("table"))
			{
				FilterRes res = new FilterRes();
				FilterRes.FilterData table = new FilterRes.FilterData();
				table.m_res = dir + File.separator + filter.getString("table");
				res.m_datas = new FilterRes.FilterData[]{table};
				out.mColorFilterRes = res;
				out.mFilterPos = filter.optInt("pos", 0);
			}
			JSONArray sounds = json.optJSONArray("sounds");
			if(sounds != null)
			{
				StickerSoundList list = new StickerSoundList();
				for(int i = 0; i < sounds.length(); i++)
				{
					list.addSound(parseSound(dir, sounds.getJSONObject(i)));
				}
				out.mStickerSoundRes = list;
			}
			return out;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static SoundInfo parseSound(String dir, JSONObject json) throws Exception
	{
		SoundInfo info = new SoundInfo();
		String type = json.optString("type");
		info.setType(type);
		info.setSoundType("bgm".equals(type) ? SoundType.BGM : "action".equals(type) ? SoundType.EFFECT_ACTION : SoundType.EFFECT_DELAY);
		info.setPath(dir + File.separator + json.getString("file"));
		info.setName(json.getString("file"));
		info.setAction(json.optInt("action", 0));
		info.setTriggerType(TriggerType.HasType(info.action));
		info.setDelayDuration(json.optLong("delay", 0));
		info.setMute(json.optBoolean("mute"));
		info.setInterruptible(json.optBoolean("interruptible"));
		// an effect with a face action answers that action (StickerSoundManager.onFaceTrigger)
		info.setEnabled(info.triggerType != null);
		return info;
	}
}
