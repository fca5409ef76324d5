/*
 * Gives pendant types bit values; GetPendantGroupType maps these types to separate group numbers.
 */
package cn.garmevio.beautify;

public enum BeautyPendantType
{
	NONE(   -1),
	LOVELY( 1),
	TEXT(   2),
	PRETTY( 4),
	OTHER(  8);
	private final int m_value;
	private BeautyPendantType(int value)
	{
		this.m_value = value;
	}
	public int GetValue()
	{
		return(this.m_value);
	}
}
