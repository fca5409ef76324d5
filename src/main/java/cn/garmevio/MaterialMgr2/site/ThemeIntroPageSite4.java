package cn.garmevio.MaterialMgr2.site;

/**
 * Inherits all behavior unchanged from ThemeIntroPageSite.
 */
public class ThemeIntroPageSite4 extends ThemeIntroPageSite
{
}
