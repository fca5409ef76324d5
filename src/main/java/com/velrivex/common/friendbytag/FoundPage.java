/*
 * Builds a popup discover page: it inflates found_layout, sends every tappable view to one shared
 * click listener, and starts a staggered fly-in animation while the object is still being
 * constructed. The four feature buttons each open another page through PageLoader and
 * CommunityLayout.main. Three of them first check a user rule and a one-time tag-tips flag in
 * Configure. Tapping the background closes the popup. The publish button tells an optional
 * OnCloseListener before the page closes itself.
 */
package com.velrivex.common.friendbytag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CustomHomeNoticeDialog;
import com.velrivex.ctrls.listvideocontrol.ListVideoHelper;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class FoundPage extends BasePage {

    /**
     * Callback set through setOnCloseListener; closeAndOpenOther is invoked when the publish
     * button is tapped, just before this page closes.
     */
    public interface OnCloseListener {
        void closeAndOpenOther();
        void close();
    }

    RelativeLayout btnContainer;
    TextView publish_btn;
    RelativeLayout.LayoutParams rLp;
    RelativeLayout mBaseLayout;
    LinearLayout cupidBtn;
    LinearLayout nearBtn;
    LinearLayout tagFriendBtn;
    LinearLayout groupChatBtn;
    RelativeLayout search_near_topbar;
    Handler mHandler = new Handler();
    Context mContext;
    LayoutInflater mInflater;
    RelativeLayout aniBGK;
    OnCloseListener mCloseListener;

    /**
     * initView runs here, so every view field, including aniBGK, which setGaoSiBgk relies on, is
     * populated before any public method can be called.
     */
    public FoundPage(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setOnCloseListener(OnCloseListener l) {
        mCloseListener = l;
    }

    /**
     * The order of steps matters here: the layout must be added to this page before the this-level
     * findViewById calls below, and the buttons need their starting offset before doBtnFlyInAni
     * reads it.
     */
    private void initView() {
        ListVideoHelper.pause();
        mInflater = LayoutInflater.from(mContext);
        mBaseLayout = (RelativeLayout) mInflater.inflate(R.layout.found_layout, null);
        rLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mBaseLayout, rLp);

        BtnClickListener listener = new BtnClickListener();

        aniBGK = (RelativeLayout) mBaseLayout.findViewById(R.id.aniBGK);
        aniBGK.setOnClickListener(listener);

        search_near_topbar = (RelativeLayout) mBaseLayout.findViewById(R.id.search_near_topbar);
        search_near_topbar.setOnClickListener(listener);

        btnContainer = (RelativeLayout) mBaseLayout.findViewById(R.id.btnContainer);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnContainer.getLayoutParams();
        // Changes the params object btnContainer already holds rather than assigning a new one,
        // moving the button block down by a scaled 322 units.
        lp.topMargin = Utils.getRealPixel2(322);

        publish_btn = (TextView) mBaseLayout.findViewById(R.id.publish_btn);
        publish_btn.setOnClickListener(listener);

        // These lookups go through the page itself, not mBaseLayout, and succeed only because
        // mBaseLayout was attached by addView above.
        cupidBtn = (LinearLayout) findViewById(R.id.cupidBtn);
        // Each button starts pushed down by a scaled 40 units; doBtnFlyInAni uses that value as
        // the first keyframe, so changing it changes where the fly-in begins.
        cupidBtn.setTranslationY(Utils.getRealPixel(40));
        cupidBtn.setOnClickListener(listener);
        nearBtn = (LinearLayout) findViewById(R.id.nearBtn);
        nearBtn.setTranslationY(Utils.getRealPixel(40));
        nearBtn.setOnClickListener(listener);
        tagFriendBtn = (LinearLayout) findViewById(R.id.tagFriendBtn);
        tagFriendBtn.setTranslationY(Utils.getRealPixel(40));
        tagFriendBtn.setOnClickListener(listener);
        groupChatBtn = (LinearLayout) findViewById(R.id.groupChatBtn);
        groupChatBtn.setTranslationY(Utils.getRealPixel(40));
        groupChatBtn.setOnClickListener(listener);

        doBtnFlyInAni();
    }

    /**
     * Uses the given bitmap as the animated background when one is supplied; with a null bitmap it
     * falls back to a fixed opaque colour, so the page never keeps a missing background.
     */
    public void setGaoSiBgk(Bitmap bitmap) {
        if (bitmap != null) {
            aniBGK.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            aniBGK.setBackgroundColor(0xfff0f0f0);
        }
    }

    /**
     * Dispatches on the tapped view's id; any id not matched here is ignored.
     */
    class BtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.aniBGK) {
                CommunityLayout.main.closePopupPage(FoundPage.this);
            } else if (id == R.id.search_near_topbar) {
                CircleShenCeStat.onClickByRes(R.string.遇见_发现_遇见_发现页面_点击搜索);
                if (ViewOnClickAction.viewOnClick(R.integer.遇见_搜索)) {
                    SearchPage search_nearPage = (SearchPage) PageLoader.loadPage(1280027, getContext());
                    search_nearPage.setSearchType(1);
                    CommunityLayout.main.popupPage(search_nearPage, false, false);
                }
                // Runs whether or not viewOnClick allowed the search page to open.
                Utils.hideInput(mContext);
            } else if (id == R.id.cupidBtn) {
                TongJi.add_using_count_id(R.integer.遇见_丘比特页);
                CircleShenCeStat.onClickByRes(R.string.遇见_发现_遇见_发现页面_点击丘比特);
                // Gate shared by the cupid, near and tag-friend buttons. Example: user rule "*",
                // getis_has_popuped false and getShowTagTips "1" shows the tips dialog instead of
                // the page; showTagTips then sets and saves those flags, so the next tap opens the
                // page. Any other rule always opens the page directly.
                if ("*".equals(Configure.getUserRule())) {
                    if (!Configure.getis_has_popuped() && "1".equals(Configure.getShowTagTips())) {
                        showTagTips();
                    } else {
                        IPage pastAge = PageLoader.loadPage(1280024, getContext());
                        CommunityLayout.main.popupPageAnim(pastAge, 3);
                    }
                } else {
                    IPage pastAge = PageLoader.loadPage(1280024, getContext());
                    CommunityLayout.main.popupPageAnim(pastAge, 3);
                }
                Utils.hideInput(mContext);
            } else if (id == R.id.nearBtn) {
                TongJi.add_using_count_id(R.integer.遇见_附近页);
                CircleShenCeStat.onClickByRes(R.string.遇见_发现_遇见_发现页面_点击附近);
                if ("*".equals(Configure.getUserRule())) {
                    if (!Configure.getis_has_popuped() && "1".equals(Configure.getShowTagTips())) {
                        showTagTips();
                    } else {
                        IPage near = PageLoader.loadPage(1280025, getContext());
                        CommunityLayout.main.popupPageAnim(near, 3);
                    }
                } else {
                    IPage near = PageLoader.loadPage(1280025, getContext());
                    CommunityLayout.main.popupPageAnim(near, 3);
                }
                Utils.hideInput(mContext);
            } else if (id == R.id.tagFriendBtn) {
                TongJi.add_using_count_id(R.integer.遇见_趣友页);
                CircleShenCeStat.onClickByRes(R.string.遇见_发现_遇见_发现页面_点击趣友);
                if ("*".equals(Configure.getUserRule())) {
                    if (!Configure.getis_has_popuped() && "1".equals(Configure.getShowTagTips())) {
                        showTagTips();
                    } else {
                        IPage near = PageLoader.loadPage(1280026, getContext());
                        CommunityLayout.main.popupPageAnim(near, 3);
                    }
                } else {
                    IPage near = PageLoader.loadPage(1280026, getContext());
                    CommunityLayout.main.popupPageAnim(near, 3);
                }
                Utils.hideInput(mContext);
            } else if (id == R.id.groupChatBtn) {
                // The group-chat page is reached only after the microphone permission is granted;
                // on denial only a log line is written, with no stat, no page and no keyboard
                // hiding.
                PermissionUtil.addPermission(getContext(), Permission.MICROPHONE, new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        CircleShenCeStat.onClickByRes(R.string.遇见_发现_遇见_发现页面_点击语音群聊);
                        if (ViewOnClickAction.viewOnClick(R.integer.遇见_语音群聊页)) {
                            IPage group = PageLoader.loadPage(1280209, getContext());
                            CommunityLayout.main.popupPageAnim(group, 3);
                        }
                        Utils.hideInput(mContext);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Log.v("permissiontag", "requestCode--->" + requestCode);
                    }
                });
            } else if (id == R.id.publish_btn) {
                // The listener is optional; the page closes itself whether or not one is set.
                if (mCloseListener != null) {
                    mCloseListener.closeAndOpenOther();
                }
                CommunityLayout.main.closePopupPage(FoundPage.this);
            }
        }
    }

    /**
     * Reserves the status-bar height as top padding when shown, and clears all padding otherwise.
     */
    public void showStateBar(boolean show) {
        if (show) {
            setPadding(0, Utils.getStatusBarHeight(getContext()), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Clears the tag-tips flags and saves them before the dialog is built, so the gate in the
     * click handler skips the dialog once it has appeared.
     */
    private void showTagTips() {
        Configure.setis_has_popuped(true);
        Configure.setShowTagTips("0");
        Configure.saveConfig(mContext);
        final CustomHomeNoticeDialog dialog = new CustomHomeNoticeDialog(mContext);
        String tips = "添加兴趣标签能够提升\n你找到趣味相投小伙伴的几率哦!";
        String tips2 = "*进入[我的]—[编辑]—[我的标签]设定";
        dialog.setText(
                tips,
                tips2
        );
        dialog.setPositiveButton("添加标签", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPage pasPage = PageLoader.loadPage(1280239, getContext());
                // Autoboxed to an Integer, because callMethod takes an Object argument.
                Object object = 1;
                pasPage.callMethod("setData",null,object);
                CommunityLayout.main.popupPage(pasPage, true);
            }
        });
        dialog.setNegativeButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fades the background and top bar from 0 to 1 in 100 ms. At the same time each button moves
     * from its starting offset up past its resting place and settles at 0. Example for the cupid
     * button: it goes from +40 scaled units to -20 and then to 0 over 480 ms. The durations grow
     * from 480 to 600 ms across the four buttons, so they arrive one after another even though all
     * of them start together.
     */
    private void doBtnFlyInAni() {

        ObjectAnimator bgkAlphaAnim = ObjectAnimator.ofFloat(aniBGK, "Alpha", new float[]{0F, 1F});
        bgkAlphaAnim.setDuration(100);

        ObjectAnimator topbarAlphaAnim = ObjectAnimator.ofFloat(search_near_topbar, "Alpha", new float[]{0F, 1F});
        topbarAlphaAnim.setDuration(100);

        float cupidFromY = cupidBtn.getTranslationY();
        float cupidUpY = -Utils.getRealPixel(20);
        ObjectAnimator cupidAnim = ObjectAnimator.ofFloat(cupidBtn, "translationY", new float[]{cupidFromY, cupidUpY, 0F});
        cupidAnim.setDuration(480);
        float nearFromY = nearBtn.getTranslationY();
        float nearUpY = -Utils.getRealPixel(25);
        ObjectAnimator nearAnim = ObjectAnimator.ofFloat(nearBtn, "translationY", new float[]{nearFromY, nearUpY, 0F});
        nearAnim.setDuration(520);
        float tagFriendFromY = tagFriendBtn.getTranslationY();
        float tagFriendUpY = -Utils.getRealPixel(20);
        ObjectAnimator tagFriendAnim = ObjectAnimator.ofFloat(tagFriendBtn, "translationY", new float[]{tagFriendFromY, tagFriendUpY, 0F});
        tagFriendAnim.setDuration(560);
        float groupChatFromY = groupChatBtn.getTranslationY();
        float groupChatUpY = -Utils.getRealPixel(25);
        ObjectAnimator groupChatAnim = ObjectAnimator.ofFloat(groupChatBtn, "translationY", new float[]{groupChatFromY, groupChatUpY, 0F});
        groupChatAnim.setDuration(600);

        AnimatorSet aniSet = new AnimatorSet();
        // An AnimatorSet interpolator is applied to every child animator, so each child
        // decelerates over its own duration.
        aniSet.setInterpolator(new DecelerateInterpolator());
        aniSet.play(cupidAnim).with(bgkAlphaAnim).with(nearAnim).with(tagFriendAnim).with(groupChatAnim).with(topbarAlphaAnim);
        aniSet.start();

        // The listener is attached after start() but is still called, because the set finishes on
        // later frames; when the set ends, the top bar is made visible whatever its state in the
        // layout.
        aniSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                search_near_topbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
