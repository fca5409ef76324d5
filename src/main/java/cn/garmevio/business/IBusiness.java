/*
 * Adds to IPOCO a single method that gives the base URL for business resources.
 */
package cn.garmevio.business;

import cn.garmevio.pocointerfacelibs.IPOCO;

public interface IBusiness extends IPOCO
{
	public String GetBusinessResBaseUrl();
}
