package cn.garmevio.MaterialMgr2.site;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;

/**
 * The download page's site under the older framework's name, as the older pages' sites hold it (AdvancedPageSite);
 * it inherits all behavior unchanged from DownloadMoreSite.
 */
public class DownloadMorePageSite extends DownloadMoreSite
{
}
