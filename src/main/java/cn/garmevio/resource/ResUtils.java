/*
 * Static helpers for ordered lists of integer resource ids and lists of BaseRes matched by m_id.
 * They cover searching, removing, merging and deduplicating ids, parsing and joining
 * comma-separated number strings, and saving an id order as JSON. Most methods treat a null
 * container as empty and return -1, null or an empty list instead of throwing. List helpers change
 * the passed list in place and use linear scans where the first match wins.
 */
package cn.garmevio.resource;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResUtils {
    /**
     * Removes the element, then inserts it at newIndex in the shortened list, so [a,b,c] with 0 to
     * 2 gives [b,c,a]. Both indexes must fit the current size, or nothing happens.
     */
    public static void moveItem(ArrayList<Integer> array, int oldIndex, int newIndex) {
        if(array != null && array.size() > oldIndex && array.size() > newIndex && oldIndex >= 0 && newIndex >= 0) {
            int target = array.remove(oldIndex);
            array.add(newIndex, target);
        }
    }

    public static int indexOfId(ArrayList<Integer> array, int id) {
        int r = -1;
        if(array != null) {
            for (int i = 0, len = array.size(); i < len; i++) {
                // Elements are unboxed for the comparison, so the list must not hold null.
                if (array.get(i) == id) {
                    return i;
                }
            }
        }
        return r;
    }

    /**
     * Returns 0 for a null or empty list, and never less than 0 even when all ids are negative.
     */
    public static <T extends BaseRes> int maxId(ArrayList<T> array) {
        int r = 0;
        if(array != null) {
            for (int i = 0, len = array.size(); i < len; i++) {
                int id = array.get(i).m_id;
                if(id > r) {
                    r = id;
                }
            }
        }
        return r;
    }

    public static <T extends BaseRes> int maxIdInSparse(SparseArray<T> array) {
        int r = 0;
        if(array != null) {
            for (int i = 0, len = array.size(); i < len;i++) {
                BaseRes res = array.valueAt(i);
                int id = res.m_id;
                if(id > r) {
                    r = id;
                }
            }
        }
        return r;
    }

    /**
     * Takes the maximum over the map keys, not over each value's m_id.
     */
    public static <T extends BaseRes> int maxIdInMap(HashMap<Integer, T> array) {
        int r = 0;
        if(array != null) {
            for(Map.Entry<Integer, T> item : array.entrySet()) {
                int id = item.getKey();
                if(id > r) {
                    r = id;
                }
            }
        }
        return r;
    }

    public static <T extends BaseRes> int indexOfResId(ArrayList<T> array, int id) {
        int r = -1;
        if(array != null) {
            for (int i = 0, len = array.size(); i < len; i++) {
                final T list = array.get(i);
                if (list.m_id == id) {
                    return i;
                }
            }
        }
        return r;
    }

    /**
     * Results follow the order of ids: unknown ids are skipped and repeated ids add the same
     * resource again.
     */
    public static <T extends BaseRes> ArrayList<T> getByIds(ArrayList<T> filters,int... ids){
        ArrayList<T> ret = new ArrayList<>();
        if(filters != null && ids != null){
            for(int i = 0; i < ids.length; i++){
                T ibr = getById(filters,ids[i]);
                if(ibr != null){
                    ret.add(ibr);
                }
            }
        }
        return ret;
    }

    public static <T extends BaseRes> ArrayList<T> getAllFromSparse(SparseArray<T> array, int... ids) {
        ArrayList<T> r = new ArrayList<>();
        if(array != null && ids != null) {
            for (int id : ids) {
                T res = array.get(id);
                if (res != null) {
                    r.add(res);
                }
            }
        }
        return r;
    }

    /**
     * Each id is passed to removeValue, so every occurrence is removed; the result is true if
     * anything was removed.
     */
    public static boolean removeIds(ArrayList<Integer> array, int ...ids) {
        boolean r = false;
        if(array != null && ids != null) {
            for(int i = ids.length - 1; i >= 0; i--) {
                if(removeValue(array, ids[i])) {
                    r = true;
                }
            }
        }
        return r;
    }

    public static boolean removeValue(ArrayList<Integer> array, int value) {
        boolean r = false;
        if(array != null) {
            // After a removal, i and len both step back so the element shifted into slot i is
            // checked too; for example, [5,5,3] with value 5 becomes [3].
            for(int i = 0, len = array.size(); i < len; i++) {
                if(array.get(i) == value) {
                    array.remove(i);
                    i--;
                    len--;
                    r = true;
                }
            }
        }
        return r;
    }

    /**
     * Every given key is removed from the sparse array; only the ids that were present appear in
     * the result, in the order given.
     */
    public static <T extends BaseRes> ArrayList<T> removeFromSparse(SparseArray<T> array, int ...ids) {
        ArrayList<T> r = new ArrayList<>();
        if(array != null && ids != null) {
            for(int id : ids) {
                T temp = array.get(id);
                array.remove(id);
                if(temp != null) {
                    r.add(temp);
                }
            }
        }
        return r;
    }

    /**
     * Only the first resource with this id is removed.
     */
    public static <T extends BaseRes> T removeById(ArrayList<T> array, int id) {
        T r = null;
        int index = indexOfResId(array, id);
        if(index >= 0) {
            r = array.remove(index);
        }
        return r;
    }

    public static <T extends BaseRes> T getById(ArrayList<T> array, int id) {
        T r = null;
        int index = indexOfResId(array, id);
        if(index >= 0) {
            r = array.get(index);
        }
        return r;
    }

    public static <T> T getItem(ArrayList<T> array, int index) {
        return array != null && index >= 0 && index < array.size() ? array.get(index) : null;
    }

    public static <T extends BaseRes> ArrayList<T> removeByIds(ArrayList<T> array, int ...ids) {
        ArrayList<T> r = new ArrayList<>();
        if(array != null && ids != null) {
            for(int id : ids) {
                T temp = removeById(array, id);
                if(temp != null) {
                    r.add(temp);
                }
            }
        }
        return r;
    }

    /**
     * Drops from ids every id with no matching resource in array, using the same index step-back
     * as removeValue.
     */
    public static void pruneMissing(ArrayList<? extends BaseRes> array, ArrayList<Integer> ids) {
        if(array != null && ids != null) {
            for(int i = 0, len = ids.size(); i < len; i++) {
                int id = ids.get(i);
                int index = indexOfResId(array, id);
                if(index < 0) {
                    ids.remove(i);
                    i--;
                    len--;
                }
            }
        }
    }

    /**
     * Both inputs are copied into a working list, so they are left unchanged. Because each match
     * is removed from the copy, a resource is returned at most once, in the order of ids.
     */
    public static <T extends BaseRes> ArrayList<T> extractByIds(ArrayList<T> array1, ArrayList<T> array2, ArrayList<Integer> ids) {
        ArrayList<T> res = new ArrayList<>();
        ArrayList<T> list = new ArrayList<>();
        if(array1 != null) {
            list.addAll(array1);
        }
        if(array2 != null) {
            list.addAll(array2);
        }

        if(ids != null) {
            for (int i = 0, len = ids.size(); i < len; i++) {
                int id = ids.get(i);
                T r = removeById(list, id);
                if(r != null) {
                    res.add(r);
                }
            }
        }
        return res;
    }

    public static boolean addIfAbsent(ArrayList<Integer> dest, int... ids) {
        boolean r = false;
        if(dest != null && ids != null) {
            // Walking ids from last to first while inserting at the front keeps the missing ids in
            // their given order; for example, dest [9] with ids 1 and 2 gives [1,2,9].
            for (int i = ids.length - 1; i >= 0; i--) {
                if (indexOfId(dest, ids[i]) < 0) {
                    dest.add(0, ids[i]);
                    r = true;
                }
            }
        }
        return r;
    }

    /**
     * Ids from array1 that are missing from dest are prepended in array1's order. Ids from array2
     * are appended while walking from the end, so they land reversed: dest [5] with array1 [1,2]
     * and array2 [3,4] gives [1,2,5,4,3]. Returns true if dedupe or either pass changed dest.
     */
    public static <T extends BaseRes> boolean mergeIds(ArrayList<T> array1, ArrayList<T> array2, ArrayList<Integer> dest) {
        // 去除重复的id，并不是新加入的去重
        boolean r = dedupe(dest);
        if(array1 != null && dest != null) {
            for (int i = array1.size() - 1; i >= 0; i--) {
                BaseRes res = array1.get(i);
                int index = indexOfId(dest, res.m_id);
                if (index < 0) {
                    dest.add(0, res.m_id);
                    r = true;
                }
            }
        }
        if(array2 != null && dest != null){
            for (int i = array2.size() - 1; i >= 0; i--) {
                BaseRes res = array2.get(i);
                int index = indexOfId(dest, res.m_id);
                if (index < 0) {
                    dest.add(res.m_id);
                    r = true;
                }
            }
        }
        return r;
    }

    @Nullable
    public static int[] toIntArray(ArrayList<Integer> list) {
        int[] ids = null;
        if(list != null && list.size() > 0) {
            ids = new int[list.size()];
            for(int i = 0, len = list.size(); i < len; i++) {
                ids[i] = list.get(i);
            }
        }
        return ids;
    }

    /**
     * Keeps the first occurrence of each value and removes later ones; null entries are neither
     * matched nor removed.
     */
    public static boolean dedupe(ArrayList<Integer> data) {
        boolean r = false;
        if(data != null) {
            Integer id;
            for(int i = 0, len = data.size(); i < len; i++) {
                id = data.get(i);
                if(id != null) {
                    for(int j = i + 1; j < len; j++) {
                        if (data.get(j) != null && id.intValue() == data.get(j)) {
                            data.remove(j);
                            j--;
                            len--;
                            r = true;
                        }
                    }
                }
            }
        }
        return r;
    }

    @Nullable
    public static ArrayList<Integer> toList(int ...ids) {
        ArrayList<Integer> list = null;
        if(ids != null && ids.length != 0) {
            list = new ArrayList<>();
            for (int id : ids) {
                list.add(id);
            }
        }
        return list;
    }

    /**
     * Integer.parseInt throws NumberFormatException for empty, padded or malformed entries such as
     * in "1,,2", and that exception propagates.
     */
    public static int[] parseIntArray(String str) {
        int[] res = null;
        if(str != null && str.length() > 0) {
            String[] temp = str.split(",");
            res = new int[temp.length];
            for(int i = 0; i < temp.length; i++) {
                res[i] = Integer.parseInt(temp[i]);
            }
        }
        return res;
    }

    public static float[] parseFloatArray(String str) {
        float[] res = null;
        if(str != null && str.length() > 0) {
            String[] temp = str.split(",");
            res = new float[temp.length];
            for(int i = 0; i < temp.length; i++) {
                res[i] = Float.parseFloat(temp[i]);
            }
        }
        return res;
    }

    public static int[] parseColorArray(String str) {
        int[] res = null;
        if(str != null && str.length() > 0) {
            String[] temp = str.split(",");
            res = new int[temp.length];
            for(int i = 0; i < temp.length; i++) {
                if (temp[i] != null) {
                    // The '#' and surrounding spaces are dropped and the rest is read as hex. The
                    // OR forces full opacity, so "#ff0000" and "80ff0000" both give 0xffff0000.
                    long tmp = Long.parseLong(temp[i].replace("#", "").trim(), 0x10);
                    //补上的第二位和第三位是透明度
                    res[i] = 0xff000000 | (int) tmp;
                }
            }
        }
        return res;
    }

    public static int[] parseRadixArray(String str, int radix) {
        int[] res = null;
        if(str != null && str.length() > 0) {
            String[] temp = str.split(",");
            res = new int[temp.length];
            for(int i = 0; i < temp.length; i++) {
                // Parsing as long and then truncating accepts unsigned 32-bit values, so
                // "ffffffff" with radix 16 gives -1.
                res[i] = (int)Long.parseLong(temp[i], radix);
            }
        }
        return res;
    }

    /**
     * Writes each value in the given radix with a minus sign for negatives, so parseRadixArray
     * reads it back; for example, {10,255} with radix 16 gives "a,ff".
     */
    public static String joinInts(int[] ids, int radix) {
        String res = "";
        if(ids != null) {
            for(int i = 0; i < ids.length; i++) {
                if(i != 0) {
                    res += ",";
                    res += Integer.toString(ids[i], radix);
                }
                else {
                    res += Integer.toString(ids[i], radix);
                }
            }
        }
        return res;
    }

    /**
     * Each value is truncated toward zero, so 1.9 is written as "1".
     */
    public static String joinFloats(float[] ids) {
        String res = "";
        if(ids != null) {
            for(int i = 0, len = ids.length; i < len; i++) {
                if(i != 0) {
                    res += ",";
                    res += (int)ids[i];
                }
                else {
                    res += (int)ids[i];
                }
            }
        }
        return res;
    }

    /**
     * An item counts as empty only if it is null or equals the empty string.
     */
    public static boolean anyNotEmpty(Object... items) {
        boolean r = false;
        if(items != null) {
            for (Object item : items) {
                if (item != null && !item.equals("")) {
                    r = true;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Overwrites the file at path with {"ver":ver,"order":[...]}; any error is printed and
     * swallowed, so the caller cannot tell whether the write succeeded.
     */
    public static void saveOrder(String path, int ver, ArrayList<Integer> ids) {
        if(path != null && ids != null) {
            FileOutputStream is = null;
            try {
                JSONObject json = new JSONObject();
                json.put("ver", ver);
                JSONArray array = new JSONArray();
                for(int i = 0, len = ids.size(); i < len; i++) {
                    array.put(ids.get(i));
                }
                json.put("order", array);

                is = new FileOutputStream(path);
                is.write(json.toString().getBytes());
                is.flush();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    public static void parseIdsInto(ArrayList<Integer> array, String str) {
        if(array != null && str != null) {
            // The list is cleared before parsing, so a malformed string leaves it empty while the
            // NumberFormatException propagates.
            array.clear();
            int[] res = parseRadixArray(str, 10);
            if(res != null) {
                for(int i = 0; i < res.length; i++) {
                   array.add(res[i]);
                }
            }
        }
    }
}
