package cn.garmevio.utils;

public class ViewTouchListener
{
}
