/*
 * Site that keeps every behaviour inherited from Beautify4Site.
 */
package cn.garmevio.beautify4.site;

public class Beautify4EmptySite extends Beautify4Site {

}
