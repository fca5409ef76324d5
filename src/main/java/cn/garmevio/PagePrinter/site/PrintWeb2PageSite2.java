/*
 * Only the class differs; page and handlers come from PrintWeb2PageSite.
 */
package cn.garmevio.PagePrinter.site;

public class PrintWeb2PageSite2 extends PrintWeb2PageSite
{

}
