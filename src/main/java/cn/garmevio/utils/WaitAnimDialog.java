package cn.garmevio.utils;

public class WaitAnimDialog
{
}
