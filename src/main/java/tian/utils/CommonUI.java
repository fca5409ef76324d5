package tian.utils;

/** The material lists of cn.garmevio.utils.CommonUI, under the name that the older pages import. */
public class CommonUI extends cn.garmevio.utils.CommonUI
{
}
