package cn.garmevio.utils;

public class CommonUI
{
}
