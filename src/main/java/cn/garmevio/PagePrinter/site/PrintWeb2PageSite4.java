/*
 * An empty subclass of PrintWeb2PageSite, popped up by PhotoLomoPageSite.
 */
package cn.garmevio.PagePrinter.site;

public class PrintWeb2PageSite4 extends PrintWeb2PageSite
{

}
