/*
 * Gives each advanced-editing module a fixed integer code and turns a code back into its constant.
 */
package cn.garmevio.advanced;

public enum AdvancedModuleType
{
    NONE(-1),
    FRAME(1),
    PENDANT(2),
    CARD(3),
    ACNE(4),
    SLIMMING(5),
    CLIP(6),
    BRUSH(7),
    COLOR0(8),
    GLASS(9),
    MOSAIC(10),
    TEXT(11);

    private final int m_value;

    private AdvancedModuleType(int value)
    {
        m_value = value;
    }

    public int GetValue()
    {
        return m_value;
    }

    /**
     * Scans values() in order. An unknown code such as 0 or 12 yields FRAME, while -1 finds NONE.
     */
    public static AdvancedModuleType GetType(int value)
    {
        AdvancedModuleType out = AdvancedModuleType.FRAME;

        AdvancedModuleType[] list = AdvancedModuleType.values();
        if(list != null)
        {
            for(int i = 0; i < list.length; i++)
            {
                if(list[i].GetValue() == value)
                {
                    out = list[i];
                    break;
                }
            }
        }

        return out;
    }
}
