package cn.garmevio.share.site;

/**
 * The share page's site as the beautify page opens it: the share page's own site.
 */
public class ShareSite extends SharePageSite
{
}
