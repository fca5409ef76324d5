package com.velrivex.common.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

/**
 * Bottom tab bar with five ItemViews in tabContainer, with ids 0 to 4 in order: discover, follow,
 * circle, chat, mine. These ids are the values used by setCheckById and checkedId.
 */
public class HomePageNavigationBar extends RelativeLayout {

    LinearLayout tabContainer;

    View checkedView;

    /**
     * -1 means no tab is checked.
     */
    public int checkedId = -1;

    public ItemView chatItem;
    ItemView followItem;
    private ItemView circleItem, mineItem, discoverItem;

    private int checkedTextColor = 0xff96a8d0;
    private int normalTextColor = 0xff999999;

    OnCheckListener checkListener;
    OnDoubleClickListener doubleClickListener;
    boolean autoChangeBtnState = true;
    private boolean whiteBg = false;

    public interface OnCheckListener {
        void onCheckChanged(int id);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(int id);
    }

    public void setAutoChangeBtnState(boolean autoChangeBtnState) {
        this.autoChangeBtnState = autoChangeBtnState;
    }

    /**
     * One tab: the icon sits above the title, with a badge aligned to the item's left edge.
     */
    public class ItemView extends RelativeLayout {

        private ImageView iconView;
        private TextView titleView;
        private int checkedIconRes;
        private int normalIconRes;
        private int checkedTextColor, normalTextColor;
        private TextView badgeView;      //角标
        private ImageView redSpot;    //小红点
        private boolean badgeEnabled = true;

        boolean checked = false;
        /** The bar that holds this item (its tab listeners walk the bar's tabs). */
        final HomePageNavigationBar navigationBar = HomePageNavigationBar.this;

        public ItemView(Context context) {
            super(context);
            initItemLayout(context);
        }


        /**
         * The colour filter is cleared first so a tint from setWhite or applyDefaultFilter does
         * not outlive a state change. The whiteBg step runs last on purpose, so white overrides
         * the colours set above.
         */
        public void setCheck(boolean checked) {
            iconView.clearColorFilter();
            this.checked = checked;
            if (checked) {
                badgeView.setBackgroundResource(R.drawable.homepage_notification_unread_count_bg);
                iconView.setImageResource(checkedIconRes);
                titleView.setTextColor(checkedTextColor);
                // A non-zero default colour replaces the checked text colour and tints the icon,
                // in the checked state only.
                if (CommonUtils.getDefaultColor() != 0) {
                    CommonUtils.applyDefaultFilter(getContext(), iconView);
                    titleView.setTextColor(CommonUtils.getDefaultColor());
                }
            } else {
                badgeView.setBackgroundResource(R.drawable.homepage_notification_unread_count_bg);
                iconView.setImageResource(normalIconRes);
                titleView.setTextColor(normalTextColor);
            }

            if (whiteBg) {
                setWhite();
            }
        }

        public void setName(String name) {
            titleView.setText(name);
        }

        public void setStatusResouce(int normalIconRes, int checkedIconRes, int normalTextColor, int checkedTextColor) {
            this.normalIconRes = normalIconRes;
            this.checkedIconRes = checkedIconRes;
            this.normalTextColor = normalTextColor;
            this.checkedTextColor = checkedTextColor;

            // circleType 3 and 4 override the colours passed in. Type 4 uses the same colour for
            // both states, so there only the icon shows which tab is checked.
            if (CircleConfig.circleType == 3) {
                this.normalTextColor = 0xff808080;
                this.checkedTextColor = 0xff2b2b2b;
            } else if (CircleConfig.circleType == 4) {
                this.normalTextColor = 0xff0d0d0d;
                this.checkedTextColor = 0xff0d0d0d;
            }

            // Every item starts unchecked, showing its normal icon.
            setCheck(false);
        }

        /**
         * Reapplies the current state, which is how setWhiteBgColor(false) undoes setWhite.
         */
        public void refreshCheckState() {
            setCheck(checked);
        }

        public void setTextVisible(boolean textVisible) {
            titleView.setVisibility(textVisible ? VISIBLE : GONE);
        }

        public void setWhite() {
            titleView.setTextColor(0xffffffff);
            CommonUtils.applyImageColorFilter(getContext(), iconView, 0xffffffff);
        }

        /**
         * A count of zero or below hides the badge, and above 99 it is capped. For example, 7
         * shows "7" and 150 shows "99+".
         */
        public void setBadgeCount(int count) {
            if (count > 0 && badgeEnabled) {
                badgeView.setText("" + (count > 99 ? "99+" : count));
                badgeView.setVisibility(VISIBLE);
            } else {
                badgeView.setVisibility(GONE);
            }
        }

        GestureDetector gestureDetector;

        public void initItemLayout(Context context) {
            setOnClickListener(new TabItemClickListener(this));
            // The detector is built before the touch listener is attached, so it exists by the
            // first touch.
            gestureDetector = new GestureDetector(context, new ItemDoubleTapListener(this));
            setFocusable(true);
            setOnTouchListener(new ItemTouchListener(this));

            RelativeLayout rootView = new RelativeLayout(context);
            // rootView needs an id because redSpot aligns right to it. titleView is likewise
            // placed below iconView by id.
            rootView.setId(R.id.navigationbar_container);
            LayoutParams rootParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParam.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
            rootView.setLayoutParams(rootParam);
            addView(rootView);

            iconView = new ImageView(context);
            iconView.setId(R.id.navigationbar_icon);
            LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            iconView.setLayoutParams(iconParams);
            rootView.addView(iconView);

            titleView = new TextView(context);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.BELOW, iconView.getId());
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            titleView.setLayoutParams(textParams);
            rootView.addView(titleView);

            // 小红点，只设置布局，不加入视图
            redSpot = new ImageView(context);
            redSpot.setImageResource(R.drawable.notification_red_spot);
            redSpot.setVisibility(GONE);
            LayoutParams redSpotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            redSpotParams.addRule(RelativeLayout.ALIGN_RIGHT, rootView.getId());
            redSpotParams.setMargins(0, CommonUtils.scaleBaseWidth(8), 0, 0);
            redSpot.setLayoutParams(redSpotParams);

            //角标
            badgeView = new TextView(context);
            badgeView.setTextColor(0xffffffff);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setBackgroundResource(R.drawable.homepage_notification_unread_count_bg);
            badgeView.setVisibility(GONE);
            LayoutParams badgeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            badgeParams.addRule(ALIGN_PARENT_LEFT);
            // The badge is placed by a fixed left margin of 82 scaled units from the item's edge,
            // not relative to the icon.
            int marginLeft = CommonUtils.scaleBaseWidth(82);
            badgeParams.setMargins(marginLeft, 0, 0, 0);
            badgeView.setLayoutParams(badgeParams);
            addView(badgeView);
        }
    }

    public HomePageNavigationBar(Context context) {
        super(context);
        initLayout(context);
    }

    public HomePageNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public void setBgAlpha(float bgAlpha) {
        // Passes 1 - bgAlpha to adjustAlpha; for example, bgAlpha 0.25 passes 0.75.
        setBackgroundColor( CommonUtils.adjustAlpha(0xffffffff, 1f - bgAlpha));
    }

    public HomePageNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Every child must be an ItemView, or the cast throws. If no child has this id, all tabs end
     * up unchecked while checkedId and checkedView keep their previous values.
     */
    public void setCheckById(final int id) {
        int num = tabContainer.getChildCount();
        for (int i = 0; i < num; i++) {
            View child = tabContainer.getChildAt(i);
            int childId = child.getId();
            if (childId == id) {
                checkedId = childId;
                checkedView = child;
                ((ItemView) child).setCheck(true);

            } else {
                ((ItemView) child).setCheck(false);
            }
        }
    }

    public void setOnCheckLinster(OnCheckListener listener) {
        checkListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    /**
     * Registered with NoticeCountManager in initLayout. Only release() removes it.
     */
    NoticeCountManager.NoticeCountListener notifyListener = new NoticeCountUpdater(this);

    /**
     * checkedId drops to -1 only briefly: setCheckById(0) then checks the discover tab, so
     * checkedId ends as 0.
     */
    public void clearCheck() {
        checkedId = -1;
        checkedView = null;
        setCheckById(0);
    }

    /**
     * 通过背景去控制颜色的切换
     */
    public void setWhiteBgColor(boolean isGreyColor) {
        // true makes the background fully transparent and whitens every item. false restores
        // opaque white and each item's own state. whiteBg is also read by setCheck, so tabs
        // checked later stay white.
        whiteBg = isGreyColor;
        if (isGreyColor) {
            setBackgroundColor(0x00ff0000);
            discoverItem.setWhite();
            followItem.setWhite();
            circleItem.setWhite();
            chatItem.setWhite();
            mineItem.setWhite();
        } else {
            setBackgroundColor(0xffffffff);
            discoverItem.refreshCheckState();
            followItem.refreshCheckState();
            circleItem.refreshCheckState();
            chatItem.refreshCheckState();
            mineItem.refreshCheckState();
        }
    }

    /**
     * Re-applies each tab's colours after the skin (CommonUtils' default colour) changed.
     */
    public void changeSkin() {
        setWhiteBgColor(whiteBg);
    }

    public void initLayout(Context context) {
        checkedTextColor = checkedTextColor;
        normalTextColor = normalTextColor;
        setBackgroundColor(0xfffafafa);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParam.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        addView(tabContainer, containerParam);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Width 0 with weight 1 on every item makes the five tabs share the width equally. Each
        // item gets its own params object.
        LinearLayout.LayoutParams itemParams = null;
        itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
//设置发现图标
        discoverItem = new ItemView(context);
        discoverItem.setId(0);
        discoverItem.setName("发现");
        discoverItem.setStatusResouce(R.drawable.framework_navigationbar_meet_normal, R.drawable.framework_navigationbar_meet_checked, normalTextColor, checkedTextColor);
        discoverItem.setLayoutParams(itemParams);
        tabContainer.addView(discoverItem);

//设置关注图标
        LinearLayout.LayoutParams itemParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams2.weight = 1;
        followItem = new ItemView(context);
        followItem.setId(1);
        followItem.setName("关注");
        followItem.setStatusResouce(R.drawable.framework_navigationbar_friends_normal, R.drawable.framework_navigationbar_friends_checked, normalTextColor, checkedTextColor);
        followItem.setLayoutParams(itemParams2);
        tabContainer.addView(followItem);

//设置圈子
        LinearLayout.LayoutParams itemParams3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams3.weight = 1;
        circleItem = new ItemView(context);
        circleItem.setId(2);
        // Only circleType 1 shows a titled circle tab. Other types show an icon-only publish entry
        // in that slot.
        if (CircleConfig.circleType == 1) {
            circleItem.setName("圈子");
            circleItem.setStatusResouce(R.drawable.framework_navigationbar_circle_normal, R.drawable.framework_navigationbar_circle_checked, normalTextColor, checkedTextColor);
        } else {
            circleItem.setTextVisible(false);
            circleItem.setStatusResouce(R.drawable.publish_entry_icon, R.drawable.publish_entry_icon_hover, normalTextColor, checkedTextColor);
        }
        circleItem.setLayoutParams(itemParams3);
        tabContainer.addView(circleItem);

//设置聊天图标
        LinearLayout.LayoutParams itemParams4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams4.weight = 1;
        chatItem = new ItemView(context);
        chatItem.setId(3);
        chatItem.setName(getContext().getResources().getText(R.string.chat_page_title_text).toString());
        chatItem.setStatusResouce(R.drawable.framework_navigationbar_chat_normal, R.drawable.framework_navigationbar_chat_checked, normalTextColor, checkedTextColor);
        chatItem.setLayoutParams(itemParams4);
        tabContainer.addView(chatItem);

//设置我的图标
        LinearLayout.LayoutParams itemParams5 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams5.weight = 1;
        mineItem = new ItemView(context);
        mineItem.setId(4);
        mineItem.setName("我的");
        mineItem.setStatusResouce(R.drawable.framework_navigationbar_mine_normal, R.drawable.framework_navigationbar_mine_checked, normalTextColor, checkedTextColor);
        mineItem.setLayoutParams(itemParams5);
        tabContainer.addView(mineItem);

        // 开始赋予初始值
        chatItem.setBadgeCount(NoticeCountManager.getInstance().getTotalUnread());
        followItem.setBadgeCount(NoticeCountManager.getInstance().getBaseUnread());
        NoticeCountManager.getInstance().addListener(notifyListener);
    }

    /**
     * Call when the bar is discarded. After this, notifyListener and both callbacks are null.
     */
    public void release() {
        NoticeCountManager.getInstance().removeListener(notifyListener);
        notifyListener = null;
        checkListener = null;
        doubleClickListener = null;
    }

}
