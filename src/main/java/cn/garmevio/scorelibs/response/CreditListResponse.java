/*
 * Parses a credit-list reply into a total and one CreditDetail for each entry under credit_detail,
 * keyed by that entry's name.
 */
package cn.garmevio.scorelibs.response;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class CreditListResponse extends BaseResponse
{
	public int creditTotal;
	public ArrayList<CreditDetail> details;

	@Override
	protected boolean handleData(Object data) throws Throwable
	{
		JSONObject json = (JSONObject) data;
		Object obj = null;
		if(json.has("ret_data"))
		{
			obj = json.get("ret_data");
		}

		// A missing or non-object ret_data makes handleData return false, while a missing field
		// further down throws instead.
		if(obj instanceof JSONObject)
		{
			json = (JSONObject) obj;
		}
		else
		{
			json = null;
		}

		if(json == null)
		{
			return false;
		}

		creditTotal = json.getInt("credit_total");
		JSONObject list = json.getJSONObject("credit_detail");

		Iterator<String> idIter = list.keys();
		String key;
		details = new ArrayList<>();
		CreditDetail detail;

		JSONObject obj2;

		while(idIter.hasNext())
		{
			// Each entry is read as {key: {ret_data: {credit_message, credit_value}}}, so the
			// detail's key is the entry name.
			key = idIter.next();
			obj2 = list.getJSONObject(key);
			obj2 = obj2.getJSONObject("ret_data");

			detail = new CreditDetail();
			detail.key = key;
			detail.message = obj2.getString("credit_message");
			detail.value = obj2.getInt("credit_value");

			details.add(detail);
		}

		return true;
	}

	public class CreditDetail
	{
		public String key;
		public String message;
		public int value;
	}
}
