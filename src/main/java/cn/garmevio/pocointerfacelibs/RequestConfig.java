package cn.garmevio.pocointerfacelibs;

/**
 * 网络请求的一些配置
 */
public interface RequestConfig
{
	/**
	 * 获取apikey
	 */
	String getApiKey();
	
	/**
	 * 获取apisecret
	 */
	String getApiSecret();
	
	/**
	 * 获取signature
	 */
	String getSignature();
}
