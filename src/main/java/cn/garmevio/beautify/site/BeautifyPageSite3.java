/*
 * Adds nothing to BeautifyPageSite, so it behaves exactly like its parent.
 */
package cn.garmevio.beautify.site;

public class BeautifyPageSite3 extends BeautifyPageSite
{
}
