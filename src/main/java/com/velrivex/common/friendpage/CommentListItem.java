/*
 * Builds one comment row entirely in code: an avatar, a name line with an optional reply target, a
 * time line, hidden delete and like controls, and a body that shows either text with smileys or a
 * sticker image. Each constructor builds the view tree once through initialize and initView.
 * setData can then be called again and again on the same instance to fill the row from a CmtInfo.
 * changeContentBg reads mInfo, so it needs setData to have run first. setWhiteStyle restyles the
 * row for a dark backdrop and also stops changeContentBg from painting a pressed background.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.MasterImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

public class CommentListItem extends BasePage {

    /**
     * Short names for the layout constants used throughout initView.
     */
    private int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    public  LinearLayout llayout;

    private LinearLayout llayout1;
    private MasterImageView ivIcon;
    public  RelativeLayout contentLayout;
    public  TextView tvContent;
    private ImageView ivContent;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvReply;
    private TextView tvReplyName;
    private TextView tvReplyContent;
    private TextView tvZan;
    private ImageView ivTimeIcon;

    public  LinearLayout llayout11;// 名字、时间布局
    private LinearLayout namelayout; // 名字、回复、回复对象名称
    private LinearLayout timelayout; // 时间相关的

    private RelativeLayout rlayoutDel; // 删除按钮

    /**
     * Icon URL last sent to ivIcon. setData compares info.icon with it to skip reloading the same
     * avatar. It starts null, so the first bind with a non-null icon always loads.
     */
    private String img_url;
    private PageDataInfo.CmtInfo mInfo;
    /**
     * Glide target of the sticker load that may still be running. It is kept so that a later bind
     * with a local bitmap can clear that request first and a late network image cannot overwrite
     * the new bitmap.
     */
    private Target<?> contentTarget;

    public Button btnDel; // 删除
    /**
     * Set only by setWhiteStyle and never reset, so the white style is one-way for the life of the
     * row.
     */
    private boolean isWhite = false;

    public CommentListItem(Context context) {
        super(context);
        initialize(context);
    }

    public CommentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CommentListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }


    /**
     * Paints the row's own background white before the child views are built and attached.
     */
    private void initialize(Context context) {
        this.setBackgroundColor(Color.WHITE);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MP, WC);
        llayout = new LinearLayout(context);
        llayout.setBackgroundColor(Color.WHITE);
        llayout.setOrientation(LinearLayout.VERTICAL);
        llayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams tempParams;
        tempParams = new LinearLayout.LayoutParams(MP, WC);
        llayout1 = new LinearLayout(context);
        llayout1.setOrientation(LinearLayout.HORIZONTAL);
        tempParams.topMargin = Utils.getRealPixel(5);
        llayout1.setGravity(Gravity.CENTER_VERTICAL);
        llayout1.setLayoutParams(tempParams);

        //icon,左边头像，名字布局在右边
        ivIcon = new MasterImageView(context);
        // Square avatar; 147/2 is integer division, so each side is getRealPixel(73).
        tempParams = new LinearLayout.LayoutParams(Utils.getRealPixel(147/2), Utils.getRealPixel(147/2));
        tempParams.leftMargin = Utils.getRealPixel(28);
        tempParams.rightMargin = Utils.getRealPixel(32/2);
        ivIcon.setFocusable(false);
        llayout1.addView(ivIcon, tempParams);

        //右边信息，整体布局
        tempParams = new LinearLayout.LayoutParams(0, WC);
        tempParams.weight = 1;
        llayout11 = new LinearLayout(context);
        llayout11.setOrientation(LinearLayout.VERTICAL);
        llayout11.setLayoutParams(tempParams);

        //名字，回复，回复对象布局
        namelayout = new LinearLayout(context);
        tempParams = new LinearLayout.LayoutParams(WC, WC);
        namelayout.setOrientation(LinearLayout.HORIZONTAL);
        namelayout.setLayoutParams(tempParams);

        tvName = new TextView(context);
        tempParams = new LinearLayout.LayoutParams(WC, WC);
        tvName.setText("");
        tempParams.rightMargin = Utils.getRealPixel(24/2);
        tvName.setTextColor(0xff333333);
        tvName.getPaint().setFakeBoldText(true);
        tvName.setSingleLine(true);
        tvName.setGravity(Gravity.CENTER_VERTICAL);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
        namelayout.addView(tvName, tempParams);


        tvReply = new TextView(context);
        tempParams = new LinearLayout.LayoutParams(WC, WC);
        tempParams.rightMargin = Utils.getRealPixel(24/2);
        tvReply.setText("回复");
        tvReply.setTextColor(0xff808080);
        tvReply.setVisibility(View.GONE);
        tvReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
        namelayout.addView(tvReply, tempParams);

        tvReplyName = new TextView(context);
        tempParams = new LinearLayout.LayoutParams(WC, WC);
        tempParams.rightMargin = Utils.getRealPixel(20/2);
        tvReplyName.setMaxWidth(Utils.getRealPixel(240));
        tvReplyName.setText("");
        tvReplyName.setTextColor(0xff333333);
        tvReplyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
        tvReplyName.setVisibility(View.GONE);
        tvReplyName.setSingleLine(true);
        tvReplyName.setEllipsize(TextUtils.TruncateAt.END);
        tvReplyName.getPaint().setFakeBoldText(true);
        namelayout.addView(tvReplyName, tempParams);
        llayout11.addView(namelayout);

        //时间布局
        timelayout = new LinearLayout(context);
        // Zero height with weight 1 lets the time row fill whatever height remains in the vertical
        // column under the name row.
        tempParams = new LinearLayout.LayoutParams(WC, 0);
        tempParams.weight = 1;
        timelayout.setOrientation(LinearLayout.HORIZONTAL);
        timelayout.setLayoutParams(tempParams);

        ivTimeIcon = new ImageView(context);
        ivTimeIcon.setVisibility(View.GONE);
        tempParams = new LinearLayout.LayoutParams(WC, WC);
        tempParams.gravity = Gravity.CENTER_VERTICAL;
        ivTimeIcon.setImageResource(R.drawable.comment_addtime_cion);
        timelayout.addView(ivTimeIcon, tempParams);

        tvTime = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(WC, WC);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tvTime.setText("");
        tvTime.setTextColor(0xffbbbbbd);
        timelayout.addView(tvTime, layoutParams);
        llayout11.addView(timelayout);
        llayout1.addView(llayout11);

        rlayoutDel = new RelativeLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(WC, MP);
        // These right margins of 20 are raw pixels, not scaled through Utils.getRealPixel like the
        // other margins.
        layoutParams.rightMargin = 20;
        rlayoutDel.setLayoutParams(layoutParams);

        btnDel = new Button(context);
        layoutParams = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams.rightMargin = 20;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnDel.setVisibility(View.GONE); // 默认不显示
        btnDel.setBackgroundColor(0xffffffff);
        btnDel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        rlayoutDel.addView(btnDel, layoutParams);
        llayout1.addView(rlayoutDel);


        tvZan = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = 20;
        tvZan.setVisibility(View.GONE); // 默认不显示
        tvZan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvZan.setText("赞");
        llayout1.addView(tvZan, layoutParams);

        llayout.addView(llayout1);
        //cmt
        contentLayout = new RelativeLayout(context);
        tempParams = new LinearLayout.LayoutParams(MP, WC);
        // Indents the comment body by getRealPixel(110) on the left and getRealPixel(32) on the
        // right.
        tempParams.leftMargin = Utils.getRealPixel(220 / 2);
        tempParams.rightMargin = Utils.getRealPixel(64 / 2);
        contentLayout.setLayoutParams(tempParams);

        tvContent = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams.topMargin = Utils.getRealPixel(15);
        // Bottom gap is getRealPixel(50), which separates this comment's text from the next row.
        layoutParams.bottomMargin = Utils.getRealPixel(31 + 19);
        layoutParams.leftMargin = Utils.getRealPixel(20/2);
        tvContent.setGravity(Gravity.CENTER_VERTICAL);
        tvContent.setTextColor(0xff4c4c4c);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvContent.setLineSpacing(Utils.getRealPixel(15), 1.f);
        contentLayout.addView(tvContent, layoutParams);

        ivContent = new ImageView(context);
        // Sticker box of getRealPixel(250) per side, the same size setData passes to Glide's
        // override, so a fetched sticker is decoded at the size it is shown.
        layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(500 / 2), Utils.getRealPixel(500 / 2));
        layoutParams.topMargin = Utils.getRealPixel(12);
        layoutParams.bottomMargin = Utils.getRealPixel(40 / 2);
        ivContent.setVisibility(View.GONE);
        ivContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentLayout.addView(ivContent, layoutParams);
        llayout.addView(contentLayout);
        this.addView(llayout);

        // Listeners are attached only after initView has created ivIcon.
        initListener(context);
    }

    private void initListener(final Context context) {
        //头像的点击事件，打开个人中心页面
        ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJi.add_using_count_id(R.integer.秀详情_点击评论用户昵称);
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击评论用户昵称)) {
                    return ;
                }

                CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称
                        , R.string.页面_秀_秀详情页面);

                SomeonePageV174 page = (SomeonePageV174) PageLoader.loadPage(
                        1280175, getContext());
                CommunityLayout.main.popupPageAnim(page,1);
                if (mInfo != null) {
                    page.setUserId(mInfo.userId);
                }
                if (CommunityLayout.main != null){
                    CommunityLayout.main.showStateBar();
                }
            }
        });
    }

    /**
     * Binds a comment to this row. A null info leaves the row as it was. parser is used without a
     * null check for both comment types.
     */
    public void setData(PageDataInfo.CmtInfo info, SmileyParser parser, ListViewImgLoader imgLoader) {
        if(info == null) {
            return;
        }

        mInfo = info;
        //set name
        tvName.setText(info.nickName);

        //set content
        if("1".equals(info.type)) { //文本
            tvContent.setVisibility(View.VISIBLE);
            ivContent.setVisibility(View.GONE);
            // Runs smiley replacement only when the text holds smiley codes; otherwise it sets the
            // plain string.
            if(parser.containsSmiley(info.content)) {
                tvContent.setText(parser.insertSmileyImages(info.content, 32));
            }else {
                tvContent.setText(info.content);
            }
        }else if("2".equals(info.type)) { //贴图
            tvContent.setVisibility(View.GONE);
            ivContent.setVisibility(View.VISIBLE);
            // First tries a bitmap that the parser resolves locally from the code and control
            // number. Only when that is null does it fetch info.url over the network.
            Bitmap bmp = parser.getBitmapByCode(info.content, info.from_control_num);
            if(bmp != null) {
                // Cancels any sticker request still pending from an earlier bind before the local
                // bitmap is set, so that request cannot replace it later.
                Request pending = contentTarget != null ? contentTarget.getRequest() : null;
                if (pending != null) {
                    pending.clear();
                }
                contentTarget = null;
                ivContent.setImageBitmap(bmp);
            }else {
                // Keeps the returned target so a later bind can cancel this request.
                contentTarget = Glide.with(getContext()).load(info.url).override(Utils.getRealPixel(500 / 2), Utils.getRealPixel(500 / 2)).into(ivContent);
            }
        }

        tvTime.setText(info.cmtTime);
        // When replying, the name is capped at getRealPixel(240) so that the name, the reply word
        // and the target name share the line. With no reply target it may grow to
        // getRealPixel(720).
        if(info.toCmtInfo != null && !TextUtils.isEmpty(info.toCmtInfo.nickName)) {
            tvReply.setVisibility(View.VISIBLE);
            tvReplyName.setVisibility(View.VISIBLE);
            tvName.setMaxWidth(Utils.getRealPixel(240));
            tvReplyName.setText(info.toCmtInfo.nickName);
        }else {
            tvReply.setVisibility(View.GONE);
            tvName.setMaxWidth(Utils.getRealPixel(720));
            tvReplyName.setVisibility(View.GONE);
        }

        // 头像未变化时不重新加载
        if(info.icon.equals(img_url)) return;
        if(mInfo.kol == 1) {
            ivIcon.setBadgeVisible(true);
        } else {
            ivIcon.setBadgeVisible(false);
        }
        img_url = info.icon;
        // Clears the old avatar so it is not shown while the new one loads asynchronously.
        ivIcon.setImageBitmap(null);

        // Decodes the avatar at a raw 150x150, center-cropped, into the inner ImageView of
        // MasterImageView.
        Glide.with(getContext()).load(info.icon).override(150, 150).centerCrop().into(ivIcon.getImageView());
    }

    /**
     * Gives a pressed highlight to whichever body view the bound type uses. Type "1" uses
     * tvContent and every other type uses ivContent. A press while not in white style sets a white
     * background; all other cases set fully transparent white (alpha 0). mInfo and its type must
     * be non-null.
     */
    public void changeContentBg(boolean isPress) {
        if(isPress && !isWhite) { //白色风格下背景始终保持透明
            if (mInfo.type.equals("1")) {
                tvContent.setBackgroundColor(Color.WHITE);
            } else {
                ivContent.setBackgroundColor(Color.WHITE);
            }
        }else {
            if (mInfo.type.equals("1")) {
                tvContent.setBackgroundColor(0x00ffffff);
            } else {
                ivContent.setBackgroundColor(0x00ffffff);
            }
        }
    }

    /**
     * Switches names and content to white and time and reply text to gray. It also makes the row
     * and its container transparent so the parent's background shows through.
     */
    public void setWhiteStyle() {
        isWhite = true;
        tvName.setTextColor(0xffffffff);
        tvReplyName.setTextColor(0xffffffff);
        tvContent.setTextColor(0xffffffff);
        tvTime.setTextColor(0xff8d8d8d);
        tvReply.setTextColor(0xff8d8d8d);

        this.setBackgroundColor(0x00ffffff);
        llayout.setBackgroundColor(0X00ffffff);
    }

    /**
     * Shows a confirm dialog. The confirm button runs the caller's listener, and nothing here
     * dismisses the dialog on confirm. Cancel only dismisses it. The dialog uses the context
     * passed in, not this view's context.
     */
    public void showDialog(final Context context, String title, String content,
                           OnClickListener onClickListener) {
        final CustomGenericDialog dialog = new CustomGenericDialog(context);

        dialog.setMessage(title, content);
        dialog.setPositiveButton(context.getString(R.string.ensure), onClickListener);
        dialog.setCancelButton(context.getString(R.string.cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
