/*
 * Decodes a credit summary reply into a total and one IncomeItem per entry of its credit_detail
 * object; each IncomeItem holds that entry's key, message and value.
 */
package cn.garmevio.scorelibs.info;

import cn.garmevio.pocointerfacelibs.AbsBaseInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CreditIncomeInfo extends AbsBaseInfo
{
	public int mCreditTotal;
	public ArrayList<IncomeItem> mIncomeItems;

	/**
	 * Expects data to be a JSONObject, and any missing key or wrong type throws out of the method
	 * instead of returning false, so a normal return is always true. Example: a credit_detail of
	 * {"login":{"ret_data":{"credit_message":"m","credit_value":5}}} yields one item with
	 * actionType "login" and values 5.
	 */
	@Override
	protected boolean DecodeMyData(Object data) throws Throwable
	{
		boolean decodeSuc = true;

		JSONObject json = (JSONObject) data;
		JSONObject ret_data = json.getJSONObject("ret_data");
		mCreditTotal = ret_data.getInt("credit_total");
		JSONObject credit_details = ret_data.getJSONObject("credit_detail");
		Iterator<String> itor = credit_details.keys();
		// A new list is made on each decode, so items from an earlier call are dropped; if a later
		// entry throws, the fields keep what was parsed before it.
		mIncomeItems = new ArrayList<>();
		while(itor.hasNext())
		{
			String name = itor.next();
			JSONObject ret_d = credit_details.getJSONObject(name).getJSONObject("ret_data");
			IncomeItem income = new IncomeItem();
			income.actionType = name;
			income.message = ret_d.getString("credit_message");
			income.values = ret_d.getInt("credit_value");
			mIncomeItems.add(income);
		}
		return decodeSuc;
	}

	public class IncomeItem
	{
		public int values;
		public String actionType;
		public String message;
	}
}
