package com.velrivex.common.chatlist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.framework.BasePage;
import com.garnefen.circle.Configure;

import org.json.JSONObject;

import java.util.List;

/**
 * The notice list behind the chat list's "show" icon: what others did to the user's shows
 * (ServiceUtils.getShowNoticeMsg), one line a notice: who, what, and the comment or reply written.
 */
public class ShowNotice extends BasePage {
	private final ArrayAdapter<String> mAdapter;
	private final Handler mHandler = new Handler();

	public ShowNotice(Context context) {
		super(context);
		setBackgroundColor(0xffffffff);
		ListView list = new ListView(context);
		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void refreshShowNotice() {
		refresh();
	}

	/** The first page of this list's notices from the server, null when the request fails. */
	protected List<PageDataInfo.ReplayPageInfo> request(JSONObject params) {
		return ServiceUtils.getShowNoticeMsg(params);
	}

	void refresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PageDataInfo.ReplayPageInfo> infos = null;
				try {
					JSONObject params = new JSONObject();
					params.put("user_id", Configure.getLoginUid());
					params.put("page", 1);
					params.put("page_size", 20);
					infos = request(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final List<PageDataInfo.ReplayPageInfo> result = infos;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mAdapter.clear();
						if (result != null) {
							for (PageDataInfo.ReplayPageInfo info : result) {
								String text = !TextUtils.isEmpty(info.title) ? info.title : info.content_str;
								mAdapter.add((info.user_name == null ? "" : info.user_name + " ") + (text == null ? "" : text)
										+ (TextUtils.isEmpty(info.re_content_str) ? "" : ": " + info.re_content_str));
							}
						}
					}
				});
			}
		}).start();
	}
}
