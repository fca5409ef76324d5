/*
 * Subclass of SharePageSite that adds nothing and inherits everything unchanged.
 */
package cn.garmevio.share.site;

public class SharePageSite3 extends SharePageSite {
}
