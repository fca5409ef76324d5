package cn.garmevio.tianutils;

/** The input limit watcher and listener of BitmapUtils, under the name its callers use. */
public class TextLimitHelper extends BitmapUtils
{
}
