/*
 * A second site class with exactly the behaviour of BootImgSite, adding nothing to it.
 */
package cn.garmevio.bootimg.site;

public class BootImgSiteAlias extends BootImgSite
{

}
