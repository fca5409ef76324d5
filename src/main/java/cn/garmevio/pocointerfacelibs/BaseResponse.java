/*
 * Parses a JSON envelope in three steps: extractData reads code and message and returns data,
 * extractStatus reads the optional ret_code and ret_msg from it, and the subclass's handleData
 * interprets it. Any exception in these steps is printed and makes parse return false.
 */
package cn.garmevio.pocointerfacelibs;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class BaseResponse
{
	public int code; // 状态码
	public String message; // 状态码说明
	
	public int retCode; // 响应码
	public String retMsg; // 响应码说明
	
	/**
	 * 解析响应数据
	 * @param content json响应结果
	 * @return true: 解析结果成功，false: 解析结果失败
	 */
	public boolean parse(String content)
	{
		boolean res = false;
		
		if(TextUtils.isEmpty(content))
		{
			return false;
		}
		
		try
		{
			// 提取具体的业务数据
			Object objData = extractData(content);
			
			// 提取响应码、响应码说明
			extractStatus(objData);
			
			// handleData runs only when ret_code is nonzero or ret_msg is present, so data such as
			// {"ret_code":0} with no ret_msg leaves the result false.
			if(retCode != 0 || retMsg != null)
			{
				// 处理业务数据
				res = handleData(objData);
			}
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 处理具体业务数据
	 * @param objData 业务数据，格式是json字符串或json对象
	 */
	protected abstract boolean handleData(Object objData) throws Throwable;
	
	/**
	 * 提取具体业务数据
	 * @param content json响应结果
	 */
	protected Object extractData(String content) throws Throwable
	{
		JSONObject jsonResult = new JSONObject(content);
		code = jsonResult.getInt("code");
		message = jsonResult.getString("message");
		return jsonResult.get("data");
	}
	
	/**
	 * 提取响应码、响应码说明
	 * @param objData 业务数据，格式是json字符串或json对象
	 */
	protected void extractStatus(Object objData) throws Throwable
	{
		// The cast needs data to be a JSON object; a string value throws here and parse returns
		// false.
		JSONObject objJson = (JSONObject)objData;
		if (objJson.has("ret_code"))
			retCode = objJson.getInt("ret_code");
		if (objJson.has("ret_msg"))
			retMsg = objJson.getString("ret_msg");
	}
}
