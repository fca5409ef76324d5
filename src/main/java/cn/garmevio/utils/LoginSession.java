package cn.garmevio.utils;

public class LoginSession
{
}
