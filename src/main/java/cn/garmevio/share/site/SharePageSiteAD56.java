/*
 * Subclass of SharePageSite that adds nothing and inherits all its behaviour.
 */
package cn.garmevio.share.site;

public class SharePageSiteAD56 extends SharePageSite
{
}
