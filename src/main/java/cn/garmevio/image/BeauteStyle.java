/*
 * Holds sequential integer codes 0 to 13, one per beauty style, as public static int fields.
 */
package cn.garmevio.image;

public class BeauteStyle
{
	//普通
	public static int Normal = 0;
	public static int Little = 1;
	//无
	public static int No = 2;
	//用户
	public static int User = 3;
	public static int Sexy = 4;
	public static int Midd = 5;
	//乡村
	public static int Countryside = 6;
	//糖果色
	public static int CandyColor = 7;
	//清新
	public static int Clear = 8;
	public static int Moon = 9;
	public static int Moonlight = 10;
	//甜蜜
	public static int Sweet = 11;
	public static int Abs = 12;
	public static int WB = 13;
}
