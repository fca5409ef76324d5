/*
 * Request settings for UpdateChecker: a RequestConfig plus the URL the update query is sent to.
 */
package cn.garmevio.update;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface UpdateRequest extends RequestConfig {
    String getUrl();

}
