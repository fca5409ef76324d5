/*
 * Marker interface that adds nothing to the RequestConfig contract it extends.
 */
package cn.garmevio.camera3.beauty.data;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface ShapeSyncListener extends RequestConfig {
}
