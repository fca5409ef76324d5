package tian.utils;

public class MyButton
{
}
