package cn.garmevio.utils;

public class OnAnimationClickListener
{
}
