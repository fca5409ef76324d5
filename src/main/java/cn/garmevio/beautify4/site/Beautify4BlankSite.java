/*
 * Site that keeps every behaviour inherited from Beautify4Site.
 */
package cn.garmevio.beautify4.site;

public class Beautify4BlankSite extends Beautify4Site {

}
