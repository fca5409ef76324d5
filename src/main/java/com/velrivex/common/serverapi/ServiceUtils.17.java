package com.velrivex.common.serverapi;
import android.text.TextUtils;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.serverapi.PageDataInfo.CityInfo;
import com.velrivex.common.serverapi.PageDataInfo.CreditInfo;
import com.velrivex.common.serverapi.PageDataInfo.MyCircleData;
import com.velrivex.common.serverapi.PageDataInfo.MyCircleInfo;
import com.velrivex.common.serverapi.PageDataInfo.ResultMessage;
import com.velrivex.common.serverapi.PageDataInfo.ResultMessageV2;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {

	/**
	 * getCacheUiMine reads its cached profile from this file name.
	 */
	private static String mLoginUserInfoCacheName = "mypage.json";
	/**
	 * getUiMine writes each non-null profile response to this file name.
	 */
	private static String mMyPageUserInfoCacheName = "myuserinfo.json";

	/**
	 * Each endpoint entry holds the path at index 0 and the HTTP method at index 1; every caller
	 * passes both to the request helper in that order.
	 */
	private static final String[] URL_POST_COMPLAIN_CIRCLE = { "/public/index.php?r=WebView/Complain", "POST" };

	// 积分列表
	private static final String[] URL_GET_CREDIT_LIST_WIFI = { "/public/index.php?r=Credit/CreditList", "GET" };

	// 领取积分
	private static final String[] URL_GET_RECEIVE_CREDIT_WIFI = { "/public/index.php?r=Credit/GetCredit", "GET" };

	// 获取等级，积分
	private static final String[] URL_GET_USEABLE_CREDIT_WIFI = { "/public/index.php?r=Credit/QueryCredit", "GET" };

	// 绑定手机
	private static final String[] URL_BIND_PHONE_WIFI = { "/public/index.php?r=User/BindMobile", "POST" };

	// 获取绑定号码短信验证码
	private static final String[] URL_GET_BIND_PHONE_CODE_WIFI = { "/public/index.php?r=MessageVerify/SendBindMobileVerifyCode", "POST" };

	// 意见反馈
	private static final String[] URL_REQ_SUGGEST_WIFI = { "/public/index.php?r=complain/suggest", "POST" };

	/** 获取用户自己信息 */
	private static final String[] URL_GET_UIMINE_WIFI = { "/public/index.php?r=UiMine/Index", "GET" };

	// 获取自己的圈子
	private static final String[] URL_GET_MY_CIRCLE_WIFI = { "/public/index.php?r=quan/getMyListOrderByType", "GET" };


	/** 解析城市列表（最多三级） */
	private static List<CityInfo> decodeCity(String jsonResult) {
		// Returns null for empty input, a code other than 200, a missing "result" key, or any
		// parse error; there is no partial list.
		if (!TextUtils.isEmpty(jsonResult)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				// getString on a nested object returns its JSON text, which is parsed again as a
				// new object here.
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
					if (dataObject.has("result")) {
						List<CityInfo> list = new ArrayList<CityInfo>();
						JSONArray ja = new JSONArray(dataObject.getString("result"));
						for (int i = 0; i < ja.length(); i++) {
							// A non-object element fails the cast or the field reads, and the
							// catch below then drops the whole list.
							JSONObject cityObject = (JSONObject) ja.opt(i);
							CityInfo info = new CityInfo();
							if (cityObject.has("location_id")) {
								info.locationId = cityObject.getString("location_id");
							}
							if (cityObject.has("location_name")) {
								info.locationName = cityObject.getString("location_name");
							}
							if (cityObject.has("parent_id")) {
								info.parentId = cityObject.getString("parent_id");
							}
							if (cityObject.has("root_id")) {
								info.rootId = cityObject.getString("root_id");
							}
							// Only three levels are read: root, child and grandchild; a "child"
							// key below the third level is ignored.
							if (cityObject.has("child") && !TextUtils.isEmpty(cityObject.getString("child"))) {
								info.childs = new ArrayList<CityInfo>();
								JSONArray childArray = new JSONArray(cityObject.getString("child"));
								for (int j = 0; j < childArray.length(); j++) {
									JSONObject childObject = (JSONObject) childArray.opt(j);
									CityInfo childInfo = new CityInfo();
									if (childObject.has("location_id")) {
										childInfo.locationId = childObject.getString("location_id");
									}
									if (childObject.has("location_name")) {
										childInfo.locationName = childObject.getString("location_name");
									}
									if (childObject.has("parent_id")) {
										childInfo.parentId = childObject.getString("parent_id");
									}
									if (childObject.has("root_id")) {
										childInfo.rootId = childObject.getString("root_id");
									}
									if (childObject.has("child") && !TextUtils.isEmpty(childObject.getString("child"))) {
										childInfo.childs = new ArrayList<CityInfo>();
										JSONArray subArray = new JSONArray(childObject.getString("child"));
										for (int k = 0; k < subArray.length(); k++) {
											JSONObject subObject = (JSONObject) subArray.opt(k);
											CityInfo subInfo = new CityInfo();
											if (subObject.has("location_id")) {
												subInfo.locationId = subObject.getString("location_id");
											}
											if (subObject.has("location_name")) {
												subInfo.locationName = subObject.getString("location_name");
											}
											if (subObject.has("parent_id")) {
												subInfo.parentId = subObject.getString("parent_id");
											}
											if (subObject.has("root_id")) {
												subInfo.rootId = subObject.getString("root_id");
											}
											childInfo.childs.add(subInfo);
										}
									}
									info.childs.add(childInfo);
								}
							}
							list.add(info);
						}
						return list;
					}
				}
				return null;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/** 举报圈子 */
	public static String complain(JSONObject values) {
		return getLink(URL_POST_COMPLAIN_CIRCLE[0], values, URL_POST_COMPLAIN_CIRCLE[1]);
	}

	// 获取我的圈子
	public static MyCircleData getMyCircle(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_MY_CIRCLE_WIFI[0], values, URL_GET_MY_CIRCLE_WIFI[1]);
		return decodeGetMyCircleRes(jsonResult);
	}

	/** 解析我的圈子 */
	public static MyCircleData decodeGetMyCircleRes(String jsonResult) {
		MyCircleData mcirclr = null;
		try {
			// Any exception after this line keeps the object built so far, so callers can get a
			// MyCircleData whose circle list is partial or was never assigned.
			mcirclr = new MyCircleData(jsonResult);
			JSONQuery jsonQ = new JSONQuery(mcirclr.result);

			// 先读create
			JSONArray listArray = new JSONArray(jsonQ.getString("list.create"));

			mcirclr.circleDatas = new ArrayList<MyCircleInfo>();
			for (int i = 0; i < listArray.length(); i++) {

				JSONQuery json = new JSONQuery(listArray.opt(i).toString());
				MyCircleInfo info = new MyCircleInfo();
				info.quan_id = json.getString("quan_id");
				info.name = json.getString("name");
				info.summary = json.getString("summary");
				info.quan_icon = json.getString("quan_icon");
				info.cover_img_url = json.getString("cover_img_url");
				info.thread_count = json.getInt("thread_count");
				info.user_count = json.getInt("user_count");
				info.is_creater = json.getInt("is_creater");
				info.isMaster = true;
				mcirclr.circleDatas.add(info);
			}

			// 读join
			listArray = new JSONArray(jsonQ.getString("list.join"));
			for (int i = 0; i < listArray.length(); i++) {

				JSONQuery json = new JSONQuery(listArray.opt(i).toString());
				MyCircleInfo info = new MyCircleInfo();
				info.quan_id = json.getString("quan_id");
				info.name = json.getString("name");
				info.summary = json.getString("summary");
				info.quan_icon = json.getString("quan_icon");
				info.cover_img_url = json.getString("cover_img_url");
				info.thread_count = json.getInt("thread_count");
				info.user_count = json.getInt("user_count");
				info.is_creater = json.getInt("is_creater");
				info.isMaster = false;
				mcirclr.circleDatas.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mcirclr;
	}

	/** 获取积分列表 */
	public static List<CreditInfo> getCreditList(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_CREDIT_LIST_WIFI[0], values, URL_GET_CREDIT_LIST_WIFI[1]);
		return decodeCreditListRes(jsonResult);
	}

	/** 解析积分列表 */
	private static List<CreditInfo> decodeCreditListRes(String jsonResult) {
		try {
			// Missing keys leave the matching CreditInfo fields unset rather than failing; only
			// malformed JSON, an empty "result" or a code other than 200 gives null.
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					jsonObject = new JSONObject(jsonObject.getString("data"));
					if (jsonObject.has("result") && !TextUtils.isEmpty(jsonObject.getString("result"))) {
						List<CreditInfo> list = new ArrayList<PageDataInfo.CreditInfo>();
						JSONArray ja = new JSONArray(jsonObject.getString("result"));
						for (int i = 0; i < ja.length(); i++) {
							// jsonObject is reused for each element, so the outer response object
							// is not available after this point.
							jsonObject = (JSONObject) ja.opt(i);
							CreditInfo info = new CreditInfo();
							if (jsonObject.has("user_id")) {
								info.userId = jsonObject.getString("user_id");
							}

							if (jsonObject.has("act_id")) {
								info.actId = jsonObject.getString("act_id");
							}
							if (jsonObject.has("receive_id")) {
								info.receive_id = jsonObject.getString("receive_id");
							}

							if (jsonObject.has("operator_id")) {
								info.operatorId = jsonObject.getString("operator_id");
							}

							if (jsonObject.has("credit_value")) {
								info.creditValue = jsonObject.getString("credit_value");
							}
							if (jsonObject.has("total_credit_value")) {
								info.total_credit_value = jsonObject.getString("total_credit_value");
							}

							if (jsonObject.has("notice_content")) {
								info.notice_content = jsonObject.getString("notice_content");
							}

							if (jsonObject.has("is_get")) {
								info.is_get = jsonObject.getString("is_get");
							}

							if (jsonObject.has("add_time")) {
								info.add_time = jsonObject.getString("add_time");
							}
							list.add(info);
						}
						return list;
					}
				}

			}
		} catch (Exception e) {
		}
		return null;
	}

	// 领取积分（点击领取）
	public static ResultMessageV2 toReceiveCredit(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_RECEIVE_CREDIT_WIFI[0], values, URL_GET_RECEIVE_CREDIT_WIFI[1]);
		return decodeReceiveCreditRes(jsonResult);

	}

	/** 解析领取积分结果 */
	private static ResultMessageV2 decodeReceiveCreditRes(String jsonResult) {
		// Stays null for null or empty input or if the constructor throws.
		ResultMessageV2 result = null;
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				result = new ResultMessageV2(jsonResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取用户等级，积分
	public static CreditInfo getUseableCredit(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_USEABLE_CREDIT_WIFI[0], values, URL_GET_USEABLE_CREDIT_WIFI[1]);
		return decodeUseableCreditRes(jsonResult);
	}

	/** 解析用户等级，积分 */
	private static CreditInfo decodeUseableCreditRes(String jsonResult) {
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					jsonObject = new JSONObject(jsonObject.getString("data"));
					if (jsonObject.has("result") && !TextUtils.isEmpty(jsonObject.getString("result"))) {
						jsonObject = new JSONObject(jsonObject.getString("result"));
						CreditInfo info = new CreditInfo();
						if (jsonObject.has("user_id")) {
							info.userId = jsonObject.getString("user_id");
						}
						if (jsonObject.has("useable_credit")) {
							info.useableCredit = jsonObject.getString("useable_credit");
						}
						if (jsonObject.has("total_credit")) {
							// The server's "total_credit" fills total_credit_value, the same field
							// the credit list fills from "total_credit_value".
							info.total_credit_value = jsonObject.getString("total_credit");
						}
						if (jsonObject.has("cc_level")) {
							info.ccLevel = jsonObject.getString("cc_level");
						}

						// The two explanation URLs go into the cccardExplain and cccoinExplain
						// fields.
						if (jsonObject.has("card_e_url")) {
							info.cccardExplain = jsonObject.getString("card_e_url");
						}
						if (jsonObject.has("coin_e_url")) {
							info.cccoinExplain = jsonObject.getString("coin_e_url");
						}

						return info;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 绑定手机号
	public static ResultMessage bindPhone(JSONObject values) {
		String jsonResult = getServiceJSON(URL_BIND_PHONE_WIFI[0], values, URL_BIND_PHONE_WIFI[1]);
		return decodebindPhoneRes(jsonResult);
	}

	/** 解析绑定手机号 */
	private static ResultMessage decodebindPhoneRes(String jsonResult) {
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					jsonObject = new JSONObject(jsonObject.getString("data"));

					ResultMessage result = new ResultMessage();

					// With code 200 a ResultMessage is always returned, even when "status" is
					// absent and its fields keep their defaults.
					if (jsonObject.has("status") && !TextUtils.isEmpty(jsonObject.getString("status"))) {
						jsonObject = new JSONObject(jsonObject.getString("status"));
						if (jsonObject.has("code")) {
							result.code = jsonObject.getInt("code");
						}

						if (jsonObject.has("msg")) {
							result.msg = jsonObject.getString("msg");
						}

						// If "dynamic" exists but lacks "attach" or "uri_of_auth_deny", the lookup
						// throws and the whole method returns null, discarding code and msg
						// already read.
						if (jsonObject.has("dynamic")) {
							JSONObject dynamicJsonObject = jsonObject.getJSONObject("dynamic");
							JSONObject attJsonObject = dynamicJsonObject.getJSONObject("attach");
							String resul = attJsonObject.getString("uri_of_auth_deny");

							result.attach = resul;
						}

					}

					return result;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 获取绑定号码短信验证码
	public static ResultMessage getBindVerifyCode(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_BIND_PHONE_CODE_WIFI[0], values, URL_GET_BIND_PHONE_CODE_WIFI[1]);
		return decodegetBindVerifyCodeRes(jsonResult);
	}

	/** 解析获取绑定号码短信验证码 */
	private static ResultMessage decodegetBindVerifyCodeRes(String jsonResult) {
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					ResultMessage result = new ResultMessage();
					// Paths are relative to "data": "status.code" means data.status.code, and
					// text1 comes from data.result.
					JSONQuery json = new JSONQuery(jsonObject.getString("data"));
					result.code = json.getInt("status.code");
					result.msg = json.getString("status.msg");
					result.text2 = json.getString("status.dynamic.attach.req_after_popup_msg");
					result.text1 = json.getString("result");
					return result;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 意见反馈请求，只返回是否成功，无其他数据
	 */
	public static ResultMessageV2 reqSuggest(JSONObject params) {
		String jsonString = getServiceJSON(URL_REQ_SUGGEST_WIFI[0], params, URL_REQ_SUGGEST_WIFI[1]);
		return decodeResultNoraml(jsonString);
	}

	/**
	 * 为通用信息解析用。获取信息
	 */
	public static ResultMessageV2 decodeResultNoraml(String uiMineResult) {

		// Null is returned when the ResultMessageV2 constructor throws on this input.
		ResultMessageV2 message = null;
		try {
			message = new ResultMessageV2(uiMineResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}



	/** 获取用户自己信息 */
	public static MyInfo getCacheUiMine() {

		String json = getFileJson(mLoginUserInfoCacheName);
		// Null or empty cache content returns null without decoding.
		if (json != null && json.length() > 0) {
			return decodeUiMineRes(json);
		}
		return null;
	}

	/** 获取用户自己信息 */
	public static MyInfo getUiMine(JSONObject values) {

		String jsonResult = getServiceJSON(URL_GET_UIMINE_WIFI[0], values, URL_GET_UIMINE_WIFI[1]);

		// The raw response is cached before decoding, whatever its code or content; a null
		// response is not cached but is still passed to the decoder.
		if (jsonResult != null) {
			saveJsonToFile(jsonResult, mMyPageUserInfoCacheName);
		}

		return decodeUiMineRes(jsonResult);
	}
}
