package cn.garmevio.tianutils;

public class SimpleBtnList
{
}
