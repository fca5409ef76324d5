/*
 * Keeps a process-wide list of bundled text effects. init fills the list once, and getItems,
 * indexOf and createEffect read it. createEffect finds an entry by name and loads its layer tree
 * from the entry's folder, with fonts taken from resourceDir.
 */
package app.video.data;

import android.content.Context;
import android.os.Environment;

import cn.garmevio.character.special_effect.SpecialEffectParser;
import cn.garmevio.character.special_effect.layer.GroupLayer;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.utils.AssetUtils;

import com.elnenor.videotemplatelibs.R;

import java.io.File;
import java.util.ArrayList;

public class EffectManager
{
	/**
	 * getItems returns this list itself, so changes made through it change the registry.
	 */
	private static ArrayList<EffectItem> items = new ArrayList<>();
	/**
	 * volatile so that readers on other threads see loaded become true once init has finished
	 * filling items.
	 */
	private static volatile boolean loaded = false;
	public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoEditor/";
	public static String resourceDir;
	/**
	 * zipNames, dataDirNames and thumbs are matched by index, and init walks all three by
	 * zipNames' length. The three arrays must therefore stay the same length and in the same
	 * order.
	 */
	private static String[] zipNames = new String[] {"text/data01.zip", "text/data02.zip", "text/data03.zip", "text/data04.zip", "text/data05.zip", "text/data06.zip"};
	private static String[] dataDirNames = new String[] {"data01", "data02", "data03", "data04", "data05", "data06"};
	private static int[] thumbs = new int[] {R.drawable.preview_text_effect_01, R.drawable.preview_text_effect_02, R.drawable.preview_text_effect_03, R.drawable.preview_text_effect_04, R.drawable.preview_text_effect_05, R.drawable.preview_text_effect_06};

	/**
	 * Unpacks the effects that the app carries (the assets' zipNames) into rootDir, each into its
	 * folder (dataDirNames) with its effect in data.json, and lists them with their thumbnails; the
	 * effects' fonts are read from resourceDir. An effect that can't be unpacked is left out.
	 */
	public static synchronized void init(Context context)
	{
		if(loaded) return;
		resourceDir = rootDir + "fonts";
		for(int i = 0; i < zipNames.length; i++)
		{
			String dir = rootDir + dataDirNames[i];
			String zip = rootDir + zipNames[i];
			// An existing data.json skips the copy entirely. Otherwise the zip is copied to
			// rootDir/text and, only if that works, unpacked into rootDir. The item is added when
			// both report success, without checking data.json again.
			if(!new File(dir, "data.json").isFile() && !(AssetUtils.copyAssetFile(context, zipNames[i], new File(zip).getParent(), true) && CommonUtils.UnZip(zip, rootDir)))
			{
				continue;
			}
			EffectItem item = new EffectItem();
			item.name = dataDirNames[i];
			item.dirPath = dir;
			item.fileName = "data.json";
			item.version = thumbs[i];
			items.add(item);
		}
		// Set even when some effects were skipped, so a later init call does not retry them.
		loaded = true;
	}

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
		// Does not check loaded. Before init the list is empty, so the result is -1.
		if(name == null) return -1;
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
		// findItem returns null before init, so resourceDir, which is set by init, is never null
		// at this point.
		return SpecialEffectParser.loadEffect(context, item.fileName, item.dirPath, resourceDir);
	}

	/**
	 * Defaults are scale 0, rotation 0, alpha 1 and brightness 1. reset restores the same values,
	 * so any change to a default has to be made in both places.
	 */
	public static class EffectConfig
	{
		public String name = null;
		public float scaleX = 0;
		public float scaleY = 0;
		public float rotation = 0;
		public float alpha = 1;
		public float brightness = 1;
		public ArrayList<String> tags;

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
