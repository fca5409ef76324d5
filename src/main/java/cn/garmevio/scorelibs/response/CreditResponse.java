/*
 * Reads credit_total and credit_message from the reply's ret_data object; a missing field throws
 * out of handleData instead of returning false.
 */
package cn.garmevio.scorelibs.response;

import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class CreditResponse extends BaseResponse
{
	public int creditTotal;
	public String creditMessage;

	@Override
	protected boolean handleData(Object data) throws Throwable
	{
		JSONObject ret = (JSONObject) data;
		ret = ret.getJSONObject("ret_data");
		creditTotal = ret.getInt("credit_total");
		creditMessage = ret.getString("credit_message");
		return true;
	}
}
