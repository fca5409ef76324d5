/*
 * Maps color UI types to ints: NONE is -1, and MEIBAI, MOPI and FUSE are single bits.
 */
package cn.garmevio.beautify;

public enum BeautyColorUIType
{
	NONE(         -1),
	MEIBAI(        1),
	MOPI(          2),
	FUSE(          4);
	private final int m_value;
	private BeautyColorUIType(int value)
	{
		this.m_value = value;
	}
	public int GetValue()
	{
		return(this.m_value);
	}
}
