package tian.utils;

public class WaitAnimDialog
{
}
