/*
 * Shows at most three comments as stacked TextView rows. Each row reads "name：content", or "name
 * 回复 target：content" for a reply, with colored spans and smiley images. setDatas stores the list
 * and calls refreshViews, which rebuilds every row through createCommentView; the ThreadReplyInfo
 * overload first converts each item to ArticleCmtInfo. Colors come from styled attributes or the
 * setters, but they are read only while rows are built, so a change shows after the next setDatas.
 * Each user name is a click span, and onMeasure cuts any row that lays out past two lines.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.Action;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.threaddetail.ClickSpanMovementMethod;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleLoginFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：评论列表中，评论ui的封装类，最多显示三条评论。
 */
public class CommentListView extends LinearLayout
{
    private int userNameColor;  //用户名颜色
    private int itemSelectorColor;  //用户名点击时的背景色
    private int replyTextColor; //"回复"字样的颜色
    private int cmtColor;   //评论颜色
    /**
     * Data source for the rows. Only the first three entries are ever shown, and setDatas never
     * leaves it null.
     */
    private List<ArticleCmtInfo> comments;
    /**
     * Kept from the constructor. loadStyleAttributes, row creation and openUserPage all read it.
     */
    private Context context;


    /**
     * Read when a row is clicked, not when it is built, so a listener set after setDatas still
     * receives clicks on existing rows.
     */
    OnItemClickListener     onItemClickListener;
    OnUserNameClickListener onUserNameClickListener;

    public CommentListView(Context context)
    {
        this(context, null);
    }

    /**
     * Drops every child and rebuilds from comments, so repeated calls never stack duplicate rows.
     * An empty or null list just leaves the view empty.
     */
    private void refreshViews()
    {
        removeAllViews();

        if(comments != null && comments.size() > 0)
        {
            // Caps the rows at three: 5 comments give 3 rows and 2 comments give 2.
            int max = Math.min(3, comments.size());
            for(int i = 0; i < max; i++)
            {
                try
                {
                    // The cast holds because createCommentView always builds a TextView. A
                    // NullPointerException while building one row only skips that row, and later
                    // rows are still added.
                    final TextView commentView = (TextView)createCommentView(i);
                    addView(commentView);
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }

            // Only reached when at least one comment exists.
            invalidate();
        }
    }

    /**
     * Default for children added without their own params: full width, height wrapping the
     * content. Rows built here set their own params anyway.
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams()
    {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public CommentListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. context must be stored before loadStyleAttributes,
     * because that method reads the field rather than the parameter.
     */
    public CommentListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        loadStyleAttributes(attrs);
    }

    private void loadStyleAttributes(AttributeSet attrs)
    {
        // Uses no default style attribute or resource, so values come only from attrs or the
        // theme. Otherwise the fallbacks below apply, for example when attrs is null from the
        // one-argument constructor.
        final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommentListView, 0, 0);
        try
        {
            // 用户名的颜色
            userNameColor = arr.getColor(R.styleable.CommentListView_item_color, 0xff000000);
            // 用户名点击时的效果颜色
            itemSelectorColor = arr.getColor(R.styleable.CommentListView_item_selector_color, 0xfff0f0f0);
            // "回复"字样颜色
            replyTextColor = arr.getColor(R.styleable.CommentListView_replay_textcolor, 0xff999999);
            // 评论的颜色
            cmtColor = arr.getColor(R.styleable.CommentListView_cmtColor, 0xff4D4D4D);

        } finally
        {
            // The TypedArray is shared and must be recycled even if a getColor call throws, hence
            // the finally.
            arr.recycle();
        }
    }

    /**
     * Removes the rows but keeps the comments list, so the next refresh rebuilds from the same
     * data.
     */
    public void clearComments()
    {
        removeAllViews();
    }

    /** The page that shows the list is closing: its rows and listeners are let go. */
    public void release()
    {
        // After this no click reaches the old listeners, even from rows created later, until new
        // ones are set.
        removeAllViews();
        onItemClickListener = null;
        onUserNameClickListener = null;
    }

    /**
     * This and the other color setters only change fields. Rows already on screen keep their old
     * colors until refreshViews runs again.
     */
    public void setCmtColor(int cmtColor)
    {
        this.cmtColor = cmtColor;
    }

    /**
     * A null list is replaced by an empty one, so the refresh removes all rows and adds none.
     */
    public void setDatas(List<ArticleCmtInfo> cmtList)
    {
        this.comments = cmtList;
        if(comments == null)
        {
            comments = new ArrayList<>();
        }
        refreshViews();
    }

    public void setItemSelectorColor(int itemSelectorColor)
    {
        this.itemSelectorColor = itemSelectorColor;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnUserNameClickListener(OnUserNameClickListener onUserNameClickListener)
    {
        this.onUserNameClickListener = onUserNameClickListener;
    }

    public void setReplyTextColor(int replyTextColor)
    {
        this.replyTextColor = replyTextColor;
    }

    public void setUserNameColor(int userNameColor)
    {
        this.userNameColor = userNameColor;
    }

    /**
     * Unlike the other overload, a null argument returns at once and leaves the current list and
     * rows untouched.
     */
    public void setDatas(ArrayList<ThreadReplyInfo> commentInfos)
    {
        if(commentInfos == null)
        {
            return;
        }

        // A fresh list, so the caller's ThreadReplyInfo list is never modified.
        comments = new ArrayList<>();
        for (int i = 0; i < commentInfos.size(); i++)
        {
            ArticleCmtInfo info = new ArticleCmtInfo();
            ThreadReplyInfo src = commentInfos.get(i);
            info.art_id = src.thread_id;
            info.content = src.content;
            info.add_time = src.add_time;
            info.cmt_id = src.post_id;
            info.action = new Action();
            if(src.actions != null){
                // The flags are stored as strings through String.valueOf, for example true becomes
                // "true".
                info.action.del = String.valueOf(src.actions.can_del);
                info.action.is_like = String.valueOf(src.actions.is_like);
            }
            if(src.user_info != null){
                info.avatar = src.user_info.avatar;
                info.user_idents = src.user_info.user_idents;
                info.user_id = src.user_info.user_id;
                info.nickname = src.user_info.nickname;
            }
            // An item with no reply target becomes a plain comment and gets no to_cmt_info.
            if(src.to_post_info == null)
            {
                comments.add(info);
                continue;
            }
            // For a reply, to_cmt_info carries the target's nickname and user id.
            // createCommentView uses them to add the " 回复 target" part.
            info.to_cmt_info = new ArticleCmtInfo();
            info.to_cmt_info.content = src.content;
            info.to_cmt_info.cmt_id = src.post_id;
            info.to_cmt_info.art_id = src.thread_id;
            info.to_cmt_info.action = new Action();
            if(src.actions != null){
                if(src.actions != null){
                    info.to_cmt_info.action.del = String.valueOf(src.actions.can_del);
                    info.to_cmt_info.action.is_like = String.valueOf(src.actions.is_like);
                }
            }
            if(src.to_post_info != null){
                info.to_cmt_info.nickname = src.to_post_info.nickname;
                info.to_cmt_info.user_id = src.to_post_info.user_id;
                info.to_cmt_info.avatar = src.to_post_info.avatar;
                info.to_cmt_info.user_idents = src.to_post_info.user_idents;
            }
            comments.add(info);
        }
        refreshViews();
    }

    /**
     * Builds one row for comments[index] as a spannable TextView. Its click handling is tied to
     * this row's own ClickSpanMovementMethod.
     */
    private View createCommentView(int index)
    {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first row sits flush with the top. Each later row is spaced by a scaled 16 units.
        params.topMargin = index == 0 ? 0 : CommonUtils.scaleWidth(16);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Limits display to two lines with a trailing ellipsis. onMeasure also cuts the text
        // itself.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.BLACK);
        textView.setLineSpacing(16, 1);
        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(params);
        // One instance per row, shared with the click listener below so the listener can query it.
        final ClickSpanMovementMethod clickSpanMovementMethod = new ClickSpanMovementMethod(itemSelectorColor, itemSelectorColor);

        ArticleCmtInfo commentInfo = comments.get(index);
        final String userName1 = commentInfo.nickname;
        ArticleCmtInfo toCmtInfo = commentInfo.to_cmt_info;
        // Stays empty unless a reply target exists and has a non-empty nickname. That decides
        // whether the " 回复 " segment is added.
        final String userName2 = (toCmtInfo != null && !TextUtils.isEmpty(toCmtInfo.nickname)) ? commentInfo.to_cmt_info.nickname : "";

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // For user A replying to B with "hi", the text becomes "A 回复 B：hi". Without a target it is
        // "A：hi". Only the names carry click spans.
        sb.append(createUserNameSpan(userName1, commentInfo.user_id));
        if(!TextUtils.isEmpty(userName2))
        {
            sb.append(createColoredText(" 回复 ", replyTextColor));
            sb.append(createUserNameSpan(userName2, commentInfo.to_cmt_info.user_id));
        }
        sb.append("：");
        sb.append(createColoredText(commentInfo.content, cmtColor));

        SmileyParser parse = new SmileyParser(context);
        // The spannable built above is passed on, so the name click spans survive the smiley
        // replacement. 26 is handed to the parser as-is.
        CharSequence mCharSequence = parse.insertSmileyImages(sb, 26);
        textView.setText(mCharSequence);

        textView.setMovementMethod(clickSpanMovementMethod);
        textView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(null != onItemClickListener)
                {
                    // The two negations cancel out. onItemClick fires only while the row's
                    // movement method reports getEnabled() as true.
                    boolean clickTag = !clickSpanMovementMethod.getEnabled();

                    if(!clickTag)
                    {
                        onItemClickListener.onItemClick(commentInfo);
                    }
                }
            }
        });
        return textView;
    }

    /**
     * The click span covers the whole name, and the CommentTagClickListener receives this view,
     * the context and the user id.
     */
    private SpannableString createUserNameSpan(final String userName, final String userId)
    {
        SpannableString userNameStr = new SpannableString(userName);
        CommentTagClickListener clickListener = new CommentTagClickListener(this, context, userId);
        userNameStr.setSpan(clickListener, 0, userNameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return userNameStr;
    }

    // 点击用户名时打开该用户的主页
    void openUserPage(String userId)
    {
        // The page opens only when this login check passes; otherwise nothing happens here.
        if(CircleLoginFacade.checkLoginById(context, R.integer.圈子首页_圈子主页_帖子主页_单层楼_点头像))
        {
            // The target page receives the user id under the key "user_id".
            HashMap params = new HashMap<>();
            params.put("user_id", userId);
            ActivityLoader.startActivity(context, "1280175", params);
        }
    }


    /**
     * One foreground color over the whole text. Used for both the " 回复 " label and the comment
     * body.
     */
    private SpannableString createColoredText(String text, int color)
    {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Runs after the normal measure. Any row laid out past two lines is cut to the end of its
     * second line, minus three characters, plus "...". Example: second line ends at 58, so 55
     * characters plus "..." make 58. Every child is cast to TextView, which holds for rows added
     * by refreshViews.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i = 0; i < getChildCount(); i++)
        {
            TextView child = (TextView)getChildAt(i);
            if(child.getLineCount() > 2)
            {
                int length = child.getLayout().getLineEnd(1);
                // A cut point of 3 or less leaves the row as it is, so subSequence never receives
                // a negative end.
                if(length > 3)
                {
                    CharSequence temp = child.getText();
                    child.setText(temp.subSequence(0, length - 3));
                    child.append("...");
                }
            }
        }
    }

    public OnItemClickListener getOnItemClickListener()
    {
        return onItemClickListener;
    }

    /**
     * Receives the ArticleCmtInfo behind the clicked row, including converted ThreadReplyInfo
     * items.
     */
    public interface OnItemClickListener
    {
        void onItemClick(ArticleCmtInfo commentInfo);
    }

    public interface OnUserNameClickListener
    {
        void onUserNameClick(View v, String userId);
    }
}
