/*
 * Shows the list of say-hello messages held by the MQTT chat singleton as a popup page, lets the
 * user select and delete them in an edit mode, and turns one into a real chat. The constructor
 * builds the views, loads the list into the adapter and then wires the click handlers, in that
 * order. Selection state lives in static fields (checkIndex, isChooseAll and the adapter's
 * isEditing), so onClose resets them for the next page. Starting a chat runs a server call on a
 * worker thread and posts the UI results back through post().
 */
package com.velrivex.common.chatlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.chatpage.UserDBTools;
import com.velrivex.common.chatpage.UserInfoLoader;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.ChatUserInfo;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class SayHelloListPage extends BasePage {
    private Context mContext;
    private RelativeLayout mTitleBar;
    private ImageView mBack;
    private TextView mEdit, mAllCheckBtn, titleText;
    private RecyclerView mRecyclerView;
    private LinearLayout mDeleteBtn;
    private ProgressBar mProgressBar;
    private SayHelloListAdapter mAdapter;
    private ListViewImgLoader mLoader;
    /**
     * Static, so it outlives this page instance; onClose sets it back to false.
     */
    static boolean isChooseAll;
    /**
     * Row positions currently checked. It is static, so it is shared by every instance and
     * survives the page, which is why onClose clears it. Deletion and the delete button's enabled
     * state both read it.
     */
    static ArrayList<Integer> checkIndex = new ArrayList<>();
    /**
     * mData backs the adapter and is the same list object the adapter was built with. checkItem is
     * scratch space for rows removed in a partial delete.
     */
    private ArrayList<HelloListData> mData, checkItem = new ArrayList<>();
    TranslateAnimation titleAni, bottomAni;

    public SayHelloListPage(Context context) {
        this(context, null);
    }

    public SayHelloListPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because initData touches mEdit and the recycler view, and
     * initListner needs mAdapter, which initData creates.
     */
    public SayHelloListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListner();
    }

    private void initView() {
        setBackgroundColor(mContext.getResources().getColor(R.color.app_bg_color));
        // The inflated layout is wrapped in a full-size RelativeLayout and added to this page, so
        // findViewById on the page itself can reach the title bar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_sayhellolist, null);
        RelativeLayout windowLayout = new RelativeLayout(mContext);
        windowLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(windowLayout);

        mBack = (ImageView) view.findViewById(R.id.back);
        mEdit = (TextView) view.findViewById(R.id.edit);
        mAllCheckBtn = (TextView) view.findViewById(R.id.all_check_btn);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.say_hello_rv);
        mDeleteBtn = (LinearLayout) view.findViewById(R.id.delete_btn);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The delete button starts dimmed and disabled because nothing is checked yet;
        // setDeleteBtnEnable later restores it to full opacity.
        mDeleteBtn.setAlpha(0.3f);
        mDeleteBtn.setEnabled(false);
        mTitleBar = (RelativeLayout) findViewById(R.id.relativeLayout1);
        titleText = (TextView) mTitleBar.findViewById(R.id.titleText);
        changeSkin();
    }

    // 更换皮肤
    private void changeSkin() {
        //设置选项默认皮肤
        Utils.AddSkin(getContext(), mBack);
        // A skin color of 0 means no custom color, so the layout's defaults are kept.
        if (Utils.GetSkinColor() != 0){
            mEdit.setTextColor(Utils.GetSkinColor());
            mAllCheckBtn.setTextColor(Utils.GetSkinColor());
        }
        //设置标题栏皮肤
        if (Utils.isTitleBgSkinChanged()){
            mTitleBar.setBackgroundColor(Utils.GetTitleBgSkinColor());
            mEdit.setTextColor(Utils.GetTitleProSkinColor());
            titleText.setTextColor(Utils.GetTitleProSkinColor());
            mAllCheckBtn.setTextColor(Utils.GetTitleProSkinColor());
            Utils.AddTitleProSkin(getContext(), mBack);
        }
    }

    /**
     * The title bar slides up by its own height over 250 ms and, with one reversed repeat, comes
     * back down, for 500 ms in total. The delete bar slides up from one height below when entering
     * edit mode (reset false) or down out of view when leaving it (reset true). setFillAfter keeps
     * it at the end position.
     */
    public void doHideShowAni(boolean reset) {
        titleAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        titleAni.setDuration(250);
        titleAni.setRepeatCount(1);
        titleAni.setRepeatMode(Animation.REVERSE);
        mTitleBar.startAnimation(titleAni);

        if (!reset) {
            bottomAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        } else {
            bottomAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        }

        bottomAni.setDuration(250);
        bottomAni.setFillAfter(true);
        mDeleteBtn.startAnimation(bottomAni);
    }

    private void initData() {
        mLoader = new ListViewImgLoader();
        // 3 * 1024 * 1024 gives a 3,145,728-byte memory cache for row images.
        mLoader.setMemoryCacheSize(3 * 1024 * 1024);
        mLoader.setVisibleItemCount(20);
        mData = getHelloList2();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SayHelloListAdapter(mContext, mData, mLoader);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is removed again in onBack and onClose.
        UserInfoLoader.addNetAccessListener(mNetAccessListener);
    }

    private void initListner() {
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleShenCeStat.onClickByRes(R.string.聊天_打招呼_聊天_打招呼页面_点击返回);
                CommunityLayout.main.closePopupPage(SayHelloListPage.this);
            }
        });

        mEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode can only be toggled when there are rows. getHelloList2 and the
                // delete-all path also disable the button when the list is empty.
                if (mData != null && mData.size() > 0) {
                    if (SayHelloListAdapter.isEditing) {
                        doHideShowAni(true);
                        SayHelloListAdapter.isEditing = false;
                        mBack.setVisibility(View.VISIBLE);
                        mDeleteBtn.setVisibility(View.GONE);
                        mAllCheckBtn.setVisibility(View.GONE);
                        mEdit.setText(mContext.getString(R.string.my_page_title_edit_text));
                        CircleShenCeStat.onClickByRes(R.string.聊天_打招呼_编辑页面_点击完成);
                    } else {
                        CircleShenCeStat.onClickByRes(R.string.聊天_打招呼_聊天_打招呼页面_点击编辑);
                        doHideShowAni(false);
                        SayHelloListAdapter.isEditing = true;
                        mBack.setVisibility(View.GONE);
                        mDeleteBtn.setVisibility(View.VISIBLE);
                        mAllCheckBtn.setVisibility(View.VISIBLE);
                        mEdit.setText(mContext.getString(R.string.complete));
                    }
                    // Every row is rebound so it redraws under the new isEditing value.
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });

        mAllCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SayHelloListAdapter.isEditing) {
                    // The button's current label holds its state: the "all check" label means
                    // select everything, and any other label means clear the selection.
                    if (mAllCheckBtn.getText().equals(mContext.getString(R.string.sayhellolist_all_check))) {
                        isChooseAll = true;
                        checkIndex.clear();
                        // Checks every position, for example 0, 1 and 2 for three rows, replacing
                        // any partial selection.
                        for (int i = 0; i < mData.size(); i++) {
                            checkIndex.add(i);
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        mDeleteBtn.setAlpha(1f);
                        mDeleteBtn.setEnabled(true);
                        mAllCheckBtn.setText(mContext.getString(R.string.sayhellolist_delete_cancel));
                        CircleShenCeStat.onClickByRes(R.string.聊天_打招呼_编辑页面_点击全选);
                    } else {
                        isChooseAll = false;
                        checkIndex.clear();
                        mRecyclerView.getAdapter().notifyDataSetChanged();

                        mDeleteBtn.setAlpha(0.3f);
                        mDeleteBtn.setEnabled(false);
                        mAllCheckBtn.setText(mContext.getString(R.string.sayhellolist_all_check));
                        CircleShenCeStat.onClickByRes(R.string.聊天_打招呼_编辑页面_取消全选);
                    }
                }
            }
        });

        mDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the dialog invokes this inner listener. The dialog is
                // shown with an empty title.
                DialogUtils.showCustomManagerDialog(getContext(), "", mContext.getString(R.string.sayhellolist_delete_toast), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing checked, the confirm only records the statistic and changes
                        // nothing.
                        boolean isDelete = checkIndex.size() > 0;
                        CircleShenCeStat.onClickByRes(R.string.聊天_打招呼_编辑页面_点击删除);
                        if (isDelete) {
                            // When every row is checked, the whole range is removed in one
                            // notification. Each row's hello message is deleted from the chat
                            // store, the list is emptied, and the title bar goes back to its
                            // non-edit look with Edit disabled, since there is nothing left to
                            // edit.
                            if (mData.size() == checkIndex.size()) {
                                mRecyclerView.getAdapter().notifyItemRangeRemoved(0, checkIndex.size());
                                for (int i = 0; i < mData.size(); i++) {
                                    deleteHelloMsg(mData.get(i).lastMsg);
                                }
                                checkIndex.clear(); 
                                mData.clear();
                                mBack.setVisibility(View.VISIBLE);
                                mAllCheckBtn.setVisibility(View.GONE);
                                mEdit.setText(mContext.getString(R.string.my_page_title_edit_text));
                                mDeleteBtn.setAlpha(0.3f);
                                mDeleteBtn.setEnabled(false);
                                mEdit.setEnabled(false);
                                mEdit.setAlpha(0.5f);
                            } else {
                                // Copy the selected rows into checkItem first, then remove them
                                // from mData with removeAll. Removing by element avoids the index
                                // shifts that removing by position one at a time would cause; the
                                // list is told of the removals from the highest position down.
                                Collections.sort(checkIndex, Collections.reverseOrder());
                                // Example: with five rows and checkIndex [1, 3] sorted to [3, 1],
                                // checkItem gets rows 3 and then 1. notifyItemRemoved(3) runs
                                // before notifyItemRemoved(1), so position 1 still names the same
                                // row when it is reported.
                                for (int i = 0; i < checkIndex.size(); i++) {
                                    checkItem.add(mData.get(checkIndex.get(i)));
                                    mRecyclerView.getAdapter().notifyItemRemoved(checkIndex.get(i));
                                }
                                for (int i = 0; i < checkItem.size(); i++) {
                                    deleteHelloMsg(checkItem.get(i).lastMsg);
                                }
                                checkIndex.clear();
                                // removeAll matches by equals. HelloListData does not override it,
                                // so only these exact row objects are removed.
                                mData.removeAll(checkItem);
                                checkItem.clear();
                            }
                        }

                    }
                });
            }
        });
        // The adapter reports two events: a tap to start a chat with a row's user, and a checkbox
        // change.
        mAdapter.setOnItemClickLitener(new SayHelloListAdapter.OnItemClickLitener() {
            @Override
            public void onTalkWithTa(View view, final int position) {
                // chatWithHim makes a synchronous server call through
                // ServiceUtils.changeChatState, so it runs on a new thread while the spinner is
                // shown. mData is read from that thread at the tapped position.
                mProgressBar.setVisibility(VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        chatWithHim(mData.get(position).userId, mData.get(position).mqttChatUser.nickname);
                    }
                }).start();
            }

            @Override
            public void onCheckClick(boolean isChecked) {
                // Re-evaluates the delete button after a check change, using the shared
                // checkIndex.
                setDeleteBtnEnable();
            }
        });
    }

    /**
     * Marks chatOpen = 1 on every row whose user nickname equals the given one, matching by
     * nickname rather than id, so two users with the same nickname are both marked. The list is
     * copied, then cleared and refilled with the same row objects, and the whole list is redrawn.
     */
    private void refreshChatState(String nickname) {
        ArrayList<HelloListData> temp = new ArrayList<>();
        temp.addAll(mData);
        for (int i = 0; i < temp.size(); i++) {
            ChatUserInfo chatUser = temp.get(i).mqttChatUser;
            if (nickname.equals(chatUser.nickname)) {
                chatUser.chatOpen = 1;
            }
        }
        mData.clear();
        mData.addAll(temp);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Alpha 1 and enabled when at least one row is checked, otherwise alpha 0.3 and disabled.
     */
    public void setDeleteBtnEnable() {
        if (checkIndex.size() > 0) {
            mDeleteBtn.setAlpha(1f);
            mDeleteBtn.setEnabled(true);
        } else {
            mDeleteBtn.setAlpha(0.3f);
            mDeleteBtn.setEnabled(false);
        }
    }

    /**
     * Builds the rows from the chat singleton's hello messages. Extra fields are read from the
     * message's extra JSON. A JSON parse failure is only printed, so the row is still added, with
     * whichever of nickname, avatar and sex were read before the failure. The Edit button is
     * enabled or dimmed according to whether any rows came out.
     */
    private ArrayList<HelloListData> getHelloList2() {
        ArrayList<HelloListData> helloList = new ArrayList<>();
        ArrayList<MQTTChatMsg> helloMsgs = ComunityMQTTChat.getInstance().getHelloList();
        if (helloMsgs != null && helloMsgs.size() > 0) {
            for (MQTTChatMsg msg : helloMsgs) {
                HelloListData item = new HelloListData();
                item.userId = msg.userId;
                // only say-hello messages (type 2) go into this list
                if (msg != null && msg.owntype == 2) {
                    item.lastMsg = msg;
                    ChatUserInfo chatUser = new ChatUserInfo();
                    chatUser.userId = item.userId;
                    if (!TextUtils.isEmpty(msg.extra)) {
                        try {
                            JSONObject msgJson = new JSONObject(msg.extra);
                            if (msgJson.has("nickname")) {
                                chatUser.nickname = msgJson.getString("nickname");
                            }
                            if (msgJson.has("avatar")) {
                                chatUser.head = msgJson.getString("avatar");
                            }
                            if (msgJson.has("sex")) {
                                chatUser.sex = msgJson.getString("sex");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    item.mqttChatUser = chatUser;
                    // Called with the partly filled user object after the JSON fields are set.
                    UserDBTools.getUserInfoFormDataBase(chatUser);
                    helloList.add(item);
                }
            }
        }
        if (helloList != null && helloList.size() > 0) {
            mEdit.setEnabled(true);
            mEdit.setAlpha(1f);
        } else {
            mEdit.setEnabled(false);
            mEdit.setAlpha(0.5f);
        }
        return helloList;
    }

    /**
     * Asks the server to change the chat state for friend_id. Only a non-null reply with code 0
     * goes on to update the local user record and send a local "tips" message announcing the new
     * chat. A JSON put failure is only printed, and the request is still sent.
     */
    private void chatWithHim(String userId, final String nickname) {
        JSONObject params = new JSONObject();
        final String mReceiverID = userId;
        try {
            params.put("friend_id", mReceiverID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CircleInfo.YONSuccessInfo successInfo = ServiceUtils.changeChatState(params);
        if (successInfo != null && successInfo.code == 0) {
            UserDBTools.setUserInfo(mReceiverID, null, null, -1, -1, -1, 1, null);

            final MQTTChatMsg mMqttMessage = new MQTTChatMsg();
            // The message time is in whole seconds; for example, 5,500 ms becomes 5.
            mMqttMessage.time = System.currentTimeMillis() / 1000;
            mMqttMessage.sender = Configure.getLoginUid();

            mMqttMessage.from = "client";
            mMqttMessage.tips_content = "你已与 " + nickname + " 生成聊天\n快开始聊聊吧！";
            mMqttMessage.peer = mReceiverID;

            mMqttMessage.peer = mReceiverID;

            mMqttMessage.to = "client";
            mMqttMessage.type = "tips";


            // The extra carries the current user's nickname and avatar plus the type
            // "sayHelloToChat".
            JSONObject ext = new JSONObject();
            try {
                ext.put("nickname", Configure.getNickname());
                ext.put("avatar", Configure.getUserIcon());
                ext.put("type", "sayHelloToChat");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mMqttMessage.extra = ext.toString();

            // The send callbacks may arrive off the UI thread, so each one posts its view work
            // back to the page. Success opens the chat page, refreshes the rows' chat state and
            // hides the spinner. Failure shows a network-error toast and hides the spinner.
            ComunityMQTTChat.getInstance().sendMsg(mMqttMessage, new MQTTChat.SendMsgCallback() {
                @Override
                public void onProgress(long progress, long max) {
                }

                @Override
                public void onSuccess(MQTTChatMsg sentMsg) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (HelloListData item : checkItem) {
                                if (mReceiverID.equals(item.mqttChatUser.userId)) {
                                    item.mqttChatUser.chatOpen = 1;
                                }
                            }
                            CommunityLayout.main.openChatPage(Configure.getLoginUid(), mReceiverID, Configure.getNickname(), nickname);
                            refreshChatState(nickname);
                            mProgressBar.setVisibility(GONE);
                        }
                    });
                }

                @Override
                public void onFailure(MQTTChatMsg sentMsg) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(mContext, "网络错误", 0);
                            mProgressBar.setVisibility(GONE);
                        }
                    });

                }
            });
        } else {
            // A failed or unsuccessful server reply only shows the network-error toast.
            post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(mContext, "网络错误", 0);
                }
            });

        }

    }

    /**
     * When UserInfoLoader delivers a user, every row with that userId gets the new user object.
     * All rows are then rebound, since the changed positions are not tracked.
     */
    private UserInfoLoader.NetAccessListener mNetAccessListener = new UserInfoLoader.NetAccessListener() {
        @Override
        public void onGetLocalIcon(String id, String path) {
        }

        @Override
        public void onGetUserInfo(ChatUserInfo chatUser) {
            for (int i = 0; i < mData.size(); i++) {
                if (chatUser.userId.equals(mData.get(i).mqttChatUser.userId)) {
                    mData.get(i).mqttChatUser = chatUser;
                }
            }
            mAdapter.notifyItemRangeChanged(0, mData.size());
        }
    };

    /**
     * Accepts any number of messages and deletes each one from the chat singleton's hello store. A
     * null or empty array returns without doing anything.
     */
    public void deleteHelloMsg(MQTTChatMsg... msgs) {
        if (msgs == null || msgs.length <= 0) {
            return;
        }
        for (MQTTChatMsg mMsg : msgs) {
            ComunityMQTTChat.getInstance().deleteHelloMsg(mMsg);
        }
    }

    @Override
    public boolean onBack() {
        // Unregisters the user-info listener before the base class handles back, so this page
        // stops receiving updates.
        if (mNetAccessListener != null) {
            UserInfoLoader.removeNetAccessListener(mNetAccessListener);
        }
        return super.onBack();
    }

    @Override
    public void onClose() {
        // Releases the adapter's and the page's image loaders and unregisters the listener. The
        // static selection and edit flags are then reset, because they would otherwise carry into
        // the next page instance.
        super.onClose();
        isChooseAll = false;
        if (mAdapter != null) {
            mAdapter.closeLoader();
            mAdapter = null;
        }
        if (mLoader!= null){
            mLoader.close();
            mLoader = null;
        }

        if (mNetAccessListener != null) {
            UserInfoLoader.removeNetAccessListener(mNetAccessListener);
        }
        //清除checkIndex的标记
        isChooseAll = false;
        checkIndex.clear();
        checkItem.clear();
        // checkIndex is empty at this point, so this dims and disables the delete button.
        setDeleteBtnEnable();
        SayHelloListAdapter.isEditing = false;

    }

    /**
     * One row: the hello message it came from, the sender's profile shown in the list, and the
     * sender's id.
     */
    public class HelloListData {
        MQTTChatMsg lastMsg;
        ChatUserInfo mqttChatUser;
        String userId;
    }
}
