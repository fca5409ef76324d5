package cn.garmevio.beautify4.site;

/**
 * Adds nothing; all navigation callbacks are inherited unchanged from Beautify4Site.
 */
public class Beautify4PageSite8 extends Beautify4Site
{
}
