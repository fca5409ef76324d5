package cn.garmevio.frame.site;

/**
 * The frame page's site under the older framework's name, as the older pages' sites hold it (AdvancedPageSite);
 * it inherits all behavior unchanged from FrameSite.
 */
public class FramePageSite extends FrameSite
{
}
