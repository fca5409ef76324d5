package tian.utils;

public class MyBitmapFactoryV2
{
}
