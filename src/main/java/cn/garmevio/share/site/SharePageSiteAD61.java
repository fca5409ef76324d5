/*
 * Subclass of SharePageSite that adds nothing and inherits everything unchanged.
 */
package cn.garmevio.share.site;

public class SharePageSiteAD61 extends SharePageSite {
}
