package cn.garmevio.mosaic.site;

/**
 * The mosaic page's site under the older framework's name, as the older pages' sites hold it (AdvancedPageSite);
 * it inherits all behavior unchanged from MosaicSite.
 */
public class MosaicPageSite extends MosaicSite
{
}
