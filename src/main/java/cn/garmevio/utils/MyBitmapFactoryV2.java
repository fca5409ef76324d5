package cn.garmevio.utils;

public class MyBitmapFactoryV2
{
}
