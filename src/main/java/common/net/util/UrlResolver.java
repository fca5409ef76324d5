/*
 * Maps the active connection and the SIM operator to small integer codes, URL-encodes text, and
 * reads the platform's HTTP agent string. The methods are static and independent of one another.
 * getCarrier and encode catch their own failures and return 0 or the unencoded text.
 */
package common.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.garmevio.tianutils.NetState;

import java.net.URLEncoder;

/**
 * What the ad requests tell about the device's connection (AdLoader's request parameters and
 * header).
 */
public class UrlResolver
{
	/**
	 * 0 none or unknown, 1 Wi-Fi, 2 to 4 the mobile generations.
	 */
	public static int getNetworkType(Context context)
	{
		NetworkInfo info = NetState.GetConnectNetInfo(context);
		// Missing connection info counts as 0, the same as an unknown type.
		if(info == null)
		{
			return 0;
		}
		if(info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return 1;
		}
		// A connection that is neither Wi-Fi nor mobile, such as Ethernet, also gives 0.
		if(info.getType() != ConnectivityManager.TYPE_MOBILE)
		{
			return 0;
		}
		// Only mobile connections reach this switch. HSPAP is counted with LTE as 4, and any
		// subtype not listed gives 0.
		switch(info.getSubtype())
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return 2;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return 3;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return 4;
			default:
				return 0;
		}
	}

	/**
	 * The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, else 0.
	 */
	public static int getCarrier(Context context)
	{
		try
		{
			// A null context or a missing telephony service throws here and ends in the catch,
			// which gives 0.
			String op = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			if(op != null)
			{
				// Only the start of the operator code is compared, and the first group that
				// matches decides.
				if(op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007") || op.startsWith("46008"))
				{
					return 1;
				}
				if(op.startsWith("46001") || op.startsWith("46006") || op.startsWith("46009"))
				{
					return 2;
				}
				if(op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011"))
				{
					return 3;
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public static String encode(String text)
	{
		try
		{
			// Null is encoded as an empty string. Spaces become '+' and reserved characters are
			// percent-encoded, so "a b&c" gives "a+b%26c".
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		}
		catch(Exception e)
		{
			// On failure the text comes back unencoded.
			return text;
		}
	}

	public static String getUserAgent(Context context)
	{
		String ua = System.getProperty("http.agent");
		// An unset http.agent property yields an empty string rather than null.
		return ua != null ? ua : "";
	}
}
