/*
 * Lists face and body shaping effects, each a distinct single-bit value so they can share one
 * mask; NONE is -1.
 */
package cn.garmevio.beautify;

public enum BeautyShapeType
{
    NONE(-1),
    SHOULIAN(0x1),
    QUYANDAI(0x2),
    LIANGYAN(0x4),
    DAYAN(0x8),
    GAOBILIANG(0x10),
    WEIXIAO(0x20),
    SHOUSHEN(0x40),
    ACNE(0x80);

    private final int m_value;

    BeautyShapeType(int value) {
        m_value = value;
    }

    public int GetValue()
    {
        return m_value;
    }
}
