package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * The business resources of one answer (or of the kept list): the boot images and the business
 * activities, the link reported while the app is alive, and the order that the activities give
 * the frames and decorations.
 */
public class BusinessGroupRes
{
	public ArrayList<BootImgRes> m_bootImgArr = new ArrayList<BootImgRes>();
	public ArrayList<BusinessRes> m_bizArr = new ArrayList<BusinessRes>();
	public String m_aliveTjUrl;
	public int[] m_frameIdOrder;
	public int[] m_decorateIdOrder;
}
