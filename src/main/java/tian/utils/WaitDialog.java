package tian.utils;

public class WaitDialog
{
}
