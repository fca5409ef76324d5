/*
 * Adds nothing to PrintWeb2PageSite; the album print site pops it up.
 */
package cn.garmevio.PagePrinter.site;

public class PrintWeb2PageSite3 extends PrintWeb2PageSite
{

}
