/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package cn.garmevio.site.api;

public interface SiteMarker {}
