/*
 * Bundles several decoration materials into one pack with its own title picture.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * 修饰图组合包
 */
public class DecorateGroupRes extends BaseRes
{
    public Object m_titleThumb; //组合包标识
    public ArrayList<DecorateRes> m_group;
}
