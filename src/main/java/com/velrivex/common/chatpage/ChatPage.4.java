package com.velrivex.common.chatpage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.friendpage.OnSmileyItemChooseListener;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.smiley.OnCustomSmileyItemChooseListener;
import com.velrivex.common.smiley.SmileyInfo;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.taltabex.core.IMChat;
import com.taltabex.core.IMDBUtils;
import com.taltabex.core.bean.IMMessage;
import com.taltabex.core.bean.IMUserInfo;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPage extends BasePage {

    private PullToRefreshListView mListview;
    private ChatAdapter mChatAdapter;
    private ArrayList<IMMessage> chatDataList; // 数据列表
    private ArrayList<IMMessage> imagesList; // 聊天图片列表
    private EmotIconPage mEmojiPage;
    private EditText mEditText;
    private RelativeLayout mBtmContent,mBtmBarContent;
    private ImageView mEmojibtn,mEmojiChangeKeyboardbtn;
    private ArrayList<String> displayTimeList; //是否显示时间
    private TextView mReceiverIDTv;

    private boolean KeyboardOnshow;
    private PopupWindow mPopupWindow;
    private CharSequence mcopyCotent;
    private int current_type;
    private long getHistoryFromServerTime;
    private boolean isGettingHistory;
    private boolean pullAll;
    private int offset;
    private boolean historyFromServer;
    private String mReceiverID,mClientID,mReceiverIconURL,mClientIconURL;
    private int historyMsgSize;
    private   String name;
    private   long intervalTime;
    private boolean registerListener;
    private boolean isClientKol;
    private boolean mShielded;
    private HandlerHelper mhandler;

    private UserInfoLoader.NetAccessListener mNetAccessListener;
    private OnSmileyItemChooseListener mEmojiOnItemChooseListener,mGifOnItemChooseListener;
    private MessageManager.SendMsgListener mSendMsgListener;
    private IMChat.OnReceiveListener mOnReceiveListener;
    private View.OnClickListener mPopupwindowClicklistener;

    private void addEmojiPage(){
//////////////////////////////////////表情列表//////////////////////////////////////
        mEmojiPage = new EmotIconPage(getContext());
        mEmojiPage.setEmojiOnItemChooseListener(mEmojiOnItemChooseListener);
        mEmojiPage.setGifOnItemChooseListener(mGifOnItemChooseListener);
        mEmojiPage.setCustomChooseListener(new OnCustomSmileyItemChooseListener() {
            @Override
            public void onItemChoose(SmileyInfo smiley) {
                sendCustomEmoji(smiley.img_path,smiley.img_thumb_path,smiley.img_url,smiley.img_thumb);
            }
        });
        mEmojiPage.setMyOnClickListener(new EmotIconPage.MyOnClickListener() {
            @Override
            public void onSend() {
                //////////////////////////////////////发emoji///////////////////////////////////
                if(mEditText.getText().toString().length() > 0){
                    TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_表情_发emoji表情);
                    String msg = mEditText.getText().toString();
                    IMMessage imMsg = new IMMessage();
                    // Times are in seconds, to match the history records and intervalTime.
                    imMsg.time = System.currentTimeMillis()/1000;
                    imMsg.fromUid = Configure.getLoginUid();
                    imMsg.fromType = "client";
                    imMsg.text = msg;
                    imMsg.toUid = mReceiverID ;
                    imMsg.conversationId = mReceiverID;
                    imMsg.toType = "client";
                    imMsg.type = "text";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("nickname",Configure.getNickname());
                        json.put("avatar",Configure.getUserIcon());
                        json.put("sex",Configure.getSex());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Turns the escape sequences produced by JSONObject.toString back into literal
                    // characters in the stored senderInfo.
                    imMsg.senderInfo = StringEscapeUtils.unescapeJava(json.toString()) ;
                    // The message is shown before it is sent, and the input is cleared in between.
                    addChatItemMsg(imMsg,true);
                    mEditText.setText("");
                    sendMsg(imMsg);
                }
            }
        });
        mEmojiPage.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel(502));
        // The emoji panel sits below the bottom bar at a fixed scaled height and stays hidden
        // until it is toggled.
        params.addRule(RelativeLayout.BELOW,mBtmBarContent.getId());
        mBtmContent.addView(mEmojiPage,params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A shrinking height is treated as the soft keyboard opening. The list scrolls to the
        // bottom and the emoji button is restored.
        if (oldh > h ) {
            listScrollToBottom(200);
        }
        if(oldh > h){
            KeyboardOnshow = true;
        }else{
            KeyboardOnshow = false;
        }

        if(oldh > h ){
            if(mEmojiChangeKeyboardbtn != null && mEmojibtn != null){
                ///////////////////////表情列表//////////////////////////////////////////////
                if(mEmojiChangeKeyboardbtn.getVisibility() == VISIBLE){
                    mEmojibtn.setVisibility(VISIBLE);
                    mEmojiChangeKeyboardbtn.setVisibility(GONE);
                }
                //////////////////////表情列表///////////////////////////////////////////////
            }
        }
    }


    public void setUserId(final String receiverID, String clientID,String receiverName,String clientName) {
        mReceiverID = receiverID;
        mClientID = clientID;
        // Chatting with oneself only shows a dialog, and the page closes when it is dismissed. No
        // listeners are registered in that case.
        if(mReceiverID.equals(mClientID)){
            CustomGenericDialog dialog = new CustomGenericDialog(getContext());
            dialog.setText(null,"不能和自己聊天");
            dialog.setPositiveButton(getContext().getString(R.string.ensure),null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CommunityLayout.main.closePopupPage(ChatPage.this);
                }
            });
            dialog.show();
        }else{
            // Runs on a worker thread so that waiting for the page animation does not block the
            // UI. The setup is then posted back through mhandler 100 ms later.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.waitAnimation(ChatPage.this);
                        mhandler.postDelayedRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Registered before getUserInfo at initUserInfo is called, so the
                                // listener is already in place for the network lookup.
                                UserInfoLoader.addNetAccessListener(mNetAccessListener);
                                initUserInfo(receiverName,clientName);
                                MessageManager.setOnSendMsgListener(mSendMsgListener);
                            }
                        },100);
                }
            }).start();

        }
    }

    private void initUserInfo(String receiverName,String clientName) {
        IMUserInfo info = new IMUserInfo();
        info.uid = mReceiverID;
        UserDBTools.getUserInfoFormDataBase(info);
        if(info != null ){
            if(TextUtils.isEmpty(receiverName)){
                if(!TextUtils.isEmpty(info.nickname)){
                    name = info.nickname;
                }else{
                    name = mReceiverID;
                }
            }else {
                name= receiverName;
            }
            mReceiverIDTv.setText(name);
            if(!TextUtils.isEmpty(info.icon)){
                mReceiverIconURL = info.icon;
                setUserIcon(info.icon);
            }
            if(info.shielded == 1){
                mShielded = true;
            }else{
                mShielded = false;
            }
        }
        UserInfoLoader.getUserInfo(info);
        mClientIconURL = Configure.getUserIcon();
        setUserIcon(mClientIconURL);
        // The KOL flag is the string "1".
        if (Configure.getKOL().equals("1")){
            isClientKol = true;
        } else {
            isClientKol = false;
        }
        // Set only after all the receive and send listeners have been set up.
        registerListener = true;

        initMQTTChat();
    }

    private void updateStatus(final long localId, final int status) {
        for (int i=0;i<chatDataList.size();i++){
            IMMessage imMsg = chatDataList.get(i);
            long msgId = imMsg.localId;
            // Every row with this localId is updated. The adapter is not refreshed here, so the
            // caller must notify it for the change to show.
            if(msgId == localId){
                imMsg.status = status;
            }
        }
    }






    /**
     * mqtt
     */
    private void initMQTTChat() {
        //获取草稿
        getDraftMsg();

        //获取本地缓存消息
        ArrayList<IMMessage>  historyList = getHistoryMsg(mReceiverID);
        // A null list leaves chatDataList as it is, but the list is still refreshed, scrolled and
        // revealed.
        initChatMsg(historyList);
        // Falls back to the server when the local cache holds less than one page, or nothing.
        if(historyList == null || (historyList != null && historyList.size() < historyMsgSize)){
            historyFromServer = true;
            //获取服务器历史记录
            getHistoryFromServer(true);
        }

        //把未读信息变为已读
        ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");
        //监听接受事件
        ComunityMQTTChat.getInstance().addReceiveListener(mOnReceiveListener, mReceiverID);

    }

    private boolean isChatMsg(IMMessage msg) {
        // Unlike isChatType, this accepts "file" and requires a client sender.
        return msg != null && "client".equals(msg.fromType) && (msg.type.equals("tips")|| msg.type.equals("text") || msg.type.equals("image") || msg.type.equals("sound")|| msg.type.equals("file"));
    }


    /**
     * 获取本地缓存消息
     */
    private ArrayList<IMMessage> getHistoryMsg(String receiverID) {
        // Asks for up to twice a page. Records already in chatDataList (matched by msgId) are
        // dropped, and only the newest page is kept below.
        ArrayList<IMMessage> historyList = ComunityMQTTChat.getInstance().getMsgRecord(receiverID, "client",-1L,historyMsgSize*2);
        if(historyList != null && historyList.size() > 0){
            ArrayList<IMMessage> temps = new ArrayList<>();
            for(IMMessage msg:historyList){
                    boolean contain = false;
                for (IMMessage msg1:chatDataList) {
                    if(msg.msgId.equals(msg1.msgId)){
                        contain = true;
                    }

                }
                if(!contain){
                    temps.add(msg);
                }

            }
            //时间默认排序
            Collections.sort(temps, new Comparator<IMMessage>() {
                public int compare(IMMessage lhs, IMMessage rhs) {

                    // Sorts oldest first by time in seconds; the long difference is cast to int to
                    // give the comparator's sign.
                    return (int) (lhs.time - rhs.time);
                }
            });

            ArrayList<IMMessage> newList = new ArrayList<>();
            // Keeps only the newest historyMsgSize entries. For example, with 25 sorted entries
            // and historyMsgSize 20, the copy starts at index 5 and takes indexes 5 to 24.
            for(int i = temps.size() < historyMsgSize ? 0 : temps.size()-historyMsgSize ;i<temps.size();i++){
                newList.add(temps.get(i));
            }
            if(newList != null && newList.size() > 0){
                // Time label rule: the first message always gets one, and each later one gets one
                // only if it is more than intervalTime seconds after the previous. With
                // intervalTime 300 and times 1000, 1200, 1600, labels go on 1000 and 1600.
                for (int j = 0;j < newList.size();j++){
                    if(j == 0){
                        displayTimeList.add(newList.get(j).msgId);
                    }else if(j < newList.size()){
                        long timeNow = newList.get(j).time;
                        long timeLast = newList.get(j-1).time;
                        if(Math.abs(timeNow - timeLast) > intervalTime){
                            displayTimeList.add(newList.get(j).msgId);
                        }
                    }
                }
                initImageList(newList);
                return newList;
            }
        }

        return null;
    }

    private void updateDB(final IMMessage [] datas) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole batch uses the first element's conversationId and fromType. datas must
                // be non-empty and belong to one conversation.
                IMDBUtils.updateMsgs(datas, ComunityMQTTChat.getInstance().getDBDir(),datas[0].conversationId,datas[0].fromType);
            }
        }).start();
    }

    private void setSoundReaded(final IMMessage data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ComunityMQTTChat.getInstance().setSoundMsgToReaded(data);
            }
        }).start();
    }

    /**
     * 消息点击
     */
    private void showCopyPopupWindow(View anchor,CharSequence s,String text,int type,int x,int y) {
        // Saved for mPopupwindowClicklistener, which acts on the tapped content and type.
        mcopyCotent = s;
        current_type = type;
        mPopupWindow = new PopupWindow(getPopupWindowContentView(getContext(),text),Utils.getRealPixel2(92),Utils.getRealPixel2(80));
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Type 2 places the popup above the anchor's left edge. Other types centre it on the touch
        // x, above the touch y.
        if(current_type == 2){
            mPopupWindow.showAsDropDown(anchor,10,-anchor.getHeight()-mPopupWindow.getHeight() - 10);
        }else {
            mPopupWindow.showAsDropDown(anchor,x - mPopupWindow.getWidth()/2,y - mPopupWindow.getHeight() - anchor.getHeight());
        }

    }

    /**
     复制Popupwindow
     */
    private View getPopupWindowContentView(Context context,String text) {
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setMinimumWidth(Utils.getRealPixel2(92));
        contentView.setMinimumHeight(Utils.getRealPixel2(80));
        contentView.setOnClickListener(mPopupwindowClicklistener);


        RelativeLayout.LayoutParams textViewparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        contentView.addView(textView,textViewparams);
        // The container and the label both route clicks to the same listener.
        textView.setOnClickListener(mPopupwindowClicklistener);

        return contentView;
    }

    /**
     * 从服务器获取历史消息
     */
    private void getHistoryFromServer(final boolean isInit){

        // Once an empty server page has set pullAll, further pulls only stop the refresh
        // indicator. The toast is skipped during the initial load.
        if(pullAll){
            if(!isInit){
                DialogUtils.showToast(getContext(),"已加载全部记录",0,1);
            }
            mListview.pullToRefreshFinish();
        }else{
            // Only one server fetch runs at a time. The flag is cleared at the end of the worker
            // thread, after the result has been posted.
            if(!isGettingHistory){
                isGettingHistory = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The anchor time is fixed on the first server fetch: the oldest shown
                        // message, or now if the list is empty. Later pages reuse it and move
                        // forward through offset only.
                        if(getHistoryFromServerTime == 0){
                            getHistoryFromServerTime = System.currentTimeMillis()/1000;
                            if(chatDataList != null && chatDataList.size() > 0){
                                getHistoryFromServerTime = chatDataList.get(0).time;
                            }
                        }
                        final ArrayList<IMMessage> mInfo = ComunityMQTTChat.getInstance().getChatHistory(getHistoryFromServerTime,mReceiverID,offset,historyMsgSize);
                        if(mInfo != null && mInfo.size() > 0){
                            final ArrayList<IMMessage> newList = new ArrayList<>();
                            for(IMMessage msg:mInfo){
                                boolean contain = false;
                                for (IMMessage msg1:chatDataList) {
                                    // Server rows are de-duplicated by localId here, while the
                                    // local cache load compares msgId.
                                    if(msg.localId == msg1.localId){
                                        contain = true;
                                    }

                                }
                                if(!contain){
                                    msg.fromServer = 1;
                                    newList.add(msg);
                                }
                            }
                            // Advances the paging offset by the number of rows actually added, not
                            // by the number of rows fetched.
                            offset = offset + newList.size();

                            // The older server page goes ahead of the current rows. The merged
                            // list is built here on the worker thread and swapped into
                            // chatDataList only inside the posted runnable.
                            newList.addAll(chatDataList);

                            // Labels are computed over the whole fetched page, including rows
                            // skipped as duplicates, in the order the server returned them.
                            for (int j = 0;j < mInfo.size();j++){
                                if(j == 0){
                                    displayTimeList.add(mInfo.get(j).msgId);
                                }else if(j < mInfo.size()){
                                    long timeNow = mInfo.get(j).time;
                                    long timeLast = mInfo.get(j-1).time;
                                    if(Math.abs(timeNow - timeLast) > intervalTime){
                                        displayTimeList.add(mInfo.get(j).msgId);
                                    }
                                }
                            }

                            mhandler.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    chatDataList.clear();
                                    chatDataList.addAll(newList);
                                    mChatAdapter.notifyDataSetChanged();
                                    mListview.setSelection(mInfo.size());
                                    mListview.pullToRefreshFinish();
                                }
                            });
                        }else{
                            mhandler.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    pullAll = true;
                                    if(!isInit){
                                        DialogUtils.showToast(getContext(),"已加载全部记录",0,1);
                                    }
                                    mListview.pullToRefreshFinish();
                                }
                            });
                        }
                        isGettingHistory = false;
                    }
                }).start();
            }
        }
    }

    private void getHistoryFromLocal() {
        // Runs on the handler after a 500 ms delay, so every list change below happens there.
        mhandler.postDelayedRunnable(new Runnable() {
            @Override
            public void run() {

                // Starts from the time of the first real chat message in the list, and falls back
                // to now when there is none.
                long startTime = System.currentTimeMillis()/1000;
                for(IMMessage msg:chatDataList){
                    if("text".equals(msg.type) || "image".equals(msg.type) || "sound".equals(msg.type) || "file".equals(msg.type)){
                        startTime = msg.time;
                        break;
                    }
                }
                final ArrayList<IMMessage> tempList = ComunityMQTTChat.getInstance().getMsgRecord(mReceiverID,"client",startTime,historyMsgSize*2);
                ArrayList<IMMessage> list = new ArrayList<>();
                if(tempList != null && tempList.size() > 0){
                    for (IMMessage msg:tempList){
                        boolean contain = false;
                        for (IMMessage msg1:chatDataList) {
                            if(msg.localId == msg1.localId){
                                contain = true;
                            }
                        }
                        if(!contain){
                            list.add(msg);
                        }
                    }
                }
                if(list != null && list.size() > 0) {
                    // A short local page means the local cache is used up, so the next pull goes
                    // to the server.
                    if(list.size() < historyMsgSize){
                        historyFromServer = true;
                    }
                    ArrayList<IMMessage> temps = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                            if (isChatMsg(list.get(i))) {
                                temps.add(list.get(i));
                            }
                    }
                        //时间默认排序
                    Collections.sort(temps, new Comparator<IMMessage>() {
                            public int compare(IMMessage lhs, IMMessage rhs) {

                                return (int) (lhs.time - rhs.time);
                            }
                        });

                    ArrayList<IMMessage> newList = new ArrayList<>();
                    for(int i = temps.size() < historyMsgSize ? 0 : temps.size()-historyMsgSize ;i<temps.size();i++){
                        newList.add(temps.get(i));
                    }
                    for (int j = 0;j < newList.size();j++){
                            if(j == 0){
                                displayTimeList.add(newList.get(j).msgId);
                            }else if(j < newList.size()){
                                long timeNow = newList.get(j).time;
                                long timeLast = newList.get(j-1).time;
                                if(Math.abs(timeNow - timeLast) > intervalTime){
                                    displayTimeList.add(newList.get(j).msgId);
                                }
                            }
                        }

                        //加入前列表大小
                        int count = chatDataList.size();
                        newList.addAll(chatDataList);
                        // Replaces the list reference rather than its contents, and the image list
                        // is then rebuilt from the whole merged list.
                        chatDataList = newList;
                    initImageList(chatDataList);
                        mListview.pullToRefreshFinish();
                        mChatAdapter.notifyDataSetChanged();
                        //设置当前屏幕位置index
                    mListview.setSelection(chatDataList.size() - count);
                }else{
                    historyFromServer = true;
                    mListview.pullToRefreshFinish();
                }


            }
        },500);
    }

    private boolean isChatType(String type){
        return "text".equals(type) || "image".equals(type)|| "sound".equals(type) || "tips".equals(type);
    }

    public void initChatMsg(ArrayList<IMMessage> list) {
        if(list != null && list.size() > 0){
            chatDataList.clear();
            for(final IMMessage msg:list){
                if(isChatType(msg.type)){
                    chatDataList.add(msg);
                }
            }

        }
        mChatAdapter.notifyDataSetChanged();
        listScrollToBottom(200);
        // The list is revealed only after the 200 ms scroll to the bottom has had time to run.
        mhandler.postDelayedRunnable(new Runnable() {
            @Override
            public void run() {
                mListview.setVisibility(VISIBLE);
            }
        },200);


    }

    private void addChatItemMsg(IMMessage msg,boolean needScroll) {
        // Has to come before the add below; see timeCorrelation.
        timeCorrelation(msg);
        chatDataList.add(msg);
        //把图片加入到imagesList列表中
        if ((!TextUtils.isEmpty(msg.imgPath) || !TextUtils.isEmpty(msg.imgUrl)) && msg.type.equals("image")) {
            imagesList.add(msg);
        }

        mChatAdapter.notifyDataSetChanged();

        if(needScroll){
            //设置当前屏幕位置index
            listScrollToBottom(200);
        }
    }

    /**
     * 添加草稿信息
     */

    private void addDraftMsg() {
        if(mEditText != null){
            String msg = mEditText.getText().toString();
            // Whitespace-only input is not saved as a draft.
            if(!TextUtils.isEmpty(msg.trim())){
                IMMessage imMsg = new IMMessage();
                imMsg.time = System.currentTimeMillis()/1000;
                imMsg.fromUid = Configure.getLoginUid();
                imMsg.fromType = "client";
                imMsg.text = msg;
                imMsg.toUid = mReceiverID ;
                imMsg.conversationId = mReceiverID;
                imMsg.toType = "client";
                // Drafts are stored as ordinary records of type "draft". isChatType never accepts
                // that type, so drafts never show in the list.
                imMsg.type = "draft";
                ComunityMQTTChat.getInstance().addMsg(imMsg,mReceiverID);
            }
        }
    }

    private void getDraftMsg() {
        IMMessage[] list = ComunityMQTTChat.getInstance().getMsgRecord(mReceiverID, "client");
        if(list != null ){
            for(final IMMessage tempMsg:list){
                // Only the first draft is restored. Its emoji codes are replaced before it is put
                // into the input.
                if(tempMsg.type.equals("draft") && mEditText != null){
                    mhandler.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mEditText.setText(new SmileyParser(getContext()).replaceEmoji(tempMsg.text,50));
                            mEditText.setSelection(mEditText.getText().length());
                        }
                    });
                    break;

                }
            }
        }
        // Drafts are deleted right after reading. The text was captured in tempMsg first, so the
        // posted setText still works. The draft survives only if addDraftMsg saves it again.
        removeDraftMsg();
    }

    private void removeDraftMsg() {
        IMMessage [] list = ComunityMQTTChat.getInstance().getMsgRecord(mReceiverID, "client");
        if(list != null ){
            for(IMMessage tempMsg:list){
                if(tempMsg.type.equals("draft")){
                    ComunityMQTTChat.getInstance().deleteOneMsgRecord(tempMsg);
                }
            }
        }
    }

    /**
     * 时间管理
     */
    private void timeCorrelation(IMMessage imMsg) {
        // Must run before msg is appended, because the current last row is treated as the previous
        // message. With an empty list or no labels yet, the message is always labelled.
        if(displayTimeList.size() > 0 && chatDataList.size() > 0){
            long timeLast = chatDataList.get(chatDataList.size()-1).time;
            if(!displayTimeList.contains(imMsg.msgId) && Math.abs(imMsg.time - timeLast) > intervalTime ){
                displayTimeList.add(imMsg.msgId);
            }
        }else{
            displayTimeList.add(imMsg.msgId);
        }
    }


}
