package cn.garmevio.tianutils;

public class MyWebView
{
}
