/*
 * Holds per-slot makeup settings in parallel arrays of length size, with one shared instance
 * managed by the static methods and detached duplicates made by copy. createInstance always
 * replaces the shared instance with fresh defaults, while getInstance builds one only when none
 * exists. Slots line up with FaceTrackCache.faceIndex: applyMakeup writes strength values into the
 * slot that index chooses. All arrays must keep the same length, since copy and resetArrays walk
 * them together.
 */
package cn.garmevio.makeup2;

import android.util.SparseIntArray;

import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;

import java.util.ArrayList;

public class MakeupConfig
{
    private static MakeupConfig instance;
    /**
     * Stays -1 until initialize runs, and gives the array lengths used by resetArrays.
     */
    public int size = -1;
    public int[] itemIds;
    /**
     * Each slot maps value ids to ints; getValue reads the entry stored under that slot's itemIds
     * value.
     */
    public SparseIntArray[] itemValues;
    public int[] defaultValues;
    public int[] fixedValues;
    public int[] minValues;
    public int[] maxValues;
    public int[] lowerBounds;
    public int[] upperBounds;
    public int[] stepValues;
    public ArrayList<MakeupRes.MakeupData>[] itemLists;
    public MakeupStrength[] strengths;
    public int[] levels;
    public String[] itemNames;

    private MakeupConfig()
    {
    }

    public static synchronized void clearInstance()
    {
        instance = null;
    }

    /**
     * With an instance already present the size argument is ignored, so a caller needing a
     * different size must use createInstance.
     */
    public static synchronized MakeupConfig getInstance(int size)
    {
        if(instance == null) return createInstance(size);
        else return peekInstance();
    }

    public static synchronized MakeupConfig peekInstance()
    {
        return instance;
    }

    protected void initialize(int size)
    {
        this.size = size;
        resetArrays();
    }

    public static synchronized MakeupConfig createInstance(int size)
    {
        clearInstance();
        instance = new MakeupConfig();
        instance.initialize(size);
        return instance;
    }

    /**
     * Returns the value stored under the slot's current item id, or 0 when there is none. E.g.
     * itemIds[2] = 5 with itemValues[2] holding {5: 80} gives 80; a freshly reset slot has no
     * entries and gives 0.
     */
    public int getValue(int index)
    {
        int valueId = itemIds[index];
        return itemValues[index].get(valueId, 0);
    }

    /**
     * Builds a duplicate that is not registered as the shared instance. Arrays, maps and strengths
     * are new objects, but the new itemLists hold the same MakeupData objects as the source. When
     * itemIds is null only size is copied; otherwise every other array must be non-null with at
     * least as many entries, and each strengths slot non-null.
     */
    public MakeupConfig copy()
    {
        MakeupConfig cfg = new MakeupConfig();

        SparseIntArray cloneArray;
        SparseIntArray sourceArray;
        int count;
        int key;
        int value;

        cfg.size = size;
        if(itemIds != null)
        {
            count = itemIds.length;
            cfg.itemIds = new int[count];
            cfg.itemValues = new SparseIntArray[count];
            cfg.defaultValues = new int[count];
            cfg.fixedValues = new int[count];
            cfg.minValues = new int[count];
            cfg.maxValues = new int[count];
            cfg.stepValues = new int[count];
            cfg.lowerBounds = new int[count];
            cfg.upperBounds = new int[count];
            cfg.itemLists = new ArrayList[count];
            cfg.strengths = new MakeupStrength[count];
            cfg.levels = new int[count];
            cfg.itemNames = new String[count];
            for(int i = 0; i < count; i++)
            {
                cfg.itemIds[i] = itemIds[i];

                cloneArray = new SparseIntArray();
                cfg.itemValues[i] = cloneArray;
                sourceArray = itemValues[i];
                // SparseIntArray keeps keys in ascending order, so appending them in index order
                // rebuilds an equally ordered clone.
                for(int j=0;j<sourceArray.size();j++) {
                    key = sourceArray.keyAt(j);
                    value = sourceArray.valueAt(j);
                    cloneArray.append(key, value);
                }

                cfg.defaultValues[i] = defaultValues[i];
                cfg.fixedValues[i] = fixedValues[i];
                cfg.minValues[i] = minValues[i];
                cfg.maxValues[i] = maxValues[i];
                cfg.lowerBounds[i] = lowerBounds[i];
                cfg.upperBounds[i] = upperBounds[i];
                cfg.stepValues[i] = stepValues[i];

                cfg.itemLists[i] = new ArrayList<MakeupRes.MakeupData>();
                cfg.itemLists[i].addAll(itemLists[i]);

                cfg.strengths[i] = strengths[i].copy();
                cfg.levels[i] = levels[i];
                cfg.itemNames[i] = itemNames[i];
            }
        }
        return cfg;
    }

    /**
     * Reallocates every array at the current size and fills each slot with starting values: item
     * id 102, both bounds 30, level 100, zero for the other ints and reset strengths. When size is
     * zero or negative nothing is touched, so a new instance keeps null arrays.
     */
    protected void resetArrays()
    {
        int count = size;
        if(count > 0)
        {
            itemIds = new int[count];
            itemValues = new SparseIntArray[count];
            defaultValues = new int[count];
            fixedValues = new int[count];
            minValues = new int[count];
            maxValues = new int[count];
            stepValues = new int[count];
            lowerBounds = new int[count];
            upperBounds = new int[count];
            itemLists = new ArrayList[count];
            strengths = new MakeupStrength[count];
            levels = new int[count];
            itemNames = new String[count];
            for(int i = 0; i < count; i++)
            {
                itemIds[i] = 102;
                if(itemValues[i] == null)
                    itemValues[i] = new SparseIntArray();
                else
                    itemValues[i].clear();

                defaultValues[i] = 0;
                fixedValues[i] = 0;
                minValues[i] = 0;
                maxValues[i] = 0;
                stepValues[i] = 0;
                lowerBounds[i] = 30;
                upperBounds[i] = 30;

                if(itemLists[i] == null)
                    itemLists[i] = new ArrayList<MakeupRes.MakeupData>();
                else
                    itemLists[i].clear();

                if(strengths[i] == null)
                    strengths[i] = new MakeupStrength();
                else
                    strengths[i].reset();

                levels[i] = 100;
            }
        }
    }

    /**
     * Stores data's default alpha in the strength field for its makeup type, in the slot at
     * FaceTrackCache.faceIndex; types that match no branch change nothing. For any matching type
     * the index must be a valid slot, since the -1 set for zero or several faces makes the array
     * access throw.
     */
    public void applyMakeup(MakeupRes.MakeupData data)
    {
        int type = data.m_makeupType;
        int value = data.m_defAlpha;
        if(type == MakeupType.KOHL_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].kohl = value;
        }
        if(type == MakeupType.EYELINER_DOWN_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].eyelinerDown = value;
        }
        if(type == MakeupType.EYELINER_UP_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].eyelinerUp = value;
        }
        if(type == MakeupType.EYE_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].eye = value;
        }
        if(type == MakeupType.EYELASH_DOWN_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].eyelashDown = value;
        }
        if(type == MakeupType.EYELASH_UP_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].eyelashUp = value;
        }
        if(type == MakeupType.EYEBROW_L.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].eyebrow = value;
        }
        if(type == MakeupType.LIP.GetValue())
        {
            // 逐个取唇妆资源的透明度，遇到与当前名称对应类型的资源即停止
            Object[] objs = data.m_res;
            boolean enabled;
            if(objs != null && objs.length > 0)
            {
                for(Object obj : objs)
                {
                    if(obj != null && obj instanceof MakeupRes.LipRes)
                    {
                        MakeupRes.LipRes lipRes = (MakeupRes.LipRes)obj;
                        // value is overwritten for every LipRes before its type is checked, so
                        // without a match the last LipRes's first alpha is kept, and with no
                        // LipRes at all m_defAlpha stays. No match is possible when itemNames is
                        // null, faceIndex is out of range or the name is null.
                        value = lipRes.alphas[0];
                        if(itemNames != null && FaceTrackCache.faceIndex >= 0 && FaceTrackCache.faceIndex < itemNames.length)
                        {
                            String itemName = itemNames[FaceTrackCache.faceIndex];
                            if(itemName != null)
                            {
                                // The three named cases map to lip types 1, 2 and 3, and any other
                                // name to type 0. E.g. resources of type 0 with alpha 40, then
                                // type 2 with alpha 70, give 70 for the name mapped to 2 and 40
                                // for any unlisted name.
                                switch (itemName)
                                {
                                    case "雾面":
                                        enabled = lipRes.type == 1;
                                        break;
                                    case "咬唇":
                                        enabled = lipRes.type == 2;
                                        break;
                                    case "细闪":
                                        enabled = lipRes.type == 3;
                                        break;
                                    default:
                                        enabled = lipRes.type == 0;
                                        break;
                                }

                                if(enabled)
                                {
                                    // The switch has already closed, so this break ends the loop
                                    // over resources.
                                    break;
                                }

                            }
                        }
                    }
                }
            }
            strengths[FaceTrackCache.faceIndex].lip = value;
        }
        // Both cheek types write the single cheek field.
        if(type == MakeupType.CHEEK_L.GetValue() || type == MakeupType.CHEEK_SHAPE.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].cheek = value;
        }
        if(type == MakeupType.FOUNDATION.GetValue())
        {
            strengths[FaceTrackCache.faceIndex].foundation = value;
        }
    }
}
