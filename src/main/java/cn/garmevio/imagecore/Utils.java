package cn.garmevio.imagecore;

public class Utils
{
}
