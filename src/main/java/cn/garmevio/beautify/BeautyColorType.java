/*
 * Gives each color type a fixed int through GetValue. QINGWEI through HEBEN double from 1 to
 * 32768, each a single bit, so they can be combined into a mask. NONE is -1. AD10 is the single
 * bit 0x80000, but AD19 (0x90000) has two bits set, so it overlaps AD10 in any mask.
 */
package cn.garmevio.beautify;

public enum BeautyColorType
{
	NONE(                                 -1),
	QINGWEI(                               1),
	LIANGBAI(                              2),
	WU(                                    4),
	AD(                                    8),
	ZIRAN(                                16),
	ZIDINGYI(                             32),
	AD3(                                  64),
	XINGGAN(                             128),
	TIANYUAN(                            256),
	QINGXIN(                             512),
	QINGXI(                             1024),
	MENGHUAN(                           2048),
	MENGLONG(                           4096),
	WEITIAN(                            8192),
	NUANFENG(                          16384),
	HEBEN(                             32768),
	AD10(                           0x80000),
	AD19(                           0x90000);

	private final int m_value;
	private BeautyColorType(int value)
	{
		this.m_value = value;
	}
	public int GetValue()
	{
		return(this.m_value);
	}
}
