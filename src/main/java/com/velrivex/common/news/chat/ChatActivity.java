/*
 * Runs a one-to-one chat screen: the launching intent supplies the two user ids, and a worker
 * thread then loads the cached profile and the locally stored messages into `messages`. The
 * adapter reads `messages` and `timeMarkers` directly, so every change to those lists is followed
 * by `notifyDataSetChanged`. New messages arrive through EventBus and the IM topic listener. The
 * bottom bar switches among three panels (more list, emotion page, record view); showing one hides
 * the other two, and the emotion and record panels are created lazily. Voice recording adds a
 * placeholder message that is later either sent or removed. Typed text is saved as a local "draft"
 * message on pause and restored, then deleted, on the next load.
 */
package com.velrivex.common.news.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import cn.garmevio.utils.BitmapLoader;

import com.bumptech.glide.Glide;
import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.browser.ImageBrowserActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.TaActivity;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.news.chat.adapter.ChatMessageAdapter;
import com.velrivex.common.news.chat.imgloader.ImageLoaderInterceptor;
import com.velrivex.common.news.chat.module.AudioLoader;
import com.velrivex.common.news.chat.module.ChooseMoreList;
import com.velrivex.common.news.chat.module.EmotIconPage;
import com.velrivex.common.news.chat.module.MemoryCache;
import com.velrivex.common.news.chat.module.MessageChecker;
import com.velrivex.common.news.chat.module.MessageLoader;
import com.velrivex.common.news.chat.module.PullToRefreshListView;
import com.velrivex.common.news.chat.module.Size2;
import com.velrivex.common.news.chat.module.WeakHandler;
import com.velrivex.common.news.chat.presenter.ChatPresenter;
import com.velrivex.common.news.chat.view.ActivityDestroyListener;
import com.velrivex.common.news.chat.view.ChatInputListener;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.common.news.chat.view.VoicePlayerControl;
import com.velrivex.common.notice.ImClient;
import com.velrivex.common.notice.ImUserSync;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.RecordView;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.LinkRouter;
import com.velrivex.utils.SoftKeyboardResizer;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.taltabex.chat.model.ChatMessage;
import com.taltabex.chat.model.UserProfile;
import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.util.VoiceRecorder;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.PathConfig;
import com.garnefen.circle.UserPrefs;
import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.audio.SpeexPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements com.velrivex.common.news.chat.presenter.ChatView {
    /**
     * Runs UI work posted from listeners and worker threads, such as restoring the draft and
     * delayed history loads; onDestroy cancels everything still pending on it.
     */
    WeakHandler mHandler = new ChatHandler(this, this);
    /**
     * This is the same list object the adapter was built with, so it must only be changed in
     * place. Clearing or reassigning it without notifying the adapter leaves the list view stale.
     */
    List<ChatMessage> messages = new ArrayList<>();
    /**
     * Holds the names of messages that get a time header: the first message of a page, plus any
     * message more than 240 seconds after the one before it.
     */
    List<String> timeMarkers = new ArrayList<>();
    Context context;
    ChatMessageAdapter messageAdapter;
    EmotIconPage emotionPage;
    RecordView recordView;
    String receiverId;
    private String clientId;
    private String receiverName;
    String receiverAvatarUrl;
    String clientAvatarUrl;
    /**
     * Set when the camera intent is launched and read back when request 99 returns.
     */
    private String cameraImagePath;
    /**
     * Rebuilt by findImageIndex with one slot per entry of imageMessages, in the same order, and
     * passed to the image browser.
     */
    private String[] imagePaths;
    Bitmap defaultIcon;
    Bitmap defaultAvatar;
    String voiceFilePath;
    VoiceRecorder recordHandler;
    /**
     * Keyed by message name; loadMessageMedia checks it before treating a file as ready, and it is
     * cleared on destroy.
     */
    private MemoryCache mediaCache = new MemoryCache();
    /**
     * Holds only "image" messages that have zipSign or senderName set. filterImageMessages
     * replaces its contents and addMessage appends to it.
     */
    private List<ChatMessage> imageMessages = new ArrayList<>();
    AudioLoader fileMapper = new AudioLoader();
    int retryCount;
    /**
     * True from onStop until the next onStart or onResume.
     */
    boolean isInBackground;
    HashMap<Long, Size2> messageMap = new HashMap<>();
    private InputMethodManager inputMethodManager;
    /**
     * When a live recording is abandoned (the screen stops or the record panel closes),
     * isRecording is cleared and needRecordReset is set before the recorder is reset.
     */
    boolean isRecording;
    boolean isRecordFinished;
    boolean pendingCancel;
    boolean tooShortTipShown;
    boolean needRecordReset;
    ChatView chatView;
    private SpeexPlayer speexPlayer = new SpeexPlayer();
    long lastLoadTime = 0L;
    private boolean isVerified;
    boolean recordTooShort;
    boolean isKeyboardOpen;
    /**
     * Mirrors the presenter's loading state through setLoading and is passed to sendFriendRequest
     * when a voice message is sent.
     */
    boolean isVoiceSending;
    /**
     * Set when the first local page holds fewer than pageSize messages, which also triggers an
     * immediate history load.
     */
    boolean historyExhausted;
    /**
     * Once set, loadMoreMessages starts no more threads and only hides the header progress.
     */
    boolean allMessagesLoaded;
    /**
     * Initialised from the cached profile (age == 1), then updated by block events and by the
     * presenter's block and unblock callbacks.
     */
    boolean isBlocked;
    /**
     * The placeholder voice message created by startRecording. finishRecording sends it, and
     * resetRecordState removes it from the list.
     */
    ChatMessage pendingVoiceMessage;
    /**
     * Stops loadMoreMessages from starting a second loader thread while one is running.
     */
    boolean isLoadingHistory;
    boolean isOnline;
    boolean isRecordPanelShown;
    ChatPresenter chatPresenter;
    private SoftKeyboardResizer screenHelper;
    /**
     * Created lazily and guarded by this activity's monitor, both in registerChatListener and in
     * notifyActivityDestroy.
     */
    private List<ActivityDestroyListener> chatListeners;
    /**
     * One page of history; queryMessages reads twice this many stored rows so that enough remain
     * after duplicates are dropped.
     */
    int pageSize = 20;
    /**
     * Each callback object is built around this activity. Several are registered in static
     * registries (MessageLoader, MessageChecker, the IM client), and onDestroy removes them so
     * those registries stop referencing the activity.
     */
    private AudioLoader.AudioCallback audioCallback = new MessageEventListener(this);
    private ChooseMoreList.OnItemChooseListener chooseMoreListener = new ChooseMoreListener(this);
    private PullToRefreshListView.RefreshListener refreshListener = new RefreshListener(this);
    private PullToRefreshListView.ScrollCallback scrollListener = new ScrollListener(this);
    private View.OnClickListener clickListener = new ChatClickListener(this);
    MessageLoader.ProgressListener chatUpdateListener = new MessageSendListener(this);
    private MessageLoader.PathResolver historyListener = new TextFilterCallback(this);
    MessageChecker.MessageListener readStateListener = new ChatInfoListener(this);
    private ChatManager.MessageListener imListener = new HistoryMessageListener(this);
    // key-down event of the delete key
    final KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    private SmileyActionListener emojiListener = new SmileyInputListener(this);
    private SmileyActionListener gifListener = new ChatSmileyListener(this);
    private AudioRecordHandler.OnRecordListener recordListener = new RecordListenerAdapter(this);
    private ChatInputListener messageEventListener = new InputEventHandler(this);

    @Override
    public void initListener() {
        // Every button shares one click listener, and the list's touch handling is split between
        // the message list and the input field.
        chatView.backBtn.setOnClickListener(this.clickListener);
        chatView.moreBtn.setOnClickListener(this.clickListener);
        chatView.recordBtn.setOnClickListener(this.clickListener);
        chatView.recordPressedBtn.setOnClickListener(this.clickListener);
        chatView.emojiBtn.setOnClickListener(this.clickListener);
        chatView.emojiPressedBtn.setOnClickListener(this.clickListener);
        chatView.moreOpenBtn.setOnClickListener(this.clickListener);
        chatView.moreCancelBtn.setOnClickListener(this.clickListener);
        chatView.sendBtn.setOnClickListener(this.clickListener);
        chatView.tipLayout.setOnClickListener(this.clickListener);
        chatView.followView.setOnClickListener(this.clickListener);
        chatView.moreList.setOnItemChooseListener(this.chooseMoreListener);
        chatView.listView.setPullToRefreshListener(this.refreshListener);
        chatView.listView.setOnScrollListener(this.scrollListener);
        chatView.listView.setOnTouchListener(new InputTouchListener(this));
        chatView.inputEdit.setOnTouchListener(new HidePanelsTouchListener(this));
        // The audio loader reports through audioCallback; release in onDestroy ends its use.
        this.fileMapper.setCallback(this.audioCallback);
        // This is a static registration, undone by clearResolver in onDestroy.
        MessageLoader.setResolver(this.historyListener);
        this.speexPlayer.setPlayCompleteCallback(new InitTask(this));
    }

    /**
     * Depends on context and chatView, which getLayout sets, so getLayout has to run first.
     */
    @Override
    public void initView() {
        this.screenHelper = new SoftKeyboardResizer();
        this.screenHelper.attach(this.getContentView());
        // Both bitmaps come from the same drawable; refreshItemIcons chooses between them by
        // ackCode.
        this.defaultIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle_member_default_icon);
        this.defaultAvatar = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle_member_default_icon);
        this.inputMethodManager = (InputMethodManager) this.getActivityContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The adapter receives the live messages and timeMarkers lists rather than copies, which
        // is why in-place edits followed by a notify are enough to refresh it.
        this.messageAdapter = new ChatMessageAdapter(this.context, this.messages, this.timeMarkers, this.defaultIcon, this.defaultAvatar);
        chatView.listView.setAdapter(this.messageAdapter);
        this.chatPresenter = new ChatPresenter(this.context);
        this.chatPresenter.attachView2(this);
        // Paired with the unregister in onDestroy; onMessageEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles three request codes: 99 is the camera launched by showCameraPicker, 66 is the album
     * picker from showAlbumPicker, and 1001 is a picker that returns a publish type and a path
     * array.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        String[] path;
        // A camera result is accepted even when cancelled, but the image is sent only if a file
        // actually exists at the remembered path.
        if (requestCode == 99 && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) && this.cameraImagePath != null) {
            File file = new File(this.cameraImagePath);
            if (file.exists()) {
                path = new String[]{this.cameraImagePath};
                this.sendImagePaths(path);
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Type defaults to 1. Only type 1 with an existing first file is sent; for example,
            // type 2 or an empty array sends nothing.
            int chooseType = data.getIntExtra("PUT_PUBLISH_TYPE", 1);
            path = data.getStringArrayExtra("PUT_PATH");
            data.getStringExtra("PUT_PUBLISH_EXTRA");
            if (path != null && path.length > 0 && chooseType == 1) {
                File file = new File(path[0]);
                if (file.exists()) {
                    this.sendImagePaths(path);
                }
            }
        } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            // The array is passed as returned; sendImagePaths skips the send when it is null.
            String[] paths = data.getStringArrayExtra("path");
            this.sendImagePaths(paths);
        }

    }

    /**
     * Back first closes whichever bottom panel is open, checked in the order more, emotion,
     * record. It leaves the screen only when none is visible.
     */
    @Override
    public void onBackPressed() {
        if (chatView.moreList.getVisibility() == View.VISIBLE) {
            this.setMorePanelVisible(false);
        } else if (this.emotionPage != null && this.emotionPage.getVisibility() == View.VISIBLE) {
            this.setEmotionPanelVisible(false);
        } else if (this.recordView != null && this.recordView.getVisibility() == View.VISIBLE) {
            this.setRecordPanelVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The resizer is told to ignore its next hide after the layout changes.
        this.screenHelper.suppressNextHide();
    }

    /**
     * Teardown runs in this order: stop playback, release the loader and cache, drop pending
     * handler tasks, detach the IM and static listeners, then refresh unread counts. After that
     * the EventBus, resizer, image interceptor and presenter are detached, and destroy listeners
     * are notified.
     */
    @Override
    protected void onDestroy() {
        if (this.speexPlayer != null && this.speexPlayer.isPlaying()) {
            this.speexPlayer.stop();
        }

        if (this.fileMapper != null) {
            this.fileMapper.release();
        }

        if (this.mediaCache != null) {
            this.mediaCache.clear();
        }
        this.mHandler.cancelPending(null);
        this.unregisterImListener();
        this.hideKeyboard();
        MessageChecker.removeListener(this.readStateListener);
        MessageLoader.clearProgressListener(this.chatUpdateListener);
        MessageLoader.clearResolver(this.historyListener);
        NoticeCountManager.getInstance().refreshImUnread();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.screenHelper.detach();
        ImageLoaderInterceptor.clear();
        this.notifyActivityDestroy();
        this.chatPresenter.detachView();
    }

    /**
     * CHAT_UI_ADD_MSG appends args[0] and scrolls. AFTER_BLACK_CHANGED carries a Boolean blocked
     * flag in args[0] and a user id in args[1]; for example, {true, receiverId} sets isBlocked,
     * while any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPayload event) {
        if (event != null) {
            EventId eventId = event.getEventId();
            Object[] args = event.getArgs();
            if (eventId == EventId.CHAT_UI_ADD_MSG) {
                if (args == null || args.length <= 0 || !(args[0] instanceof ChatMessage)) {
                    return;
                }

                ChatMessage message = (ChatMessage) args[0];
                this.addMessage(message, true);
            } else if (eventId == EventId.AFTER_BLACK_CHANGED && args != null && args.length >= 2 && (args[1] instanceof String)) {
                String userId = (String) args[1];
                if (this.receiverId.equals(userId) && args[0] != null && args[0] instanceof Boolean) {
                    this.isBlocked = (Boolean) args[0];
                }
            }

        }
    }

    @Override
    protected void onPause() {
        // The draft is written before super.onPause, while the input field still holds the typed
        // text.
        this.saveDraft();
        super.onPause();
        // Other screens learn through EventBus that this conversation's unread count may have
        // changed.
        EventBus.getDefault().post(new EventPayload(EventId.CHAT_UNREAD_REFRESH, this.receiverId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isInBackground = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isInBackground = false;
        // The same field update runs on start, on stop and when the IM listener is removed, each
        // time for this receiver and "client".
        ImClient.resetSendingMessages().updateMessageField(this.receiverId, "client");
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.hideKeyboard();
        this.isInBackground = true;
        ImClient.resetSendingMessages().updateMessageField(this.receiverId, "client");
        // Only matters when the record panel is showing. An active recording is stopped, and it is
        // reset only if it had not already finished; the panel is then hidden.
        if (this.recordView != null && this.recordView.getVisibility() == View.VISIBLE) {
            if (this.isRecording) {
                this.needRecordReset = true;
                this.isRecording = false;
                if (!this.isRecordFinished) {
                    this.resetRecordState();
                }

                this.pendingCancel = false;
            }

            this.setRecordPanelVisible(false);
        }

    }

    /**
     * Whitespace-only input is not saved. The typed text goes into extraData and the row is marked
     * with text "draft", which is what loadDraft and clearDraftMessages search for.
     */
    private void saveDraft() {
        if (this.chatView.inputEdit != null) {
            String text = this.chatView.inputEdit.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                ChatMessage message = new ChatMessage();
                // Timestamps here are Unix seconds, the unit that the 240-second gap checks
                // compare.
                message.timestamp = System.currentTimeMillis() / 1000L;
                message.quote = UserPrefs.getUserId(this.getActivityContext());
                message.state = "client";
                message.extraData = text;
                message.guid = message.owner = this.receiverId;
                message.mimeType = "client";
                message.text = "draft";
                ImClient.resetSendingMessages().insertMessage(message, this.receiverId);
            }
        }

    }

    /**
     * Created on first use by setEmotionPanelVisible; it starts hidden, with a height scaled from
     * 502 base units.
     */
    final void initEmotionPanel() {
        this.emotionPage = new EmotIconPage(this.getActivityContext());
        this.emotionPage.setEmojiOnItemChooseListener(this.emojiListener);
        this.emotionPage.setGifOnItemChooseListener(this.gifListener);
        this.emotionPage.setMyOnClickListener(new EmotSendListener(this));
        this.emotionPage.setVisibility(View.GONE);
        // The panel is placed under the bottom bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(502));
        params.addRule(RelativeLayout.BELOW, chatView.bottomBar.getId());
        chatView.bottomContent.addView(this.emotionPage, params);
    }

    /**
     * Same placement and height as the emotion panel, created on first use by
     * setRecordPanelVisible.
     */
    final void initRecordView() {
        this.recordView = new RecordView(this.getActivityContext());
        this.recordView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(502));
        params.addRule(RelativeLayout.BELOW, chatView.bottomBar.getId());
        chatView.bottomContent.addView(this.recordView, params);
        this.recordView.setOnEventListener(new ChatRecordListener(this));
    }

    /**
     * Expects recordHandler to be set, as it is once startRecording has run. It cancels the
     * recorder, removes the placeholder voice message if it is still listed, and fades out the
     * timeout toast when it is showing.
     */
    final void resetRecordState() {
        this.recordHandler.cancelRecording();
        if (this.pendingVoiceMessage != null && this.messages.contains(this.pendingVoiceMessage)) {
            this.messages.remove(this.pendingVoiceMessage);
            this.messageAdapter.notifyDataSetChanged();
        }

        if (chatView.timeoutToast.getVisibility() == View.VISIBLE) {
            chatView.timeoutToast.setVisibility(View.GONE);
            chatView.timeoutToast.clearAnimation();
            chatView.timeoutToast.startAnimation(AnimationUtils.loadAnimation(this.getActivityContext(), R.anim.anim_alpha_out));
        }

    }

    private void unregisterImListener() {
        // The IM client is checked for null before the topic listener added in loadInitialMessages
        // is removed.
        if (ImClient.resetSendingMessages() != null) {
            ImClient.resetSendingMessages().updateMessageField(this.receiverId, "client");
            ImClient.resetSendingMessages().removeTopicListener(this.imListener);
        }
    }

    /**
     * The keyboard flag is cleared even when nothing can be hidden. A view with no window token is
     * not attached, so there is no keyboard to hide.
     */
    final void hideKeyboard() {
        this.chatView.keyboardShown = false;
        if (this.inputMethodManager != null && chatView.inputEdit != null) {
            IBinder windowToken = chatView.inputEdit.getWindowToken();
            if (windowToken != null) {
                this.inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * The listeners are copied under the lock and called outside it. A callback can therefore call
     * registerChatListener without changing the list being iterated, and no callback runs while
     * the monitor is held.
     */
    private void notifyActivityDestroy() {
        List<ActivityDestroyListener> listeners;
        synchronized (this) {
            if (this.chatListeners != null) {
                listeners = new ArrayList<>(this.chatListeners);
            } else {
                listeners = null;
            }
        }

        if (listeners != null) {
            int size = listeners.size();

            for (int i = 0; i < size; ++i) {
                listeners.get(i).onActivityDestroy();
            }
        }
    }

    /**
     * Only the first draft found is restored, posted to the handler as a UI task. Every stored
     * draft is then deleted, so a draft is restored at most once.
     */
    private void loadDraft() {
        ChatMessage[] localMessages = ImClient.resetSendingMessages().loadMessages(this.receiverId, "client");
        if (localMessages != null) {
            for (ChatMessage message : localMessages) {
                if (message.text.equals("draft") && chatView.inputEdit != null) {
                    this.mHandler.postSafe(new SetInputTextTask(this, message));
                    break;
                }
            }
        }

        this.clearDraftMessages();
    }

    /**
     * Loads history after a 500 ms delay, through the handler, so the task is dropped if the
     * activity is destroyed first.
     */
    final void scheduleRefresh() {
        this.mHandler.postDelayedSafe(new LoadHistoryTask(this), 500L);
    }

    /**
     * Builds a 14-digit timestamp, an underscore and a random number from 0 to 99999, with an
     * ".spx" extension, inside the voice directory, which is created if missing. For example:
     * voiceDir/<14 digits>_4821.spx.
     */
    private String createVoiceFilePath() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String voiceDir = CommonUtils.getExternalStoragePath() + PathConfig.voiceDir;
        File dir = new File(voiceDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = (dateFormat.format(new Date()) + "_" + (int) (Math.random() * 100000.0D))
                .replaceAll(" ", "_").replaceAll(":", "_");
        return voiceDir + "/" + new File(fileName).getName() + ".spx";
    }

    /**
     * Order matters here: the draft is restored, the newest local page is shown, and a
     * shorter-than-page result starts a first remote history load without the "all loaded" tip.
     * Only after that does the screen subscribe to the receiver's IM topic.
     */
    private void loadInitialMessages() {
        this.loadDraft();
        List<ChatMessage> loaded = this.queryMessages(this.receiverId);
        this.showMessages(loaded);
        // For example, 12 stored messages is fewer than 20, so the local history counts as
        // exhausted and loadMoreMessages(true) runs. A null result takes the same path.
        if (loaded == null || loaded != null && loaded.size() < this.pageSize) {
            this.historyExhausted = true;
            this.loadMoreMessages(true);
        }

        ImClient.resetSendingMessages().updateMessageField(this.receiverId, "client");
        ImClient.resetSendingMessages().addTopicListener(this.imListener, this.receiverId);
    }

    /**
     * A new recorder is created for every recording. The placeholder message is added and shown
     * right away with the current record seconds, and finishRecording later overwrites its
     * duration before sending.
     */
    final void startRecording() {
        this.recordHandler = new VoiceRecorder();
        this.recordHandler.setRecordListener(this.recordListener);
        this.voiceFilePath = this.createVoiceFilePath();
        this.recordHandler.setFinishListener(new ChatSendCallback(this));
        ChatMessage message = new ChatMessage();
        message.timestamp = System.currentTimeMillis() / 1000L;
        message.owner = this.receiverId;
        message.quote = UserPrefs.getUserId(this.getActivityContext());
        message.guid = this.receiverId;
        message.state = "client";
        message.mimeType = "client";
        message.messageFlags = this.recordHandler.getRecordSeconds();
        message.text = "sound";
        message.extInfo = this.voiceFilePath;
        message.version = 2;
        JSONObject sender = new JSONObject();

        try {
            sender.put("nickname", UserPrefs.getNickname(this.getActivityContext()));
            sender.put("avatar", UserPrefs.getUserIcon(this.getActivityContext()));
            sender.put("sex", UserPrefs.getSex(this.getActivityContext()));
        } catch (JSONException e) {
            // If building the JSON fails, the message keeps whatever fields were put before the
            // failure.
            e.printStackTrace();
        }

        // The sender profile is stored as JSON text, with its escape sequences kept.
        message.content = sender.toString();
        this.pendingVoiceMessage = message;
        this.addMessage(message, true);
        (new Thread(new ChatScrollRunnable(this))).start();
    }

    private void clearDraftMessages() {
        ChatMessage[] localMessages = ImClient.resetSendingMessages().loadMessages(this.receiverId, "client");
        if (localMessages != null) {
            int length = localMessages.length;

            for (int i = 0; i < length; ++i) {
                if (localMessages[i].text.equals("draft")) {
                    ImClient.resetSendingMessages().deleteMessage(localMessages[i]);
                }
            }
        }

    }

    /**
     * A recording shorter than 1 second is reset, which removes its placeholder, and a tip is
     * shown unless tooShortTipShown is set. A recording that is not cancelled and lasts at least 1
     * second is sent through the presenter. A cancelled recording of 1 second or more matches
     * neither branch.
     */
    final void finishRecording() {
        if (this.recordHandler != null) {
            this.recordHandler.stop();
        }

        if (!this.recordHandler.isCancelled() && this.recordHandler.getRecordSeconds() >= 1) {
            if (this.pendingVoiceMessage != null) {
                this.pendingVoiceMessage.messageFlags = this.recordHandler.getRecordSeconds();
                chatPresenter.sendFriendRequest(this.isVoiceSending, this.receiverId, this.pendingVoiceMessage);
            }
        } else if (this.recordHandler.getRecordSeconds() < 1) {
            this.needRecordReset = true;
            this.resetRecordState();
            this.recordTooShort = true;
            if (!this.tooShortTipShown) {
                DialogUtils.showTips(this.getActivityContext(), this.getString(R.string.record_too_short_tips), 0, 0);
            }
        }

        if (chatView.timeoutToast.getVisibility() == View.VISIBLE) {
            chatView.timeoutToast.setVisibility(View.GONE);
            chatView.timeoutToast.clearAnimation();
            chatView.timeoutToast.startAnimation(AnimationUtils.loadAnimation(this.getActivityContext(), R.anim.anim_alpha_out));
        }

    }

    /**
     * Only children currently attached to the list are updated: ackCode 2 gets defaultIcon,
     * ackCode 1 gets defaultAvatar, and other values are left alone.
     */
    final void refreshItemIcons() {
        int childCount = chatView.listView.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = chatView.listView.getChildAt(i);
            if (child instanceof ChatItemView) {
                ChatItemView itemView = (ChatItemView) child;
                ChatMessage item = itemView.getItemInfo();
                if (item != null) {
                    if (item.ackCode == 2) {
                        itemView.setIcon(this.defaultIcon);
                    } else if (item.ackCode == 1) {
                        itemView.setIcon(this.defaultAvatar);
                    }
                }
            }
        }

    }

    /**
     * Reads up to 40 stored rows and drops any whose name is already in messages. The rest are
     * sorted with ItemTimeComparator and the last pageSize are kept. For example, 35 fresh rows
     * gives start 15 and keeps indices 15 to 34. Returns null when nothing is stored or nothing
     * new remains.
     */
    private List<ChatMessage> queryMessages(String chatId) {
        ArrayList<ChatMessage> stored = ImClient.resetSendingMessages().loadHistory(chatId, "client", -1L, this.pageSize * 2);
        if (stored != null && stored.size() > 0) {
            ArrayList<ChatMessage> fresh = new ArrayList<>();
            Iterator<ChatMessage> iterator = stored.iterator();

            while (iterator.hasNext()) {
                ChatMessage message = iterator.next();
                boolean alreadyShown = false;

                for (ChatMessage existing : this.messages) {
                    // Matching is by message name; the loop does not stop at the first match.
                    if (message.name.equals(existing.name)) {
                        alreadyShown = true;
                    }
                }

                if (!alreadyShown) {
                    fresh.add(message);
                }
            }

            Collections.sort(fresh, new ItemTimeComparator(this));
            ArrayList<ChatMessage> page = new ArrayList<>();
            int size = fresh.size();
            int start;
            if (fresh.size() < this.pageSize) {
                start = 0;
            } else {
                start = fresh.size() - this.pageSize;
            }

            for (int i = start; i < size; ++i) {
                page.add(fresh.get(i));
            }

            if (page.size() > 0) {
                int pageCount = page.size();

                // Time headers within a page: with timestamps 100, 200 and 500, the first message
                // and the third one (500 - 200 = 300 > 240) get markers.
                for (int i = 0; i < pageCount; ++i) {
                    if (i == 0) {
                        this.timeMarkers.add(page.get(i).name);
                    } else if (i < pageCount && Math.abs(page.get(i).timestamp - page.get(i - 1).timestamp) > 240L) {
                        this.timeMarkers.add(page.get(i).name);
                    }
                }

                // imageMessages is replaced with the images from this page only.
                this.filterImageMessages(page);
                return page;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Types that the list shows. "file" passes isSendableMessage but is dropped here by
     * showMessages.
     */
    private boolean isDisplayableType(String type) {
        return "text".equals(type) || "image".equals(type) || "sound".equals(type) || "tips".equals(type);
    }

    /**
     * Loads the image as a bitmap at 100 scaled pixels square; AvatarBitmapTarget receives it
     * together with the URL.
     */
    final void loadAvatar(String url) {
        Glide.with(this.context).load(url).asBitmap()
                .into(new AvatarBitmapTarget(this, CommonUtils.scaleWidth(100), CommonUtils.scaleWidth(100), url));
    }

    /**
     * Sets context before building ChatView; initView, the adapter and the presenter all use it.
     */
    @Override
    public Object getLayout() {
        this.context = this;
        chatView = new ChatView(context);
        return chatView;
    }

    /**
     * While audio is playing, only the visible voice items whose deviceId equals the playing file,
     * or the loader's local path for it, are stopped. When nothing is playing, every visible voice
     * item is stopped.
     */
    public void stopPlayingItems() {
        String spxFile;
        if (this.speexPlayer.isPlaying()) {
            spxFile = this.speexPlayer.getSpxFile();
        } else {
            spxFile = null;
        }

        int childCount = chatView.listView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = chatView.listView.getChildAt(i);
            if (child instanceof VoicePlayerControl && child instanceof ChatItemView) {
                ChatMessage item = ((ChatItemView) child).getItemInfo();
                VoicePlayerControl player = (VoicePlayerControl) this.chatView.listView.getChildAt(i);
                if (spxFile == null || item.deviceId.equals(spxFile) || item.deviceId.equals(this.fileMapper.getLocalPath(spxFile))) {
                    player.stop();
                }
            }
        }

    }

    public String getClientId() {
        return this.clientId;
    }

    public AudioLoader getFileMapper() {
        return this.fileMapper;
    }

    public ChatInputListener getMessageHandler() {
        return this.messageEventListener;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public SpeexPlayer getSpeexPlayer() {
        return this.speexPlayer;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public boolean isVerified() {
        return this.isVerified;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    /**
     * Circle types 1, 2 and 5 open the system camera; every other type dispatches OPEN_FUNCTION to
     * the community manager instead.
     */
    public void showCameraPicker() {
        CircleShenCeStat.trackEvent(this.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击相机);
        int circleType = CircleConfig.circleType;
        if (circleType != 1 && circleType != 2 && circleType != 5) {
            CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_FUNCTION", this));
        } else {
            File dir = new File(CommonUtils.getExternalStoragePath() + PathConfig.cameraImageCacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The output file is named with the current millisecond time plus ".img" in the camera
            // cache directory, which is created if missing. Its full path is remembered for
            // request 99.
            String fileName = System.currentTimeMillis() + ".img";
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(CommonUtils.getExternalStoragePath() + PathConfig.cameraImageCacheDir, fileName)));
            ((Activity) this.getActivityContext()).startActivityForResult(intent, 99);
            this.cameraImagePath = CommonUtils.getExternalStoragePath() + PathConfig.cameraImageCacheDir + File.separator + fileName;
        }
    }

    /**
     * Opens the album picker for up to nine images with video excluded; its result comes back as
     * request 66.
     */
    public void showAlbumPicker() {
        CircleShenCeStat.trackEvent(this.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击相册);
        HashMap params = new HashMap();
        params.put("choose_model_key", 1);
        params.put("choose_max_key", 9);
        params.put("choose_video_key", false);
        params.put("isDialogAtQuite", false);
        ActivityLoader.startActivityForResult(this.context, "1280021111", params, 66);
    }

    @Override
    public void onUnblockSuccess() {
        this.isBlocked = false;
        // Stores the new blocked state as 1 or 0; the other numeric fields are passed as -1 and
        // the last argument as null.
        ImUserSync.updateUserInfo(this.receiverId, this.receiverAvatarUrl, this.receiverName, this.isBlocked ? 1 : 0, -1, -1, -1, null);
    }

    @Override
    public void onBlockSuccess() {
        this.isBlocked = true;
        ImUserSync.updateUserInfo(this.receiverId, this.receiverAvatarUrl, this.receiverName, this.isBlocked ? 1 : 0, -1, -1, -1, null);
    }

    /**
     * Static forwarder so code holding an activity reference can reach the private
     * filterImageMessages.
     */
    static void access$13100(ChatActivity activity, List list) {
        activity.filterImageMessages(list);
    }

    /**
     * Must run before the message is appended, because it compares against the current last
     * message. When either list is empty, a marker is always added. For example, a last timestamp
     * of 1000 and a new one of 1300 differ by 300, which exceeds 240, so a marker is added.
     */
    private void recordTimeMark(ChatMessage message) {
        if (this.timeMarkers.size() > 0 && this.messages.size() > 0) {
            long lastTimestamp = this.messages.get(this.messages.size() - 1).timestamp;
            if (!this.timeMarkers.contains(message.name) && Math.abs(message.timestamp - lastTimestamp) > 240L) {
                this.timeMarkers.add(message.name);
            }
        } else {
            this.timeMarkers.add(message.name);
        }

    }

    /**
     * On the first load, reaching the end is silent; later pulls show the "all loaded" tip. While
     * isLoadingHistory is set, no further loader thread is started.
     */
    final void loadMoreMessages(boolean isFirstLoad) {
        if (this.allMessagesLoaded) {
            if (!isFirstLoad) {
                String msg = this.getString(R.string.load_all_message);
                DialogUtils.showTips(this.getActivityContext(), msg, 0, 1);
            }

            chatView.listView.hideHeaderProgress();
        } else if (!this.isLoadingHistory) {
            this.isLoadingHistory = true;
            (new Thread(new LoadMessagesTask(this, isFirstLoad))).start();
        }
    }

    /**
     * The title falls back from the passed name to the cached profile's avatarUrl field, then to
     * the receiver id. The avatar comes from the profile's userId field, and blocked state from
     * age == 1. The method finishes by loading the first page of messages.
     */
    final void loadUserInfo(String receiverName, String clientName) {
        UserProfile userProfile = new UserProfile();
        userProfile.userName = this.receiverId;
        ImUserSync.loadCachedUser(userProfile);
        if (TextUtils.isEmpty(receiverName)) {
            if (!TextUtils.isEmpty(userProfile.avatarUrl)) {
                this.receiverName = userProfile.avatarUrl;
            } else {
                this.receiverName = this.receiverId;
            }
        } else {
            this.receiverName = receiverName;
        }

        chatView.titleView.setText(this.receiverName);
        if (!TextUtils.isEmpty(userProfile.userId)) {
            this.receiverAvatarUrl = userProfile.userId;
            this.loadAvatar(this.receiverAvatarUrl);
        }

        this.isBlocked = userProfile.age == 1;
        MessageChecker.checkFileAsync(userProfile, UserPrefs.getUserId(this));
        this.clientAvatarUrl = UserPrefs.getUserIcon(this.getActivityContext());
        this.loadAvatar(this.clientAvatarUrl);
        // The client counts as verified only when the stored value is exactly "1".
        boolean equals = UserPrefs.getKol(this.getActivityContext()).equals("1");
        this.isVerified = equals;
        this.loadInitialMessages();
    }

    /**
     * Showing the panel hides the keyboard and the other two panels. The hide branches of all
     * three setters touch only their own views, so the cross-calls never recurse. Hiding the panel
     * aborts a recording that is still running.
     */
    final void setRecordPanelVisible(boolean visible) {
        if (visible) {
            if (this.recordView == null) {
                this.initRecordView();
            }

            this.hideKeyboard();
            this.recordView.setVisibility(View.VISIBLE);
            this.recordView.reset();
            this.setMorePanelVisible(false);
            this.setEmotionPanelVisible(false);
            chatView.recordPressedBtn.setVisibility(View.VISIBLE);
            chatView.recordBtn.setVisibility(View.GONE);
            chatView.scrollToBottomDelayed(200);
        } else {
            if (this.recordHandler != null && this.isRecording) {
                this.needRecordReset = true;
                this.isRecording = false;
                this.resetRecordState();
            }

            if (this.recordView != null) {
                this.recordView.setVisibility(View.GONE);
            }

            chatView.recordBtn.setVisibility(View.VISIBLE);
            chatView.recordPressedBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Presenter loading state is stored only as isVoiceSending; no view is changed here.
        this.isVoiceSending = loading;
    }

    @Override
    public void showLoading() {
        this.setLoading(true);
    }

    @Override
    public void hideLoading() {
        this.setLoading(false);
    }

    /**
     * The displayed list is replaced only when the argument holds at least one message; null or
     * empty keeps the current messages but still notifies and scrolls. Types outside
     * isDisplayableType are skipped.
     */
    public void showMessages(List<ChatMessage> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.clear();

            for (ChatMessage message : messages) {
                if (this.isDisplayableType(message.text)) {
                    this.messages.add(message);
                }
            }
        }

        this.messageAdapter.notifyDataSetChanged();
        this.chatView.scrollToBottomDelayed(200);
        // ShowListTask runs 200 ms later, after the delayed scroll has been scheduled.
        this.mHandler.postDelayedSafe(new ShowListTask(this), 200L);
    }

    @Override
    public void showToast(String text) {
        DialogUtils.showShortTips(this.getActivityContext(), text);
    }

    /**
     * Opens the report screen with a complaint request built from the two ids and an empty final
     * argument.
     */
    public void reportChat(String reportedId, String contentId) {
        HashMap params = new HashMap();
        params.put("request", RequestBuilder.buildComplainRequest(this.getActivityContext(), reportedId, contentId, ""));
        params.put("TITLE_KEY", this.getString(R.string.community_report));
        ActivityLoader.startActivity(this.getActivityContext(), "1280188", params);
    }

    public void openLink(String url) {
        LinkRouter.getInstance().openUrl(this.context, url);
    }

    public void openUserPage(String id) {
        // Tapping your own id returns to main page index 4; any other id opens that user's page.
        if (UserPrefs.getUserId(this.context).equals(id)) {
            ActivityStack.backToMainPage(4);
        } else {
            TaActivity.launch(this.context, id);
        }

    }

    /**
     * Static forwarder to addMessage.
     */
    static void access$13300(ChatActivity activity, ChatMessage message, boolean scroll) {
        activity.addMessage(message, scroll);
    }

    /**
     * True only for locally created messages (state "client") of type tips, text, image, sound or
     * file; false for null.
     */
    boolean isSendableMessage(ChatMessage message) {
        return message != null && "client".equals(message.state) && (message.text.equals("tips") || message.text.equals("text") || message.text.equals("image") || message.text.equals("sound") || message.text.equals("file"));
    }

    /**
     * The list is cleared first, so a null argument leaves imageMessages empty.
     */
    private void filterImageMessages(List<ChatMessage> messages) {
        this.imageMessages.clear();
        if (messages != null) {
            for (ChatMessage message : messages) {
                if ((!TextUtils.isEmpty(message.zipSign) || !TextUtils.isEmpty(message.senderName)) && message.text.equals("image")) {
                    this.imageMessages.add(message);
                }
            }

        }
    }

    /**
     * 47 is '/' and 46 is '.'. For example, "/a/b/photo.jpg" gives "photo". A path lacking a
     * slash, or a dot after its last slash, is returned unchanged.
     */
    private String extractFileName(String path) {
        int lastSlashIndex = path.lastIndexOf(47);
        int lastDotIndex = path.lastIndexOf(46);
        if (lastSlashIndex != -1 && lastDotIndex > lastSlashIndex) {
            path = path.substring(lastSlashIndex + 1, lastDotIndex);
            return path;
        } else {
            return path;
        }
    }

    /**
     * Static forwarder to updateMessageStatus.
     */
    static void access$13500(ChatActivity activity, long messageId, int status) {
        activity.updateMessageStatus(messageId, status);
    }

    /**
     * The message must still be in the list. Deletion runs on an IO thread and
     * RemoveMessageConsumer handles the result on the main thread; the subscription is added to
     * the presenter's disposables.
     */
    public void deleteMessageAsync(ChatMessage message) {
        if (message != null && messages.contains(message)) {
            Disposable disposable = io.reactivex.Observable.fromCallable(new DeleteMessageCallable(this, message))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RemoveMessageConsumer(this, message));
            this.chatPresenter.getDisposables().add(disposable);
        }

    }

    /**
     * Static forwarder to isSendableMessage.
     */
    static boolean access$13700(ChatActivity activity, ChatMessage message) {
        return activity.isSendableMessage(message);
    }

    final void setMorePanelVisible(boolean visible) {
        if (visible) {
            this.hideKeyboard();
            chatView.moreOpenBtn.setVisibility(View.GONE);
            chatView.moreCancelBtn.setVisibility(View.VISIBLE);
            chatView.moreList.setVisibility(View.VISIBLE);
            this.setEmotionPanelVisible(false);
            this.setRecordPanelVisible(false);
            chatView.scrollToBottomDelayed(200);
        } else {
            chatView.moreOpenBtn.setVisibility(View.VISIBLE);
            chatView.moreCancelBtn.setVisibility(View.GONE);
            if (chatView.moreList != null) {
                chatView.moreList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Static forwarder to sendImages.
     */
    static void access$13800(ChatActivity activity, ChatMessage[] messages) {
        activity.sendImages(messages);
    }

    /**
     * Rebuilds imagePaths to match imageMessages and returns the position of the message whose
     * historyTime equals messageId. The last match wins, and 0 is returned when nothing matches.
     */
    private int findImageIndex(long messageId) {
        this.imagePaths = new String[this.imageMessages.size()];
        int index = 0;

        for (int i = 0; i < this.imageMessages.size(); ++i) {
            ChatMessage message = this.imageMessages.get(i);
            String filePath;
            if (!TextUtils.isEmpty(message.zipSign) || !TextUtils.isEmpty(message.senderName)) {
                File file = null;
                if (!TextUtils.isEmpty(message.receiverId)) {
                    file = new File(message.receiverId);
                }

                // senderName (or zipSign when senderName is empty) is used only if the local file
                // at receiverId exists or sessionId is an http address; otherwise the slot gets
                // the external storage root.
                if (file != null && file.exists() || !TextUtils.isEmpty(message.sessionId) && message.sessionId.startsWith("http")) {
                    filePath = TextUtils.isEmpty(message.senderName) ? message.zipSign : message.senderName;
                } else {
                    filePath = CommonUtils.getExternalStoragePath();
                }

                this.imagePaths[i] = filePath;
                if (messageId == this.imageMessages.get(i).historyTime) {
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * The extras are stored under the same keys that handleIntent reads.
     */
    public static void startChat(Context context, String receiverId, String clientId, String receiverName, String clientName) {
        HashMap params = new HashMap();
        params.put("receiver_id", receiverId);
        params.put("client_id", clientId);
        params.put("receiver_name", receiverName);
        params.put("client_name", clientName);
        ActivityLoader.startActivity(context, "1280127", params);
    }

    /**
     * Returns null when the path is null or maxSize is below 1; otherwise it gives the compressed
     * copy's path, or the original path if compression fails.
     */
    final String resolveImagePath(String imagePath, int maxSize) {
        return imagePath != null && maxSize >= 1 ? this.saveCompressedImage(imagePath, maxSize) : null;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.receiverId = intent.getStringExtra("receiver_id");
        this.clientId = intent.getStringExtra("client_id");
        String receiverName = intent.getStringExtra("receiver_name");
        String clientName = intent.getStringExtra("client_name");
        // A chat with oneself shows a dialog and finishes when it is dismissed; no messages are
        // loaded.
        if (this.receiverId.equals(this.clientId)) {
            CustomGenericDialog dialog = new CustomGenericDialog(this.getActivityContext());
            dialog.setMessage(null, this.getString(R.string.not_chat_with_yourself));
            dialog.setConfirmButton(this.getActivityContext().getString(R.string.ensure), null);
            dialog.setOnDismissListener(new FinishOnDismissListener(this));
            dialog.show();
        } else {
            (new Thread(new PostDelayedTask(this, receiverName, clientName))).start();
        }

    }

    final void setEmotionPanelVisible(boolean visible) {
        if (visible) {
            if (this.emotionPage == null) {
                this.initEmotionPanel();
            }

            this.hideKeyboard();
            // The emoji send button is enabled when the input already has text; nothing here
            // disables it.
            if (chatView.inputEdit.getText().toString().length() > 0) {
                this.emotionPage.setSendBtnSendable(true);
            }

            this.emotionPage.setVisibility(View.VISIBLE);
            this.setMorePanelVisible(false);
            this.setRecordPanelVisible(false);
            chatView.emojiPressedBtn.setVisibility(View.VISIBLE);
            chatView.emojiBtn.setVisibility(View.GONE);
            chatView.scrollToBottomDelayed(200);
        } else {
            if (this.emotionPage != null) {
                this.emotionPage.setVisibility(View.GONE);
            }

            chatView.emojiBtn.setVisibility(View.VISIBLE);
            chatView.emojiPressedBtn.setVisibility(View.GONE);
        }

    }

    public void showImageBrowser(String[] paths, int index) {
        ImageBrowserActivity.start(this.context, paths, index);
    }

    /**
     * With openBrowser, the image browser opens at this message's index among the image messages.
     * Before that, notifyMediaReady runs if the local file exists, the cache has no entry for it
     * and the loader is still fetching it. Any exception is printed and the browser is not opened.
     * Without openBrowser, only notifyMediaReady runs.
     */
    public void loadMessageMedia(boolean fromList, ChatMessage message, boolean openBrowser) {
        if (message != null) {
            if (openBrowser) {
                try {
                    File file = null;
                    if (!TextUtils.isEmpty(message.receiverId)) {
                        file = new File(message.receiverId);
                    }

                    if (file != null && file.exists() && this.mediaCache.get(message.name) == null && this.fileMapper.isLoading(message.name)) {
                        this.notifyMediaReady(fromList, message);
                    }

                    int index = this.findImageIndex(message.historyTime);
                    if (index > this.imagePaths.length) {
                        index = 0;
                    }

                    this.showImageBrowser(this.imagePaths, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.notifyMediaReady(fromList, message);
            }

        }
    }

    /**
     * The time marker is decided before the message is appended, as recordTimeMark requires.
     * Images with a source path are also tracked for the browser.
     */
    void addMessage(ChatMessage message, boolean scroll) {
        this.recordTimeMark(message);
        this.messages.add(message);
        if ((!TextUtils.isEmpty(message.zipSign) || !TextUtils.isEmpty(message.senderName)) && message.text.equals("image")) {
            this.imageMessages.add(message);
        }

        this.messageAdapter.notifyDataSetChanged();
        if (scroll) {
            this.chatView.scrollToBottomDelayed(200);
        }

    }

    /**
     * Sending runs on a new thread.
     */
    void sendImages(ChatMessage[] messages) {
        (new Thread(new SendMessagesRunnable(this, messages))).start();
    }

    /**
     * Sets version on every message whose historyTime matches; the adapter is not notified here.
     */
    void updateMessageStatus(long messageId, int status) {
        for (int i = 0; i < this.messages.size(); ++i) {
            if (this.messages.get(i).historyTime == messageId) {
                this.messages.get(i).version = status;
            }
        }

    }

    private void sendImagePaths(String[] paths) {
        // The more panel is closed even when there are no paths to send.
        this.setMorePanelVisible(false);
        if (paths != null) {
            (new Thread(new SendImagesTask(this, paths))).start();
        }

    }

    /**
     * Decodes the image bounded by maxSize and writes it as JPEG at quality 90 into the image
     * cache directory. The name is the source's base name, a 14-digit timestamp and a random
     * number from 0 to 9999, plus ".img"; for example, "/x/photo.jpg" gives "photo<14
     * digits>37.img". If decoding or writing fails, the original path is returned.
     */
    private String saveCompressedImage(String imagePath, int maxSize) {
        Bitmap decodedBitmap = BitmapLoader.decodeBitmap(this.getActivityContext(), imagePath, maxSize, maxSize);
        if (decodedBitmap != null) {
            String cacheDir = CommonUtils.getExternalStoragePath() + PathConfig.imageCacheDir;
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String prefix = extractFileName(imagePath);
            String converted = dateFormat.format(new Date());
            String randomSuffix = String.format(Locale.CHINA, "%d", (int) (Math.random() * 10000.0D));
            String uniqueName = prefix + converted + randomSuffix;
            String outputPath = CommonUtils.getExternalStoragePath() + PathConfig.imageCacheDir + File.separatorChar + uniqueName + ".img";

            try {
                FileOutputStream stream = new FileOutputStream(outputPath);
                try {
                    decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } finally {
                    // The stream is closed in finally, so it is also closed when compress throws.
                    stream.close();
                }
                return outputPath;
            } catch (Exception e) {
                e.printStackTrace();
                return imagePath;
            }
        } else {
            return imagePath;
        }
    }


    /**
     * Creates the list on first use and ignores a listener that is already registered. It
     * synchronizes on this activity, like notifyActivityDestroy.
     */
    public void registerChatListener(ActivityDestroyListener listener) {
        synchronized (this) {
            if (this.chatListeners == null) {
                this.chatListeners = new ArrayList<>();
            }

            if (!this.chatListeners.contains(listener)) {
                this.chatListeners.add(listener);
            }

        }
    }

    private void notifyMediaReady(boolean fromList, ChatMessage message) {
    }
}
