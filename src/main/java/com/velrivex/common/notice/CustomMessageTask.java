package com.velrivex.common.notice;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.bean.news.NotDbMsgStatus;
import com.velrivex.utils.JsonWrapper;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class CustomMessageTask implements Runnable
{
	final MessageListener owner;
	final ChatMessage message;
	/**
	 * Create a CustomMessageTask object.
	 *
	 * @param owner
	 * @param message
	 */
	CustomMessageTask(MessageListener owner, ChatMessage message)
	{
		this.owner = owner;
		this.message = message;
	}

	/**
	 * Dispatches on message.text. For "custom" messages with yearTime "red_dot", message.zone
	 * picks which unread counter to raise; an unknown zone does nothing.
	 */
	@Override
	public void run() // 在线消息
	{

		Log.d("notifytag", "在线type：" + message.text + " msg_id："+message.name);

		// message.text must not be null here, since equals is called on it.
		if( message.text.equals("custom") ){
			if ("red_dot".equals(message.yearTime)){
				if( "1".equals(message.zone) ){			// 系统消息
					// The stored status is reset to not deleted and stamped in seconds, e.g.
					// 1700000000123 ms gives 1700000000. content replaces extra only when present.
					NotDbMsgStatus status = UserPrefs.getNotDbSysMsg(owner.owner.getContext());
					if( status == null ){
						status = new NotDbMsgStatus();
					}
					status.setDelete(false);
					status.setTime(System.currentTimeMillis() / 1000);
					if(!TextUtils.isEmpty(message.content)){
						status.setExtra(message.content);
					}
					UserPrefs.saveNotDbSysMsg(owner.owner.getContext(), status);
					NoticeCountManager.getInstance().addSystemUnread();
				}
				else if( "2".equals(message.zone) ){	// 评论
					NoticeCountManager.getInstance().addReplyUnread();
				}
				else if( "3".equals(message.zone) ){	// 点赞
					NoticeCountManager.getInstance().addLikeUnread();
				}
				else if( "4".equals(message.zone) ){	// 小秘书
					NoticeCountManager.getInstance().addCupid();
				}
				else if( "5".equals(message.zone) ){	// 节目提醒
					NoticeCountManager.getInstance().addShowUnread();
				}
				else if( "6".equals(message.zone) ){	// 阅圈提醒
					NoticeCountManager.getInstance().addCircleUnread();
				}
				else if( "7".equals(message.zone) ) {    // 访客提醒
					NoticeCountManager.getInstance().addVisitorUnread();
				}
				else if( "8".equals(message.zone) ){
					// Zone 8 saves the pushed user icon off this thread.
					new Thread(new ProfileSyncTask(CustomMessageTask.this)).start();
				}
				else if( "9".equals(message.zone) ){   // 阅圈动态消息
					Log.v("imtag", "extra--->"+message.content);
					try
					{
						JSONObject extra = new JSONObject();
						extra.put("delete", "0");
						extra.put("arrive_time", System.currentTimeMillis() / 1000);
						if( !TextUtils.isEmpty(message.content) ){
							extra.put("extra", message.content);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					NoticeCountManager.getInstance().addCircleNoticeUnread();
				}
				else if( "10".equals(message.zone) ){   // 圈聊更新Tips
					Log.v("imtag", "extra--->"+message.content);
					// chat_id and the action both come from content, so empty content returns at
					// once.
					if( TextUtils.isEmpty(message.content) ){
						return;
					}
					JsonWrapper json = new JsonWrapper(message.content);
					// disband and tick insert a tips message, drop the chat from the stored list
					// and delete the conversation. The join actions only insert and notify.
					if("disband".equals(json.getString("tag.action"))){ // 圈聊已解散
						ChatMessage msg = new ChatMessage();
						msg.timestamp = System.currentTimeMillis() / 1000;
						// The tips message uses chat_id as both owner and guid; quote holds the
						// current user id, and name and content are copied from the incoming
						// message.
						msg.quote = UserPrefs.getUserId(owner.owner.getContext());
						msg.state = "group";
						msg.payload = "圈聊已解散";
						msg.owner = json.getString("info.chat_id");
						msg.guid = msg.owner;
						msg.mimeType = "client";
						msg.text = "tips";
						msg.name = message.name;
						msg.content = message.content;
						// Order: insert, remove from the store, notify, then delete the
						// conversation.
						ImClient.resetSendingMessages().insertMessage(msg, msg.guid);
						ConversationStore.getInstance().removeConversation(json.getString("info.chat_id"));
						ImClient.resetSendingMessages().notifyOnMain(msg);
						ImClient.resetSendingMessages().deleteMessages(json.getString("info.chat_id"), "group");
					}
					else if("tick".equals(json.getString("tag.action"))){ // 移出圈聊
						ChatMessage msg = new ChatMessage();
						msg.timestamp = System.currentTimeMillis() / 1000;
						msg.quote = UserPrefs.getUserId(owner.owner.getContext());
						msg.state = "group";
						msg.payload = "你已被移出圈聊";
						msg.owner = json.getString("info.chat_id");
						msg.guid = msg.owner;
						msg.mimeType = "client";
						msg.text = "tips";
						msg.name = message.name;
						msg.content = message.content;
						ImClient.resetSendingMessages().insertMessage(msg, msg.guid);
						ConversationStore.getInstance().removeConversation(json.getString("info.chat_id"));
						ImClient.resetSendingMessages().notifyOnMain(msg);
						ImClient.resetSendingMessages().deleteMessages(json.getString("info.chat_id"), "group");
					}
					else if("c_join".equals(json.getString("tag.action"))){ // 作为创建者加入圈聊
						ChatMessage msg = new ChatMessage();
						msg.timestamp = System.currentTimeMillis() / 1000;
						msg.quote = UserPrefs.getUserId(owner.owner.getContext());
						msg.state = "group";
						msg.payload = "圈主发起了圈聊，作为管理员你已自动加入。\n点击右上角可对圈聊进行管理";
						msg.owner = json.getString("info.chat_id");
						msg.guid = msg.owner;
						msg.mimeType = "client";
						msg.text = "tips";
						msg.name = message.name;
						msg.content = message.content;
						ImClient.resetSendingMessages().insertMessage(msg, msg.guid);

						ImClient.resetSendingMessages().notifyOnMain(msg);
					}
					else if("e_join".equals(json.getString("tag.action"))){ // 作为其他人加入圈聊
						ChatMessage msg = new ChatMessage();
						msg.timestamp = System.currentTimeMillis() / 1000;
						msg.quote = UserPrefs.getUserId(owner.owner.getContext());
						msg.state = "group";
						msg.payload = "你已加入圈聊，\n和其他小伙伴打个招呼吧";
						msg.owner = json.getString("info.chat_id");
						msg.guid = msg.owner;
						msg.mimeType = "client";
						msg.text = "tips";
						msg.name = message.name;
						msg.content = message.content;
						ImClient.resetSendingMessages().insertMessage(msg, msg.guid);
						ImClient.resetSendingMessages().notifyOnMain(msg);
					}
				}
				else if( "11".equals(message.zone) ){   // 阅圈动态消息
					Log.v("imtag", "extra--->"+message.content);
					try
					{
						JSONObject extra = new JSONObject();
						extra.put("delete", "0");
						extra.put("arrive_time", System.currentTimeMillis() / 1000);
						if( !TextUtils.isEmpty(message.content) ){
							extra.put("extra", message.content);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					NoticeCountManager.getInstance().addCircleNoticeUnread();
				}
				else if("12".equals(message.zone)){//新粉
					NoticeCountManager.getInstance().addNewFansUnread();
				}else if("13".equals(message.zone)){//关注的创作
					NoticeCountManager.getInstance().addFollowArtUnread();
				}

			}
		}
		else if( message.text.equals("tips") || message.text.equals("text") || message.text.equals("image") || message.text.equals("sound") || message.text.equals("file") ){
			// 收到聊天消息
			ChatNotifier.getInstance().recordMessage();
		}
		else if( "login".equals(message.text) ){

		}
		else if( "logout".equals(message.text) ){

		}
	}
}
