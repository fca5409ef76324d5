/*
 * Static helpers that turn JSONArrays and comma-separated strings into primitive arrays, and pick
 * ad resources out of lists by position or ad id, tolerating null inputs.
 */
package com.elnenor.admasterlibs;

import com.elnenor.admasterlibs.data.AbsAdRes;

import java.util.ArrayList;

import org.json.JSONArray;

public class AdListUtils
{
	/**
	 * Null input gives null. The array is created before the loop, so a bad element leaves it
	 * partly filled: [1.5, "x", 2] gives {1.5, 0, 0}.
	 */
	public static float[] toFloatArray(JSONArray val)
	{
		float[] out = null;
		
		if(val != null)
		{
			try
			{
				out = new float[val.length()];
				for(int i = 0; i < out.length; i++)
				{
					out[i] = (float)val.getDouble(i);
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		
		return out;
	}
	
	/**
	 * Fails the same way, leaving the entries after a bad element null.
	 */
	public static String[] toStringArray(JSONArray val)
	{
		String[] out = null;
		
		if(val != null)
		{
			try
			{
				out = new String[val.length()];
				for(int i = 0; i < out.length; i++)
				{
					out[i] = val.getString(i);
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		
		return out;
	}
	
	/**
	 * Items that fail to parse are skipped and are not trimmed: "ff,zz,10" in radix 16 gives {255,
	 * 16}. The result is null when no item parses.
	 */
	public static int[] toIntArray(String val, int radix)
	{
		int[] out = null;
		
		if(val != null)
		{
			String[] arr = val.split(",");
			ArrayList<Integer> list = new ArrayList<>();
			for(String item : arr)
			{
				try
				{
					list.add(Integer.parseInt(item, radix));
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
			int len = list.size();
			if(len > 0)
			{
				out = new int[len];
				for(int i = 0; i < out.length; i++)
				{
					out[i] = list.get(i);
				}
			}
		}
		
		return out;
	}

	/**
	 * Never returns null; keeps the items whose mPos equals pos exactly, in list order.
	 */
	public static ArrayList<AbsAdRes> filterByPos(ArrayList<? extends AbsAdRes> list, String pos)
	{
		ArrayList<AbsAdRes> out = new ArrayList<>();
		
		if(list != null && pos != null)
		{
			for(AbsAdRes res : list)
			{
				if(res.mPos != null && res.mPos.equals(pos))
				{
					out.add(res);
				}
			}
		}
		
		return out;
	}

	/**
	 * Returns the first match, or null when there is none.
	 */
	public static AbsAdRes findByAdId(ArrayList<? extends AbsAdRes> list, String adId)
	{
		AbsAdRes out = null;

		if(list != null && adId != null)
		{
			for(AbsAdRes res : list)
			{
				if(res.mAdId != null && res.mAdId.equals(adId))
				{
					out = res;
					break;
				}
			}
		}

		return out;
	}
}
