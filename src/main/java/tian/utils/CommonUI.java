package tian.utils;

public class CommonUI
{
}
