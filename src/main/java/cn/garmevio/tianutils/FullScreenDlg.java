package cn.garmevio.tianutils;

public class FullScreenDlg
{
}
