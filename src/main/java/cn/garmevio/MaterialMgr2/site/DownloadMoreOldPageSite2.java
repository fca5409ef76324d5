/*
 * Subclass that inherits all DownloadMoreOldPageSite behaviour unchanged.
 */
package cn.garmevio.MaterialMgr2.site;

public class DownloadMoreOldPageSite2 extends DownloadMoreOldPageSite {
}
