/*
 * Marker interface that adds no members beyond the RequestConfig contract it extends.
 */
package cn.garmevio.i.contract;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface SiteContract extends RequestConfig {
}
