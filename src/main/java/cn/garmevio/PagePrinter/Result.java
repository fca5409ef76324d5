/*
 * Interprets a payment result string placed in the static sResult, which must be set before any
 * getter runs. Each getter strips braces and slices out text between fixed tags with getContent;
 * getResultString prefers the memo and, when it is empty, maps resultStatus through a code table
 * to a readable message. string2JSON separately splits key=value pairs into a JSONObject.
 */
package cn.garmevio.PagePrinter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Result {
	// 支付宝给出的返回结果
	public static String sResult;
	// 错误码对应的错误信息
	private static final Map<String, String> sError;

	static {
		sError = new HashMap<String, String>();
		sError.put("9000", "订单支付成功");
		sError.put("4000", "系统异常");
		sError.put("4001", "参数错误");
		sError.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		sError.put("4004", "该用户已解除绑定");
		sError.put("4005", "绑定失败或没有绑定");
		sError.put("4006", "订单支付失败");
		sError.put("4010", "重新绑定账户");
		sError.put("6000", "支付服务正在进行升级操作");
		sError.put("6001", "用户中途取消支付操作");
		sError.put("7001", "网页支付失败");
	}

	// 获取返回结果中 memo 的内容
	public static String getActionResult() {
		// For "resultStatus=6001;memo=;result=" this slices between "memo=" and ";result" and
		// returns an empty string.
		String str = sResult.replace("{", "").replace("}", "");
		String result = "";
		String startTag = "memo=";
		String endTag = ";result";
		result = getContent(str, startTag, endTag);
		return result;
	}
	public static String getResultCode() {
		String str = sResult.replace("{", "").replace("}", "");
		String result = "";
		String startTag = "resultStatus=";
		String endTag = ";memo";
		result = getContent(str, startTag, endTag);
		return result;
	}
	public static String getResultString() {
		String resultSrc = "";
		try{
			String str = sResult.replace("{", "").replace("}", "");
			resultSrc = getContent(str, "memo=", ";result");
			// An empty memo falls back to the status code: "6001" yields the cancellation text and
			// a code missing from sError yields the generic failure text.
			if(resultSrc == null || resultSrc.length() <= 0){
				String rs = getContent(str, "resultStatus=", ";memo");
				if(sError.containsKey(rs)){
					resultSrc = sError.get(rs);
				}else{
					resultSrc = "支付失败";
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return resultSrc;
	}
	/**
	 * 将形如 key=value 的键值对字符串转换为 JSONObject
	 * 
	 * @param str
	 *            输入字符串
	 * @param split
	 *            分割两个键值对
	 * @return 转换后的 JSONObject，出错时返回已转换的部分
	 */

	public static JSONObject string2JSON(String str, String split) {
		JSONObject json = new JSONObject();

		try {
			// The separator is a regular expression, so characters such as "|" must be escaped by
			// the caller.
			String[] arrStr = str.split(split);
			for (int i = 0; i < arrStr.length; i++) {
				String[] arrKeyValue = arrStr[i].split("=");
				json.put(arrKeyValue[0],
						arrStr[i].substring(arrKeyValue[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}
	/**
	 * 截取字符串，得到标记字符串中两个标记之间的字符串。
	 * 
	 * @param str
	 *            ：原始字符串；
	 * @param startTag
	 *            ：查找的开始标记；
	 * @param endTag
	 *            ：查找的结束标记，为 null 时返回由开始标记开始到最后的子字符串；
	 * @return 截取得到的字符串，截取出错时返回原始字符串
	 */
	public static String getContent(String str, String startTag, String endTag) {
		String result = str;

		int startTagIndex = str.indexOf(startTag);
		int startTagLen = startTag.length();
		try {
			startTagIndex = startTagIndex + startTagLen;
			if (endTag != null) {
				// When endTag is absent or lies before the start position, substring throws and
				// the untouched input string is returned.
				int endTagIndex = str.indexOf(endTag);
				result = str.substring(startTagIndex, endTagIndex);
			} else {
				result = str.substring(startTagIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
