package cn.garmevio.tianutils;

/** The screen data and size scaling of ScreenUtils, under the name its callers use. */
public class ScreenSize extends ScreenUtils
{
}
