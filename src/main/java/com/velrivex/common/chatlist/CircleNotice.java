package com.velrivex.common.chatlist;

import android.content.Context;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * The notice list behind the chat list's "post" icon: the circle notices
 * (ServiceUtils.getCircleNoticeMsg), shown as ShowNotice shows its own.
 */
public class CircleNotice extends ShowNotice {
	public CircleNotice(Context context) {
		super(context);
	}

	public void refreshCircleNotice() {
		refresh();
	}

	@Override
	protected List<PageDataInfo.ReplayPageInfo> request(JSONObject params) {
		return ServiceUtils.getCircleNoticeMsg(params);
	}
}
