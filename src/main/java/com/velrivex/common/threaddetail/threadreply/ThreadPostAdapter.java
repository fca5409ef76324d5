/*
 * List adapter for the replies of a thread, where each row is a ThreadPostItem built entirely in
 * code and reused through getView. setData fills a row from a ThreadReplyInfo: author avatar,
 * name, gender, badge and time, the reply text with smileys, images through MultiImageView, a like
 * control with count, and a nested CommentListView. Taps and long presses are handled by separate
 * listener classes that receive the row. Liking and unliking each start a new thread,
 * updateLikeView changes the count on screen, and onLikeResult either commits that count to the
 * reply or reverses it. The adapter stores the listeners set by its owner and gives the long-press
 * one to every row it binds.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.ctrls.CommentListView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.CircleLoginFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThreadPostAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount and getItem report an empty list; the list is held, not
     * copied, so the owner's changes appear once the adapter is notified.
     */
    private List<ThreadReplyInfo> replies;
    private Context context;
    private ProgressDialog progressDialog;
    private String pendingText = null;
    private CommentListView commentListView;
    ReplyClickListener replyClickListener;
    private ContentLongClickListener contentLongClickListener;
    /**
     * Created in the constructor and bound to the constructing thread's Looper.
     */
    Handler handler = null;

    /**
     * Callback for a long press on a reply; ContentLongClickForwarder implements it by opening the
     * page's more-options dialog.
     */
    public interface ContentLongClickListener {
        void onContentLongClick(String threadId, String replyId, boolean allowDelete, boolean isUser);
    }

    /**
     * Callback for a tap that should open a reply; ReplyClickForwarder implements it by launching
     * the thread screen.
     */
    public interface ReplyClickListener {
        void onReplyClick(ThreadReplyInfo info);
    }

    /**
     * One row view: initViews creates its child views once from the constructor, and setData
     * rebinds them for each reply, with like state kept in liked, likeEnabled and likeCount next
     * to the bound info.
     */
    public class ThreadPostItem extends LinearLayout {
        /**
         * Gives code that holds only the row a way to reach the enclosing adapter.
         */
        final ThreadPostAdapter adapter = ThreadPostAdapter.this;
        public ImageView avatar;
        public ImageView genderIcon;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public MultiImageView imagesView;
        ImageView commentIcon;
        TextView likeCountView;
        private int likeCount;
        private LinearLayout replyContainer;
        private CommentListView commentList;
        TextView gotoCommentView;
        ImageView likeIcon;
        /**
         * liked mirrors the reply's is_like after binding; likeEnabled starts true and is set back
         * to true by onLikeResult.
         */
        boolean liked = false;
        boolean likeEnabled = true;
        /**
         * The reply currently shown; setData compares against it by identity to decide whether to
         * rebind.
         */
        ThreadReplyInfo info;
        private ImageView kolBadge;
        private View divider;
        ContentLongClickListener contentLongClickListener;

        public ThreadPostItem(Context context) {
            super(context);
            initViews(context);
        }

        public void setData(ThreadReplyInfo replyItem, int index) {
            // If the same object comes back, binding is skipped, so edits made in place to that
            // object are not redrawn here; a changed reply must be a different object to be shown.
            if (replyItem == null || info == replyItem) {
                Log.i("xyztag", "info == listInfo return");
                return;
            }
            info = replyItem;
            // user_info, actions and user_info.user_idents are dereferenced below without null
            // checks.
            loadAvatar(avatar, replyItem.user_info.avatar);
            nameView.setText(replyItem.user_info.nickname);
            // The text view is hidden first and shown only for text that is not blank after
            // trimming, so a reused row never shows the previous reply's text.
            contentView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(replyItem.content_text) && !TextUtils.isEmpty(replyItem.content_text.trim())) {
                contentView.setVisibility(View.VISIBLE);
                SmileyParser parser = new SmileyParser(context);
                CharSequence text = parser.insertSmileyImages(replyItem.content_text, 32);
                contentView.setText(text);
            }
            // Only is_like == 1 counts as liked; any other value shows the unliked icon.
            if (replyItem.actions.is_like == 1) {
                liked = true;
                likeIcon.setImageResource(R.drawable.zan_mini_icon);
            } else {
                liked = false;
                likeIcon.setImageResource(R.drawable.zan_mini_dark_selector);
            }
            // like_count is trimmed before parsing, so " 12 " gives 12; null or empty gives 0, and
            // other non-numeric text throws NumberFormatException.
            if (TextUtils.isEmpty(replyItem.like_count)) {
                likeCount = 0;
            } else {
                likeCount = Integer.parseInt(replyItem.like_count.trim());
            }
            // A count of zero or less keeps the label INVISIBLE rather than GONE, so it still
            // takes up its space in the row.
            if (likeCount > 0) {
                likeCountView.setText("" + likeCount);
                likeCountView.setVisibility(View.VISIBLE);
            } else {
                likeCountView.setText("0");
                likeCountView.setVisibility(View.INVISIBLE);
            }
            // post_count is parsed untrimmed and must be a plain integer string. At 0 or less the
            // existing link text is left as it was, and whether the link shows at all depends on
            // reply_list.more below.
            if (Integer.parseInt(replyItem.post_count) > 0) {
                gotoCommentView.setText("查看所有" + replyItem.post_count + "条评论");
            }
            updateCommentDivider(likeCount, Integer.parseInt(replyItem.post_count));
            // Any value other than exactly "男", including an empty string, gets the female icon; a
            // null sex throws.
            if (replyItem.user_info.sex.equals("男")) {
                genderIcon.setImageResource(R.drawable.user_male_icon);
            } else {
                genderIcon.setImageResource(R.drawable.user_female_icon);
            }
            timeView.setText(replyItem.add_time);
            // Both comment views are hidden first and shown again only when reply_list has data,
            // so a row reused from a reply with comments is cleared; reply_list.data must be
            // non-null whenever reply_list is.
            replyContainer.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
            ThreadReplyInfo.ReplyListData replyListData = replyItem.reply_list;
            if (replyListData != null && replyListData.data.size() > 0) {
                replyContainer.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.VISIBLE);
                commentList.setDatas(replyItem.reply_list.data);
            }
            // The link shows only when reply_list.more is 1, whatever text was set above.
            if (replyListData != null && replyListData.more == 1) {
                gotoCommentView.setVisibility(View.VISIBLE);
            } else {
                gotoCommentView.setVisibility(View.GONE);
            }
            // Only 0 and 1 are handled; any other kol value leaves kolBadge as the previous
            // binding set it.
            int kol = replyItem.user_info.user_idents.kol;
            if (kol == 0) {
                kolBadge.setVisibility(View.INVISIBLE);
            } else if (kol == 1) {
                kolBadge.setVisibility(View.VISIBLE);
            }
            // Old image views are removed on every bind, and the view stays GONE when the reply
            // has no images.
            imagesView.removeAllViews();
            imagesView.setVisibility(View.GONE);
            ArrayList<ThreadReplyInfo.ImgInfo> images = replyItem.img;
            if (images != null && images.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                List<String> urls = new ArrayList<>();
                // A single image uses its large version and its known size
                if ("1".equals(replyItem.img_count) && replyItem.first_img != null) {
                    urls.add(replyItem.first_img.l640);
                    if (replyItem.first_img.width > 0 && replyItem.first_img.height > 0) {
                        imagesView.setSingleImgSize(replyItem.first_img.width, replyItem.first_img.height);
                    } else {
                        // Without a positive width and height, -2 (the value of WRAP_CONTENT) is
                        // passed for both sides.
                        imagesView.setSingleImgSize(-2, -2);
                    }
                } else {
                    imagesView.setSingleImgSize(-2, -2);
                    // This path covers several images, or img_count "1" with no first_img, and
                    // uses each entry's source URL in order; img_count is compared as a string, so
                    // " 1" also lands here.
                    for (int i = 0; i < replyItem.img.size(); i++) {
                        urls.add(replyItem.img.get(i).source);
                    }
                }
                imagesView.setList(urls);
                // Each bind sets a new ImageClickListener holding this row and reply, replacing
                // the previous reply's listener.
                imagesView.setOnItemClickListener(new ImageClickListener(this, replyItem));
            }
        }

        public void setOnContentLongClickListener(ContentLongClickListener listener) {
            this.contentLongClickListener = listener;
        }

        /**
         * Field initializers run after super(context) and before the constructor body, so this
         * listener already exists when initViews attaches it. One instance serves the avatar, the
         * comment icon, the like icon and the goto-comment link.
         */
        private View.OnClickListener clickListener = new ThreadPostClickListener(this);

        final void runBackgroundTask(String threadId) {
            // Each call starts a new thread running LikeRunnable with this row and the thread id.
            new Thread(new LikeRunnable(this, threadId)).start();
        }

        /**
         * Hides the soft keyboard first; the profile screen opens only if the login check passes,
         * with the user id as its only parameter.
         */
        final void openUserProfile(String userId) {
            CommonUtils.hideSoftKeyboard(getContext());
            if (CircleLoginFacade.checkLoginById(getContext(), R.integer.圈子首页_圈子主页_帖子主页_单层楼_点头像)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                ActivityLoader.startActivity(getContext(), "1280175", params);
            }
        }

        /**
         * Builds the row in code. A white RelativeLayout holds the header with avatar, name,
         * gender, time, comment and like controls, then the content text, the images, a divider
         * and the inflated comment block, each placed BELOW the one before by id.
         */
        private void initViews(Context context) {
            LinearLayout.LayoutParams root = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            RelativeLayout rootContainer = new RelativeLayout(context);
            rootContainer.setBackgroundColor(0xffffffff);
            addView(rootContainer, root);
            rootContainer.setOnLongClickListener(new ThreadPostLongClickListener(this));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            RelativeLayout nameTimeContainer = new RelativeLayout(context);
            // The id is needed because contentView is placed BELOW this container.
            nameTimeContainer.setId(R.id.circle_replay_topic_usercontainer);
            nameTimeContainer.setPadding(CommonUtils.scaleWidth(28), CommonUtils.scaleWidth(50), CommonUtils.scaleWidth(20), CommonUtils.scaleWidth(20));
            rootContainer.addView(nameTimeContainer, params);
            {
                RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                LinearLayout toplayout = new LinearLayout(context);
                toplayout.setOrientation(LinearLayout.HORIZONTAL);
                nameTimeContainer.addView(toplayout, param3);

                // The frame is 70 scaled units and the avatar inside it 68; kolBadge is added to
                // the frame later, so it draws over the avatar at the bottom-right.
                LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(70), CommonUtils.scaleWidth(70));
                FrameLayout imgFrame = new FrameLayout(context);
                {
                    toplayout.addView(imgFrame, param6);
                }

                {
                    FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(CommonUtils.scaleWidth(68), CommonUtils.scaleWidth(68));
                    avatar = new ImageView(context);
                    avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgFrame.addView(avatar, param2);
                    avatar.setOnClickListener(clickListener);
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;

                    kolBadge = new ImageView(context);
                    kolBadge.setImageResource(R.drawable.master_round_icon);
                    imgFrame.addView(kolBadge, params2);
                }

                LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                param7.gravity = Gravity.CENTER_VERTICAL;
                RelativeLayout userinfoContainer = new RelativeLayout(context);
                userinfoContainer.setPadding(CommonUtils.scaleWidth(18), 0, 0, 0);
                toplayout.addView(userinfoContainer, param7);

                RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                nameView = new TextView(context);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
                nameView.setSingleLine(true);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                // Long nicknames stay on one line and are cut with an ellipsis at 350 scaled
                // units, leaving room for the gender icon.
                nameView.setMaxWidth(CommonUtils.scaleWidth(350));
                nameView.setTextColor(0xff000000);
                nameView.getPaint().setFakeBoldText(true);
                // This id places the gender icon to the right of the name and the time below it.
                nameView.setId(R.id.thread_post_adapter_name);
                userinfoContainer.addView(nameView, param1);

                {
                    RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    param4.leftMargin= CommonUtils.scaleWidth(6);
                    param4.topMargin = CommonUtils.scaleWidth(5);
                    param4.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
                    genderIcon = new ImageView(context);
                    userinfoContainer.addView(genderIcon, param4);
                }
                {
                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params4.addRule(RelativeLayout.BELOW, nameView.getId());
                    params4.topMargin = CommonUtils.scaleWidth(6);

                    timeView = new TextView(context);
                    timeView.setTextColor(0xFF898989);
                    timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    userinfoContainer.addView(timeView, params4);
                }

                {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The comment and like controls sit at the right edge of the user-info area,
                    // centred vertically against the name and time.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);

                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    userinfoContainer.addView(layout, lp);

                    {
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(40), CommonUtils.scaleWidth(40));
                        lp2.rightMargin = CommonUtils.scaleWidth(54);

                        commentIcon = new ImageView(context);
                        commentIcon.setImageResource(R.drawable.all_comment_icon_selector);
                        commentIcon.setOnClickListener(clickListener);
                        layout.addView(commentIcon, lp2);
                    }

                    {
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(40), CommonUtils.scaleWidth(40));
                        lp2.rightMargin = CommonUtils.scaleWidth(6);

                        likeIcon = new ImageView(context);
                        likeIcon.setImageResource(R.drawable.zan_mini_dark_selector);
                        likeIcon.setOnClickListener(clickListener);
                        layout.addView(likeIcon, lp2);
                    }

                    {
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                        likeCountView = new TextView(context);
                        likeCountView.setTextColor(0xff666666);
                        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        layout.addView(likeCountView, lp2);
                    }
                }
            }

            {
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The left margin of 115 is close to the header's 28 padding + 70 avatar frame +
                // 18 padding = 116, so the text lines up under the name rather than under the
                // avatar.
                params6.setMargins(CommonUtils.scaleWidth(115), 0, CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(0));
                params6.addRule(RelativeLayout.BELOW, nameTimeContainer.getId());
                params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contentView = new TextView(context);
                contentView.setTextColor(0xFF515151);
                contentView.setId(R.id.circle_replay_topic_tv_content);
                contentView.setLineSpacing(CommonUtils.scaleWidth(10), 1.0f);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                rootContainer.addView(contentView, params6);
            }

            {
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params6.addRule(RelativeLayout.BELOW, contentView.getId());
                // The bottom margin of 6 is in raw pixels, unlike the scaled values next to it.
                params6.setMargins(CommonUtils.scaleWidth(116), CommonUtils.scaleWidth(22), CommonUtils.scaleWidth(20), 6);
                imagesView = new MultiImageView(getContext());
                imagesView.setId(R.id.circle_replay_topic_webview);
                rootContainer.addView(imagesView, params6);
            }

            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(1));
                lp.leftMargin = CommonUtils.scaleWidth(115);
                lp.rightMargin = CommonUtils.scaleWidth(28);
                lp.topMargin = CommonUtils.scaleWidth(34);
                lp.bottomMargin = CommonUtils.scaleWidth(22);
                lp.addRule(RelativeLayout.BELOW, imagesView.getId());
                divider = new View(context);
                divider.setId(R.id.circle_replay_topic_line);
                divider.setBackgroundColor(0xFFEFEFEF);
                // It starts INVISIBLE, and updateCommentDivider switches it for each reply.
                divider.setVisibility(View.INVISIBLE);
                rootContainer.addView(divider, lp);
            }

            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, divider.getId());
                lp.leftMargin = CommonUtils.scaleBaseWidth(95);

                LayoutInflater inflate = LayoutInflater.from(context);
                // It is inflated with a null parent, so the layout root's own params are dropped
                // and lp from the addView call applies.
                replyContainer = (LinearLayout) inflate.inflate(R.layout.thread_main_detailinfo_comment_layout, null);
                rootContainer.addView(replyContainer, lp);
                // The layout must contain views with these ids; if one is missing, the field is
                // null and the calls below throw.
                gotoCommentView = (TextView) replyContainer.findViewById(R.id.goto_comment);
                commentList = (CommentListView) replyContainer.findViewById(R.id.commentList);
                commentList.setReplyTextColor(context.getResources().getColor(R.color.comment_replay_text));
                commentList.setOnItemClickListener(new CommentClickListener(this));
                gotoCommentView.setOnClickListener(clickListener);
            }
        }

        // The divider is shown only when the reply has comments
        private void updateCommentDivider(int likeCount, int commentCount) {
            if (commentCount > 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Clears the old bitmap and sets the placeholder background before loading, so a reused
         * row does not show the previous author while Glide fetches the new one. An empty URL
         * leaves only the placeholder, and Glide requests the image at 200x200 and delivers it to
         * AvatarTarget.
         */
        private void loadAvatar(final ImageView avatar, String avatarUrl) {
            avatar.setImageBitmap(null);
            avatar.setBackgroundResource(R.drawable.notice_user_img_bg);
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(getContext())
                    .load(avatarUrl)
                    .asBitmap()
                    .override(200, 200)
                    .into(new AvatarTarget(this, avatar));
            } else {
                avatar.setBackgroundResource(R.drawable.notice_user_img_bg);
            }
        }

        /**
         * Counterpart of runBackgroundTask that starts UnlikeRunnable on its own new thread.
         */
        void runBackgroundJob(String threadId2) {
            new Thread(new UnlikeRunnable(this, threadId2)).start();
        }

        /**
         * An isLogin of 0 is success: the reply takes the new is_like and the likeCount last set
         * by updateLikeView, so another row binding this reply shows the same state. Any other
         * value shows msg and reverses the count; for example, a count of 4 goes to 5 on a like,
         * and a failure takes it back to 4. likeEnabled is restored in both cases. Because it
         * touches views, it must run on the UI thread.
         */
        final void onLikeResult(int isLogin, String msg, boolean like) {
            likeEnabled = true;
            if (isLogin == 0) {
                info.actions.is_like = like ? 1 : 0;
                info.like_count = String.valueOf(likeCount);
                liked = like;
            } else {
                // The request failed: show the message and undo the local change
                DialogUtils.showTips(getContext(), msg, 0, 0);
                updateLikeView(!like);
            }
        }

        /**
         * Changes only the count and icon on screen and leaves liked and info to onLikeResult. For
         * example, 1 with an unlike becomes 0 and the label reads "0" and is hidden; 0 with a like
         * becomes 1 and is shown.
         */
        public void updateLikeView(boolean like) {
            if (like) {
                likeCount++;
                likeCountView.setText("" + likeCount);
                likeCountView.setVisibility(View.VISIBLE);
                likeIcon.setImageResource(R.drawable.zan_mini_icon);
            } else {
                likeCount--;
                if (likeCount > 0) {
                    likeCountView.setText("" + likeCount);
                    likeCountView.setVisibility(View.VISIBLE);
                } else {
                    likeCountView.setText("0");
                    likeCountView.setVisibility(View.INVISIBLE);
                }
                likeIcon.setImageResource(R.drawable.zan_mini_dark_selector);
            }
        }

        /**
         * Opens the thread screen for a tapped comment, and a null comment does nothing; the row
         * must already be bound because info.thread_id is read. The new ThreadReplyInfo gets the
         * comment's art_id as post_id and its author, but only thread_id goes into the launch
         * params.
         */
        void openReplyFromComment(ArticleCmtInfo info2) {
            if (info2 != null) {
                ThreadReplyInfo newInfo = new ThreadReplyInfo();
                newInfo.thread_id = info.thread_id;
                newInfo.post_id = info2.art_id;
                newInfo.quan_id = "0";
                if (newInfo.user_info == null) {
                    newInfo.user_info = new UserInfo();
                }
                newInfo.user_info.user_id = info2.user_id;
                newInfo.user_info.nickname = info2.nickname;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("thread_id", newInfo.thread_id);
                ActivityLoader.startActivity(getContext(), "1280113", params);
            }
        }

    }

    /**
     * Drops both listeners; rows bound earlier keep the long-press listener they were given,
     * because getView passes it on only when it is non-null.
     */
    public void release() {
        this.contentLongClickListener = null;
        this.replyClickListener = null;
        if (commentListView != null) {
            commentListView.clearComments();
        }
    }

    /**
     * Must run on a thread with a Looper, usually the main thread, because new Handler() binds to
     * the current thread's Looper and throws without one.
     */
    public ThreadPostAdapter(Context context, List<ThreadReplyInfo> list) {
        this.context = context;
        replies = list;
        handler = new Handler(); 
        progressDialog = new ProgressDialog(context);
        progressDialog.setIcon(R.drawable.progressbar_anim_dark);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("请稍后.....");
    }

    @Override
    public int getCount() {
        int size = 0;
        if(replies != null) {
            size = replies.size();
        }
        return size;
    }

    @Override
    public long getItemId(int arg0) {
         return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        if(replies != null) {
            return replies.get(arg0);
        }
        return null;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // A recycled view is reused only when it is a ThreadPostItem; otherwise a new row is
        // created.
        if (arg1 == null || !(arg1 instanceof ThreadPostItem)) {
            arg1 = new ThreadPostItem(context);
        }

        ThreadPostItem item = (ThreadPostItem) arg1;
        // replies is read without a null check here; for a null list, getCount returns 0, so no
        // rows are requested.
        ThreadReplyInfo info = replies.get(arg0);
        // setData does nothing when this row already shows the same reply object.
        item.setData(info, arg0);
        if (contentLongClickListener != null) {
            item.setOnContentLongClickListener(contentLongClickListener);
        }
        return arg1;
    }

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }
}
