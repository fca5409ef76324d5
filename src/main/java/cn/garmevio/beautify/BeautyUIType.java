/*
 * Gives each beautify UI type a sequential int, from NONE at 0 up to AD at 5.
 */
package cn.garmevio.beautify;

public enum BeautyUIType
{
	NONE(    0),
	COLOR(   1),
	USERDEF( 2),
	MORE(    3),
	FACE(    4),
	AD(      5);
	private final int m_value;
	private BeautyUIType(int value)
	{
		this.m_value = value;
	}
	public int GetValue()
	{
		return(this.m_value);
	}
}
