/*
 * Fixed integer request codes for login and the mall router.
 */
package cn.garmevio.framework;

public class RequestCode {
	public static final int LOGIN = 0xFF01;

	public static final int MALL_ROUTER = 0xFF03;
}
