package app.video.data;

import android.content.Context;
import android.os.Environment;

import cn.garmevio.character.special_effect.SpecialEffectParser;
import cn.garmevio.character.special_effect.layer.GroupLayer;

import java.util.ArrayList;

public class EffectManager
{
	private static ArrayList<EffectItem> items = new ArrayList<>();
	private static volatile boolean loaded = false;
	public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoEditor/";
	public static String resourceDir;
	private static String[] zipNames = new String[] {"text/data01.zip", "text/data02.zip", "text/data03.zip", "text/data04.zip", "text/data05.zip", "text/data06.zip"};
	private static String[] dataDirNames = new String[] {"data01", "data02", "data03", "data04", "data05", "data06"};

	/**
	 * Gives null until loaded is set, so null means "not ready", not "empty".
	 */
	public static ArrayList<EffectItem> getItems()
	{
		if(loaded)
		{
			return items;
		}
		return null;
	}

	private static EffectItem findItem(String name)
	{
		if(!loaded) return null;
		for(EffectItem item : items)
		{
			if(item.name.equals(name)) return item;
		}
		return null;
	}

	public static int indexOf(String name)
	{
		if(name == null) return -1;
		// Unlike findItem, this does not check loaded and searches whatever items holds.
		for(int i = 0; i < items.size(); i++)
		{
			if(items.get(i).name.equals(name)) return i;
		}
		return -1;
	}

	public static GroupLayer createEffect(Context context, String name)
	{
		EffectItem item = findItem(name);
		if(item == null) return null;
		// Gives null when the name is unknown or the list is not loaded yet.
		return SpecialEffectParser.loadEffect(context, item.dirPath, item.fileName, resourceDir);
	}

	public static class EffectConfig
	{
		public String name = null;
		public float scaleX = 0;
		public float scaleY = 0;
		public float rotation = 0;
		public float alpha = 1;
		public float brightness = 1;
		public ArrayList<String> tags;

		/**
		 * Restores every field to its initial value, with tags back to null.
		 */
		public void reset()
		{
			name = null;
			scaleX = 0;
			scaleY = 0;
			rotation = 0;
			alpha = 1;
			brightness = 1;
			tags = null;
		}
	}
}
