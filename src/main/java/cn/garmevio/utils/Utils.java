package cn.garmevio.utils;

public class Utils
{
}
