package tian.utils;

public class ResBoxComponent
{
}
