package cn.garmevio.live.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.resource.FilterRes;

import java.util.ArrayList;

/**
 * The live look that the panels pick, mirrored as they change it: the beauty values (by BeautyData2
 * item), the face shape and its parts' values, the filter. applyAll keeps it for the next live
 * (the "live_look" settings), resetAll drops it.
 */
public class FaceDrawHelper
{
	private static FaceDrawHelper sInstance;

	private final SparseIntArray beautyValues = new SparseIntArray();
	private final SparseIntArray shapeValues = new SparseIntArray();
	private ArrayList<Integer> selectedIds = new ArrayList<>();
	private int shapeType = -1;
	private int filterId;
	private FilterRes filter;
	private int filterType;
	/** The beauty style that the live controls picked. */
	private int beautyId;
	/** The sticker picked for the live (-1: none). */
	private int stickerId = -1;

	public static synchronized FaceDrawHelper getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new FaceDrawHelper();
		}
		return sInstance;
	}

	public void setSelectedIds(ArrayList<Integer> ids)
	{
		selectedIds = ids != null ? new ArrayList<>(ids) : new ArrayList<Integer>();
	}

	public void setSticker(ResourceItem item)
	{
		setSelectedId(item != null ? item.id : -1);
	}

	public void setSelectedId(int id)
	{
		stickerId = id;
	}

	/** A sticker's download came in: it joins the stickers that the live can draw. */
	public void onStickerReady(ResourceItem item)
	{
		if(item != null && !selectedIds.contains(item.id))
		{
			selectedIds.add(item.id);
		}
	}

	/** The stickers deleted from the device: none of them stays picked or ready. */
	public void removeIds(ArrayList<Integer> ids)
	{
		selectedIds.removeAll(ids);
		if(ids.contains(stickerId))
		{
			stickerId = -1;
		}
	}

	public void setShapeType(int type)
	{
		shapeType = type;
		shapeValues.clear();
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public void setShapeValue(int type, int value)
	{
		shapeValues.put(type, value);
	}

	public void setBeautyValue(int index, int value)
	{
		beautyValues.put(index, value);
	}

	public int getBeautyValue(int index)
	{
		return beautyValues.get(index);
	}

	public void setFilterId(int id)
	{
		filterId = id;
	}

	public void setBeautyId(int id)
	{
		beautyId = id;
	}

	public void setFilter(FilterRes res, int type)
	{
		filter = res;
		filterType = type;
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getApplicationContext().getSharedPreferences("live_look", Context.MODE_PRIVATE);
	}

	/** Keeps the look for the next live. */
	public void applyAll(Context context)
	{
		SharedPreferences.Editor e = prefs(context).edit().clear();
		for(int i = 0; i < beautyValues.size(); i++)
		{
			e.putInt("beauty_" + beautyValues.keyAt(i), beautyValues.valueAt(i));
		}
		for(int i = 0; i < shapeValues.size(); i++)
		{
			e.putInt("shape_" + shapeValues.keyAt(i), shapeValues.valueAt(i));
		}
		e.putInt("shape_type", shapeType).putInt("filter_id", filterId).putInt("filter_type", filterType).putInt("style_id", beautyId).apply();
	}

	/** Drops the look, kept and mirrored. */
	public void resetAll(Context context)
	{
		beautyValues.clear();
		shapeValues.clear();
		selectedIds.clear();
		stickerId = -1;
		shapeType = -1;
		filterId = 0;
		filter = null;
		filterType = 0;
		beautyId = 0;
		prefs(context).edit().clear().apply();
	}

	/** The look kept by applyAll, mirrored again. */
	public void load(Context context)
	{
		SharedPreferences p = prefs(context);
		shapeType = p.getInt("shape_type", -1);
		filterId = p.getInt("filter_id", 0);
		filterType = p.getInt("filter_type", 0);
		beautyId = p.getInt("style_id", 0);
		for(String key : p.getAll().keySet())
		{
			if(key.startsWith("beauty_"))
			{
				beautyValues.put(Integer.parseInt(key.substring(7)), p.getInt(key, 0));
			}
			else if(key.startsWith("shape_") && !key.equals("shape_type"))
			{
				shapeValues.put(Integer.parseInt(key.substring(6)), p.getInt(key, 0));
			}
		}
	}
}
