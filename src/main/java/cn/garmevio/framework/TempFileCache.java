/*
 * Hands out file paths in one cache directory and records their owners: PageStacks in pagePaths
 * and IPages in listPaths, keyed by hashCode. Releasing an owner keeps its files and moves its
 * paths into the tempFiles pool, which is drawn on before new names are made. setCacheDir must run
 * first, since new paths are built from cacheDir.
 */
package cn.garmevio.framework;

import android.content.Context;
import android.util.SparseArray;

import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.framework2.PageStack;

import java.io.File;
import java.util.ArrayList;

/**
 * 临时文件路径分配，按页面关联，释放后回收复用
 */
public class TempFileCache
{
	protected static String cacheDir;
	protected static final ArrayList<String> tempFiles = new ArrayList<>();
	protected static final SparseArray<ArrayList<String>> pagePaths = new SparseArray<>();
	protected static final SparseArray<ArrayList<String>> listPaths = new SparseArray<>();
	/**
	 * Starts at a random value below 1,000,000 and only grows, so fresh names differ within a run.
	 */
	protected static int counter = (int)(Math.random() * 1000000);

	public synchronized static void setCacheDir(String path, boolean clear)
	{
		// Only the first call takes effect; later calls with another path or clear=true do
		// nothing.
		if(cacheDir == null)
		{
			cacheDir = path;
			File f = null;
			try
			{
				f = new File(cacheDir);

				if(f.exists())
				{
					File[] fs;
					if(clear && (fs = f.listFiles()) != null)
					{
						for(File item : fs)
						{
							item.delete();
						}
					}
				}
				else
				{
					f.mkdirs();
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
	}

	public synchronized static void clearByKey(int key)
	{
		ArrayList<String> temp = listPaths.get(key, null);

		if(temp != null)
		{
			listPaths.remove(key);
			deleteFiles(temp, false);
		}
	}

	protected static String newPath(String suffix)
	{
		counter++;
		// Worked case: cacheDir "/c", counter 500 and suffix ".jpg" give "/c/501.jpg". namedPath
		// passes a name as the suffix, so the name "a.png" gives "/c/501a.png".
		return cacheDir + File.separator + counter + (suffix == null ? "" : suffix);
	}

	//优先复用已回收的路径
	protected static String takePath()
	{
		if(tempFiles.size() > 0)
		{
			// The oldest pooled path comes out first, and its file from the earlier owner may
			// still be on disk.
			return tempFiles.remove(0);
		}
		else
		{
			return newPath(null);
		}
	}

	protected static String namedPath(String name)
	{
		if(name != null && name.length() > 0)
		{
			return newPath(name);
		}
		// A null or empty name falls back to a pooled or fresh unnamed path, while a named request
		// always gets a new path.
		return takePath();
	}

	protected static void addIfAbsent(ArrayList<String> temp, String path)
	{
		for(int i = 0, size = temp.size(); i < size; i++)
		{
			if(temp.get(i).equals(path))
			{
				return;
			}
		}

		temp.add(path);
	}

	public synchronized static String allocatePathFor(PageStack page)
	{
		String path = null;
		if(page != null)
		{
			path = takePath();
			// Owners with equal hashCodes share one list.
			ArrayList<String> temp = pagePaths.get(page.hashCode(), null);
			if(temp == null)
			{
				temp = new ArrayList<>();
				pagePaths.put(page.hashCode(), temp);
			}
			temp.add(path);
		}
		return path;
	}

	protected static void deleteFiles(ArrayList<String> temp, boolean forceDelete)
	{
		// Every call in this class passes false, so released files stay on disk and only their
		// paths are pooled.
		if(forceDelete)
		{
			for(int i = 0, size = temp.size(); i < size; i++)
			{
				try
				{
					new File(temp.get(i)).delete();
				}
				catch(Throwable t)
				{
					t.printStackTrace();
					break;
				}
			}
			temp.clear();
		}
		else
		{
			for(int i = 0, size = temp.size(); i < size; i++)
			{
				addIfAbsent(tempFiles, temp.get(i));
			}
		}
		temp.clear();
	}

	public synchronized static String allocatePathFor(IPage page)
	{
		String path = null;

		if(page != null)
		{
			path = takePath();
			ArrayList<String> temp = listPaths.get(page.hashCode(), null);
			if(temp == null)
			{
				temp = new ArrayList<>();
				listPaths.put(page.hashCode(), temp);
			}

			temp.add(path);
		}
		return path;
	}

	public synchronized static void releasePathsFor(int key)
	{
		ArrayList<String> temp = pagePaths.get(key, null);

		if(temp != null)
		{
			pagePaths.remove(key);
			deleteFiles(temp, false);
		}
	}

	public static void releasePathsFor(PageStack page)
	{
		if(page != null)
		{
			releasePathsFor(page.hashCode());
		}
	}

	public static synchronized void releasePathsFor(IPage page)
	{
		if(page != null)
		{
			clearByKey(page.hashCode());
		}
	}

	public static synchronized String newPath()
	{
		// The path is recorded under no owner, so no releasePathsFor call returns it to the pool.
		return takePath();
	}

	public static synchronized String newNamedPath(String name)
	{
		return namedPath(name);
	}

	public static String pathForActivity(Context c)
	{
		PageStack stack;
		// The path is null when c is not a BaseFrameworkActivity or has no PageStack.
		if(c instanceof BaseFrameworkActivity)
		{
			stack = ((BaseFrameworkActivity)c).getFramework();
		}
		else
		{
			stack = null;
		}

		String path = null;

		if(stack != null)
		{
			path = TempFileCache.allocatePathFor(stack);
		}

		return path;
	}
}
