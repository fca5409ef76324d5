/*
 * Builds a settings screen in code: a top bar with a centered title and a back button, and below
 * it a scroll view holding a vertical column of tappable rows and a final logout row. A single
 * click listener tells the views apart by reference and, per row, opens a sub-page through
 * CommunityLayout.main, runs an update check, asks to confirm logout or opens a stored link. The
 * progress dialog field is shared between checkUpdate and onBack, so a back press can dismiss a
 * check that is still running. setUrls has to be called before the Alipay row does anything. The
 * rows are instances of the inner SettingItem class, each drawn as a title on the left and markers
 * on the right.
 */
package com.velrivex.common.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.login.OnLoginListener;
import com.velrivex.common.login.ResetPasswordPage;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.services.appupdate.AppUpdateClient;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.AppInfo;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

public class SettingPage extends BasePage{

    public SettingPage(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){

        // The grey page color is what shows through the 40-pixel top margins of the content column
        // and the About row, so it is what sets the row groups apart.
        setBackgroundColor(0xffebebeb);
        RelativeLayout.LayoutParams mTopBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mTopBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTopBar = new RelativeLayout(context);
        mTopBar.setId(R.id.Setting_mTopBar_id);
        // This fresh instance, with no rules, is the one actually used, both for the background
        // view inside the bar and for the bar itself. Both are full width and 100 scaled pixels
        // high.
        mTopBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View mBackView = new View(context);
        mBackView.setBackgroundResource(R.drawable.framework_top_bar_bg);
        mTopBar.addView(mBackView, mTopBarParams);
        addView(mTopBar, mTopBarParams);

        //标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView title = new TextView(getContext());
        title.setText("设置");
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(0xff333333);
        mTopBar.addView(title, titleParams);

        //返回按钮
        RelativeLayout.LayoutParams mBackBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBackBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mBackBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The click listener compares the clicked view with this field by reference, so the button
        // must stay stored here for the back branch to fire.
        mBackBtn = new ImageButton(getContext());
        mBackBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        mBackBtn.setOnClickListener(mOnClickListener);
        mTopBar.addView(mBackBtn, mBackBtnParams);

        //scroll
        mScrollView = new ScrollView(context);
        RelativeLayout.LayoutParams mScrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mScrollViewParams.addRule(RelativeLayout.BELOW, mTopBar.getId());
        addView(mScrollView, mScrollViewParams);

        //中间容器
        FrameLayout.LayoutParams mContentParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The ScrollView is a FrameLayout, which is why FrameLayout params are used. The margin
        // puts a 40-pixel grey gap above the first row.
        mContentParams.topMargin = Utils.getRealPixel2(40);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mContent, mContentParams);

        //修改密码
        LinearLayout.LayoutParams mPasswordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mPasswordItem = new SettingItem(context);
        mPasswordItem.setTitle("修改密码");
        mPasswordItem.setOnClickListener(mOnClickListener);
        mContent.addView(mPasswordItem, mPasswordParams);

        //新消息通知
        LinearLayout.LayoutParams mNotificationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mNotificationItem = new SettingItem(context);
        mNotificationItem.setTitle("新消息通知");
        mNotificationItem.setOnClickListener(mOnClickListener);
        mContent.addView(mNotificationItem, mNotificationParams);

        //清理缓存
        LinearLayout.LayoutParams mClearMemoryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mClearMemoryItem = new SettingItem(context);
        mClearMemoryItem.setTitle("清理缓存");
        mClearMemoryItem.setOnClickListener(mOnClickListener);
        mContent.addView(mClearMemoryItem, mClearMemoryParams);

        //支付宝绑定
        LinearLayout.LayoutParams mAliPayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mAliPayItem = new SettingItem(context);
        mAliPayItem.setTitle("支付宝绑定");
        mAliPayItem.setOnClickListener(mOnClickListener);
        mContent.addView(mAliPayItem, mAliPayParams);

        //关于约约
        LinearLayout.LayoutParams mAboultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        // The extra top margin starts a second group of rows, separated from the account rows
        // above by a grey gap.
        mAboultParams.topMargin = Utils.getRealPixel2(40);
        mAboultItem = new SettingItem(context);
        mAboultItem.setTitle("关于约约");
        mAboultItem.setOnClickListener(mOnClickListener);
        mContent.addView(mAboultItem, mAboultParams);

        //检查新版本
        LinearLayout.LayoutParams mCheckUpdateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mCheckUpdateItem = new SettingItem(context);
        mCheckUpdateItem.setTitle("检查新版本");
        // The unread dot is set from AppInfo.hasAppUpdate only once, when the page is built. If
        // the flag changes later, the row keeps showing the old state.
        mCheckUpdateItem.hasNews(AppInfo.hasAppUpdate);
        mCheckUpdateItem.setOnClickListener(mOnClickListener);
        mContent.addView(mCheckUpdateItem, mCheckUpdateParams);

        //意见反馈
        LinearLayout.LayoutParams mFeedbackParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mFeedbackItem = new SettingItem(context);
        mFeedbackItem.setTitle("意见反馈");
        // A non-null text makes the right-hand hint visible, as setRightText shows it whenever the
        // argument is not null.
        mFeedbackItem.setRightText("提交您的意见，让我们做得更好");
        mFeedbackItem.setOnClickListener(mOnClickListener);
        mContent.addView(mFeedbackItem, mFeedbackParams);

        //退出当前账号
        LinearLayout.LayoutParams mExitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mExitItem = new TextView(context);
        mExitItem.setText("退出当前账号");
        mExitItem.setGravity(Gravity.CENTER);
        mExitItem.setTextColor(Color.BLACK);
        // The row's background is a selector with separate normal and pressed drawables, so the
        // logout row gives visible touch feedback even though it is a plain TextView and not a
        // SettingItem.
        mExitItem.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_list_item_bg_normal, R.drawable.framework_list_item_bg_hover));
        mExitItem.setOnClickListener(mOnClickListener);
        mContent.addView(mExitItem, mExitParams);
    }

    private String mAliPayUrl;
    public void setUrls(String aliPayUrl, String alsinwarUrl){
        mAliPayUrl = aliPayUrl;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The branches compare by reference against the row fields. The back branch casts the
            // context to Activity, so the page must be built with an Activity context or a tap
            // throws ClassCastException.
            if (v == mBackBtn) {
                ((Activity) getContext()).onBackPressed();
            }else if (v == mClearMemoryItem){
                ClearMemarySettingPage page = new ClearMemarySettingPage(getContext());
                CommunityLayout.main.popupPage(page, true);
            }else if (v == mCheckUpdateItem){
                checkUpdate();
            }else if (v == mExitItem){
                logout();
            }else if (v == mAboultItem){
                AboutPage aboutPage = new AboutPage(getContext());
                CommunityLayout.main.popupPage(aboutPage, true);
            }else if (v == mPasswordItem){
                // Declared final so the anonymous listener below can refer to it and close the
                // same page it was attached to.
                final ResetPasswordPage resetPasswordPage = new ResetPasswordPage(getContext());
                // The account is prefilled with the stored login phone number, so the user only
                // enters the new password details.
                resetPasswordPage.setAccount(Configure.getLoginPhoneNum());
                resetPasswordPage.setOnLoginListener(new OnLoginListener() {
                    @Override
                    public void onLogin() {
                        // After a successful reset the popup closes itself and the settings page
                        // shows again. A cancel leaves the popup to handle its own closing.
                        CommunityLayout.main.closePopupPage(resetPasswordPage);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                CommunityLayout.main.popupPage(resetPasswordPage, true);
            }else if (v == mAliPayItem){
                // The length check means an empty string counts the same as null, so no blank link
                // is ever passed to openLink.
                if (mAliPayUrl != null && mAliPayUrl.length() > 0){
                    CommunityLayout.main.openLink(mAliPayUrl);
                }
            }
        }
    };

    public static final String PID_SETTINGPAGE = "1220043";
    public static final String MID_SETTINGPAGE = "122LT08003";

    private ProgressDialog mProgressDialog;
    private void checkUpdate(){
        // Dismissing and clearing any earlier dialog first keeps repeated taps from stacking
        // spinners. Only the newest one is tracked in the field.
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Shown with an empty title, as indeterminate and cancelable, so the user can also dismiss
        // it with back before the check ends.
        mProgressDialog = ProgressDialog.show(getContext(), "", "正在检测更新...", true, true);
        CommunityLayout.main.checkAppUpdate(new AppUpdateClient.OnCheckUpdateListener() {
            @Override
            public void onCheckFinish(boolean isSuccessful, boolean hasUpdate) {


                // The null check is needed because onBack or a second tap may already have
                // dismissed or replaced the dialog by the time the result comes in.
                if (mProgressDialog != null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                AlertDialog.Builder tempBuilder = DialogUtils.getAlertDialog(getContext(), false);
                // Outcomes by flags: (false, any) shows the failure message; (true, false) shows
                // the no-update message; (true, true) shows nothing from this callback.
                if(false == isSuccessful){
                    tempBuilder.setMessage("\n检测更新失败!\n");
                    // The confirm button's listener is empty, because tapping it only needs to
                    // close the dialog, which the dialog does on its own.
                    tempBuilder.setNegativeButton(getContext().getString(R.string.ensure), new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    tempBuilder.show();
                }else if(false == hasUpdate){
                    tempBuilder.setMessage("\n没有检测到更新!\n");
                    tempBuilder.setNegativeButton(getContext().getString(R.string.ensure), new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    tempBuilder.show();
                }
            }
        }, true);
    }

    private void logout(){
        // The uid and token are read when the dialog opens and captured for the confirm handler,
        // so the logout call sends the values from that moment.
        final String uid = Configure.getLoginUid();
        final String token = Configure.getLoginToken();

        AlertDialog.Builder tempBuilder = DialogUtils.getAlertDialog(getContext(), false);
        tempBuilder.setMessage("\n是否退出当前账号!\n");
        // The logout action sits on the negative button slot under the confirm label, while the
        // positive slot, labeled cancel, only dismisses the dialog.
        tempBuilder.setNegativeButton(getContext().getString(R.string.ensure), new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the captured credentials together with an empty string, 1 and null. This
                // page neither waits for nor handles any result of the logout.
                CommunityLayout.main.logout(uid, token, "", 1, null);
            }
        });
        tempBuilder.setPositiveButton(getContext().getString(R.string.cancel), new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        tempBuilder.show();
    }

    @Override
    public boolean onBack() {
        // Only a dialog that is still showing is dismissed. The field is not cleared, so the next
        // checkUpdate dismisses it again before showing a new one.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        // Returns false in every case, including right after dismissing the progress dialog.
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent msg) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent msg) {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private RelativeLayout mTopBar;
    private ScrollView mScrollView;
    private LinearLayout mContent;

    private TextView mExitItem;

    private ImageButton mBackBtn;

    private SettingItem mPasswordItem;
    private SettingItem mNotificationItem;
    private SettingItem mClearMemoryItem;
    private SettingItem mAliPayItem;
    private SettingItem mAboultItem;
    private SettingItem mCheckUpdateItem;
    private SettingItem mFeedbackItem;

    /**
     * Row layout, right to left: an arrow at the right edge, the unread dot to the left of the
     * arrow, and the hint text to the left of the dot. The title sits at the left and a divider
     * runs along the bottom. The dot and the hint start hidden.
     */
    class SettingItem extends RelativeLayout{
        ImageView icon;
        TextView title;
        TextView rightTex;
        ImageView unRead;
        public SettingItem(Context context) {
            super(context);
            initItem(context);
        }

        private void initItem(Context context){

            // The background selector switches from white to the click color while the row is
            // pressed.
            setBackgroundDrawable(Utils.newSelector(context,
                    R.color.white,
                    R.color.item_cilck));
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleParams.leftMargin = Utils.getRealPixel2(30);
            title = new TextView(context);
            title.setTextColor(0xff000000);
            title.setTextSize(14f);
            addView(title, titleParams);

            //外侧图标

            LayoutParams acrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            acrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            acrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            acrowParams.rightMargin = Utils.getRealPixel2(30);
            ImageView arrow = new ImageView(context);
            // The arrow needs an id so the dot can be placed LEFT_OF it. The same id is reused in
            // every row, which works because each row is its own RelativeLayout parent.
            arrow.setId(R.id.Setting_arrows_id);
            arrow.setBackgroundResource(R.drawable.framework_arrows);
            addView(arrow, acrowParams);

            LayoutParams unReadParams = new LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(20));
            unReadParams.addRule(RelativeLayout.CENTER_VERTICAL);
            unReadParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            unReadParams.rightMargin = Utils.getRealPixel2(30);
            unRead = new ImageView(context);
            unRead.setId(R.id.Setting_unRead_id);
            unRead.setBackgroundResource(R.drawable.chat_list_page_unreaded_bg);
            addView(unRead, unReadParams);
            unRead.setVisibility(View.GONE);

            LayoutParams rightTexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightTexParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightTexParams.addRule(RelativeLayout.LEFT_OF, unRead.getId());
            rightTexParams.rightMargin = Utils.getRealPixel2(30);
            rightTex = new TextView(context);
            rightTex.setTextColor(0xffaaaaaa);
            rightTex.setTextSize(12);
            addView(rightTex, rightTexParams);
            rightTex.setVisibility(View.GONE);

            //分割线
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
            lineParams.leftMargin = Utils.getRealPixel2(30);
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            View line = new View(context);
            line.setBackgroundColor(0xffeeeeee);
            addView(line,lineParams);
        }

        public void setIconResoure(int id){
            icon.setImageResource(id);
        }

        public void setTitle(String tex){
            title.setText(tex);
        }

        public void hasNews(boolean has){
            // Shows the dot when true. False uses GONE, not INVISIBLE, so the dot takes up no
            // space.
            unRead.setVisibility(has ? View.VISIBLE : View.GONE);
        }

        public void setRightText(String text){
            // Only null hides the hint. An empty string leaves the view visible but blank, still
            // holding its 30-pixel right margin.
            rightTex.setVisibility(text == null ? View.GONE : View.VISIBLE);
            rightTex.setText(text);
        }
    }

}
