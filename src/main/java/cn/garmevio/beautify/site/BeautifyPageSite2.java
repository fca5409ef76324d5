package cn.garmevio.beautify.site;

/**
 * The beautify page's site as the photo picker of a material opens it ("def_page", "sel_uri");
 * it adds nothing to BeautifyPageSite.
 */
public class BeautifyPageSite2 extends BeautifyPageSite
{
}
