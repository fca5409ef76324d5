package cn.garmevio.utils;

public class MyTextButton
{
}
