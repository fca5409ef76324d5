/*
 * Subclass of CloudAlbumPageSite that adds nothing, so it behaves exactly like its parent.
 */
package cn.garmevio.cloudAlbum.site;

public class CloudAlbumPageSite2 extends CloudAlbumPageSite
{
}
