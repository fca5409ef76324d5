/*
 * Loads and caches a list of resource infos for subclasses. getCache, under the lock, reads the
 * cache file, parses JSON of the form {version, data:[items]}, and passes the result (which may be
 * null) to createCache. Parsed items are kept only when the file version equals getVersion().
 * saveCache writes under the same lock. Subclasses supply the file name, item parser, container
 * type and version.
 */
package cn.garmevio.camera3.beauty.data;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.garmevio.tianutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ResInfoLoader<ResInfoType extends BaseResInfo, ResInfoArrType> implements ShapeResArrayProvider<ResInfoType, ResInfoArrType>
{

    /**
     * Holds the version read from the last parsed cache file, starting at 1. parseCache overwrites
     * it.
     */
    public int version = 1;
    /**
     * Guards cache rebuilding and writing. It is public so other code can synchronize on the same
     * monitor.
     */
    public final Object lock = new Object();
    /**
     * It is rebuilt only while null or empty.
     */
    protected ResInfoArrType cache;

    protected abstract String getCacheFileName(Context context);

    /**
     * Returns null when the file cannot be read or when parsing yields no valid items.
     */
    protected ResInfoArrType loadCache(Context context)
    {
        byte[] bytes = BitmapUtils.readFile(getCacheFileName(context));
        if(bytes == null)
        {
            return null;
        }
        ResInfoArrType resInfoArr = parseCache(context, bytes);
        if(resInfoArr == null)
        {
            return null;
        }
        return resInfoArr;
    }

    /**
     * Returns null for null input, an empty object, a version mismatch, a missing data array, no
     * valid items, or any thrown error, including input that is not a byte[]. The container is
     * created only on the first valid item, so an empty container is never returned. For example,
     * a file with version 2 and getVersion() of 1 gives null.
     */
    protected ResInfoArrType parseCache(Context context, Object obj)
    {
        ResInfoArrType tempArr = null;
        try
        {
            if(obj != null)
            {
                JSONObject jsonObject = new JSONObject(new String((byte[]) obj));
                if(jsonObject.length() > 0)
                {
                    // 解析缓存版本号
                    if(jsonObject.has("version"))
                    {
                        // The field is overwritten even when the versions then fail to match. If
                        // the key is absent, the earlier field value (initially 1) is what gets
                        // compared.
                        version = jsonObject.getInt("version");
                    }
                    // 如果版本号匹配则解析缓存数据
                    if(getVersion() == version && jsonObject.has("data"))
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if(jsonArray != null)
                        {
                            int size = jsonArray.length();
                            for(int i = 0; i < size; i++)
                            {
                                Object arrObj = jsonArray.get(i);
                                if(!(arrObj instanceof JSONObject))
                                {
                                    continue;
                                }
                                // Non-object entries, unparsable items and items rejected by
                                // isValid are skipped and do not abort the loop.
                                ResInfoType resInfo = parseItem((JSONObject) arrObj, true);
                                if(resInfo == null || !isValid(resInfo))
                                {
                                    // the resource is invalid
                                    continue;
                                }
                                if(tempArr == null)
                                {
                                    tempArr = getArray();
                                }
                                addResInfo(tempArr, resInfo);
                            }
                        }
                    }
                }
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }

        return tempArr;
    }

    protected abstract ResInfoArrType createCache(Context context, @Nullable ResInfoArrType cacheArr);

    protected abstract boolean writeCache(Context context, ResInfoArrType arr);

    protected abstract ResInfoType parseItem(JSONObject jsonObject, boolean cache);

    protected abstract int getVersion();

    /**
     * Rebuilds only when the cache is null or getSize reports 0. createCache receives the loaded
     * array, or null if nothing was loaded.
     */
    public ResInfoArrType getCache(Context context)
    {
        synchronized (lock)
        {
            if(cache == null || getSize(cache) == 0)
            {
                cache = createCache(context, loadCache(context));
            }
        }
        return cache;
    }

    /**
     * Holds the lock so a write cannot interleave with a rebuild in getCache.
     */
    public boolean saveCache(Context context, ResInfoArrType arr)
    {
        synchronized (lock)
        {
            return writeCache(context, arr);
        }
    }

    /**
     * Removes and returns the first item with the given id, or returns null and leaves the list
     * unchanged.
     */
    public static <T extends BaseResInfo> T removeById(ArrayList<T> arr, int id)
    {
        T find = findById(arr, id);
        if(find != null)
        {
            arr.remove(find);
        }
        return find;
    }

    /**
     * A linear scan that returns the first match. A null list or no match gives null.
     */
    public static <T extends BaseResInfo> T findById(ArrayList<T> arr, int id)
    {
        if(arr != null)
        {
            final int size = arr.size();
            for(int i = 0; i < size; i++)
            {
                if(arr.get(i).id == id)
                {
                    return arr.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Accepts every item by default, and subclasses override this to filter parsed items.
     */
    public boolean isValid(ResInfoType resInfo)
    {
        return true;
    }
}
