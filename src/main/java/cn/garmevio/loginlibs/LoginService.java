/*
 * Marker interface that adds no members to what RequestConfig already declares.
 */
package cn.garmevio.loginlibs;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface LoginService extends RequestConfig {

}
