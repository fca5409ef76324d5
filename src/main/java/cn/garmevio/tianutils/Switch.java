package cn.garmevio.tianutils;

public class Switch
{
}
