package cn.garmevio.resource;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Base of the material managers: the list helpers they share, on lists of BaseRes found by
 * m_id and on lists of ids.
 */
public class BaseResMgr<T extends BaseRes, ArrT>
{
	/**
	 * The first item with this id, or null.
	 */
	public static <E extends BaseRes> E GetItem(ArrayList<E> arr, int id)
	{
		int index = HasItem(arr, id);
		return index >= 0 ? arr.get(index) : null;
	}

	/**
	 * The items with these ids, in the order of ids; an id with no item is skipped.
	 */
	public static <E extends BaseRes> ArrayList<E> GetItems(ArrayList<E> arr, int[] ids)
	{
		ArrayList<E> out = new ArrayList<E>();
		if(ids != null)
		{
			for(int id : ids)
			{
				E item = GetItem(arr, id);
				if(item != null)
				{
					out.add(item);
				}
			}
		}
		return out;
	}

	/**
	 * The index of the first item with this id, or -1.
	 */
	public static <E extends BaseRes> int HasItem(ArrayList<E> arr, int id)
	{
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				E item = arr.get(i);
				if(item != null && item.m_id == id)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Removes the first item with this id and returns it, or null.
	 */
	public static <E extends BaseRes> E DeleteItem(ArrayList<E> arr, int id)
	{
		int index = HasItem(arr, id);
		return index >= 0 ? arr.remove(index) : null;
	}

	/**
	 * Removes the items with these ids and returns them.
	 */
	public static <E extends BaseRes> ArrayList<E> DeleteItems(ArrayList<E> arr, int[] ids)
	{
		ArrayList<E> out = new ArrayList<E>();
		if(ids != null)
		{
			for(int id : ids)
			{
				E item = DeleteItem(arr, id);
				if(item != null)
				{
					out.add(item);
				}
			}
		}
		return out;
	}

	/**
	 * The index of id in arr, or -1.
	 */
	public static int HasId(ArrayList<Integer> arr, int id)
	{
		return arr != null ? arr.indexOf(id) : -1;
	}

	/**
	 * Removes the first copy of id; true when there was one.
	 */
	public static boolean DeleteId(ArrayList<Integer> arr, int id)
	{
		return arr != null && arr.remove((Integer)id);
	}

	public static void DeleteIds(ArrayList<Integer> arr, int[] ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				DeleteId(arr, id);
			}
		}
	}

	/**
	 * The local items, then the sdcard items that are not local; the ids in order come first, in
	 * that order, the rest keep their own order.
	 */
	public static <E extends BaseRes> ArrayList<E> BuildShowArr(ArrayList<E> localArr, ArrayList<E> sdcardArr, ArrayList<Integer> order)
	{
		ArrayList<E> all = new ArrayList<E>();
		if(localArr != null)
		{
			all.addAll(localArr);
		}
		if(sdcardArr != null)
		{
			for(E item : sdcardArr)
			{
				if(item != null && HasItem(all, item.m_id) < 0)
				{
					all.add(item);
				}
			}
		}
		ArrayList<E> out = new ArrayList<E>();
		if(order != null)
		{
			for(Integer id : order)
			{
				E item = id != null ? DeleteItem(all, id) : null;
				if(item != null)
				{
					out.add(item);
				}
			}
		}
		out.addAll(all);
		return out;
	}

	/**
	 * True when every object is there: a path (String) must name an existing file, any other
	 * object (a resource id) only be non-null.
	 */
	public static boolean HasIntact(Object... objs)
	{
		if(objs == null)
		{
			return false;
		}
		for(Object obj : objs)
		{
			if(obj == null)
			{
				return false;
			}
			if(obj instanceof String && !new File((String)obj).exists())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The whole file, or null when it can't be read.
	 */
	public static byte[] ReadFile(String path)
	{
		byte[] out = null;
		if(path != null)
		{
			File file = new File(path);
			if(file.isFile())
			{
				FileInputStream in = null;
				try
				{
					in = new FileInputStream(file);
					out = new byte[(int)file.length()];
					int off = 0;
					while(off < out.length)
					{
						int n = in.read(out, off, out.length - off);
						if(n < 0)
						{
							break;
						}
						off += n;
					}
				}
				catch(Throwable t)
				{
					t.printStackTrace();
					out = null;
				}
				finally
				{
					if(in != null)
					{
						try
						{
							in.close();
						}
						catch(Throwable t)
						{
						}
					}
				}
			}
		}
		return out;
	}
}
