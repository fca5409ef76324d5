package com.velrivex.common.notice;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrivex.utils.CommonUtils;
import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ClientInfo;
import com.garnefen.circle.PathConfig;
import com.garnefen.circle.UserPrefs;

import cn.garmevio.tianutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

class ConnectTask implements Runnable
{
	final ImConnectionManager profileOwner;
	/**
	 * Create a ConnectTask object.
	 *
	 * @param profileOwner
	 */
	ConnectTask(ImConnectionManager profileOwner)
	{
		this.profileOwner = profileOwner;
	}

	@Override
	public void run()
	{
		// Setup runs only when the client is neither connected nor active, so a repeated run while
		// connecting does nothing.
		if (!ImClient.resetSendingMessages().isConnected() && !ImClient.resetSendingMessages().isClientActive()){
			ConversationStore.getInstance().init(profileOwner.getContext());
			ConversationStore.getInstance().getSyncList();

			// 设字符数据和图片存储路径
			ChatManager chatManager = ImClient.resetSendingMessages();
			// Storage is per user: the user id is the last path segment.
			chatManager.setStoragePath(CommonUtils.getExternalStoragePath() + PathConfig.imDir + File.separator + UserPrefs.getUserId(profileOwner.getContext()));
			chatManager.setImageDir(CommonUtils.getExternalStoragePath() + PathConfig.chatRecDir);

			// 设连接认证
			String t_s = ImConnectionManager.fetchImToken(profileOwner.getContext(), UserPrefs.getUserId(profileOwner.getContext()), UserPrefs.getToken(profileOwner.getContext()));
			// A "205" reply stops here, before auth, listeners or login are set up.
			if("205".equals(t_s)){
				return;
			}
			chatManager.setAuthJson(t_s);

			String url_s = profileOwner.getContext().getApplicationInfo().packageName + ".community.NotificationProvider";
			Uri uri = Uri.parse("content://" + url_s + "/notice_ser");
			ContentValues userValues = new ContentValues();
			// Always writes _id 1. An insert failure is logged and setup continues.
			userValues.put("_id", 1);
			userValues.put("userid", UserPrefs.getUserId(profileOwner.getContext()));
			userValues.put("accesstoken", UserPrefs.getToken(profileOwner.getContext()));
			userValues.put("extra", "");
			try
			{
				profileOwner.getContext().getContentResolver().insert(uri, userValues);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// 屏蔽用户名单
			String[] blockUsers = profileOwner.getShieldIdList();
			String blockStr = ShieldIdStore.loadShieldIds(profileOwner.getContext());
			if( !TextUtils.isEmpty(blockStr)){
				blockUsers = blockStr.split(",");
			}
			ArrayList<Integer> temp = ImConnectionManager.fetchShieldIds(profileOwner.getContext());
			if( temp != null && temp.size() > 0){
				blockUsers = new String[temp.size()];
				for(int i = 0; i < temp.size(); i++){
					blockUsers[i] = String.valueOf(temp.get(i));
				}
				ShieldIdStore.saveShieldIds(profileOwner.getContext(), blockUsers);
			}
			chatManager.setBlockedUsers(blockUsers);

			// 设置认证信息提供者
			chatManager.setAuthProvider(new ClientInfoProvider(ConnectTask.this));

			// 添加接收消息的接口
			chatManager.setMessageListener(new ImEventListener(ConnectTask.this));

			chatManager.addListener(profileOwner.listener);

			chatManager.setImageDir(CommonUtils.getExternalStoragePath() + PathConfig.chatRecDir);

			// 针对上传文件
			chatManager.setFileUploader(new FileUploadHandler(ConnectTask.this));

			// 设置聊天用户信息并登录
			ClientInfo info = new ClientInfo();
			info.clientId = UserPrefs.getUserId(profileOwner.getContext());
			info.clientKey = UserPrefs.getNickname(profileOwner.getContext());   // 昵称
			info.clientType = "client";
			info.clientToken = "android";
			info.clientVersion = BitmapUtils.getAppVersion(profileOwner.getContext());
			chatManager.login(profileOwner.getContext(), UserPrefs.getUserId(profileOwner.getContext()), info);

			String uid = UserPrefs.getUserId(profileOwner.getContext());
			if( !TextUtils.isEmpty(uid) ){
				// 订阅群事件
				// 从本地数据库获取群列表
				ArrayList<ConversationStore.ConversationEntry> list_e = (ArrayList<ConversationStore.ConversationEntry>)ConversationStore.getInstance().getConversations().clone();

				if( list_e != null && list_e.size() > 0 ){
					ArrayList<String> convList = new ArrayList<>();
					for(ConversationStore.ConversationEntry con : list_e){
						// Stops if connecting is no longer allowed or the logged-in user changed
						// mid-loop; the same check guards subscribing below.
						if(!profileOwner.canConnect() || !uid.equals(UserPrefs.getUserId(profileOwner.getContext()))){
							break;
						}
						convList.add(con.chatId);
					}
					if(profileOwner.canConnect() && uid.equals(UserPrefs.getUserId(profileOwner.getContext()))){
						ImClient.resetSendingMessages().subscribeGroups(convList.toArray(new String[list_e.size()]));
					}
				}
			}

			NoticeCountManager.getInstance().startSync(profileOwner.getContext());
			ChatNotifier.getInstance().init(profileOwner.getContext());

			// Posted to the main thread; the foreground check happens there.
			new Handler(Looper.getMainLooper()).post(new NotificationRestartTask(ConnectTask.this));

			// Heartbeat is scheduled last, after login and subscriptions.
			profileOwner.scheduleHeartbeat();
		}
	}
}
