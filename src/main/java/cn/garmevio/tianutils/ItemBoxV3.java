package cn.garmevio.tianutils;

public class ItemBoxV3
{
}
