/*
 * Builds a white feed card in code and fills its header from a user's profile. The constructor
 * calls initHeader, which creates the header row, a divider and the empty body mItemView.
 * Subclasses supply getUserId, add their own views to mItemView and call setUserInfo and checkApp.
 * A tap on the follow button sends the request on a worker thread and posts the result to
 * mUIHandler on the main looper. release() marks the card released and drops any posts still
 * queued on that handler.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivex.common.friendpage.OpusDetailListAdapter;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.ctrls.MasterImageView;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

import cn.garmevio.communitylib.R;

/**
 * The card that the meet page's feed items share: a header row (avatar and name, sex icon, time,
 * where it came from, the private mark and the follow button) over mItemView, the vertical body
 * that each kind of item (article, activity, post, soft text) fills with its own views.
 */
public abstract class OpusDetailShowViewV172 extends RelativeLayout {
    /**
     * Shorthands for the two special size values used in every layout-params call below.
     */
    protected static final int WC = LayoutParams.WRAP_CONTENT;
    protected static final int MP = LayoutParams.MATCH_PARENT;

    protected Context mContext;
    protected int page_in;
    /**
     * Set to true only by release(); it is never reset here.
     */
    protected boolean isRelease;
    /**
     * Bound to the main looper so that follow's worker thread can hand its result back to the
     * thread that owns the views; release() clears it.
     */
    protected Handler mUIHandler = new Handler(Looper.getMainLooper());
    protected OpusDetailListAdapter.OnOpenDetailPageClickListener mOnOpenDetailPageClickListener;

    protected LinearLayout mAvatarLayout;
    protected MasterImageView ivIcon;
    protected TextView tvName;
    protected ImageView ivSexIcon;
    protected LinearLayout mComeFromlayout;
    protected TextView mTvTime;
    protected TextView tvComeFrom;
    protected TextView mTvSecret;
    protected RelativeLayout mFollowLayout;
    protected ImageView mFollowLayoutStateIcon;
    protected TextView mTvFollow;
    /**
     * The body container, added last so it sits under the header and the divider; each subclass
     * puts its own content here.
     */
    protected LinearLayout mItemView;

    /**
     * The header is built inside the super constructor, so every view field exists before a
     * subclass constructor body runs and can add to mItemView.
     */
    public OpusDetailShowViewV172(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initHeader();
    }

    /** The author whose header this card shows. */
    public abstract String getUserId();

    /**
     * Stacks card children in the order they are added: the header row (110 scaled px tall), a 1
     * px divider, then mItemView. In the row, the avatar block takes the width left over and the
     * follow button has a fixed 102 scaled px on the right.
     */
    private void initHeader() {
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xffffffff);
        // LayoutParams here is RelativeLayout.LayoutParams, because this class extends
        // RelativeLayout; the bottom margin leaves a 20 scaled px gap under each card.
        LayoutParams rp = new LayoutParams(MP, WC);
        rp.bottomMargin = Utils.getRealPixel(20);
        addView(card, rp);

        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        card.addView(header, new LinearLayout.LayoutParams(MP, Utils.getRealPixel(110)));

        mAvatarLayout = new LinearLayout(mContext);
        mAvatarLayout.setOrientation(LinearLayout.HORIZONTAL);
        mAvatarLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the avatar block all the row width the follow button (102
        // plus its 28 margin) does not use.
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(0, WC);
        fp.weight = 1;
        fp.leftMargin = Utils.getRealPixel(28);
        header.addView(mAvatarLayout, fp);

        ivIcon = new MasterImageView(mContext);
        ivIcon.setBackgroundResource(R.drawable.avatar_icon_default_bg4);
        // The 1 px padding leaves the background drawable visible as a thin edge around the avatar
        // image.
        ivIcon.setPadding(1, 1, 1, 1);
        mAvatarLayout.addView(ivIcon, new LinearLayout.LayoutParams(Utils.getRealPixel(71), Utils.getRealPixel(71)));

        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.leftMargin = Utils.getRealPixel(16);
        mAvatarLayout.addView(column, fp);

        LinearLayout nameLayout = new LinearLayout(mContext);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(nameLayout);

        tvName = new TextView(mContext);
        tvName.setTextColor(0xff333333);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // One line with an end ellipsis keeps a long name from wrapping and pushing the sex icon
        // down.
        tvName.setMaxLines(1);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.getPaint().setFakeBoldText(true);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(10);
        nameLayout.addView(tvName, fp);

        ivSexIcon = new ImageView(mContext);
        // Default icon; setUserInfo replaces it only for the two sex values it recognises.
        ivSexIcon.setImageResource(R.drawable.user_male_icon);
        nameLayout.addView(ivSexIcon);

        mComeFromlayout = new LinearLayout(mContext);
        mComeFromlayout.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(mComeFromlayout);

        mTvTime = new TextView(mContext);
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvTime.setTextColor(0xff898989);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(8);
        mComeFromlayout.addView(mTvTime, fp);

        tvComeFrom = new TextView(mContext);
        tvComeFrom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvComeFrom.setTextColor(0xff999999);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(12);
        mComeFromlayout.addView(tvComeFrom, fp);

        mTvSecret = new TextView(mContext);
        mTvSecret.setText(R.string.secret_only_me);
        mTvSecret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvSecret.setTextColor(0xff898989);
        mTvSecret.setVisibility(GONE);
        mComeFromlayout.addView(mTvSecret);

        // Shown by the item's setData only for an author the user does not follow yet.
        mFollowLayout = new RelativeLayout(mContext);
        mFollowLayout.setVisibility(GONE);
        mFollowLayout.setBackgroundResource(R.drawable.opus_follow_bg);
        fp = new LinearLayout.LayoutParams(Utils.getRealPixel(102), WC);
        fp.rightMargin = Utils.getRealPixel(28);
        header.addView(mFollowLayout, fp);

        mFollowLayoutStateIcon = new ImageView(mContext);
        mFollowLayout.addView(mFollowLayoutStateIcon);

        mTvFollow = new TextView(mContext);
        mTvFollow.setText(R.string.follow);
        mTvFollow.setTextColor(0xff96a8d0);
        mTvFollow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // A RelativeLayout.LayoutParams, since mFollowLayout is a RelativeLayout; CENTER_IN_PARENT
        // centres the label over the state icon.
        LayoutParams lp = new LayoutParams(WC, WC);
        lp.addRule(CENTER_IN_PARENT, TRUE);
        mFollowLayout.addView(mTvFollow, lp);
        mFollowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });

        View line = new View(mContext);
        line.setBackgroundColor(0xfff0f0f0);
        card.addView(line, new LinearLayout.LayoutParams(MP, 1));

        mItemView = new LinearLayout(mContext);
        mItemView.setOrientation(LinearLayout.VERTICAL);
        card.addView(mItemView, new LinearLayout.LayoutParams(MP, WC));
    }

    /** Follows the card's author; the button goes once the server has said yes. */
    private void follow() {
        // The author id is read on the UI thread at tap time, before the worker thread starts.
        final String userId = getUserId();
        // Blocks repeat taps while a request is in flight. The posted runnable turns clicks back
        // on whether or not the request succeeded.
        mFollowLayout.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking call, so it runs off the main thread. A null reply or a nonzero code
                // leaves the button visible and clickable again.
                final PageDataInfo.ResultMessage msg = ReqData.reqAddFollow(Configure.getLoginUid(), userId);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFollowLayout.setClickable(true);
                        if (msg != null && msg.code == 0) {
                            mFollowLayout.setVisibility(GONE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A null profile is ignored and the header keeps what it showed before. The badge shows only
     * when isKol is exactly 1. An empty avatar URL keeps the previous image. A sex value matching
     * neither string, null included, keeps the current icon.
     */
    protected void setUserInfo(PageDataInfo.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        tvName.setText(userInfo.nickName);
        ivIcon.setBadgeVisible(userInfo.isKol == 1);
        if ("男".equals(userInfo.sex)) {
            ivSexIcon.setImageResource(R.drawable.user_male_icon);
        } else if ("女".equals(userInfo.sex)) {
            ivSexIcon.setImageResource(R.drawable.user_female_icon);
        }
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            ivIcon.setImageUrl(userInfo.avatar);
        }
    }

    /**
     * A null id opens nothing. Otherwise the page is loaded by its numeric id, shown with the
     * popup animation, and only then given the user id.
     */
    protected void openSomeOnePage(String userId) {
        if (userId != null) {
            SomeonePageV174 somePage = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
            CommunityLayout.main.popupPageAnim(somePage, 1);
            somePage.setUserId(userId);
        }
    }

    /** Applies the skin colour; each kind of item adds its own views to this. */
    protected void checkApp() {
        // A skin colour of 0 counts as none, so the follow label keeps its default colour.
        if (Utils.GetSkinColor() != 0) {
            mTvFollow.setTextColor(Utils.GetSkinColor());
        }
    }

    /**
     * Passing null removes every pending callback and message on the handler, so a follow result
     * already queued there will not touch the views.
     */
    public void release() {
        isRelease = true;
        mUIHandler.removeCallbacksAndMessages(null);
    }
}
