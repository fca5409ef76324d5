/*
 * Shows one thread's replies as a full-screen view with a title bar, a pull-to-refresh list and a
 * bottom composer for text, emoji and images. A ReplyPresenterImpl created in init loads replies
 * and answers through the ReplyView callbacks, which change replyList and then notify the adapter
 * that was built with that list. Sending passes the text and image paths to ThreadPublisher.
 * Progress and completion then come back through onEvent, which finds this thread's queued
 * PublishItem in PublishManager and drives the CircleProgressBar in the title bar. The host must
 * call setParams or setThreadId before any replies load, and must forward onActivityResult and
 * onEvent. The host calls release when it is done, after which the alive flag makes many methods
 * return early.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;
import android.graphics.Color;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.circle.CircleProgressBar;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.smiley.category.EmojiCategory;
import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.common.threaddetail.TextChangeWatcher;
import com.velrivex.common.threaddetail.PublishManager;
import com.velrivex.common.threaddetail.ThreadPublisher;
import com.velrivex.common.threaddetail.threadreply.presenter.ReplyPresenter;
import com.velrivex.common.threaddetail.threadreply.presenter.ReplyPresenterImpl;
import com.velrivex.common.threaddetail.threadreply.presenter.ReplyView;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.CircleLoginGuard;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Listens for clicks on the send, emoji, input, add-photo and back views itself, and serves as the
 * presenter's view.
 */
public class ReplyListPage extends RelativeLayout implements OnClickListener , ReplyView{
    /**
     * Bound to the looper of the thread that constructs the view, and used only for the delayed
     * panel steps in toggleEmojiPanel.
     */
    Handler handler = new Handler();
    @Override
    public void onClick(View view) {
        // A released page can still receive clicks, so returning here keeps views and nulled
        // fields untouched.
        if(!this.alive)
        {
            return;
        }
        if(view == this.sendButton) {
            sendComment();
        } else if(view == this.emojiButton) {
            CircleShenCeStat.trackClick(getContext(), R.string.帖子_帖子详情页面_点击添加评论emoji);
            // A user who is not logged in only records the tracking event, and the panel stays as
            // it is.
            if(!CircleLoginFacade.checkLoginById(this.getContext(), R.integer.聊天页_聊天窗口_表情_发emoji表情)) {
                return;
            }
            toggleEmojiPanel();
        } else if(view == this.editText) {
            // Resets the emoji state the same way hideEmojiPanel does, but leaves the keyboard
            // alone so the tapped input can bring it up.
            this.emojiShown = false;
            this.emojiLayout.setVisibility(View.GONE);
            this.emojiButton.clearColorFilter();
            this.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
        } else if(view == this.addPhotoLayout) {
            CircleShenCeStat.trackClick(getContext(), R.string.帖子_帖子详情页面_点击添加评论图片);
            if(!CircleLoginFacade.checkLoginById(this.getContext(), R.integer.帖子发布_点击添加图片)) {
                return;
            }
            CommonUtils.hideSoftKeyboard(this.getContext());
            // With images already chosen, the tap opens SelectImageActiviy to edit the current
            // selection (answered with request code 1). With none chosen, it opens the general
            // picker instead.
            if(this.hasImages) {

                this.openImageSelector(this.selectedImages);

            } else {
                // The blurred snapshot is built only the first time, or again after it has been
                // recycled.
                if(this.photoBitmap == null || this.photoBitmap.isRecycled()) {
                    this.photoBitmap = CommonUtils.getGlassBlurredView(this, 0xdbffffff);
                }

                this.pickImages();

            }
        } else if(view==this.backButton){
            // Back first lets handleBackPressed consume the press, either by confirming
            // cancellation of a send or by closing the emoji panel; only when neither applies does
            // it close the activity.
            if(!handleBackPressed()){
                CommonUtils.hideSoftKeyboard(getContext());
                closeActivity();
            }
        }
    }

    /**
     * Does nothing unless both thread_id and quan_id are present. A missing or non-numeric
     * post_permission makes Integer.valueOf throw, which is caught here, so the bottom bar keeps
     * the visible state initViews gave it.
     */
    public void setParams(HashMap<String,String> param){

        if(param!=null&&param.containsKey("thread_id") && param.containsKey("quan_id")){
            String thread_id = param.get("thread_id");
            String quan_id = param.get("quan_id");
            String post_permission = param.get("post_permission");
            setThreadId(thread_id,quan_id,false);
            try{
                setPostPermission(Integer.valueOf(post_permission));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Any value other than the three handled cases leaves both layouts as they are.
     */
    public void setPostPermission(int post_permission){
        if(!this.alive)
        {
            return;
        }
        // 0: no replying, 2: text only, 6: text and images
        switch (post_permission){
            case 0:
                this.bottomLayout.setVisibility(GONE);
                break;
            case 2:
                this.bottomLayout.setVisibility(VISIBLE);
                this.addPhotoLayout.setVisibility(GONE);
                break;
            case 6:
                this.bottomLayout.setVisibility(VISIBLE);
                this.addPhotoLayout.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Empty ids are ignored. Otherwise the first request uses the current cursor, so for thread
     * "123" with pageCursor "0" the call is loadMoreReplies("123", userId, "0"). refreshSpeakInfo
     * then parses threadId as an int, so the id must be numeric.
     */
    public void setThreadId(String threadId, String quanId, boolean myCircle){
        if(!TextUtils.isEmpty(threadId)&&!TextUtils.isEmpty(quanId)){
            this.threadId=threadId;
            this.quanId=quanId;
            this.presenter.loadMoreReplies(threadId, UserPrefs.getUserId(getContext()),this.pageCursor+"");
            this.refreshSpeakInfo();
        }

    }

    /**
     * Stops the pull-down spinner and resets the list footer; hideLoading below also marks that no
     * further pages exist, so pull-up loading stops.
     */
    @Override
    public void showLoading() {
        this.refreshLayout.setRefreshing(false);
        this.listView.resetLoading();
    }

    @Override
    public void hideLoading() {
        this.refreshLayout.setRefreshing(false);
        this.listView.resetLoading();
        this.listView.setHasMore(false);
    }

    @Override
    public void showToast(String str) {
        DialogUtils.showTipsWithDuration(getContext(),str,0);
    }

    /**
     * The cast requires the page to sit in an Activity. The whole menu is gated by a login check.
     * Copy is always offered, delete only when me is true and report only when needListen is true,
     * and the listeners receive the given threadId.
     */
    final void showMoreDialog(String threadId, final String content,boolean me,boolean needListen) {
        CommonUtils.hideSoftKeyboard((Activity)getContext());
        if(CircleLoginGuard.checkLoginById(getContext(), R.integer.圈子首页_圈子主页_帖子主页_单层楼_点更多_举报内容)) {
            BottomDialog bd = new BottomDialog(getContext());
            bd.addButton("复制内容", false, new CopyClickListener(this,bd,content));
            if(me) {
                bd.addButton("删除内容", false, new DeleteReplyClickListener(this,bd,threadId));
            }

            if(needListen)
            {
                bd.addButton("举报内容", false, new ComplainClickListener(this,bd,threadId));
            }

            bd.show(this);
        }
    }

    /**
     * A set threadId must be a numeric string, or Integer.valueOf throws. The result is null
     * when no threadId is set yet or nothing is queued for this thread.
     */
    final PublishManager.PublishItem getCurrentInfo() {
        PublishManager.PublishItem result = null;
        if(TextUtils.isEmpty(this.threadId)) return result;
        // Application context is used for the PublishManager singleton lookup here and in every
        // other call to it in this class.
        ArrayList<PublishManager.PublishItem> itemlist = PublishManager.getInstance(this.getContext().getApplicationContext()).getItemsByThread(Integer.valueOf(this.threadId).intValue());
        if(itemlist != null && itemlist.size() > 0) {
            // the last queued item of this thread is the current one
            Iterator<PublishManager.PublishItem> iterator = itemlist.iterator();
            while(iterator.hasNext()) {
                result = iterator.next();
            }
        }

        return result;
    }

    /**
     * A null or empty path array falls back to the bar's default image.
     */
    private void setProgressImage(@Nullable String[] path4s) {
        if(!this.alive)
        {
            return;
        }
        if(path4s != null && path4s.length > 0) {
            this.uploadProgressBar.setProgressImage(path4s);
        } else {
            this.uploadProgressBar.setImageDefault();
        }

    }

    /**
     * Removing the finished item from PublishManager stops getCurrentInfo from returning it later,
     * for example in refreshSpeakInfo when the page is reopened.
     */
    final void setProgressVisi(PublishManager.PublishItem item) {
        if(!this.alive)
        {
            return;
        }
        if(item != null) {
            PublishManager.getInstance(this.getContext().getApplicationContext()).removeItem(item);
        }

        this.uploadProgressBar.setGoneLayout();
        this.uploadProgressBar.setVisibility(View.GONE);
    }

    /**
     * A one-shot reload: the public pendingRefresh flag is cleared before reloading, so a second
     * call reloads nothing until the flag is set again.
     */
    public void refreshIfNeeded() {
        if(this.pendingRefresh) {
            this.pendingRefresh = false;
            this.pageCursor="0";
            reloadFirstPage();
        }

    }

    /**
     * True from the constructor until release; most view-touching methods return early once it is
     * false.
     */
    private boolean alive;
    /**
     * Kept in step with selectedImages by refreshImagePreviews, and decides what the add-photo
     * click opens.
     */
    private boolean hasImages;

    public ReplyListPage(Context context) {
        this(context, null);
    }

    public ReplyListPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two adapter forwarders must exist before init, because bindListeners inside init hands
     * them to the adapter; creating them afterwards would register null listeners.
     */
    public ReplyListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.alive = true;
        this.hasImages = false;
        this.adapterListener = new ContentLongClickForwarder(this);
        this.adapterClickListener = new ReplyClickForwarder(this);
        this.spareBitmap1 = null;
        this.spareBitmap2 = null;
        this.spareBitmap3 = null;
        this.init(context);
    }

    /**
     * The order matters: initViews creates the views and the adapter that bindListeners and
     * initEmojiData use, and the presenter is attached before any call that can trigger loading.
     */
    private void init(Context context) {
        this.setBackgroundColor(-986896);
        this.initViews(context);
        this.bindListeners();
        this.initEmojiData();
        this.presenter = new ReplyPresenterImpl(context);
        this.presenter.attachView2(this);
        this.applyThemeColors();
    }

    private void initViews(Context context) {
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage("请稍后...");
        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflating with a null root drops the layout's own root params, so mainLayoutParams
        // supplies match-parent sizing when the view is added.
        View mainView = LayoutInflater.from(context).inflate(R.layout.page_reply_list_175, null);
        this.addView(mainView, mainLayoutParams);
        this.titleBar = (FrameLayout)mainView.findViewById(R.id.reply_list_175_title_bar);
        this.titleBar.setBackgroundColor(Color.WHITE);
        this.titleBar.getLayoutParams().height = CommonUtils.scaleWidth(100);
        this.backButton = new ImageView(context);
        this.backButton.setImageResource(R.drawable.framework_back_normal);
        CommonUtils.applyDefaultFilter(context, this.backButton);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = 19;
        this.titleBar.addView(this.backButton, lp);
        this.titleView = new TextView(context);
        this.titleView.setText("全部评论");
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        this.titleView.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams ttext = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ttext.gravity = Gravity.CENTER;
        this.titleBar.addView(this.titleView, ttext);
        this.uploadProgressBar = new CircleProgressBar(context);
        FrameLayout.LayoutParams pt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pt.gravity = 51;
        // The progress bar is laid over the title bar and stays hidden until an upload for this
        // thread reports progress.
        this.titleBar.addView(this.uploadProgressBar, pt);
        this.refreshLayout = (PullRefreshLayout)mainView.findViewById(R.id.reply_list_175_pull_refresh_layout);
        this.listView = (PullupRefreshListview)mainView.findViewById(R.id.reply_list_175_pull_refresh_listview);
        this.bottomLayout = (LinearLayout)mainView.findViewById(R.id.circle_topic_buttom_layout);
        this.addPhotoLayout = (FrameLayout)mainView.findViewById(R.id.bframlayout);
        this.photoView1 = (ImageView)mainView.findViewById(R.id.bmageview01);
        this.photoView2 = (ImageView)mainView.findViewById(R.id.bimageview02);
        this.photoView3 = (ImageView)mainView.findViewById(R.id.bimageview03);
        this.photoLayout1 = (LinearLayout)mainView.findViewById(R.id.bimageview01_layout);
        this.photoLayout2 = (LinearLayout)mainView.findViewById(R.id.bimageview02_layout);
        this.addIcon = (ImageView)mainView.findViewById(R.id.thread_select_add_icon_id);
        this.emojiButton = (ImageView)mainView.findViewById(R.id.emojibtn);
        this.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
        this.emojiLayout = (LinearLayout)mainView.findViewById(R.id.emoji_layout);
        this.emojiView = (SmileyView1)mainView.findViewById(R.id.emoji);
        this.editText = (EditText)mainView.findViewById(R.id.bedittext);
        this.sendButton = (CustomImageButton)this.bottomLayout.findViewById(R.id.btextView);
        // Starts dimmed with no touch feedback, matching the empty state that updateSendButton
        // produces.
        this.sendButton.setAlpha(0.5F);
        this.sendButton.setGravity(Gravity.CENTER);
        this.sendButton.setText("发送");
        this.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        this.sendButton.setTextColor(Color.WHITE);
        this.sendButton.setBackgroundResource(R.drawable.chatpage_send_btn_normal);
        this.bottomLayout.setVisibility(View.VISIBLE);
        // The adapter is given replyList; the view callbacks change that list and then call
        // notifyDataSetChanged.
        this.adapter = new ThreadPostAdapter(context, this.replyList);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
    }


    /**
     * When circleType is not 1, the add icon is shown and tinted, and the refresh loader color is
     * set if a default color exists. A non-zero value from getBaseWidth becomes the title bar
     * background, together with the accent text color and the themed back icon. A zero value keeps
     * the white bar from initViews.
     */
    private void applyThemeColors() {
        if(!this.alive)
        {
            return;
        }
        if(CircleConfig.circleType != 1) {
            this.addIcon.setVisibility(View.VISIBLE);
            CommonUtils.applyDefaultFilter(this.getContext(), this.addIcon);
            if(CommonUtils.getDefaultColor() != 0) {
                this.refreshLayout.setLoadColor(CommonUtils.getDefaultColor());
            }
        }

        if(CommonUtils.getBaseWidth() != 0) {
            this.titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
            this.titleView.setTextColor(CommonUtils.getAccentColor());
            CommonUtils.applyThemeFilter(this.getContext(), this.backButton);
        }

    }

    /**
     * Supplies the smiley view with a single category whose only setting is its tab icon.
     */
    private void initEmojiData() {
        if(!this.alive)
        {
            return;
        }
        EmojiCategoryList list = new EmojiCategoryList();
        list.categories = new ArrayList<>();
        EmojiCategory emoji = new EmojiCategory();
        emoji.iconRes = R.drawable.chat_page_emoji_choose_btn;
        list.categories.add(emoji);
        this.emojiView.setData(list);
    }

    private void bindListeners() {
        this.emojiButton.setOnTouchListener(CommonUtils.getTouchListener());
        this.editText.addTextChangedListener(this.textWatcher);
        this.editText.setOnFocusChangeListener(new EmojiFocusListener(this));
        this.editText.setOnTouchListener(new InputTouchListener(this));
        // The send button gets no touch feedback until updateSendButton finds text or images.
        this.sendButton.setOnTouchListener(null);
        this.addPhotoLayout.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.emojiButton.setOnClickListener(this);
        this.editText.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        CommonUtils.setCursorColor(this.editText);
        this.adapter.setContentLongClickListener(this.adapterListener);
        this.adapter.setReplyClickListener(this.adapterClickListener);
        this.emojiView.setOnEmojiChooseListener(new SmileyListener(this));
        // Typing reaches ReplyTextChangeListener through this watcher, which is also the watcher
        // added to editText above.
        this.textWatcher.setListener(new ReplyTextChangeListener(this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.listView.setPullupRefreshListener(new LoadMoreListener2(this));
        this.uploadProgressBar.setUploadDataClickListenr(new SendProgressListener(this));
    }

    /**
     * Ignores items for other threads, and needs threadId to be numeric. Status 0 hides the bar
     * and reloads the replies. Status 10009 shows the item's message, drops the item from the
     * queue and hides the layout. Any other status shows the progress and the failure message.
     */
    private void updateFinishState(PublishManager.PublishItem item) {
        if(!this.alive)
        {
            return;
        }
        if(!TextUtils.isEmpty(this.threadId) && item != null) {
            int tid = Integer.valueOf(this.threadId).intValue();
            if(item.threadId != tid) {
                return;
            }

            int result = item.status;
            switch(result) {
                case 0:
                    this.uploadProgressBar.setGoneLayout();
                    this.uploadProgressBar.setVisibility(View.GONE);
                    this.presenter.loadReplies(this.threadId,UserPrefs.getUserId(getContext()));
                    break;
                case 10009:
                    this.showToast(item.statusMessage);
                    PublishManager.getInstance(this.getContext().getApplicationContext()).removeItem(item);
                    this.uploadProgressBar.setGoneLayout();
                    return;
                default:
                    this.uploadProgressBar.updateProgress(item.progress, item.text, item.totalBytes, item.sentBytes);
                    this.uploadProgressBar.showFailure(item.statusMessage);
                    // Thumbnails are set only once per item. With 5 files, length is min(3, 5) =
                    // 3, so the first three paths are shown. showImages is then cleared and the
                    // item is removed and re-added in PublishManager.
                    if(item.showImages && !item.hideImages) {
                        String[] photopaths = null;
                        if(item.uploadData != null && item.uploadData.files != null && item.uploadData.files.size() > 0) {
                            int length = Math.min(3,item.uploadData.files.size());
                            photopaths = new String[length];
                            for(int i = 0; i < length; ++i) {
                                photopaths[i] = item.uploadData.files.get(i).path;
                            }
                        }

                        this.setProgressImage(photopaths);
                        item.showImages = false;
                        PublishManager.getInstance(this.getContext().getApplicationContext()).removeItem(item);
                        PublishManager.getInstance(this.getContext().getApplicationContext()).addItem(item);
                        return;
                    }
            }

            return;
        }
    }

    /**
     * "0" asks for the first page; after a load it holds the thread_id of the last reply received,
     * which serves as the next cursor.
     */
    String pageCursor="0";

    /**
     * Replaces the list rather than extending it: the current replies are cleared and the new list
     * takes their place. A null or empty list only resets the loading indicators and leaves the
     * replies, the cursor and hasMore unchanged.
     */
    @Override
    public void appendReplies(List<ThreadReplyInfo> list) {
        if (!this.alive)
            return;
        listView.resetLoading();
        refreshLayout.setRefreshing(false);
        refreshLayout.setNotPullDownRefresh(false);
        if (list != null && list.size() > 0) {
            pageCursor=list.get(list.size()-1).thread_id;
            this.replyList.clear();
            this.replyList.addAll(list);
            adapter.notifyDataSetChanged();
            listView.setHasMore(true);
        }

    }

    /**
     * Removes each entry whose thread_id equals replyId, then redraws the list once.
     */
    @Override
    public void showDeleteSuccess(String replyId) {
        Context context = getContext();
        DialogUtils.showTipsWithType(context, "删除成功", 0, 1);
        for(int i = 0; i < this.replyList.size(); i++) {
            if(this.replyList.get(i).thread_id.equals(replyId)) {
                this.replyList.remove(i);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * alive is cleared first so the guarded callbacks that arrive later do nothing. The image list
     * and reply list are then emptied and nulled, and updateSendButton and refreshImagePreviews
     * check selectedImages for null.
     */
    public void release() {
        this.alive = false;
        this.textWatcher = null;
        if(this.selectedImages != null) {
            this.selectedImages.clear();
            this.selectedImages = null;
        }
        if(this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if(this.replyList != null) {
            this.replyList.clear();
            this.replyList = null;
        }
        if(this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
        System.gc();
    }

    /**
     * Appends a page to the existing replies, unlike appendReplies. With 20 replies shown and a
     * page of 20 arriving, the list grows to 40 and the cursor becomes the 40th reply's thread_id.
     * A null list marks that no further pages exist.
     */
    @Override
    public void showReplies(List<ThreadReplyInfo> mList) {
        if(!this.alive)
        {
            return;
        }
        this.listView.resetLoading();
        this.refreshLayout.setRefreshing(false);
        this.refreshLayout.setNotPullDownRefresh(false);

        if(mList == null) {
            this.listView.setHasMore(false);
        } else {
            pageCursor=  mList.get( mList.size()-1).thread_id;
            this.replyList.addAll(mList);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Acts only on the current thread's item. Status 10009 hides the layout; any other status
     * shows the bar at the given percent.
     */
    private void updateLoadingProgress(Integer integer, PublishManager.PublishItem item) {
        if(!this.alive)
        {
            return;
        }
        if(!TextUtils.isEmpty(this.threadId) && item.threadId == Integer.valueOf(this.threadId).intValue()) {
            if(item.status != 10009) {
                this.uploadProgressBar.setVisibility(View.VISIBLE);
                this.uploadProgressBar.updateProgress(integer.intValue(), item.text, item.totalBytes, item.sentBytes);
                // On the first update with images, up to three thumbnails are shown. The photo
                // count shows every file when imageCount is positive and 0 otherwise. showImages
                // is then cleared, so later updates reach setImageDefault instead.
                if(item.showImages && !item.hideImages) {
                    String[] photopaths = null;
                    if(item.uploadData != null && item.uploadData.files != null && item.uploadData.files.size() > 0) {
                        int length = Math.min(3,item.uploadData.files.size());
                        this.uploadProgressBar.setShowPhotoNum(item.imageCount > 0 ? item.uploadData.files.size() : 0);
                        photopaths = new String[length];
                        for(int i = 0; i < length; ++i) {
                            photopaths[i] = item.uploadData.files.get(i).path;
                        }
                    }

                    this.setProgressImage(photopaths);
                    item.showImages = false;
                    return;
                }

                this.uploadProgressBar.setImageDefault();
            } else {
                this.uploadProgressBar.setGoneLayout();
            }

        }
    }

    /**
     * Restores the bar for an upload that is still queued when the thread is set, using the item's
     * displayProgress.
     */
    private void refreshSpeakInfo() {
        PublishManager.PublishItem item = this.getCurrentInfo();
        if(item != null) {
            this.updateLoadingProgress(Integer.valueOf(item.displayProgress), item);
        }

    }

    /**
     * Assumes the page's context is an Activity.
     */
    private void closeActivity() {
        ((Activity)(this.getContext())).finish();
    }

    /**
     * Always hides the keyboard, but returns true only when the panel was actually visible, which
     * is what lets a back press be consumed.
     */
    private boolean hideEmojiPanel() {
        CommonUtils.hideSoftKeyboard(this.getContext());
        boolean hide = false;
        if(this.emojiLayout.getVisibility() == View.VISIBLE) {
            this.emojiShown = false;
            this.emojiLayout.setVisibility(View.GONE);
            this.emojiButton.clearColorFilter();
            this.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
            hide = true;
        }

        return hide;
    }

    private ProgressDialog progressDialog;
    EditText editText;
    ImageView emojiButton;
    private ImageView addIcon;
    private LinearLayout bottomLayout;
    LinearLayout emojiLayout;
    private FrameLayout addPhotoLayout;
    private LinearLayout photoLayout1;
    private LinearLayout photoLayout2;
    ImageView photoView1;
    ImageView photoView2;
    ImageView photoView3;
    PullupRefreshListview listView;
    PullRefreshLayout refreshLayout;
    private CustomImageButton sendButton;
    private ThreadPostAdapter adapter;
    /**
     * Set before the delayed emoji runnable is posted, so it can differ from emojiLayout's
     * visibility for up to 200 ms.
     */
    boolean emojiShown = false;
    private SmileyView1 emojiView;
    private TextChangeWatcher textWatcher = new TextChangeWatcher();
    /**
     * True from a successful publish call until REFRESH_CIRCLE_SPEAKING or SPEAK_FINISH arrives;
     * while true, sendComment returns early and back asks for confirmation.
     */
    boolean sending = false;
    public boolean pendingRefresh = false;
    ReplyPresenter presenter;
    List<ThreadReplyInfo> replyList = new ArrayList<>();
    /**
     * Must be a numeric string once set, because several methods pass it to Integer.valueOf.
     */
    String threadId;
    private String quanId;

    /**
     * Holds local image paths in pick order; refreshImagePreviews shows previews for at most the
     * first three.
     */
    List<String> selectedImages = new ArrayList<>();
    private Bitmap photoBitmap;
    CircleProgressBar uploadProgressBar;
    private ImageView backButton;
    private TextView titleView;
    private FrameLayout titleBar;
    private ThreadPostAdapter.ContentLongClickListener adapterListener;
    private ThreadPostAdapter.ReplyClickListener adapterClickListener;
    Bitmap spareBitmap1;
    Bitmap spareBitmap2;
    Bitmap spareBitmap3;
    private PublishEntryPopup entryPicker;

    /**
     * The host forwards events here. REFRESH_AFTER_LOGIN reloads the first page.
     * REFRESH_CIRCLE_SPEAKING ends the send, reloads, and removes the finished item passed in
     * args[0]. SPEAK_LOADING takes an Integer percent in args[0] and applies it to the current
     * thread's item. SPEAK_FINISH passes its item in args[0] to updateFinishState. Other ids are
     * ignored.
     */
    public void onEvent(EventPayload payload) {
        EventId eventId = payload.getEventId();
        Object[] args = payload.getArgs();
        if(eventId == EventId.REFRESH_AFTER_LOGIN) {
            this.reloadFirstPage();
        } else if(eventId == EventId.REFRESH_CIRCLE_SPEAKING) {
            this.sending = false;
            this.pageCursor = "0";
            this.reloadFirstPage();
            PublishManager.PublishItem finishedItem = (PublishManager.PublishItem)args[0];
            this.setProgressVisi(finishedItem);
        } else {
            PublishManager.PublishItem info;
            if(eventId == EventId.SPEAK_LOADING) {
                info = this.getCurrentInfo();
                if(info != null) {
                    this.updateLoadingProgress((Integer)args[0], info);
                }
            } else if(eventId == EventId.SPEAK_FINISH) {
                this.sending = false;
                info = (PublishManager.PublishItem)args[0];
                this.updateFinishState(info);
            }
        }

    }

    /**
     * While a send is pending, the press always opens the confirmation dialog and is consumed.
     * Otherwise it is consumed only when the emoji panel was open. Returning false leaves the back
     * action to the caller.
     */
    public boolean handleBackPressed() {
        if(sending)
        {
            DialogUtils.showConfirmDialog(getContext(),"","确定取消发言吗？",new RetryClickListener(this));
            return true;
        }
        if(this.hideEmojiPanel()) {
            return true;
        }
        return false;
    }

    /**
     * Resets the cursor and asks the presenter's loadReplies for the thread; threadId must already
     * be set.
     */
    final void reloadFirstPage() {
        if(!this.alive)
        {
            return;
        }
        this.pageCursor = "0";
        this.presenter.loadReplies(this.threadId, UserPrefs.getUserId(this.getContext()));
    }

    /**
     * A new popup is created for each pick, so onActivityResult forwards results to the latest
     * one. The options request at most 9 images and no video.
     */
    private void pickImages() {
        this.entryPicker = new PublishEntryPopup(this.getContext());
        this.entryPicker.setResultListener(new ImageSelectListener(this));

        HashMap<String, Object> map = new HashMap<>();
        map.put("choose_max_key", 9);
        map.put("choose_video_key", false);
        map.put("isContinue", false);
        map.put("isDialogAtQuite", false);
        map.put("isLimit", true);

        ActivityLoader.startActivityWithAnim(this.getContext(),"1280021111",map,33,0);
    }

    /**
     * The cast assumes the list is an ArrayList, which holds for selectedImages. The picked result
     * returns to onActivityResult with request code 1.
     */
    public void openImageSelector(List<String> currentSelection) {
        Intent intent = new Intent(this.getContext(), SelectImageActiviy.class);
        intent.putExtra("IMAGE_SELECTED", (ArrayList<String>)currentSelection);
        ((Activity)this.getContext()).startActivityForResult(intent, 1);
    }

    /**
     * With clear set, the paths replace the selection; without it they are appended. Either way
     * the previews and the send button are then refreshed.
     */
    public void addImages(String[] paths,boolean clear){
        if(!this.alive)
        {
            return;
        }
        if(clear)
        {
            this.selectedImages.clear();
        }

        int photoCount = paths.length;
        for(int i = 0; i < photoCount; ++i) {
            this.selectedImages.add(paths[i]);
        }

        this.refreshImagePreviews();
    }

    /**
     * Everything is reset first and then re-shown by count. With 2 images, photoLayout1 and
     * photoLayout2 are visible and photoView3 stays gone; 3 or more images also show photoView3.
     * The bitmaps are loaded on a new background thread.
     */
    protected void refreshImagePreviews() {
        if(!this.alive)
        {
            return;
        }
        this.updateSendButton();
        this.photoView1.setImageBitmap(null);
        this.photoView2.setImageBitmap(null);
        this.photoView3.setImageBitmap(null);
        this.photoView1.setBackgroundColor(-1184275);
        this.photoView2.setBackgroundColor(-1184275);
        this.photoView3.setBackgroundColor(-1184275);
        this.photoLayout1.setVisibility(View.GONE);
        this.photoLayout2.setVisibility(View.GONE);
        this.photoView3.setVisibility(View.GONE);
        this.hasImages = false;
        if(this.selectedImages != null && this.selectedImages.size() > 0) {
            this.hasImages = true;
            this.photoLayout1.setVisibility(View.VISIBLE);
            if(this.selectedImages.size() > 1) {
                this.photoLayout2.setVisibility(View.VISIBLE);
            }

            if(this.selectedImages.size() > 2) {
                this.photoView3.setVisibility(View.VISIBLE);
            }

            (new Thread(new LoadAvatarsRunnable(this))).start();
        }

    }

    /**
     * The checks run in order: alive, a pending send, tracking, then login. A user who is not
     * logged in gets the keyboard hidden and the input cleared. Nothing happens while quanId is
     * null.
     */
    private void sendComment() {
        if(!this.alive)
        {
            return;
        }
        if(this.sending) {
            return;
        }
        CircleShenCeStat.trackClick(this.getContext(), R.string.帖子_帖子详情页面_点击发送评论);
        if(CircleLoginFacade.checkLoginById(this.getContext(), R.integer.秀详情_点击评论输入框)) {
            if(this.quanId != null) {
                int photoCount = this.selectedImages.size();
                AliyunUploadManager.MultiUploadData dd = new AliyunUploadManager.MultiUploadData();
                dd.files = new ArrayList<>();

                for(int input = 0; input < photoCount; ++input) {
                    UploadFile times = new UploadFile();
                    times.path = this.selectedImages.get(input);
                    dd.files.add(times);
                }

                // Length is checked after trimming. 1001 characters are rejected with the typed
                // text kept, while 1000 are accepted.
                String content = this.editText.getText().toString().trim();
                if(content.length() > 1000) {
                    this.showToast("字数超过限制");
                    return;
                }

                // Empty text with no images only clears whitespace from the input and dims the
                // button again.
                if(TextUtils.isEmpty(content) && photoCount <= 0) {
                    this.editText.setText("");
                    this.updateSendButton();
                    return;
                }

                CommonUtils.hideSoftKeyboard(this.getContext());
                this.hideEmojiPanel();
                // Both ids are parsed as ints here, so a non-numeric threadId or quanId throws
                // before anything is cleared or sending is set.
                ThreadPublisher.publish(this.getContext(), Integer.valueOf(this.threadId).intValue(), Integer.valueOf(this.quanId).intValue(),content,dd);
                this.editText.setText("");
                if(photoCount > 0) {
                    this.selectedImages.clear();
                    this.refreshImagePreviews();
                }

                // Set only after a successful publish call; it blocks a second send until the
                // finish events clear it.
                this.sending = true;
            }
        } else {
            CommonUtils.hideSoftKeyboard(this.getContext());
            this.editText.setText("");
        }
    }

    /**
     * Closing hides the panel and resets the icon at once, then posts ShowInputRunnable 150 ms
     * later. Opening hides the keyboard, focuses the input, sets the flag and posts
     * ShowEmojiRunnable 200 ms later.
     */
    private void toggleEmojiPanel() {
        if(!this.alive)
        {
            return;
        }
        if(this.emojiShown) {
            this.emojiShown = false;
            this.emojiLayout.setVisibility(View.GONE);
            this.emojiButton.clearColorFilter();
            this.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
            this.handler.postDelayed(new ShowInputRunnable(this), 150L);
        } else {
            CommonUtils.hideSoftKeyboard(this.getContext());
            this.editText.requestFocus();
            this.emojiShown = true;
            this.handler.postDelayed(new ShowEmojiRunnable(this), 200L);
        }

    }

    /**
     * The text is not trimmed here, so whitespace alone enables the button. sendComment trims it
     * and then rejects the send if nothing else is attached.
     */
    final void updateSendButton() {
        if(!this.alive)
        {
            return;
        }
        int photoNum = 0;
        if(this.selectedImages != null) {
             photoNum = this.selectedImages.size();
        }

        if(!TextUtils.isEmpty(this.editText.getText().toString()) || photoNum > 0) {
            this.sendButton.setAlpha(1.0F);
            this.sendButton.setOnTouchListener(CommonUtils.getTouchListener());
        } else {
            this.sendButton.setAlpha(0.5F);
            this.sendButton.setOnTouchListener(null);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result code other than RESULT_OK is ignored, including for the picker.
        if(resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from openImageSelector, and the returned array replaces the
            // whole selection. Any other code goes to the latest picker popup, if one exists.
            if(requestCode == 1) {
                if(data == null) {
                    return;
                }

                String[] dateList = data.getStringArrayExtra("CHOOSE_IMAGE");
                this.selectedImages.clear();

                for(int i = 0; i < dateList.length; ++i) {
                    this.selectedImages.add(dateList[i]);
                }

                this.refreshImagePreviews();
            } else if(this.entryPicker != null) {
                this.entryPicker.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }

    }
}
