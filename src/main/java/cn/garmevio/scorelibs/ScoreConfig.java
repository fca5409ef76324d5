/*
 * Supplies the request settings plus the three URLs that ScoreApi uses.
 */
package cn.garmevio.scorelibs;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface ScoreConfig extends RequestConfig
{
	String getSubmitUrl();

	String getListUrl();

	String getBaseUrl();
}
