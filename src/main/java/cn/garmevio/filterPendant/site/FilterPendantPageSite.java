package cn.garmevio.filterPendant.site;

/**
 * The frosted-glass page's site under the older framework's name, as the older pages' sites hold it (AdvancedPageSite);
 * it inherits all behavior unchanged from FilterPendantSite.
 */
public class FilterPendantPageSite extends FilterPendantSite
{
}
