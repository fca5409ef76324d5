package tian.utils;

public class MyDynamicList
{
}
