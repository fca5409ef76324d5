package cn.garmevio.MaterialMgr2.site;

/**
 * Inherits all behavior unchanged from ThemeListPageSite.
 */
public class ThemeListPageSite2 extends ThemeListPageSite
{
}
