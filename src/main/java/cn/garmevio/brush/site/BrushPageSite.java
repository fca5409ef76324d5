package cn.garmevio.brush.site;

/**
 * The brush page's site under the older framework's name, as the older pages' sites hold it (AdvancedPageSite);
 * it inherits all behavior unchanged from BrushSite.
 */
public class BrushPageSite extends BrushSite
{
}
