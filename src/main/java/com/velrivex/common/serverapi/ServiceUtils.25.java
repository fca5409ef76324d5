package com.velrivex.common.serverapi;

import android.text.TextUtils;
import com.velrivex.utils.JSONQuery;
import com.taltabex.data.model.ChatMessage;
import com.taltabex.data.model.ChatUserInfo;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {

	/**
	 * Index 0 holds the request path and index 1 the HTTP method; reqOpusVisit reads both.
	 */
	private static final String[] URL_REQ_ARTICLE_VISIT_INFO = new String[]{
		"/public/index.php?r=Article/Visit",
		"GET"
	};
	

	/**
	 * Null or empty input returns null rather than an empty list, so callers must handle both
	 * cases.
	 */
	private static PageDataInfo.OpusCmtList decodeGetCommentListRes(String strJSON) {
		if(TextUtils.isEmpty(strJSON)){
			return null;
		}
		PageDataInfo.OpusCmtList cmtList = new PageDataInfo.OpusCmtList(strJSON);
		try{
			JSONArray JSONArr = new JSONArray(cmtList.result);
			cmtList.list = new ArrayList<PageDataInfo.CmtInfo>();
			for(int i=0; i<JSONArr.length(); i++){
				JSONQuery q = new JSONQuery(JSONArr.opt(i).toString());
				PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();
				cmtInfo.artId = q.getString("art_id");
				cmtInfo.userId = q.getString("user_id");
				cmtInfo.nickName = q.getString("nickname");
				cmtInfo.icon = q.getString("avatar");
				cmtInfo.cmtTime = q.getString("add_time");
				cmtInfo.content = q.getString("content");
				cmtInfo.url = q.getString("url");
				cmtInfo.type = q.getString("type");
				cmtInfo.from_control_num = q.getString("from_control_num");
				cmtInfo.kol = q.getInt("user_idents.kol");
				cmtInfo.uiCtl = new PageDataInfo.UiCtl();
				cmtInfo.uiCtl.delBtnStatus = q.getString("action.del");
				cmtInfo.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
				cmtInfo.toCmtInfo.userId = q.getString("to_cmt_info.user_id");
				cmtInfo.toCmtInfo.cmtId = q.getString("to_cmt_info.cmt_id");
				cmtInfo.toCmtInfo.content = q.getString("to_cmt_info.content");
				cmtInfo.toCmtInfo.nickName = q.getString("to_cmt_info.nickname");
				cmtInfo.toCmtInfo.cmtTime = q.getString("to_cmt_info.add_time");
				cmtList.list.add(cmtInfo);
			}
		}catch(Exception e) {
			// Any parse failure is swallowed and cmtList is still returned. Comments parsed before
			// the failing element stay in list, and if result is not a JSON array, list is never
			// assigned here.
			e.printStackTrace();
		}
		return cmtList;
	}

	public static void reqOpusVisit(JSONObject jsParamsObj){
		// The response is discarded.
		getServiceJSON(URL_REQ_ARTICLE_VISIT_INFO[0], jsParamsObj, URL_REQ_ARTICLE_VISIT_INFO[1]);
	}
	
	private static PageDataInfo.StyleList decodeStyleListRes(String strJSON) {
		return null;
	}
	
	public static ArrayList<ChatUserInfo> getChatUserInfos(JSONObject jsParamsObj) {
		return null;
	}
	
	public static ArrayList<ChatMessage> getMsgHistory(JSONObject jsParamsObj) {
		return null;
	}

}
