/*
 * Builds one comment row entirely in code: an avatar, a name line with an optional reply target, a
 * time line, reply and like controls that start hidden, and a body holding either text or an
 * image. setData binds an ArticleCmtInfo onto these views and loads images with Glide. It skips
 * the avatar load when the url matches the last one bound. setHighlight reads the bound comment,
 * so it needs setData first. setWhiteStyle switches to white text on a transparent background and
 * turns highlighting off. clearImages cancels loads and resets the avatar cache so the next bind
 * reloads the avatar.
 */
package com.velrivex.common.opusdetailpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.ctrls.MasterImageView;
import com.velrivex.utils.CommonUtils;

public class CommentListItem extends RelativeLayout {
    public Button replyButton;
    public TextView contentView;
    public LinearLayout contentLayout;
    public RelativeLayout bodyContainer;
    public LinearLayout textColumn;
    /**
     * The comment last bound by setData, null until the first bind; setHighlight reads its type.
     */
    ArticleCmtInfo comment;
    private MasterImageView avatarView;
    private TextView nameView;
    private LinearLayout nameRow;
    private LinearLayout timeRow;
    private RelativeLayout replyContainer;
    private LinearLayout avatarRow;
    private TextView replyLabel;
    private ImageView imageContent;
    private TextView toNicknameView;
    private TextView timeView;
    private TextView likeView;
    private ImageView timeIcon;
    /**
     * Url of the last avatar load; setData compares against it to skip reloading, and clearImages
     * sets it to null to force the next load.
     */
    private String lastAvatarUrl;
    private int matchParent = LayoutParams.MATCH_PARENT;
    private int wrapContent = LayoutParams.WRAP_CONTENT;
    /**
     * Set by setWhiteStyle and never cleared here; while true, setHighlight always uses a
     * transparent background.
     */
    private boolean whiteStyle = false;
    public CommentListItem(Context context) {
        super(context);
        init(context);
    }
    /**
     * Builds the tree in order: contentLayout holds avatarRow (avatar, textColumn, replyContainer,
     * likeView) and then bodyContainer (contentView, imageContent). Most sizes go through
     * CommonUtils.scaleBaseWidth, but the margins of 20 on replyContainer, replyButton and
     * likeView are raw pixels.
     */
    private void initViews(Context con) {
        /*---------------------------- 外层包裹层 --------------------------------*/
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(matchParent, wrapContent);
        contentLayout = new LinearLayout(con);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(layoutParams);

        /*-----------------评论头像----------------------*/
        LinearLayout.LayoutParams avatarRowLayoutParams = new LinearLayout.LayoutParams(matchParent, wrapContent);
        avatarRowLayoutParams.topMargin = CommonUtils.scaleBaseWidth(5);
        avatarRow = new LinearLayout(con);
        avatarRow.setOrientation(LinearLayout.HORIZONTAL);
        avatarRow.setGravity(Gravity.CENTER_VERTICAL);
        avatarRow.setLayoutParams(avatarRowLayoutParams);

        avatarView = new MasterImageView(con);
        LinearLayout.LayoutParams avatarViewLayoutParams = new LinearLayout.LayoutParams(
                CommonUtils.scaleBaseWidth(73), CommonUtils.scaleBaseWidth(73));
        avatarViewLayoutParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        avatarViewLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(16);
        avatarView.setFocusable(false);
        avatarRow.addView(avatarView, avatarViewLayoutParams);

        /*------------------评论文本部分------------------------*/
        LinearLayout.LayoutParams textColumnLayoutParams = new LinearLayout.LayoutParams(0, wrapContent);
        // Zero width with weight 1 lets textColumn take the width left over after the avatar, the
        // reply container and the like view.
        textColumnLayoutParams.weight = 1;
        textColumn = new LinearLayout(con);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setLayoutParams(textColumnLayoutParams);
        nameRow = new LinearLayout(con);
        LinearLayout.LayoutParams nameRowLayoutParams = new LinearLayout.LayoutParams(wrapContent, 0);
        nameRowLayoutParams.weight = 1;
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setLayoutParams(nameRowLayoutParams);

        nameView = new TextView(con);
        LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(wrapContent,
                wrapContent);
        nameView.setText(""); //defult
        nameViewLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(12);
        nameView.setTextColor(0xff333333);
        nameView.getPaint().setFakeBoldText(true);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.name_size));
        nameRow.addView(nameView, nameViewLayoutParams);

        replyLabel = new TextView(con);
        LinearLayout.LayoutParams replyLabelLayoutParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        replyLabelLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(12);
        replyLabel.setText("回复");
        replyLabel.setTextColor(0xff808080);
        replyLabel.setVisibility(View.GONE);
        replyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.name_size));
        nameRow.addView(replyLabel, replyLabelLayoutParams);

        toNicknameView = new TextView(con);
        LinearLayout.LayoutParams toNicknameViewLayoutParams = new LinearLayout.LayoutParams(wrapContent,
                wrapContent);
        toNicknameViewLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(10);
        // Caps the reply target's nickname at 240 scaled units; setData caps nameView to match
        // when a target is shown.
        toNicknameView.setMaxWidth(CommonUtils.scaleBaseWidth(240));
        toNicknameView.setText("");
        toNicknameView.setTextColor(0xff333333);
        toNicknameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
        toNicknameView.setVisibility(View.GONE);
        toNicknameView.setSingleLine(true);
        toNicknameView.setEllipsize(TextUtils.TruncateAt.END);
        toNicknameView.getPaint().setFakeBoldText(true);
        nameRow.addView(toNicknameView, toNicknameViewLayoutParams);
        textColumn.addView(nameRow);

        //第二行
        timeRow = new LinearLayout(con);
        LinearLayout.LayoutParams timeRowLayoutParams = new LinearLayout.LayoutParams(wrapContent, 0);
        timeRowLayoutParams.weight = 1;
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        timeRow.setLayoutParams(timeRowLayoutParams);

        timeIcon = new ImageView(con);
        timeIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams timeIconLayoutParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        timeIconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        timeIcon.setImageResource(R.drawable.comment_addtime_cion);
        timeRow.addView(timeIcon, timeIconLayoutParams);

        timeView = new TextView(con);
        RelativeLayout.LayoutParams timeViewLayoutParams = new RelativeLayout.LayoutParams(wrapContent,
                wrapContent);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        timeView.setText("");
        timeView.setTextColor(0xffBBBBBD);
        timeRow.addView(timeView, timeViewLayoutParams);
        textColumn.addView(timeRow);
        avatarRow.addView(textColumn);

        /********************************* 回复处 *****************************************/
        replyContainer = new RelativeLayout(con);
        RelativeLayout.LayoutParams replyContainerLayoutParams =
                new RelativeLayout.LayoutParams(wrapContent, matchParent);
        replyContainerLayoutParams.rightMargin = 20;
        replyContainer.setLayoutParams(replyContainerLayoutParams);

        replyButton = new Button(con);
        RelativeLayout.LayoutParams replyButtonLayoutParams =
                new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        replyButtonLayoutParams.rightMargin = 20;
        replyButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        replyButton.setVisibility(View.GONE);
        replyButton.setBackgroundColor(Color.WHITE);
        replyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        replyContainer.addView(replyButton, replyButtonLayoutParams);
        avatarRow.addView(replyContainer);

        likeView = new TextView(con);
        RelativeLayout.LayoutParams likeViewLayoutParams =
                new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        likeViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        likeViewLayoutParams.rightMargin = 20;
        likeView.setVisibility(View.GONE);
        likeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        likeView.setText("赞");
        avatarRow.addView(likeView, likeViewLayoutParams);
        contentLayout.addView(avatarRow);

        /********************************* 内容 *****************************************/
        bodyContainer = new RelativeLayout(con);
        LinearLayout.LayoutParams bodyContainerLayoutParams =
                new LinearLayout.LayoutParams(matchParent, wrapContent);
        // The body starts 110 scaled units in and the text adds 10 more, close to the 28 + 73 + 16
        // = 117 units the avatar and its margins take.
        bodyContainerLayoutParams.leftMargin = CommonUtils.scaleBaseWidth(110);
        bodyContainerLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(32);
        bodyContainer.setLayoutParams(bodyContainerLayoutParams);

        /*--------------------- 文字评论 -------------------------*/
        contentView = new TextView(con);
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        contentViewLayoutParams.topMargin = CommonUtils.scaleBaseWidth(15);
        contentViewLayoutParams.bottomMargin = CommonUtils.scaleBaseWidth(50);
        contentViewLayoutParams.leftMargin = CommonUtils.scaleBaseWidth(10);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setTextColor(0xff4c4c4c);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        // Adds a scaled extra spacing of 15 between lines, with the multiplier left at 1.
        contentView.setLineSpacing(CommonUtils.scaleBaseWidth(15), 1);
        bodyContainer.addView(contentView, contentViewLayoutParams);

        /*------------------图片评论---------------------*/
        imageContent = new ImageView(con);
        RelativeLayout.LayoutParams imageContentLayoutParams = new RelativeLayout.LayoutParams(
                CommonUtils.scaleBaseWidth(250), CommonUtils.scaleBaseWidth(250));
        imageContentLayoutParams.topMargin = CommonUtils.scaleBaseWidth(12);
        imageContentLayoutParams.bottomMargin = CommonUtils.scaleBaseWidth(20);
        imageContent.setVisibility(View.GONE);
        imageContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bodyContainer.addView(imageContent, imageContentLayoutParams);
        contentLayout.addView(bodyContainer);
        addView(contentLayout);
        // Listeners are attached last because avatarView must already exist.
        setListeners(con);
    }
    public CommentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CommentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        // The row is made white before its children are built; setWhiteStyle later makes it
        // transparent.
        setBackgroundColor(Color.WHITE); // 确保整体背景为白色
        initViews(context);
    }
    public void setData(ArticleCmtInfo comment, SmileyParser smileyParser) {
        // A null comment leaves the row showing whatever the previous bind put there.
        if(comment == null) {
            return;
        }
        this.comment = comment;
        nameView.setText(comment.nickname);
        // Type "1" is text and "2" is an image; any other type changes neither view's visibility
        // nor content.
        if ("1".equals(comment.type)) { // 文字评论
            contentView.setVisibility(VISIBLE);
            imageContent.setVisibility(GONE);
            // Text passes through the smiley parser only when it contains a smiley; otherwise it
            // is set as is.
            if (smileyParser.containsSmiley(comment.content)) {
                contentView.setText(smileyParser.insertSmileyImages(comment.content,32));
            } else {
                contentView.setText(comment.content);
            }
        } else if ("2".equals(comment.type)) { // 图片评论
            contentView.setVisibility(GONE);
            imageContent.setVisibility(VISIBLE);
            // The parser first looks the content up as a local bitmap. Glide.clear cancels any
            // earlier load into imageContent so that load cannot overwrite the local bitmap.
            // Without a local match, the url is fetched at 250 by 250 scaled units.
            Bitmap localBitmap = smileyParser.getBitmapByCode(comment.content, comment.from_control_num);
            if (localBitmap != null) {
                Glide.clear(imageContent);
                imageContent.setImageBitmap(localBitmap);
            } else {
                Glide.with(getContext())
                        .load(comment.url)
                        .override(CommonUtils.scaleBaseWidth(250), CommonUtils.scaleBaseWidth(250))
                        .into(imageContent);
            }

        }

        timeView.setText(comment.add_time);

        // 处理回复关系
        if (comment.to_cmt_info != null && !TextUtils.isEmpty(comment.to_cmt_info.nickname)) {
            replyLabel.setVisibility(View.VISIBLE);
            toNicknameView.setVisibility(View.VISIBLE);
            nameView.setMaxWidth(CommonUtils.scaleBaseWidth(240));
            toNicknameView.setText(comment.to_cmt_info.nickname);
        } else {
            replyLabel.setVisibility(View.GONE);
            nameView.setMaxWidth(CommonUtils.scaleBaseWidth(720));
            toNicknameView.setVisibility(View.GONE);
        }

        //设置是否认证
        if (this.comment.user_idents.kol == 1){
            avatarView.setBadgeVisible(true);
        }else {
            avatarView.setBadgeVisible(false);
        }
        // 头像未变化时不重新加载
        if(comment.avatar.equals(lastAvatarUrl)) {
            return;
        }

        lastAvatarUrl = comment.avatar;
        // Clears the old bitmap before the new load so the previous avatar does not stay visible
        // while loading.
        avatarView.setImageBitmap(null);
        Glide.with(getContext())
                .load(comment.avatar)
                .override(150, 150)
                .centerCrop()
                .into(avatarView.getImageView());
    }

    /**
     * Sets white names and text with a grey time and reply label. It makes both this row and
     * contentLayout transparent. Setting whiteStyle makes setHighlight stop painting a white
     * background.
     */
    public void setWhiteStyle()
    {
        whiteStyle = true;

        nameView.setTextColor(0xffFFFFFF);
        toNicknameView.setTextColor(0xffFFFFFF);
        contentView.setTextColor(0xffFFFFFF);
        timeView.setTextColor(0xff8D8D8D);
        replyLabel.setTextColor(0xff8D8D8D);


        contentLayout.setBackgroundColor(0x00ffffff);
        setBackgroundColor(0x00ffffff);
    }

    private void setListeners(final Context con) {
        avatarView.setOnClickListener(new CommentUserNameClickListener(this,con));
    }

    /**
     * Highlighting paints the text or image background white, except in white style;
     * unhighlighting makes it transparent. Type "1" targets contentView and every other type
     * targets imageContent.
     */
    public void setHighlight(boolean isMark){
        if(isMark && !whiteStyle){
            if(comment.type.equals("1")){// 文字
                contentView.setBackgroundColor(Color.WHITE);
            }else{
                imageContent.setBackgroundColor(Color.WHITE);
            }
        }else{
            if(comment.type.equals("1")){// 文字
                contentView.setBackgroundColor(0x00ffffff);
            }else{
                imageContent.setBackgroundColor(0x00ffffff);
            }
        }
    }

    /**
     * Cancels pending Glide loads on the comment image and the avatar, and forgets the avatar url
     * so that the next setData loads it again.
     */
    public void clearImages(){
        Glide.clear(imageContent);
        Glide.clear(avatarView.getImageView());
        lastAvatarUrl = null;
    }
}
