/*
 * Subclass of SharePageSite that adds nothing and inherits everything unchanged.
 */
package cn.garmevio.share.site;

public class SharePageSiteAD66 extends SharePageSite {
}
