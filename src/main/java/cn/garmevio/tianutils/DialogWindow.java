package cn.garmevio.tianutils;

public class DialogWindow
{
}
