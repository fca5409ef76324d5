/*
 * Adds nothing to CloudAlbumSite and only gives the same behaviour another class name.
 */
package cn.garmevio.cloudAlbum.site;

public class DefaultCloudAlbumSite extends CloudAlbumSite {
}
